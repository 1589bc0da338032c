/*
 * Implements several callback interfaces in one class. The constructor fixes a target and an
 * argument, and each of the three methods serves one constructor. load builds and loads a rewarded
 * ad through the given adapter, produce loads a context's events from a read store, and apply
 * reads one batch of stored events for a context from a SQLite database and attaches their
 * metadata rows.
 */
package app.core;

import android.database.sqlite.SQLiteDatabase;

import com.unity3d.mediation.ConsentStatus;
import com.unity3d.mediation.DataPrivacy;
import com.unity3d.mediation.DataPrivacyLaw;
import com.unity3d.mediation.mediationadapter.MediationAdapterConfiguration;
import com.unity3d.mediation.mediationadapter.rewarded.IMediationRewardedAd;
import com.unity3d.mediation.mediationadapter.rewarded.IMediationRewardedAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;

import encoding.PayloadEncoding;
import events.EventContext;
import events.TransportEvent;
import persistence.EventDatabase;
import persistence.SimpleStoredEvent;
import persistence.StoredEvent;
import readers.EventRowReader;
import scheduling.ReadStore;
import support.MetadataRowReader;
import synchronization.EventStore;
import functional.TaskListener;
import waterfall.LineItemLoadResult;
import waterfall.WaterfallListener;

/*
Callback object standing in for several small callbacks; the constructor used decides
which target and argument it works on.
 */
public final class TaskAdapter implements WaterfallListener, TaskListener, EventStore.EventStoreListener, EventDatabase.EventRowCallback {

    /**
     * Set by the constructor: 0 for load, 2 for produce, 3 for apply. No method checks
     * it, so calling a method the chosen constructor did not prepare for fails with a
     * ClassCastException on the casts.
     */
    public final int kind;
    public final Object target;
    public final Object arg;

    public TaskAdapter(ReadStore store, EventContext context) {
        kind = 2;
        this.target = store;
        this.arg = context;
    }

    public TaskAdapter(AdUnitLoader adUnitLoader, IMediationRewardedAdapter adapter) {
        kind = 0;
        this.target = adUnitLoader;
        this.arg = adapter;
    }

    public TaskAdapter(EventDatabase eventDatabase, EventContext eventContext) {
        kind = 3;
        this.target = eventDatabase;
        this.arg = eventContext;
    }

    @Override
    public void load(LineItemLoadResult loadResult, Map initializationParameters) {
        final AdUnitLoader adUnitLoader = (AdUnitLoader) target;

        IMediationRewardedAdapter adapter = (IMediationRewardedAdapter) arg;

        // Copies the parameters so the adapter configuration does not share the caller's map.
        Map<String, String> params = new HashMap<>(initializationParameters);
        // Consents are read at load time, so each ad gets the privacy choices that are current
        // when it loads.
        final Map<DataPrivacyLaw, ConsentStatus> dataPrivacyList = DataPrivacy.getConsents(adUnitLoader.context);

        final MediationAdapterConfiguration config = new MediationAdapterConfiguration(
                params, dataPrivacyList);
        IMediationRewardedAd ad = (IMediationRewardedAd) adapter.createAd(adUnitLoader.context, config);
        // The listener is given both the load result and the ad it reports on.
        ad.load(new RewardedAdLoadListener(loadResult, ad));
    }

    @Override
    public Object produce() {
        final ReadStore store = (ReadStore) target;
        final EventContext context = (EventContext) arg;

        return store.eventStore.loadEvents(context);
    }

    @Override
    public Object apply(Object t) {
        final EventDatabase db = (EventDatabase) target;
        final EventContext eventContext = (EventContext) arg;
        // The argument must be the open database; anything else throws ClassCastException.
        final SQLiteDatabase database = (SQLiteDatabase) t;
        PayloadEncoding encoding = EventDatabase.ENCODING;
        ArrayList<StoredEvent> events = new ArrayList<>();
        // When this context has no stored id, the events query is skipped and the list stays
        // empty.
        Long contextId = db.getContextId(database, eventContext);
        if (contextId != null) {
            // The last argument limits the rows to the configured batch size, and EventRowReader
            // receives each row together with the events list to fill.
            EventDatabase.tryWithCursor(database.query("events",
                    new String[]{"_id", "transport_name", "timestamp_ms", "uptime_ms", "payload_encoding", "payload",
                    "code", "inline"}, "context_id = ?", new String[]{contextId.toString()}, null, null, null,
                    String.valueOf(db.config.getLoadBatchSize())), new EventRowReader(db, events, eventContext));
        }
        HashMap<Long, Set<EventDatabase.Metadata>> metadata = new HashMap<>();
        // Builds the id list in the order the events were read. Example: ids 5, 6 and 9 give
        // "event_id IN (5,6,9)", with a comma after every id except the last.
        StringBuilder builder = new StringBuilder("event_id IN (");
        for (int i = 0; i < events.size(); i++) {
            builder.append(events.get(i).getId());
            if (i < events.size() - 1) {
                builder.append(',');
            }
        }
        builder.append(')');
        // MetadataRowReader fills the map that is looked up below by event id.
        EventDatabase.tryWithCursor(database.query("event_metadata", new String[]{"event_id", "name", "value"},
                builder.toString(), null, null, null, null), new MetadataRowReader(metadata));
        // Attach the loaded metadata to each event that has some.
        ListIterator<StoredEvent> iterator = events.listIterator();
        while (iterator.hasNext()) {
            StoredEvent event = iterator.next();
            // Events without metadata stay in the list unchanged.
            if (!metadata.containsKey(event.getId())) {
                continue;
            }
            TransportEvent.Builder eventBuilder = event.getEvent().toBuilder();
            for (EventDatabase.Metadata entry : metadata.get(event.getId())) {
                eventBuilder.addMetadata(entry.key, entry.value);
            }
            // Replaces the element in place through the iterator, which keeps the list order and
            // avoids a concurrent modification error; the id and context are carried over.
            iterator.set(new SimpleStoredEvent(event.getId(), event.getContext(), eventBuilder.build()));
        }
        return events;
    }
}
