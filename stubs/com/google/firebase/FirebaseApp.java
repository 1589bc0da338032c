/* Stand-in for Firebase's app: one default app with a local application id. */
package com.google.firebase;

public class FirebaseApp {
    private static final FirebaseApp DEFAULT = new FirebaseApp("1:100000000000:android:0000000000000000");

    public final String applicationId;

    public FirebaseApp(String applicationId) {
        this.applicationId = applicationId;
    }

    public static FirebaseApp getInstance() {
        return DEFAULT;
    }
}
