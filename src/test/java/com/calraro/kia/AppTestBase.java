/*
 * Starts a fresh BackendServer for each Robolectric test and points the app's URL constants at it,
 * stopping it again afterwards. Helpers then drive the app the way a user would. They register an
 * account and fill the local database through the same API, idle the main looper until callbacks
 * from other threads land, and find the rows, dialogs and toasts the screens produce.
 */
package com.calraro.kia;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.calraro.kia.Managers.DatabaseManager;
import com.calraro.kia.Managers.TimeSlotPicker;
import com.calraro.kia.Models.LoginRegisterModel;
import com.calraro.kia.Models.MetadataModel;
import com.calraro.kia.Retrofit.APIClient;
import com.calraro.kia.Retrofit.APIInterface;
import com.calraro.kia.Utils.AppConstants;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import backend.BackendServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs each test against a fresh backend stand-in, with the app pointed at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected BackendServer server;
    protected Application app;
    /** The app's own API client, on the backend stand-in. */
    protected APIInterface api;

    /**
     * The base URLs are static fields, so each test sets them to this run's server before
     * APIClient.getClient is called. A test that changes API_BASE_URL_FILE itself only affects its
     * own run.
     */
    @Before
    public void startBackend() throws Exception {
        server = BackendServer.start();
        AppConstants.BASE_URL = server.url();
        AppConstants.API_BASE_URL_FILE = server.url();
        app = RuntimeEnvironment.getApplication();
        api = APIClient.getClient(app).create(APIInterface.class);
    }

    @After
    public void stopBackend() {
        server.stop();
    }

    /** Runs the main looper until the condition holds, as callbacks from other threads arrive. */
    protected static void idleUntil(Callable<Boolean> condition) throws Exception {
        // The budget is ten seconds from the first call. The looper is idled before every check so
        // posted callbacks run, and the assert fails the test once the budget has passed.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(RuntimeEnvironment.getApplication().getMainLooper()).idle();
            if (condition.call()) return;
            assertTrue("timed out", System.currentTimeMillis() < end);
            // The short sleep gives background threads time to post their results before the next
            // idle.
            Thread.sleep(10);
        }
    }

    /** Registers an account through the app's own API client and stores its token, as sign-up does. */
    protected String signUp(String email, String password) throws Exception {
        // The password travels in the token field with token type "CALRARO". The id in the
        // response body becomes the token that later calls pass.
        LoginRegisterModel model = new LoginRegisterModel();
        model.setId("0");
        model.setEmail(email);
        model.setFirstname("Test User");
        model.setLastname("");
        model.setToken(password);
        model.setTokentype("CALRARO");
        model.setLogin("0");
        model.setUsername("03001234567");
        model.setCity("Lahore");
        String token = api.loginRegister(model).execute().body().getId();
        // commit, unlike apply, has written the preference before it returns, so an activity
        // launched next already finds the token.
        app.getSharedPreferences(AppConstants.DEFAULT_SHARED_PREFS, 0).edit().putString("token", token).commit();
        return token;
    }

    protected <T extends Activity> T launch(Class<T> type, Intent intent) {
        // setup runs create, start, post-create, resume and visible, so the returned activity is
        // on screen with its views inflated.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    protected <T extends Activity> T launch(Class<T> type) {
        return launch(type, new Intent(app, type));
    }

    /** The next activity that the app started, or null. */
    protected Intent nextStarted() {
        // Each call takes one intent off Robolectric's queue of started activities, so two calls
        // return two different starts.
        return shadowOf(app).getNextStartedActivity();
    }

    /** Saves the served metadata in the local database, as Home does. */
    protected void saveMetadata() throws Exception {
        // Runs the metadata call synchronously and writes each list through one DatabaseManager,
        // then closes it. Screens that read dealers, cities, services, models or slots from the
        // database need this first.
        MetadataModel metadata = api.getMetaData().execute().body();
        DatabaseManager databaseManager = new DatabaseManager(app);
        databaseManager.saveDealer(metadata.getDealers());
        databaseManager.saveCities(metadata.getCities());
        databaseManager.saveServices(metadata.getServices());
        databaseManager.saveVehicleModels(metadata.getVehicleModels());
        databaseManager.saveTimeSlot(metadata.getTimeSLotsList());
        databaseManager.close();
    }

    protected static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** Measures and lays out the view at exactly width by height, so that it has its children. */
    protected static void layOut(View view, int width, int height) {
        // EXACTLY specs force the size whatever the layout params say. A RecyclerView only creates
        // its row views during layout, so without this getChildAt returns null.
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
    }

    /** Lays out the list and returns its row i. */
    protected static View row(RecyclerView list, int i) {
        // A 1080 by 1080 area only holds the first rows, so a row further down comes back null.
        layOut(list, 1080, 1080);
        return list.getChildAt(i);
    }

    /** Taps row i and returns the menu dialog it opens. */
    protected static ShadowAlertDialog menu(RecyclerView list, int i) {
        row(list, i).performClick();
        // getLatestAlertDialog returns the last one shown, so the click must open a new dialog or
        // an earlier one comes back.
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog());
    }

    /** Picks a value in the field's PickerDialog, checking the values offered if given. */
    protected static void pick(View field, int index, String... values) {
        field.performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        NumberPicker np = d.findViewById(R.id.numberPicker);
        // The offered values are compared in order, so a reordering fails as well.
        if (values.length > 0) assertArrayEquals(values, np.getDisplayedValues());
        np.setValue(index);
        // setValue alone fires no listener, so onValueChange is called by hand, with 0 as the old
        // value, before OK is pressed.
        shadowOf(np).getOnValueChangeListener().onValueChange(np, 0, index);
        d.findViewById(R.id.bt_ok).performClick();
    }

    /** Opens the time field's slot picker, once the server's slots are in, and taps slot index. */
    protected static void tapSlot(View timeField, int index) throws Exception {
        timeField.performClick();
        // The slot dialog only appears once the slots arrive, so the looper is idled until the
        // latest dialog is a TimeSlotPicker.
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof TimeSlotPicker);
        row(ShadowDialog.getLatestDialog().findViewById(R.id.rv_timeslot), index).performClick();
    }

    /** Waits for the app's alert dialog and returns it. */
    protected static AlertDialog success() throws Exception {
        // Any AlertDialog counts, whatever its message. Callers check the text themselves.
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Binds one new holder of the list's adapter to row from, then to row to, as scrolling reuses it. */
    @SuppressWarnings("unchecked")
    protected static View reused(RecyclerView list, int from, int to) {
        RecyclerView.Adapter adapter = list.getAdapter();
        // Creates a holder for the view type at position from and binds it twice with no layout in
        // between. A row that keeps state from its first bind shows it in the returned view.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(from));
        adapter.bindViewHolder(holder, from);
        adapter.bindViewHolder(holder, to);
        return holder.itemView;
    }
}
