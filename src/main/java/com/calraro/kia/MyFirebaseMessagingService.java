/*
 * Turns incoming Firebase Cloud Messaging messages into system notifications. onMessageReceived
 * copies appointment fields from the data payload into a NotificationModel kept as a field. If the
 * message also has a notification payload, it passes the body and that model to
 * sendNotificationMesssage. That method picks a tap target screen from the appointment value,
 * builds the notification, creates its channel on API 26 and later, and posts it. Because the
 * model is a field, its values carry over between messages handled by the same service instance.
 */
package com.calraro.kia;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.calraro.kia.Activities.ServiceBooking;
import com.calraro.kia.Activities.TestDriveAppointment;
import com.calraro.kia.Models.NotificationModel;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    String TAG = "FIREBASE MESSAGING";

    NotificationModel notificationModel = new NotificationModel();


    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d(TAG, "From: " + remoteMessage.getFrom());

        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            Log.d(TAG, "Message data payload: " + remoteMessage.getData());

            // Keys are matched exactly as written, including spacing; getData().get returns null
            // for a key that is absent.
            notificationModel.setAppointmentId(remoteMessage.getData().get("Appointment_id "));
            notificationModel.setType(remoteMessage.getData().get("Type"));
            notificationModel.setAppoitment(remoteMessage.getData().get("Appointment"));
        }

        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            Log.d(TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());

            // Runs only for messages with a notification payload; a data-only message updates the
            // model but shows nothing.
            sendNotificationMesssage(remoteMessage.getNotification().getBody(), notificationModel);
        }
    }

    private void sendNotificationMesssage(String messageBody, NotificationModel notificationModel) {
        NotificationCompat.Builder notificationBuilder = null;
        NotificationManager notificationManager = null;
        Intent notificationIntent = null;
        PendingIntent pendingIntent = null;


        NotificationChannel channel = null;
        // NotificationChannel exists only from API 26, so it is built only there; below that,
        // channel stays null.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            channel = new NotificationChannel("dr_q_01", "KiaCalraro", NotificationManager.IMPORTANCE_HIGH);
        }


        // Only "Service" and "TestDrive" choose a target screen; any other value, or none, leaves
        // notificationIntent null.
        switch (String.valueOf(notificationModel.getAppoitment())) {
            // String.valueOf turns a null appointment into the text "null", which matches no case,
            // so this switch never throws on a missing value.
            case "Service": {
                notificationIntent = new Intent(getApplicationContext(), ServiceBooking.class);

            }
            break;

            case "TestDrive": {
                notificationIntent = new Intent(getApplicationContext(), TestDriveAppointment.class);

            }
            break;
        }


        // FLAG_ONE_SHOT lets this pending intent be sent only once, so the tap action works a
        // single time. With no target screen the notification gets no tap action.
        pendingIntent = notificationIntent == null ? null : PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_ONE_SHOT);

        // On API 26 and later the channel id set here must match the channel created below;
        // NotificationCompat ignores it on earlier versions.
        notificationBuilder = new NotificationCompat.Builder(getApplicationContext())
                .setSmallIcon(getNotificationIcon())
                .setContentTitle("KiaCalraro")
                .setContentText(messageBody)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setVibrate(new long[0])
                .setColor(Color.RED)
                .setChannelId("dr_q_01")
                .setDefaults(Notification.DEFAULT_ALL)
                .setLights(Color.RED, 3000, 3000);


        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);


        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            if (channel != null) {
                // On API 26 and later the channel has to exist before notify, or the notification
                // is not shown.
                notificationManager.createNotificationChannel(channel);
            }
        }


        // The fixed id 0 makes each new notification replace the one still shown, instead of
        // stacking.
        notificationManager.notify(0, notificationBuilder.build());
    }


    /**
     * API 21 to 25 get the white logo; older versions and API 26 or later get the launcher mipmap.
     * For example, API 23 gives the white logo, while API 19 and API 28 both give the launcher
     * icon.
     */
    private int getNotificationIcon() {
        boolean useWhiteIcon = (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP);
        boolean isBelowOreo = Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.O;

        if (useWhiteIcon && isBelowOreo) {

            return R.drawable.kia_notify_logo_white;

        } else {
            return R.mipmap.laucher_icon;

        }
    }

}
