/* Stand-in for Firebase Instance ID's Metadata: the default sender id is the project number in the
   app's application id. */
package com.google.firebase.iid;

import com.google.firebase.FirebaseApp;

public class Metadata {
    public static String getDefaultSenderId(FirebaseApp app) {
        String[] parts = app.applicationId.split(":");
        return parts.length > 1 ? parts[1] : null;
    }
}
