/*
 * Tests several app.core wrapper classes (ActionRunnable, DispatchRunnable, SdkTask,
 * MultiCallback, TaskWorker, SqlFunction, TaskAdapter) whose behaviour depends on the type of
 * object passed to their constructor. Each test builds one target of each kind, runs the wrapper
 * and checks the side effect on that target. Interfaces come from the shared Recorder, which turns
 * each call into a string in rec.calls. Several assertions read that list by index, so the order
 * of calls within a test matters. The tests run under Robolectric, so the Android classes, the
 * main looper and SQLite are working simulated objects.
 */
package app.core;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.text.method.DigitsKeyListener;
import android.util.Log;
import android.util.Pair;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import com.facebook.ads.BidderTokenProvider;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.play.core.assetpacks.AssetPackStorage;
import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.Store;
import com.google.firebase.installations.FirebaseInstallations;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.TopicsSubscriber;
import com.unity3d.mediation.IInterstitialAdLoadListener;
import com.unity3d.mediation.IInterstitialAdShowListener;
import com.unity3d.mediation.InterstitialAd;
import com.unity3d.mediation.errors.LoadError;
import com.unity3d.mediation.errors.ShowError;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.IOException;
import java.util.*;
import java.util.concurrent.*;

import ads.mediation.MultiCallback;
import bidding.BidderTokenHolder;
import broadcast.ListenerBroadcaster;
import components.DeferredProvider;
import config.ConfigSource;
import deferred.DeferredValue;
import events.EventContext;
import events.EventListener;
import events.EventPayload;
import foreground.ForegroundWatcher;
import futures.BaseFuture;
import futures.ForegroundInfoFuture;
import instanceid.PendingRequests;
import instanceid.TokenResult;
import listeners.ListenerCallback;
import messaging.IntentReceiver;
import metadata.MetadataHolder;
import persistence.EventDatabase;
import persistence.StoredEvent;
import queue.ListBuffer;
import requests.AdUnitRequestor;
import rpc.RegistrationClient;
import scheduling.ReadStore;
import sessions.AdSession;
import sessions.SessionStore;
import support.RequestTask;
import synchronization.EventStore;

@RunWith(RobolectricTestRunner.class)
public class MultiRoleKindsTest {
    /**
     * JUnit makes a new instance for each test method, so this recorder and its calls list start
     * empty in every test.
     */
    final Recorder rec = new Recorder();
    final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void actionRunnableKinds() throws Exception {
        var activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The presenter is swapped for shown::add, so running the wrapper records what would be
        // presented instead of showing it; the expected first entry is the activity itself.
        var request = new AdRequest<>(activity, "u", null, null, null, null, null, null, null, null);
        List<Object> shown = new ArrayList<>();
        request.presenter = shown::add;
        new ActionRunnable(request).run();
        // For a Toolbar the wrapper calls showOverflowMenu, and for FirebaseInstallations it calls
        // doRegistrationOrRefresh(false); the overrides turn both calls into entries in shown.
        new ActionRunnable(new Toolbar(app) {
            @Override
            public boolean showOverflowMenu() {
                return shown.add("overflow");
            }
        }).run();
        new ActionRunnable(new FirebaseInstallations() {
            @Override
            public synchronized void doRegistrationOrRefresh(boolean forceRefresh) {
                shown.add(forceRefresh);
            }
        }).run();
        assertEquals(List.of(activity, "overflow", false), shown);

        // MetadataHolder fills its metadata on the given executor, so the test shuts the executor
        // down and waits for it before reading the map; reading earlier could race the background
        // task.
        var holder = new MetadataHolder(Executors.newSingleThreadExecutor());
        new ActionRunnable(holder).run();
        holder.dispatcher.shutdown();
        assertTrue(holder.dispatcher.awaitTermination(5, TimeUnit.SECONDS));
        assertEquals(Map.of("os_version", Build.VERSION.RELEASE, "model", Build.MODEL), holder.metadata);
    }

