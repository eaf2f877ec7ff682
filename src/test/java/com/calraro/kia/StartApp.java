/*
 * Starts the backend server and points both of the app's base URLs at it. It then builds whatever
 * activity the launcher intent names, and polls the main looper until that activity starts
 * another. Finally it builds the next activity from the started intent and walks its window's view
 * tree depth first. The walk prints every visible text, field and button, using the hint when the
 * text is empty.
 */
package com.calraro.kia;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.calraro.kia.Utils.AppConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (see README): runs the app in Robolectric against the backend stand-in,
 * launches the manifest's launcher activity and prints the screen that comes up. Not a test; the
 * default test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        BackendServer server = BackendServer.start();
        AppConstants.BASE_URL = server.url();
        AppConstants.API_BASE_URL_FILE = server.url();
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The class is loaded by name from the intent, so any activity the manifest names can be
        // run. setup() takes it through create, start and resume, as a real launch would.
        Activity splash = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        System.out.println("Launched " + splash.getClass().getSimpleName() + ", backend at " + server.url());
        Intent next = null;
        // Polls every 50 ms for at most 10 seconds. Each pass idles the main looper so posted work
        // and network callbacks get the chance to start the next screen.
        for (long end = System.currentTimeMillis() + 10000; next == null && System.currentTimeMillis() < end; Thread.sleep(50)) {
            shadowOf(context.getMainLooper()).idle();
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        ComponentName component = next.getComponent();
        Activity screen = Robolectric.buildActivity(Class.forName(component.getClassName()).asSubclass(Activity.class), next).setup().get();
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        print(screen.getWindow().getDecorView(), "  ");
        server.stop();
    }

    private static void print(View view, String indent) {
        // A hidden or gone view is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // EditText and Button both extend TextView, so they are checked first to get their own
            // labels. Any other TextView counts as plain text.
            String kind = view instanceof EditText ? "field" : view instanceof android.widget.Button ? "button" : "text";
            // An empty view shows its hint instead, and a view with neither text nor hint prints
            // nothing.
            CharSequence shown = text.getText().length() > 0 ? text.getText() : text.getHint();
            if (shown != null && shown.length() > 0)
                System.out.println(indent + kind + ": " + shown);
        }
        // Children are printed with the same indent, so the output is a flat list rather than a
        // nested tree.
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                print(((ViewGroup) view).getChildAt(i), indent);
    }
}
