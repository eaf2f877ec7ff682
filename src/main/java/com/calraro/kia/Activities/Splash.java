/*
 * Shows a splash layout, then opens the next screen after a three-second delay. On create it logs
 * the signing certificate digests and subscribes the device to the Announcements messaging topic
 * before scheduling a one-shot timer task. The task routes by the Appointment extra to the test
 * drive or service booking screen. Without that extra it opens Home or sign-in depending on the
 * stored token. onDestroy cancels the timer.
 */
package com.calraro.kia.Activities;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessaging;
import com.calraro.kia.Models.AppModel;
import com.calraro.kia.R;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Timer;
import java.util.TimerTask;

public class Splash extends AppCompatActivity {
    /**
     * Delay in milliseconds handed to Timer.schedule.
     */
    private static final int SPLASH_TIME = 3000; //3 seconds
    /**
     * Kept in a field so onDestroy can cancel the pending task.
     */
    private Timer timer;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        printHashKey(this);
        FirebaseMessaging.getInstance().subscribeToTopic("Announcements");
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                // The splash finishes before the next screen is started, so it is not left on the
                // back stack beneath it.
                Splash.this.finish();
                // Read ahead of the branch but used only when no Appointment extra is present.
                String token = AppModel.getInstance().getToken(Splash.this);
                // An Appointment value other than TestDrive or Service starts no screen, so only
                // the finish takes effect.
                if (getIntent().hasExtra("Appointment")) {
                    if (getIntent().getStringExtra("Appointment").equals("TestDrive"))
                        startActivity(new Intent(Splash.this, TestDriveAppointment.class));
                    else if (getIntent().getStringExtra("Appointment").equals("Service"))
                        startActivity(new Intent(Splash.this, ServiceBooking.class));

                } else {
                    // A null or empty token sends the user to the sign-in screen.
                    if (token != null && !token.equals(""))
                        startActivity(new Intent(Splash.this, Home.class));
                    else
                        startActivity(new Intent(Splash.this, KiaCalraroSignIn.class));
                }
            }
        };
        timer = new Timer();
        // Runs once after SPLASH_TIME on the timer's own background thread, not the main thread.
        timer.schedule(task, SPLASH_TIME);


    }

    /**
     * Cancels the timer when the splash is closed before it fires, so no next screen is started.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        timer.cancel();
    }

    /**
     * Logs the Base64 SHA digest of each signing certificate. Base64.DEFAULT adds a line break.
     * Any failure is only logged, so startup goes on.
     */
    public void printHashKey(Context pContext) {
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            // The package may carry several signatures, and each one gets its own log line.
            for (Signature signature : info.signatures) {
                // A new digest for each certificate, so every hash covers exactly one signature.
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                String hashKey = new String(Base64.encode(md.digest(), Base64.DEFAULT));
                Log.i("HASH", "printHashKey() Hash Key: " + hashKey);
            }
        } catch (NoSuchAlgorithmException e) {
            Log.e("HASH", "printHashKey()", e);
        } catch (Exception e) {
            Log.e("HASH", "printHashKey()", e);
        }
    }
}
