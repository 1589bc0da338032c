/* Stand-in for Firebase Messaging as the app names it: i is the task of the topics subscriber, here
   the instance itself, which keeps the subscribed topics; g.b() tells whether auto-init is enabled. */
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
    public final Task<FirebaseMessaging> i = Tasks.forResult(this);
    public final AutoInit g = new AutoInit();

    public static synchronized FirebaseMessaging getInstance(FirebaseApp app) {
        return INSTANCES.computeIfAbsent(app, key -> new FirebaseMessaging());
    }

    public static class AutoInit {
        public boolean enabled = true;

        public boolean b() {
            return enabled;
        }
    }
}
