/*
 * Tests of where the splash screen leads. Each test launches Splash with an intent, waits until it
 * starts another activity and compares that activity's class name: no token leads to sign-in, a
 * stored token to Home, and an "Appointment" extra to the test-drive or service list.
 */
package com.calraro.kia;

import android.content.Intent;

import com.calraro.kia.Activities.Home;
import com.calraro.kia.Activities.KiaCalraroSignIn;
import com.calraro.kia.Activities.ServiceBooking;
import com.calraro.kia.Activities.Splash;
import com.calraro.kia.Activities.TestDriveAppointment;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class SplashTest extends AppTestBase {

    private String screenAfterSplash(Intent intent) throws Exception {
        launch(Splash.class, intent);
        final Intent[] next = new Intent[1];
        idleUntil(() -> (next[0] = nextStarted()) != null);
        return next[0].getComponent().getClassName();
    }

    @Test
    public void withoutTokenOpensSignIn() throws Exception {
        // The manifest's launcher intent must name Splash, so the app always opens on it.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(Splash.class.getName(), launcher.getComponent().getClassName());
        assertEquals(KiaCalraroSignIn.class.getName(), screenAfterSplash(launcher));
    }

    @Test
    public void withTokenOpensHome() throws Exception {
        // After signUp the account's token is stored, and that is what must send the splash to
        // Home.
        signUp("splash@example.com", "secret");
        assertEquals(Home.class.getName(), screenAfterSplash(new Intent(app, Splash.class)));
    }

    @Test
    public void appointmentExtraOpensThatList() throws Exception {
        // "TestDrive" and "Service" each select their own list; the extra is checked here without
        // signing in first.
        assertEquals(TestDriveAppointment.class.getName(), screenAfterSplash(new Intent(app, Splash.class).putExtra("Appointment", "TestDrive")));
        assertEquals(ServiceBooking.class.getName(), screenAfterSplash(new Intent(app, Splash.class).putExtra("Appointment", "Service")));
    }
}
