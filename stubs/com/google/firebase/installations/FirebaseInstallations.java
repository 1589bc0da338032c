/* Stand-in for Firebase Installations: doRegistrationOrRefresh(forceRefresh) makes an installation id
   at random, or a new one when asked to refresh. */
package com.google.firebase.installations;

import java.util.UUID;

public class FirebaseInstallations {
    private String id;

    public synchronized void doRegistrationOrRefresh(boolean forceRefresh) {
        if (id == null || forceRefresh) {
            id = UUID.randomUUID().toString();
        }
    }
}