    @Test
    public void dispatchRunnableKinds() {
        List<Object> got = new ArrayList<>();
        ListenerCallback a = p -> got.add("a" + p), b = p -> got.add("b" + p);
        // With a callback list and a broadcaster, each callback gets the broadcaster's value 1 in
        // list order, giving "a1" then "b1"; a null list fails with NullPointerException when the
        // wrapper runs.
        new DispatchRunnable(List.of(a, b), new ListenerBroadcaster(1)).run();
        assertEquals(List.of("a1", "b1"), got);
        assertThrows(NullPointerException.class, () -> new DispatchRunnable((List) null, new ListenerBroadcaster(1)).run());

        // Given a JobInfoSchedulerService and no second argument, the wrapper finishes the job
        // without asking for a reschedule, as the shadow flags show.
        var service = Robolectric.buildService(JobInfoSchedulerService.class).create().get();
        new DispatchRunnable(service, null).run();
        assertTrue(shadowOf(service).getIsJobFinished());
        assertFalse(shadowOf(service).getIsRescheduleNeeded());

        // The first run hands value to the provider and clears its delegate; a second run on the
        // same provider fails with IllegalStateException.
        var provider = new DeferredProvider(() -> "d");
        DeferredValue value = () -> "v";
        new DispatchRunnable(provider, value).run();
        assertSame(value, provider.value);
        assertNull(provider.delegate);
        assertEquals("provide() can be called only once.",
                assertThrows(IllegalStateException.class, () -> new DispatchRunnable(provider, value).run()).getMessage());

        var payload = new EventPayload("t", 2);
        // A Map.Entry whose key is a listener makes the wrapper pass the payload to that listener;
        // got already holds "a1" and "b1", so the payload lands at index 2.
        new DispatchRunnable(Map.entry((EventListener) got::add, "unused"), payload).run();
        assertEquals(payload, got.get(2));
    }

    @Test
    public void sdkTaskKinds() {
        // For an AdUnitRequestor the wrapper calls load with the given unit name and an empty
        // list, which the recorder logs as "load [banner, []]".
        new SdkTask(new AdUnitRequestor(rec.of(AdUnitRequestor.Loader.class)), "banner").run();
        assertEquals(List.of("load [banner, []]"), rec.calls);

        // done holds a value, and cancelled is cancelled with mayInterruptIfRunning false. The
        // test expects RequestTask(done) to leave given.value null, while RequestTask(cancelled)
        // stores a CancelledState whose interrupted flag is true.
        BaseFuture done = new BaseFuture(), cancelled = new BaseFuture(), given = new BaseFuture();
        done.value = "done";
        cancelled.cancel(false);
        new SdkTask(new RequestTask(done), given).run();
        assertNull(given.value);
        new SdkTask(new RequestTask(cancelled), given).run();
        assertTrue(((BaseFuture.CancelledState) given.value).interrupted);

        ForegroundInfoFuture receiver = new ForegroundInfoFuture(), dropped = new ForegroundInfoFuture();
        // ForegroundWatcher copies the completed value "done" into the receiver; when the watched
        // future is cancelled, the other future receives a CancelledState instead.
        new SdkTask(new ForegroundWatcher(done, () -> done), receiver).run();
        assertEquals("done", receiver.value);
        new SdkTask(new ForegroundWatcher(cancelled, () -> done), dropped).run();
        assertTrue(dropped.value instanceof BaseFuture.CancelledState);

        // While buffer.values is null, the deferred value is queued in pendingValues. Once a
        // values list exists, the next run resolves the deferred to "e" and adds it there, and
        // pendingValues still holds one entry.
        var buffer = new ListBuffer();
        DeferredValue deferred = () -> "e";
        new SdkTask(buffer, deferred).run();
        assertEquals(List.of(deferred), buffer.pendingValues);
        buffer.values = new ArrayList<>();
        new SdkTask(buffer, deferred).run();
        assertEquals(List.of("e"), buffer.values);
        assertEquals(1, buffer.pendingValues.size());

        var tokens = new BidderTokenHolder();
        // isFetching starts true; after the run the holder stores the bidder token for app and
        // resets the flag to false.
        tokens.isFetching.set(true);
        new SdkTask(tokens, app).run();
        assertEquals(BidderTokenProvider.getBidderToken(app), tokens.bidderToken.get());
        assertFalse(tokens.isFetching.get());
    }

