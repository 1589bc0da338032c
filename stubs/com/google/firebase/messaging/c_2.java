/* Stand-in for Firebase Messaging's topics subscriber as the app names it: f() starts its topic sync,
   here adding the topics it was given to the messaging instance's subscribed topics. */
package com.google.firebase.messaging;

import java.util.Collection;

public class c_2 {
    private final FirebaseMessaging messaging;
    private final Collection<String> topics;

    public c_2(FirebaseMessaging messaging, Collection<String> topics) {
        this.messaging = messaging;
        this.topics = topics;
    }

    public void f() {
        messaging.topics.addAll(topics);
    }
}
