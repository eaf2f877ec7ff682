// Stand-in for Firebase's com.google.firebase.messaging.FirebaseMessagingService. With no push
// server, a message is delivered by starting the service with an intent whose extras are the
// message:
//   "from"                   the sender, e.g. "/topics/Announcements" (dropped unless that topic
//                            was subscribed through FirebaseMessaging)
//   "gcm.notification.body"  the notification body; without it the message has no notification
//   any other extra          a data entry, its value as a string (keys starting with "gcm." or
//                            "google." are left out of the data)
// Each start calls onMessageReceived on the main thread, then stops that start.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import java.util.HashMap;
import java.util.Map;

public class FirebaseMessagingService extends Service {
    private static final String EXTRA_FROM = "from";
    private static final String EXTRA_NOTIFICATION_BODY = "gcm.notification.body";

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Bundle extras = intent == null ? null : intent.getExtras();
        if (extras != null) {
            String from = extras.getString(EXTRA_FROM);
            boolean subscribed = from == null || !from.startsWith("/topics/")
                    || FirebaseMessaging.getInstance().topics.contains(from.substring("/topics/".length()));
            if (subscribed) {
                Map<String, String> data = new HashMap<>();
                for (String key : extras.keySet()) {
                    if (!key.equals(EXTRA_FROM) && !key.startsWith("gcm.") && !key.startsWith("google."))
                        data.put(key, String.valueOf(extras.get(key)));
                }
                String body = extras.getString(EXTRA_NOTIFICATION_BODY);
                // Runs on the main thread for every message, unlike Firebase, which calls it on a
                // worker thread and shows notification messages in the tray while the app is in
                // the background.
                onMessageReceived(new RemoteMessage(from, data,
                        body == null ? null : new RemoteMessage.Notification(body)));
            }
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
