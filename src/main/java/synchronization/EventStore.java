package synchronization;

import app.core.TaskAdapter;
import events.EventContext;
import persistence.EventDatabase;

/**
 * Loads stored events from the event database.
 */
public class EventStore {
    public final EventDatabase database;

    public EventStore(EventDatabase database) {
        this.database = database;
    }

    /** The events stored for the context, with their metadata. */
    public Object loadEvents(EventContext context) {
        return new TaskAdapter(database, context).apply(database.getReadableDatabase());
    }

    /**
     * Produces a result from the store.
     */
    public interface EventStoreListener {
        Object produce();
    }
}
