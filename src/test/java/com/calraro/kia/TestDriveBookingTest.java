/*
 * Tests of test-drive booking: the appointment list and the menus on its rows, the booking form's
 * pickers and the order of its checks, and editing. Every test begins signed in with metadata
 * saved. Where existing bookings are needed, book() creates them straight through the API with the
 * stored token. The tests then drive the activities and read the outcome back from the API's list.
 * FUTURE and PAST put bookings on either side of today, and that decides whether a row offers edit
 * and delete or only viewing.
 */
package com.calraro.kia;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.calraro.kia.Activities.TestDriveAppointment;
import com.calraro.kia.Activities.TestDriveAppointmentForm;
import com.calraro.kia.Models.TestDriveAppointmentsModel;
import com.calraro.kia.Models.TestDriveCreate_EditModel;
import com.calraro.kia.Models.TestDriveTimeSlotModel;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

import okhttp3.ResponseBody;
import retrofit2.Call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TestDriveBookingTest extends AppTestBase {
    /**
     * Both dates use MM/dd/yyyy, the format the list returns. The 2099 date stays in the future
     * and the 2020 date in the past.
     */
    private static final String FUTURE = "06/15/2099", PAST = "01/10/2020";
    /**
     * The account id from signUp, sent as the token on every direct API call.
     */
    private String token;

    @Before
    public void signedInWithMetadata() throws Exception {
        token = signUp("drive@example.com", "secret");
        saveMetadata();
    }

    private void book(int dealerId, String date, int slotId) throws Exception {
        TestDriveCreate_EditModel b = new TestDriveCreate_EditModel();
        b.setDealerId(dealerId);
        // Every direct booking uses vehicle model 2, which viewModePrefillsAndEdits expects to
        // show as the second vehicle the picker lists.
        b.setVehicleModelId(2);
        b.setTimeSlotId(slotId);
        b.setTestDriveDate(date);
        Call<ResponseBody> create = api.createTestDriveAppointment(b, token);
        // request() builds the request without sending it, so the mobile=true query parameter can
        // be checked before execute() runs the call.
        assertEquals("true", create.request().url().queryParameter("mobile"));
        // A taken slot would fail here, so callers only book dealer, date and slot combinations
        // that are still free.
        assertEquals(200, create.execute().code());
    }

    private List<TestDriveAppointmentsModel> stored() throws Exception {
        // Reads the bookings straight from the API, so assertions see what was actually stored and
        // not what a screen shows.
        return api.getTestDriveAppointments("true", token).execute().body();
    }

    private static void idle() {
        // Runs the tasks posted to the main looper, such as dialog button handlers, before the
        // test continues.
        shadowOf(Looper.getMainLooper()).idle();
    }


    @Test
    public void listEditsDeletesAndOnlyViewsPast() throws Exception {
        TestDriveAppointment empty = launch(TestDriveAppointment.class);
        // With no bookings yet, the list must show its empty-state view.
        idleUntil(() -> empty.findViewById(R.id.tv_no_appointments).getVisibility() == View.VISIBLE);

        book(3, FUTURE, 1);
        book(1, PAST, 8);
        TestDriveAppointment list = launch(TestDriveAppointment.class);
        RecyclerView rv = list.findViewById(R.id.rv_test_drive_appointments_list);
        // The list is filled asynchronously, so the test waits until both bookings are in the
        // adapter.
        idleUntil(() -> rv.getAdapter().getItemCount() == 2);
        View reused = reused(rv, 1, 0);
        assertEquals(View.GONE, reused.findViewById(R.id.rl_with_feedback).getVisibility());
        reused.performClick();
        assertEquals(Arrays.asList("Edit Appointment", "Delete Appointment", "Cancel"), Arrays.asList(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems()));

        // Index 1 is the past booking, so its menu only offers viewing. Viewing opens the form in
        // feedback mode.
        ShadowAlertDialog past = menu(rv, 1);
        assertEquals(Arrays.asList("View Appointment", "Cancel"), Arrays.asList(past.getItems()));
        past.clickOnItem(0);
        assertTrue(nextStarted().getBooleanExtra("isFeedBack", false));

        // Index 0 is the upcoming booking. Edit opens the form view-only, with the booking passed
        // as a parcelable whose id 1 belongs to the first booking made.
        ShadowAlertDialog upcoming = menu(rv, 0);
        assertEquals(Arrays.asList("Edit Appointment", "Delete Appointment", "Cancel"), Arrays.asList(upcoming.getItems()));
        upcoming.clickOnItem(0);
        Intent edit = nextStarted();
        assertEquals(TestDriveAppointmentForm.class.getName(), edit.getComponent().getClassName());
        assertTrue(edit.getBooleanExtra("viewOnly", false));
        assertEquals(1, ((TestDriveAppointmentsModel) edit.getParcelableExtra("model")).getTestDriveId());

        // Item 1 of the upcoming menu deletes the booking. Confirming the success dialog must
        // leave a single row.
        menu(rv, 0).clickOnItem(1);
        AlertDialog done = success();
        assertEquals("Your appointment request has been deleted successfully.", text(done.findViewById(android.R.id.message)));
        done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(() -> rv.getAdapter().getItemCount() == 1);
    }

    @Test
    @Config(qualifiers = "ar")
    public void listUnderArabicLocale() throws Exception {
        // The same steps run under the "ar" qualifier, so the list's date and text handling must
        // not rely on an English locale.
        listEditsDeletesAndOnlyViewsPast();
    }

    @Test
    public void bookingThroughTheForm() throws Exception {
        TestDriveAppointmentForm form = launch(TestDriveAppointmentForm.class);
        // Each pick selects index 1 and checks the options offered. The showroom options depend on
        // the city chosen just before.
        pick(form.et_selectVehicle, 1, "Picanto", "RIO", "Cerato", "Stinger", "Niro", "Sportage", "Carnival");
        pick(form.et_selectCity, 1, "Karachi", "Lahore", "Faisalabad");
        pick(form.et_showroom, 1, "City Motors Gulberg", "City Motors DHA");
        form.et_date.performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from 0, so (2099, 5, 15) is 15 June 2099, the same day as
        // FUTURE.
        date.updateDate(2099, 5, 15);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Slot index 2 must be saved as time slot id 3, as checked below; on this form a slot's
        // index plus one gives its id.
        tapSlot(form.et_time, 2);

        form.findViewById(R.id.btn_book_appointment).performClick();
        // The book button first opens a disclaimer dialog, and only "yes" sends the request.
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        success().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(form.isFinishing());
        TestDriveAppointmentsModel b = stored().get(0);
        // Dealer id 4 is the second showroom of the second city picked above.
        assertEquals(4, b.getDealerId());
        assertEquals("RIO", b.getVehicleModel());
        assertEquals(3, b.getTimeSlotId());
        assertEquals(FUTURE, b.getDate());
    }

    @Test
    public void checksRunInOrder() throws Exception {
        TestDriveAppointmentForm form = launch(TestDriveAppointmentForm.class);
        View book = form.findViewById(R.id.btn_book_appointment);
        // Each click reports only the first check that fails, so the expected toast moves on as
        // fields are filled in.
        form.et_time.performClick();
        assertEquals("Dealer must be selected", toast());
        form.et_showroom.performClick();
        assertEquals("Please select the city first!", toast());
        book.performClick();
        assertEquals("Fill the Showroom Field", toast());
        pick(form.et_selectCity, 0);
        pick(form.et_showroom, 0, "City Motors Clifton", "City Motors Shahrah-e-Faisal");
        book.performClick();
        assertEquals("Fill the Vehicle Field", toast());
        form.et_time.performClick();
        assertEquals("Date must be selected", toast());
        pick(form.et_selectVehicle, 0);
        book.performClick();
        assertEquals("Fill the Time Slot", toast());
        // With a new city the showroom is empty again, so booking fails on the showroom check,
        // which comes ahead of the time slot check that failed just before.
        pick(form.et_selectCity, 2); // clears the showroom
        book.performClick();
        assertEquals("Fill the Showroom Field", toast());
    }

    @Test
    public void dealerExtrasBookedSlotsDisclaimerAnd406() throws Exception {
        book(3, FUTURE, 1);
        // The dealerId and dealerName extras prefill the showroom and, from the dealer, its city.
        TestDriveAppointmentForm form = launch(TestDriveAppointmentForm.class, new Intent(app, TestDriveAppointmentForm.class)
                .putExtra("dealerId", 3).putExtra("dealerName", "City Motors Gulberg"));
        assertEquals("City Motors Gulberg", text(form.et_showroom));
        assertEquals("Lahore", text(form.et_selectCity));
        pick(form.et_selectVehicle, 0);
        form.et_date.setText(FUTURE);
        // Index 0 is slot id 1, which the booking above already holds on this date. The form
        // refuses it and leaves the field empty.
        tapSlot(form.et_time, 0);
        assertEquals("Time slot is already booked", toast());
        assertEquals("", text(form.et_time));
        tapSlot(form.et_time, 1);
        assertEquals("10:00 AM-11:00 AM", text(form.et_time));

        // A direct booking of slot 2 now takes the form's chosen slot, so the form's own request
        // is turned down when sent.
        book(3, FUTURE, 2);
        View book = form.findViewById(R.id.btn_book_appointment);
        book.performClick();
        Dialog disclaimer = ShadowDialog.getLatestDialog();
        // "No" closes the disclaimer without sending anything.
        disclaimer.findViewById(R.id.no).performClick();
        assertFalse(disclaimer.isShowing());
        book.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        idleUntil(() -> "Selected slot is already booked please choose another slot.".equals(toast()));
        // The refused request stored nothing: only the two direct bookings exist.
        assertEquals(2, stored().size());
    }

    @Test
    public void viewModePrefillsAndEdits() throws Exception {
        book(1, FUTURE, 1);
        TestDriveAppointmentForm form = launch(TestDriveAppointmentForm.class, new Intent(app, TestDriveAppointmentForm.class)
                .putExtra("viewOnly", true).putExtra("model", stored().get(0)));
        View edit = form.findViewById(R.id.btn_book_appointment);
        assertEquals("Edit Appointment", text(edit));
        assertEquals(FUTURE, text(form.et_date));
        assertEquals("Karachi", text(form.et_selectCity));
        assertEquals("City Motors Clifton", text(form.et_showroom));
        assertEquals("RIO", text(form.et_selectVehicle));
        assertEquals("09:00 AM-10:00 AM", text(form.et_time));
        // Slot index 4 is slot id 5, which the edit must save.
        tapSlot(form.et_time, 4);
        // The private field is read by reflection to check that the slot request carried the
        // booking's date unchanged.
        Field sent = TestDriveAppointmentForm.class.getDeclaredField("testDriveTimeSlotModel");
        sent.setAccessible(true);
        assertEquals("slot request date", FUTURE, ((TestDriveTimeSlotModel) sent.get(form)).getDate());
        edit.performClick();
        success();
        // Editing changes the existing booking instead of adding another one.
        assertEquals(1, stored().size());
        assertEquals(5, stored().get(0).getTimeSlotId());
    }
}