    /**
     * Builds the bundle MultiCallback reads: an id of 0 leaves out the session_id key, while
     * session_name and status_b are always set. The helper returns the wrapper's call() result.
     */
    private static Object check(SessionStore store, int id, int status) {
        var bundle = new Bundle();
        if (id != 0) {
            bundle.putInt("session_id", id);
        }
        bundle.putString("session_name", "b");
        bundle.putInt("status_b", status);
        return new MultiCallback(store, bundle).call();
    }

    /**
     * Stores one AdSession for each id, all with the same name and status; an id already in the
     * map is replaced.
     */
    private static void sessions(SessionStore store, String name, int status, int... ids) {
        for (int id : ids) {
            store.sessions.put(id, new AdSession(id, new AdSession.State(name, status)));
        }
    }

    @Test
    public void multiCallbackKinds() {
        var ad = new InterstitialAd(null, "u");
        var load = new MultiCallback(rec.of(IInterstitialAdLoadListener.class), ad);
        load.onLoaded();
        load.onFailed(LoadError.UNKNOWN, "m");
        new MultiCallback(rec.of(IInterstitialAdShowListener.class), ad).onFailedShow(ShowError.AD_NOT_LOADED, "s");
        assertEquals(List.of("onInterstitialLoaded [" + ad + "]", "onInterstitialFailedLoad [" + ad + ", UNKNOWN, m]",
                "onInterstitialFailedShow [" + ad + ", AD_NOT_LOADED, s]"), rec.calls);

        var editText = new EditText(app);
        editText.setEnabled(false);
        var edit = new MultiCallback(editText);
        edit.applyAttributes(null, 0);
        assertTrue(editText.isEnabled());
        assertNull(edit.createInputConnection(null, new EditorInfo()));
        DigitsKeyListener digits = DigitsKeyListener.getInstance();
        assertSame(digits, edit.wrapKeyListener(digits));

        ConfigSource source = rec.of(ConfigSource.class);
        var config = new MultiCallback(() -> app, () -> source).get();
        assertSame(app, config.context);
        assertSame(source, config.source);

        var store = new SessionStore();
        sessions(store, "a", 6, 1);
        sessions(store, "b", 2, 2);
        // Expected results: with no session id, or with unknown id 9, the result is true; id 1
        // with status 5 gives false; id 2 gives false for status 3 and true for status 1.
        assertEquals(List.of(true, true, false, false, true),
                List.of(check(store, 0, 3), check(store, 9, 3), check(store, 1, 5),
                        check(store, 2, 3), check(store, 2, 1)));

        store.sessions.clear();
        // With 16 buckets id 20 is visited before id 7, and id 3 before id 5.
        sessions(store, "x", 1, 20, 7);
        sessions(store, "y", 1, 3, 5);
        sessions(store, "z", 1, 9);
        // Only names that have sessions appear in the result, so "w" is missing; "z" has a session
        // but is not asked for, so it is missing too.
        assertEquals(Map.of("x", store.sessions.get(20), "y", store.sessions.get(5)),
                new MultiCallback(store, List.of("x", "y", "w")).call());

        var iid = FirebaseInstanceId.getInstance(new FirebaseApp("kinds"));
        List<String> told = new ArrayList<>();
        iid.newTokenListeners.add(told::add);
        // The stored token t0 differs from the result t1, so listeners are told about t1; on the
        // second call the stored token already equals t1, so no one is told and told keeps a
        // single entry.
        new MultiCallback(iid, new Store.Token("t0")).onSuccess(new TokenResult("t1"));
        new MultiCallback(iid, new Store.Token("t1")).onSuccess(new TokenResult("t1"));
        assertEquals(List.of("t1"), told);

        var pending = new PendingRequests();
        var key = Pair.create("sender", "scope");
        Task<Integer> task = Tasks.forResult(402);
        pending.requests.put(key, task);
        // then returns the same task it was given and removes the pending entry for the (sender,
        // scope) key.
        assertSame(task, new MultiCallback(pending, key).then(task));
        assertTrue(pending.requests.isEmpty());

        var intent = new Intent("kinds.ACTION");
        // onComplete hands the intent to the receiver's handleIntent. Three recorded calls come
        // earlier in this test, which is why this one is at index 3.
        new MultiCallback(rec.of(IntentReceiver.class), intent).onComplete(task);
        assertEquals("handleIntent [" + intent + "]", rec.calls.get(3));

        // Expected: for a task whose result is 402, then returns a different task and broadcasts
        // the intent from the application; for a result of 200 it returns the given task
        // unchanged.
        Task<?> again = (Task<?>) new MultiCallback(app, intent).then(task);
        assertNotSame(task, again);
        assertEquals("kinds.ACTION", shadowOf(app).getBroadcastIntents().get(0).getAction());
        Task<Integer> other = Tasks.forResult(200);
        assertSame(other, new MultiCallback(app, intent).then(other));
    }

