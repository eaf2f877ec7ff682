/*
 * Robolectric tests of MyFirebaseMessagingService. Each delivery builds the service with an Intent
 * whose extras form the message and runs one start command; the test then reads what the shadow
 * NotificationManager recorded. The "gcm.notification.body" extra becomes the notification text,
 * and the "Appointment" extra picks the screen a tap opens. "Service" opens ServiceBooking,
 * "TestDrive" opens TestDriveAppointment, and an unknown value such as "Delivery" leaves no
 * content intent. A message with no body posts nothing.
 */
package com.calraro.kia;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.calraro.kia.Activities.ServiceBooking;
import com.calraro.kia.Activities.TestDriveAppointment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowNotificationManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class PushMessageTest extends AppTestBase {

    private ShadowNotificationManager notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    /** Delivers a push message as the Firebase stand-in does: the intent's extras are the message. */
    private void deliver(Intent message) {
        // Each call builds a new service instance and runs a single start with start id 1. Posted
        // notifications build up in the app's one notification manager.
        Robolectric.buildService(MyFirebaseMessagingService.class, message).create().startCommand(0, 1);
    }

    /** The screen that the posted notification opens. */
    private Intent opened(Notification notification) {
        // Reads the intent stored inside the notification's PendingIntent, which is the activity
        // its tap would start.
        return shadowOf(notification.contentIntent).getSavedIntent();
    }

    @Test
    public void appointmentMessagePostsNotificationOpeningThatList() throws Exception {
        signUp("push@example.com", "secret");
        deliver(new Intent().putExtra("gcm.notification.body", "Your service is confirmed").putExtra("Appointment", "Service"));

        Notification posted = notifications().getNotification(0);
        assertEquals("Your service is confirmed", shadowOf(posted).getContentText());
        Intent open = opened(posted);
        assertEquals(ServiceBooking.class.getName(), open.getComponent().getClassName());
        // Launching the opened intent checks that the signed-in user's empty service list shows
        // its no-appointments text.
        ServiceBooking screen = launch(ServiceBooking.class, open);
        RecyclerView list = screen.findViewById(R.id.rv_services_list);
        idleUntil(() -> list.getAdapter() != null);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_no_appointments).getVisibility());
    }

    @Test
    public void testDriveOpensItsListAndDataOnlyPostsNothing() {
        // No body means nothing is posted, even with a known Appointment value.
        deliver(new Intent().putExtra("Appointment", "TestDrive"));
        assertEquals(0, notifications().size());

        deliver(new Intent().putExtra("gcm.notification.body", "Test drive tomorrow").putExtra("Appointment", "TestDrive"));
        assertEquals(1, notifications().size());
        assertEquals(TestDriveAppointment.class.getName(), opened(notifications().getNotification(0)).getComponent().getClassName());
    }

    @Test
    public void messageWithoutKnownAppointmentStillPostsNotification() {
        deliver(new Intent().putExtra("gcm.notification.body", "Showroom open on Sunday"));
        assertEquals("Showroom open on Sunday", shadowOf(notifications().getNotification(0)).getContentText());

        deliver(new Intent().putExtra("gcm.notification.body", "Your car is ready").putExtra("Appointment", "Delivery"));
        // Both messages post under id 0, so the second replaces the first, and getNotification(0)
        // now returns it.
        Notification posted = notifications().getNotification(0);
        assertEquals("Your car is ready", shadowOf(posted).getContentText());
        // With no screen to open, the tap has no action (a pending intent without one throws on a device).
        assertNull(posted.contentIntent);
    }
}
