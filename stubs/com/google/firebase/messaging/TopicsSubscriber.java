/* Stand-in for Firebase Messaging's TopicsSubscriber: startTopicsSyncIfNecessary() starts its topic
   sync, here adding the topics it was given to the messaging instance's subscribed topics. */
package com.google.firebase.messaging;

import java.util.Collection;

public class TopicsSubscriber {
    private final FirebaseMessaging messaging;
    private final Collection<String> topics;

    public TopicsSubscriber(FirebaseMessaging messaging, Collection<String> topics) {
        this.messaging = messaging;
        this.topics = topics;
    }

    public void startTopicsSyncIfNecessary() {
        messaging.topics.addAll(topics);
    }
}
