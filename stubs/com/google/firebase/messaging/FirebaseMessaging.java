// Stand-in for Firebase's com.google.firebase.messaging.FirebaseMessaging. There is no push server:
// subscribing records the topic in this process, and FirebaseMessagingService drops messages
// from "/topics/<name>" for topics not subscribed.
package com.google.firebase.messaging;

import java.util.HashSet;
import java.util.Set;

public class FirebaseMessaging {
    private static FirebaseMessaging instance;
    final Set<String> topics = new HashSet<>();

    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null)
            instance = new FirebaseMessaging();
        return instance;
    }

    /**
     * Accepts any name, even null, unlike Firebase, which rejects invalid topic names.
     */
    public void subscribeToTopic(String topic) {
        topics.add(topic);
    }
}
