/* Stand-in for Firebase Instance ID: newTokenListeners are told of a new token,
   checkRequiredFirebaseOptions(app) checks the app's application id, and getToken(senderId, scope)
   answers with a token made at random once per instance. */
package com.google.firebase.iid;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import tokens.TokenSource;

public class FirebaseInstanceId {
    private static final Map<FirebaseApp, FirebaseInstanceId> INSTANCES = new HashMap<>();

    public final FirebaseApp app;
    public final List<TokenSource.TokenListener> newTokenListeners = new CopyOnWriteArrayList<>();
    private final String token = UUID.randomUUID().toString();

    FirebaseInstanceId(FirebaseApp app) {
        this.app = app;
    }

    public static synchronized FirebaseInstanceId getInstance(FirebaseApp app) {
        return INSTANCES.computeIfAbsent(app, FirebaseInstanceId::new);
    }

    public static void checkRequiredFirebaseOptions(FirebaseApp app) {
        if (app.applicationId == null || app.applicationId.isEmpty()) {
            throw new IllegalArgumentException("Please set your Application ID.");
        }
    }

    public Task<String> getToken(String senderId, String scope) {
        if (senderId == null || senderId.isEmpty()) {
            return Tasks.forException(new IllegalArgumentException("Missing sender id"));
        }
        return Tasks.forResult(token);
    }
}
