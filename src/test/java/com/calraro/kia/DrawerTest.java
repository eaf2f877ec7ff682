/*
 * Checks the Drawer screen. Each of its five entries starts its own activity and finishes the
 * drawer, and that target then opens without finishing once a user is signed in. The close icon
 * slides the open panel shut while the screen stays.
 */
package com.calraro.kia;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.GravityCompat;

import com.calraro.kia.Activities.CarTips;
import com.calraro.kia.Activities.CustomerFeedback;
import com.calraro.kia.Activities.Drawer;
import com.calraro.kia.Activities.LocateUs;
import com.calraro.kia.Activities.ServiceBooking;
import com.calraro.kia.Activities.TestDriveAppointment;

import org.junit.Test;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DrawerTest extends AppTestBase {

    @Test
    public void eachEntryOpensItsScreenAndClosesDrawerScreen() throws Exception {
        // Signing in stores a token for the target screens to find.
        signUp("drawer@example.com", "secret");
        int[] entries = {R.id.bt_testDriveAppointments, R.id.bt_serviceBooking, R.id.bt_carTips, R.id.bt_customerFeedback, R.id.bt_locateUs};
        Class<?>[] screens = {TestDriveAppointment.class, ServiceBooking.class, CarTips.class, CustomerFeedback.class, LocateUs.class};
        for (int i = 0; i < entries.length; i++) {
            // A new Drawer is launched on each pass, since the click finishes the one before.
            Drawer drawer = launch(Drawer.class);
            drawer.findViewById(entries[i]).performClick();
            Intent started = nextStarted();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
            assertTrue(drawer.isFinishing());
            assertFalse(launch(screens[i].asSubclass(Activity.class), started).isFinishing());
        }
    }

    @Test
    public void closeIconClosesOpenDrawer() throws Exception {
        Drawer screen = launch(Drawer.class);
        // Passing false opens the panel without animation, so the check right after already holds.
        screen.drawer.openDrawer(GravityCompat.START, false);
        assertTrue(screen.drawer.isDrawerOpen(GravityCompat.START));

        screen.findViewById(R.id.iv_drawer_close).performClick();
        // computeScroll advances the closing slide, and idleFor moves the clock 16 ms per pass.
        // 200 passes bound the loop.
        for (int i = 0; i < 200 && screen.drawer.isDrawerVisible(GravityCompat.START); i++) {
            screen.drawer.computeScroll();
            shadowOf(app.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
        assertFalse(screen.drawer.isDrawerVisible(GravityCompat.START));
        assertFalse(screen.isFinishing());
    }
}
