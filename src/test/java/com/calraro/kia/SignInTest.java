/*
 * Tests of the sign-in screen against the test base's server. signIn fills the email and password
 * fields, clicks sign-in and idles the main looper. The tests then check field errors, the
 * not-registered alert, toasts, the stored token and the activity started next. token() reads the
 * app's default shared preferences under the key "token", and a successful sign-in must store the
 * same id that signUp returned.
 */
package com.calraro.kia;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.calraro.kia.Activities.Home;
import com.calraro.kia.Activities.KiaCalraroSignIn;
import com.calraro.kia.Activities.Register;
import com.calraro.kia.Managers.DatabaseManager;
import com.calraro.kia.Utils.AppConstants;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SignInTest extends AppTestBase {

    private KiaCalraroSignIn signIn(String email, String password) {
        KiaCalraroSignIn activity = launch(KiaCalraroSignIn.class);
        ((EditText) activity.findViewById(R.id.et_email)).setText(email);
        ((EditText) activity.findViewById(R.id.et_pass)).setText(password);
        activity.findViewById(R.id.bt_sign_in).performClick();
        // Idling runs what the click posted, so validation errors are in place when this returns.
        // A network answer may still be pending, which is why callers then wait with idleUntil.
        shadowOf(app.getMainLooper()).idle();
        return activity;
    }

    private String token() {
        // Mode 0 is MODE_PRIVATE. Null means no token has been stored.
        return app.getSharedPreferences(AppConstants.DEFAULT_SHARED_PREFS, 0).getString("token", null);
    }

    @Test
    public void registeredAccountSignsInAndOpensHome() throws Exception {
        String id = signUp("known@example.com", "secret");
        // Clearing the preferences drops anything signUp stored, so a token read later can only
        // come from this sign-in.
        app.getSharedPreferences(AppConstants.DEFAULT_SHARED_PREFS, 0).edit().clear().commit();
        // The spaces around a password registered as "secret" must not stop the sign-in, so the
        // app trims the field before sending it.
        KiaCalraroSignIn activity = signIn("known@example.com", " secret ");
        final Intent[] next = new Intent[1];
        // The one-element array lets the lambda keep the intent it found, because a lambda can
        // only capture effectively final locals.
        idleUntil(() -> (next[0] = nextStarted()) != null);
        assertEquals(Home.class.getName(), next[0].getComponent().getClassName());
        assertEquals(id, token());
        launch(Home.class, next[0]);
        // Home is launched with the started intent, and the test waits until the local database
        // holds dealers.
        idleUntil(() -> new DatabaseManager(app).getAllDealers().size() > 0);
        assertTrue(activity.isFinishing());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void emptyOrMalformedFieldsShowErrorsAndSendNothing() {
        KiaCalraroSignIn activity = signIn("", "");
        EditText email = activity.findViewById(R.id.et_email), pass = activity.findViewById(R.id.et_pass);
        assertEquals("Field can't be empty.", String.valueOf(email.getError()));
        assertEquals("Field can't be empty.", String.valueOf(pass.getError()));

        // "known@" has no domain and the blank value is no address. Both must give the email
        // error, while the filled password must clear its own error.
        for (String bad : new String[]{"known@", "   "}) {
            email.setText(bad);
            pass.setText("secret");
            activity.findViewById(R.id.bt_sign_in).performClick();
            assertEquals("Please provide valid Email Address.", String.valueOf(email.getError()));
            assertNull(pass.getError());
        }

        email.setText("known@example.com");
        pass.setText("");
        activity.findViewById(R.id.bt_sign_in).performClick();
        assertNull(email.getError());
        assertEquals("Field can't be empty.", String.valueOf(pass.getError()));

        // After every invalid click, no dialog has appeared and nothing has been started, which
        // shows validation stops before any request is made.
        shadowOf(app.getMainLooper()).idle();
        assertNull("no request, so no progress dialog", ShadowDialog.getLatestDialog());
        assertNull(nextStarted());
    }

    @Test
    public void unknownAccountShowsNotRegisteredAlert() throws Exception {
        KiaCalraroSignIn activity = signIn("nobody@example.com", "secret");
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("The account information you entered is not registered, please try Signing Up.", message.getText().toString());
        assertNull(token());
        assertNull(nextStarted());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void otherErrorsAndNetworkFailureToast() throws Exception {
        // A base URL under a path the server does not serve gives an error other than
        // not-registered, which must end in the generic toast and a dismissed progress dialog.
        AppConstants.BASE_URL = server.url() + "missing/";
        signIn("known@example.com", "secret");
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Unable to Login, please try again later.", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // Port 1 on the loopback address refuses the connection, so this is a network failure. Its
        // toast brings the count to two.
        AppConstants.BASE_URL = "http://127.0.0.1:1/";
        signIn("known@example.com", "secret");
        idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(2, ShadowToast.shownToastCount());
        assertNull(nextStarted());
    }

    @Test
    public void signUpOpensRegisterWithCalraroType() {
        launch(KiaCalraroSignIn.class).findViewById(R.id.bt_sign_up).performClick();
        Intent next = nextStarted();
        assertEquals(Register.class.getName(), next.getComponent().getClassName());
        // The tokenType extra tells Register which kind of account is being made, and with
        // "CALRARO" the rl4 section must be visible.
        assertEquals("CALRARO", next.getStringExtra("tokenType"));
        Register register = launch(Register.class, next);
        assertEquals(View.VISIBLE, register.findViewById(R.id.rl4).getVisibility());
    }
}