    /**
     * Reads pairs as key, value, key, value; with no pairs the bundle is null, which tests the
     * empty-response case. then runs on an already completed task, so it returns at once.
     */
    private static String register(String... pairs) {
        Bundle bundle = pairs.length == 0 ? null : new Bundle();
        for (int i = 0; i < pairs.length; i += 2) {
            bundle.putString(pairs[i], pairs[i + 1]);
        }
        return (String) new TaskWorker(new RegistrationClient()).then(Tasks.forResult(bundle));
    }

    /**
     * Checks that registration fails with IOException and returns only its message.
     */
    private static String registerError(String... pairs) {
        return assertThrows(IOException.class, () -> register(pairs)).getMessage();
    }

    @Test
    public void taskWorkerKinds() {
        // TaskWorker(0) holds a map from key to a pair (count, long). recordAccess raises the
        // count by one on each call, 1 then 2, and removeEntry drops the key. TaskWorker(1) holds
        // an ArrayDeque and TaskWorker(3) a Handler on the main looper.
        var counts = new TaskWorker(0);
        Map<String, Pair<Integer, Long>> map = (Map) counts.target;
        counts.recordAccess("k");
        assertEquals(1, (int) map.get("k").first);
        counts.recordAccess("k");
        assertEquals(2, (int) map.get("k").first);
        counts.removeEntry("k");
        assertFalse(map.containsKey("k"));
        assertTrue(new TaskWorker(1).target instanceof ArrayDeque);
        assertEquals(Looper.getMainLooper(), ((Handler) new TaskWorker(3).target).getLooper());

        var logger = new TaskWorker("x");
        // The string target starts with a prefix made of this process's uid and pid, and logInfo
        // writes that prefix, " : " and the formatted message.
        assertEquals("UID: [" + Process.myUid() + "]  PID: [" + Process.myPid() + "] x", logger.target);
        ShadowLog.setLoggable("PlayCore", Log.INFO);
        logger.logInfo("m %d", 1);
        assertEquals(logger.target + " : m 1", ShadowLog.getLogsForTag("PlayCore").get(0).msg);

        // When the arguments fit the pattern, formatMessage fills them in ("n=5"). If formatting
        // with "a" and "b" fails against %d, the raw pattern is kept and the arguments are
        // appended in brackets. With no arguments, "100%" stays as it is.
        assertEquals("T : n=5", TaskWorker.formatMessage("T", "n=%d", 5));
        assertEquals("T : n=%d [a, b]", TaskWorker.formatMessage("T", "n=%d", "a", "b"));
        assertEquals("T : 100%", TaskWorker.formatMessage("T", "100%"));

        var root = new File(app.getCacheDir(), "packs");
        // Builds pack folders: "listed/1" is named in the list, "current/5" has a subfolder
        // matching the storage version 5, and "old/3" and "bare" match neither. Only listed and
        // current remain after onSuccess.
        for (String folder : List.of("listed/1", "current/5", "old/3", "bare")) {
            assertTrue(new File(root, folder).mkdirs());
        }
        new TaskWorker(new AssetPackStorage(root, 5)).onSuccess(List.of("listed"));
        assertEquals(Set.of("listed", "current"), Set.of(root.list()));

        var latch = new CountDownLatch(1);
        new TaskWorker(latch).onComplete(null);
        assertEquals(0, latch.getCount());

        // The topic is subscribed only when auto-init is enabled; with it disabled, the topics set
        // stays empty.
        for (boolean enabled : new boolean[]{true, false}) {
            var messaging = new FirebaseMessaging();
            messaging.autoInit.enabled = enabled;
            new TaskWorker(messaging).onSuccess(new TopicsSubscriber(messaging, List.of("t")));
            assertEquals(enabled ? Set.of("t") : Set.of(), messaging.topics);
        }

        // registration_id takes precedence over unregistered, and unregistered alone is returned
        // when it is the only key. Errors: "RST" becomes INSTANCE_ID_RESET, another error text
        // passes through, and a bundle with neither key or a null bundle gives
        // SERVICE_NOT_AVAILABLE.
        assertEquals(List.of("r", "u"), List.of(register("registration_id", "r", "unregistered", "u"), register("unregistered", "u")));
        assertEquals(List.of("INSTANCE_ID_RESET", "BAD", "SERVICE_NOT_AVAILABLE", "SERVICE_NOT_AVAILABLE"),
                List.of(registerError("error", "RST"), registerError("error", "BAD"), registerError("other", "o"), registerError()));

        // The recorded ScheduledFuture answers true to every call; completing the worker cancels
        // it without interrupting, so the only call logged is cancel(false).
        new TaskWorker(rec.of(ScheduledFuture.class, (m, a) -> true)).onComplete(null);
        assertEquals(List.of("cancel [false]"), rec.calls);
    }

