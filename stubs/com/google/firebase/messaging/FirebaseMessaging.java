/* Stand-in for Firebase Messaging: it keeps the subscribed topics, subscribeToTopic(topic) adds one,
   and autoInit.isEnabled() tells whether auto-init is enabled. */
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class FirebaseMessaging {
    private static final Map<FirebaseApp, FirebaseMessaging> INSTANCES = new HashMap<>();

    public final Set<String> topics = new CopyOnWriteArraySet<>();
    public final AutoInit autoInit = new AutoInit();

    public static synchronized FirebaseMessaging getInstance(FirebaseApp app) {
        return INSTANCES.computeIfAbsent(app, key -> new FirebaseMessaging());
    }

    /**
     * Records any topic and succeeds at once; Firebase rejects invalid topic names and waits for
     * its server.
     */
    public Task<Void> subscribeToTopic(String topic) {
        topics.add(topic);
        return Tasks.forResult(null);
    }

    public static class AutoInit {
        public boolean enabled = true;

        public boolean isEnabled() {
            return enabled;
        }
    }
}
