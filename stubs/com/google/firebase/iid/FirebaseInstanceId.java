/* Stand-in for Firebase Instance ID as the app names it: b is the app, c(app) checks its application
   id, and e(senderId, scope) answers with a token made at random once per instance. */
package com.google.firebase.iid;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class FirebaseInstanceId {
    private static final Map<FirebaseApp, FirebaseInstanceId> INSTANCES = new HashMap<>();

    public final FirebaseApp b;
    private final String token = UUID.randomUUID().toString();

    FirebaseInstanceId(FirebaseApp app) {
        this.b = app;
    }

    public static synchronized FirebaseInstanceId getInstance(FirebaseApp app) {
        return INSTANCES.computeIfAbsent(app, FirebaseInstanceId::new);
    }

    public static void c(FirebaseApp app) {
        if (app.applicationId == null || app.applicationId.isEmpty()) {
            throw new IllegalArgumentException("Please set your Application ID.");
        }
    }

    public Task<String> e(String senderId, String scope) {
        if (senderId == null || senderId.isEmpty()) {
            return Tasks.forException(new IllegalArgumentException("Missing sender id"));
        }
        return Tasks.forResult(token);
    }
}
