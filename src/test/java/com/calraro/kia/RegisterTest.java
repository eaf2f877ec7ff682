/*
 * Robolectric tests of the Register activity. It checks five fields, sends a login/register
 * request to the test server and, on success, stores the returned account id as "token" in the
 * default shared preferences and opens Home. The "tokenType" extra selects the mode. "CALRARO"
 * uses the typed password, while any other type, here "GOOGLE", comes with a RegisterModel in
 * "value" that fills the fields and supplies its token. signInId asks the server directly for the
 * id it gives a set of credentials, so tests can compare it with the stored token. Tests that
 * reuse an email sign up first and clear preferences, so the form starts signed out.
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
import com.calraro.kia.Models.LoginRegisterModel;
import com.calraro.kia.Models.RegisterModel;
import com.calraro.kia.Retrofit.APIClient;
import com.calraro.kia.Retrofit.APIInterface;
import com.calraro.kia.Utils.AppConstants;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RegisterTest extends AppTestBase {
    /**
     * Same order as submit's values: name, mobile, email, city, password.
     */
    private static final int[] FIELDS = {R.id.et_fullname, R.id.et_mobile, R.id.et_email, R.id.et_city, R.id.et_password};

    /** Fills name, mobile, email, city and password (null leaves a field as it is) and taps Register. */
    private void submit(Register form, String... values) {
        for (int i = 0; i < values.length; i++)
            if (values[i] != null) ((EditText) form.findViewById(FIELDS[i])).setText(values[i]);
        form.findViewById(R.id.bt_register).performClick();
        // Idling runs the click's main-thread work, so errors and dialogs are in place for the
        // next assertion.
        shadowOf(app.getMainLooper()).idle();
    }

    private String error(Register form, int id) {
        CharSequence error = ((EditText) form.findViewById(id)).getError();
        // A field without an error gives null, not the text "null".
        return error == null ? null : error.toString();
    }

    private Register calraroForm() {
        return launch(Register.class, new Intent(app, Register.class).putExtra("tokenType", "CALRARO"));
    }

    private Register socialForm(String email) {
        RegisterModel model = new Gson().fromJson("{\"FullName\":\"Social User\",\"Email\":\"" + email
                + "\",\"City\":\"Karachi\",\"MobileNo\":\"03001234567\",\"Token\":\"g-token\"}", RegisterModel.class);
        // The model is parsed from JSON using RegisterModel's serialized key names. Apart from the
        // prefilled model, only tokenType differs from the CALRARO form.
        return launch(Register.class, new Intent(app, Register.class).putExtra("tokenType", "GOOGLE").putExtra("value", model));
    }

    private String storedToken() {
        // Mode 0 is MODE_PRIVATE. A null result means no account id is stored.
        return app.getSharedPreferences(AppConstants.DEFAULT_SHARED_PREFS, 0).getString("token", null);
    }

    private Intent awaitStarted() throws Exception {
        final Intent[] next = new Intent[1];
        // A lambda cannot assign a local, so the found intent goes into a one-element array. Each
        // poll takes one started intent, and polling stops at the first non-null one.
        idleUntil(() -> (next[0] = nextStarted()) != null);
        return next[0];
    }

    /** The account id the server answers to a sign-in (login "1") with these credentials, or null. */
    private String signInId(String email, String password) throws Exception {
        LoginRegisterModel model = new LoginRegisterModel();
        model.setEmail(email);
        model.setToken(password);
        // Login "1" marks the request as a sign-in, and the password travels in the token field.
        model.setLogin("1");
        retrofit2.Response<LoginRegisterModel> response = APIClient.getClient(app).create(APIInterface.class).loginRegister(model).execute();
        // A failed sign-in, for example for an unknown account, gives null instead of throwing.
        return response.isSuccessful() ? response.body().getId() : null;
    }

    @Test
    public void newAccountFromSignInRegistersAndOpensHome() throws Exception {
        launch(KiaCalraroSignIn.class).findViewById(R.id.bt_sign_up).performClick();
        Register form = launch(Register.class, nextStarted());
        submit(form, "New User", "03001234567", "new@example.com", "Lahore", "secret");
        // The stored token must be the same id the server gives these credentials on sign-in, and
        // Register finishes itself after opening Home.
        assertEquals(Home.class.getName(), awaitStarted().getComponent().getClassName());
        assertEquals(signInId("new@example.com", "secret"), storedToken());
        assertTrue(form.isFinishing());
    }

    @Test
    public void fieldChecksShowErrorsAndSendNothing() throws Exception {
        Register form = calraroForm();
        // With every field empty, each one gets the same empty-field error.
        submit(form);
        for (int id : FIELDS)
            assertEquals("Field can't be empty.", error(form, id));

        // "0300123456" has ten digits, against eleven in the accepted "03001234567", so only the
        // mobile field is flagged.
        submit(form, "New User", "0300123456", "new@example.com", "Lahore", "secret");
        assertEquals("Please provide valid phone number.", error(form, R.id.et_mobile));
        for (int id : new int[]{R.id.et_fullname, R.id.et_email, R.id.et_city, R.id.et_password})
            assertNull(error(form, id));

        // An email without "@" is rejected. The earlier mobile error clears because every submit
        // checks every field again.
        submit(form, null, "03001234567", "new.example.com");
        assertEquals("Please provide valid Email Address.", error(form, R.id.et_email));
        assertNull(error(form, R.id.et_mobile));

        // An empty password counts as empty, the same as an untouched field.
        submit(form, null, null, "new@example.com", null, "");
        assertEquals("Field can't be empty.", error(form, R.id.et_password));
        assertNull(error(form, R.id.et_email));

        // Failed checks never start a request: no progress dialog, no started screen, and no
        // account on the server.
        assertNull("no request, so no progress dialog", ShadowDialog.getLatestDialog());
        assertNull(nextStarted());
        assertNull("no account", signInId("new@example.com", "secret"));
    }

    @Test
    public void registeredEmailShowsAlreadyRegisteredAlertOtherErrorsToast() throws Exception {
        signUp("taken@example.com", "secret");
        // Clearing preferences after signUp keeps the account on the server but leaves the app
        // signed out.
        app.getSharedPreferences(AppConstants.DEFAULT_SHARED_PREFS, 0).edit().clear().commit();
        Register form = calraroForm();
        submit(form, "Other User", "03009999999", "taken@example.com", "Karachi", "other");
        // An email that is already registered is answered with an AlertDialog rather than a toast.
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("The account information you entered is already registered, please try Signing In.", message.getText().toString());

        // Pointing BASE_URL at a path the server does not serve makes the next request fail. The
        // form reports this with a toast and stores no token.
        AppConstants.BASE_URL = server.url() + "missing/";
        submit(form, null, null, "free@example.com");
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Unable to Register, please try again later.", ShadowToast.getTextOfLatestToast());
        assertNull(storedToken());
        assertNull(nextStarted());
    }

    @Test
    public void otherTokenTypeIsPrefilledAndRegistersWithItsToken() throws Exception {
        Register form = socialForm("social@example.com");
        // For a non-CALRARO type, rl4 is hidden and the fields are filled from the model.
        assertEquals(View.GONE, form.findViewById(R.id.rl4).getVisibility());
        assertEquals("Social User", ((EditText) form.findViewById(R.id.et_fullname)).getText().toString());
        assertEquals("social@example.com", ((EditText) form.findViewById(R.id.et_email)).getText().toString());
        assertEquals("Karachi", ((EditText) form.findViewById(R.id.et_city)).getText().toString());
        assertEquals("03001234567", ((EditText) form.findViewById(R.id.et_mobile)).getText().toString());
        // Submitting without typing relies on the prefilled fields and the model's token
        // "g-token", which must then sign in to the new account.
        submit(form);
        assertEquals(Home.class.getName(), awaitStarted().getComponent().getClassName());
        assertEquals(signInId("social@example.com", "g-token"), storedToken());
    }

    @Test
    public void otherTokenTypeRetriesOnceWithLoginOne() throws Exception {
        // The account already exists with "g-token". Registering therefore fails, the form retries
        // once as a sign-in, and that retry stores the existing id.
        String id = signUp("known@example.com", "g-token");
        app.getSharedPreferences(AppConstants.DEFAULT_SHARED_PREFS, 0).edit().clear().commit();
        submit(socialForm("known@example.com"));
        assertEquals(Home.class.getName(), awaitStarted().getComponent().getClassName());
        assertEquals(id, storedToken());

        app.getSharedPreferences(AppConstants.DEFAULT_SHARED_PREFS, 0).edit().clear().commit();
        // This account exists with a different token, so the retried sign-in fails too and the
        // login toast appears.
        signUp("other@example.com", "other-token");
        app.getSharedPreferences(AppConstants.DEFAULT_SHARED_PREFS, 0).edit().clear().commit();
        Register form = socialForm("other@example.com");
        submit(form);
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Unable to Login, please try again later.", ShadowToast.getTextOfLatestToast());
        // Waiting and idling again gives any third request time to start. A closed progress dialog
        // shows none was made.
        Thread.sleep(300);
        shadowOf(app.getMainLooper()).idle();
        assertFalse("no third request", ShadowDialog.getLatestDialog().isShowing());
        assertNull(storedToken());
        assertNull(nextStarted());

        // A new tap with the known email runs the register-then-sign-in sequence again, and this
        // time it succeeds.
        submit(form, null, null, "known@example.com"); // a new tap retries again
        assertEquals(Home.class.getName(), awaitStarted().getComponent().getClassName());
        assertEquals(id, storedToken());
    }
}