    /**
     * Pairs are column, value; a null value is stored as SQL NULL, as in event 1's code column.
     */
    private static void insert(SQLiteDatabase db, String table, Object... pairs) {
        var values = new ContentValues();
        for (int i = 0; i < pairs.length; i += 2) {
            values.putObject((String) pairs[i], pairs[i + 1]);
        }
        db.insert(table, null, values);
    }

    /**
     * Every column comes from the id: event 3 has transport "t3", timestamp 30, uptime 300 and
     * payload "p3".
     */
    private static void event(SQLiteDatabase db, int id, int context, Integer code) {
        insert(db, "events", "_id", id, "context_id", context, "transport_name", "t" + id, "timestamp_ms", id * 10,
                "uptime_ms", id * 100, "payload", ("p" + id).getBytes(), "code", code);
    }

    /**
     * Renders each stored event as one string. Metadata is copied into a TreeMap so its keys print
     * sorted and the string does not depend on map order.
     */
    private static List<String> describe(Object events) {
        return ((List<StoredEvent>) events).stream().map(e -> {
            var t = e.getEvent();
            return List.of(e.getId(), e.getContext().backendName(), t.transportName(), t.eventMillis(), t.uptimeMillis(),
                    new String(t.payload()), "" + t.code(), new TreeMap<>(t.metadata())).toString();
        }).toList();
    }

    @Test
    public void eventDatabaseQueries() {
        var db = new EventDatabase(app, "events.db", () -> 2);
        var w = db.getWritableDatabase();
        insert(w, "transport_contexts", "backend_name", "a", "priority", 0);
        insert(w, "transport_contexts", "backend_name", "b", "priority", 0);
        // Event 2 is another context's; batch size 2 leaves out event 4.
        event(w, 1, 1, null);
        event(w, 2, 3, 1);
        event(w, 3, 1, 7);
        event(w, 4, 1, 8);
        insert(w, "event_metadata", "event_id", 3, "name", "k", "value", "v");
        insert(w, "event_metadata", "event_id", 3, "name", "k2", "value", "v2");
        EventContext a = new EventContext("a", 0), b = new EventContext("b", 0), unknown = new EventContext("a", 1);
        var r = db.getReadableDatabase();
        // Context a has stored events. b has none. unknown shares a's backend name but has
        // priority 1, which matches no stored context, so it reports false as well.
        assertEquals(List.of(true, false, false), List.of(new SqlFunction(db, a).apply(r), new SqlFunction(db, b).apply(r),
                new SqlFunction(db, unknown).apply(r)));

        List<String> expected = List.of("[1, a, t1, 10, 100, p1, null, {}]", "[3, a, t3, 30, 300, p3, 7, {k=v, k2=v2}]");
        // Events come back in id order with their context, fields and metadata, and a context with
        // no stored row returns an empty list. Reading through ReadStore and EventStore has to
        // give the same two events.
        assertEquals(expected, describe(new TaskAdapter(db, a).apply(r)));
        assertEquals(List.of(), new TaskAdapter(db, unknown).apply(r));
        assertEquals(expected, describe(new TaskAdapter(new ReadStore(new EventStore(db)), a).produce()));
        db.close();
    }
}
