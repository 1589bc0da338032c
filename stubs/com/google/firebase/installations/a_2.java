/* Stand-in for Firebase Installations as the app names it: b(forceRefresh) makes an installation id
   at random, or a new one when asked to refresh. */
package com.google.firebase.installations;

import java.util.UUID;

public class a_2 {
    private String id;

    public synchronized void b(boolean forceRefresh) {
        if (id == null || forceRefresh) {
            id = UUID.randomUUID().toString();
        }
    }
}
