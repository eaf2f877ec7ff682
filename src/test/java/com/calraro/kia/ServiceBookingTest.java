/*
 * Robolectric tests of the service booking list and form. Before each test a user signs up,
 * keeping the returned token, and metadata is stored locally. Bookings are created and read
 * straight through the API with that token, so screens can be checked against what the server
 * holds. List tests drive each row's menu, whose items depend on whether the date is past. Form
 * tests pick make, city, dealer, date and slot, tick purposes, and check the validation toasts,
 * the booked-slot rejection and editing. purposes condenses the four checkbox states into one
 * string, so one assertion compares them all.
 */
package com.calraro.kia;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;

import com.calraro.kia.Activities.ServiceBooking;
import com.calraro.kia.Activities.ServiceBookingForm;
import com.calraro.kia.Models.ServiceBookingListModel;
import com.calraro.kia.Models.ServiceBookingModel;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ServiceBookingTest extends AppTestBase {
    /**
     * Both are month/day/year strings, one ahead of today and one behind it. This is what decides
     * which menu a row offers.
     */
    private static final String FUTURE = "06/15/2099", PAST = "01/10/2020";
    /**
     * Set before each test and sent with every API call, so the bookings belong to this user.
     */
    private String token;

    @Before
    public void signedInWithMetadata() throws Exception {
        token = signUp("service@example.com", "secret");
        saveMetadata();
    }

    /** Books a KIA service at a dealer (2 is in Karachi, 3 in Lahore) through the app's API client. */
    private void book(String dealerId, String date, int slotId, String ids, String callSlot) throws Exception {
        ServiceBookingModel b = new ServiceBookingModel();
        b.setDealerId(dealerId);
        b.setDescription("Brakes squeak");
        b.setVehicleMakerId("1");
        b.setAppointmentDate(date);
        b.setTimeSlotId(slotId);
        b.setTypeOfServiceIds(ids);
        b.setCustomerCallTimeSlot(callSlot);
        // Asserting 200 makes a rejected setup booking fail at its cause rather than in a later
        // count.
        assertEquals(200, api.createAppointment(b, token).execute().code());
    }

    private List<ServiceBookingListModel> stored() throws Exception {
        // The server's current bookings for this user, used to confirm what the screens changed.
        return api.getAllAppointementList(token).execute().body();
    }

    /** Each purpose box, in form order, as E(nabled) or D(isabled) and + (checked) or -. */
    private static String purposes(ServiceBookingForm form) {
        StringBuilder s = new StringBuilder();
        for (int id : new int[]{R.id.cb_routineMaint, R.id.cb_repair, R.id.cb_bodyPaint, R.id.cb_warranty}) {
            CheckBox box = form.findViewById(id);
            s.append(box.isEnabled() ? " E" : " D").append(box.isChecked() ? "+" : "-");
        }
        // Trimming removes the leading space. For example, all boxes enabled with repair and
        // body/paint ticked gives "E- E+ E+ E-".
        return s.toString().trim();
    }

    @Test
    public void listEditsDeletesAndOnlyViewsPast() throws Exception {
        ServiceBooking empty = launch(ServiceBooking.class);
        // A new user has no bookings, so the empty text appears.
        idleUntil(() -> empty.findViewById(R.id.tv_no_appointments).getVisibility() == View.VISIBLE);

        book("2", FUTURE, 1, "1,3", "09:00 AM-12:00 PM");
        book("3", PAST, 8, "2", "09:00 AM-12:00 PM");
        ServiceBooking list = launch(ServiceBooking.class);
        RecyclerView rv = list.findViewById(R.id.rv_services_list);
        // Two rows: the future Karachi booking first, then the past Lahore one, as the location
        // checks show.
        idleUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 2);
        assertEquals("Karachi", text(row(rv, 0).findViewById(R.id.tv_location)));
        assertEquals("Lahore", text(row(rv, 1).findViewById(R.id.tv_location)));
        // The view from reused must show the upcoming booking's state: no feedback section, and
        // the edit/delete menu.
        View reused = reused(rv, 1, 0);
        assertEquals(View.GONE, reused.findViewById(R.id.rl_with_feedback).getVisibility());
        reused.performClick();
        assertEquals(Arrays.asList("Edit service", "Delete service", "Cancel"), Arrays.asList(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems()));

        ShadowAlertDialog past = menu(rv, 1);
        assertEquals(Arrays.asList("View service", "Cancel"), Arrays.asList(past.getItems()));
        // Viewing a past booking starts a screen with isFeedBack set to true.
        past.clickOnItem(0);
        assertTrue(nextStarted().getBooleanExtra("isFeedBack", false));

        ShadowAlertDialog upcoming = menu(rv, 0);
        assertEquals(Arrays.asList("Edit service", "Delete service", "Cancel"), Arrays.asList(upcoming.getItems()));
        // Edit starts the form with viewOnly true and the booking as "model", here the one whose
        // id is "1".
        upcoming.clickOnItem(0);
        Intent edit = nextStarted();
        assertEquals(ServiceBookingForm.class.getName(), edit.getComponent().getClassName());
        assertTrue(edit.getBooleanExtra("viewOnly", false));
        assertEquals("1", ((ServiceBookingListModel) edit.getParcelableExtra("model")).getServiceAppointmentId());

        // Deleting the upcoming booking leaves only the past one, both on screen and on the
        // server.
        menu(rv, 0).clickOnItem(1);
        assertEquals("Your appointment has been deleted successfully.", text(success().findViewById(android.R.id.message)));
        assertEquals(1, rv.getAdapter().getItemCount());
        assertEquals(PAST, text(row(rv, 0).findViewById(R.id.tv_date)));
        assertEquals(1, stored().size());
    }

    @Test
    @Config(qualifiers = "ar")
    public void listUnderArabicLocale() throws Exception {
        // Reruns the whole list test with resources resolved for "ar", so every text and date
        // check must still hold.
        listEditsDeletesAndOnlyViewsPast();
    }

    @Test
    public void bookingThroughTheForm() throws Exception {
        ServiceBookingForm form = launch(ServiceBookingForm.class);
        pick(form.findViewById(R.id.et_maker), 0, "KIA", "Toyota", "Honda", "Suzuki", "Hyundai");
        pick(form.findViewById(R.id.et_city), 0, "Karachi", "Lahore", "Faisalabad");
        // Dealer index 1 in Karachi is sent as dealer id 2, as the later getDealerId check shows.
        pick(form.findViewById(R.id.et_vehicleDealer), 1, "City Motors Clifton", "City Motors Shahrah-e-Faisal");
        form.et_date.setText(FUTURE);
        // Slot index 2 becomes time slot id 3, and radioButton2 becomes the "12:00 PM-03:00 PM"
        // call slot.
        tapSlot(form.et_time, 2);
        form.findViewById(R.id.cb_repair).performClick();
        form.findViewById(R.id.radioButton2).performClick();

        form.findViewById(R.id.btn_book_appointment).performClick();
        // Confirming the success dialog finishes the form.
        success().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(form.isFinishing());
        ServiceBookingListModel b = stored().get(0);
        assertEquals(2, b.getDealerId());
        assertEquals("1", b.getVehicleMakerId());
        // Only repair was ticked, and it is sent as "2"; maker index 0 is sent as "1".
        assertEquals("2", b.getServiceIds());
        assertEquals(3, b.getTimeSlotId());
        assertEquals(FUTURE, b.getDate());
        assertEquals("12:00 PM-03:00 PM", b.getCustomerCallTimeSlot());
    }

    @Test
    public void purposeCheckboxesFollowMakeAndCity() throws Exception {
        ServiceBookingForm form = launch(ServiceBookingForm.class);
        // Repair and body/paint are ticked first, so each pick shows which boxes get disabled and
        // cleared.
        form.findViewById(R.id.cb_repair).performClick();
        form.findViewById(R.id.cb_bodyPaint).performClick();
        pick(form.findViewById(R.id.et_maker), 1);
        // Maker 1 alone keeps all four enabled and keeps their ticks.
        assertEquals("E- E+ E+ E-", purposes(form));
        pick(form.findViewById(R.id.et_city), 0);
        // With maker 1, city 0 disables and clears repair and body/paint. City 1 then enables
        // body/paint again but leaves repair disabled, and neither comes back ticked.
        assertEquals("E- D- D- E-", purposes(form));
        pick(form.findViewById(R.id.et_city), 1);
        assertEquals("E- D- E- E-", purposes(form));
        pick(form.findViewById(R.id.et_maker), 0);
        // Maker 0 enables all four boxes whatever the city.
        assertEquals("E- E- E- E-", purposes(form));
        form.findViewById(R.id.cb_repair).performClick();
        pick(form.findViewById(R.id.et_maker), 1);
        // Repair, ticked under maker 0, is disabled and cleared again once maker 1 is picked with
        // city 1.
        assertEquals("E- D- E- E-", purposes(form));
    }

    @Test
    public void purposeAndSlotRequiredAndBookedSlot406() throws Exception {
        ServiceBookingForm form = launch(ServiceBookingForm.class);
        View book = form.findViewById(R.id.btn_book_appointment);
        book.performClick();
        // Tapping book before anything is picked stops at the dealer check.
        assertEquals("Select Dealer first", toast());
        pick(form.findViewById(R.id.et_maker), 0);
        pick(form.findViewById(R.id.et_city), 0);
        pick(form.findViewById(R.id.et_vehicleDealer), 1);
        form.et_date.setText(FUTURE);
        tapSlot(form.et_time, 0);
        book.performClick();
        // The purpose check comes only after dealer, date and slot are filled.
        assertEquals("Please select atleast one purpose", toast());

        // Books the same dealer, date and first slot directly, so the server rejects the form's
        // request for that slot.
        book("2", FUTURE, 1, "4", "09:00 AM-12:00 PM");
        form.findViewById(R.id.cb_warranty).performClick();
        book.performClick();
        idleUntil(() -> "Selected slot is already booked please chose another slot.".equals(toast()));
        // Picking another dealer clears the time, so the next tap fails the slot check and nothing
        // more is booked.
        pick(form.findViewById(R.id.et_vehicleDealer), 0); // clears the time
        book.performClick();
        assertEquals("Time slot must be selected", toast());
        assertEquals(1, stored().size());
    }

    @Test
    public void editPrefillsAndSendsEdit() throws Exception {
        book("2", FUTURE, 1, "1,3", "03:00 PM-06:00 PM");
        ServiceBookingListModel model = stored().get(0);
        ServiceBookingForm form = launch(ServiceBookingForm.class, new Intent(app, ServiceBookingForm.class)
                .putExtra("viewOnly", true).putExtra("model", model));
        // Purposes "1,3" prefill routine maintenance and body/paint as ticked, and the "03:00
        // PM-06:00 PM" call slot selects radioButton3.
        assertEquals("E+ E- E+ E-", purposes(form));
        assertTrue(((RadioButton) form.findViewById(R.id.radioButton3)).isChecked());
        assertEquals("KIA", text(form.et_maker));
        View edit = form.findViewById(R.id.btn_book_appointment);
        assertEquals("Edit Appointment", text(edit));

        // Clearing body/paint and ticking warranty turns "1,3" into "1,4"; radioButton1 changes
        // the call slot to "09:00 AM-12:00 PM".
        form.findViewById(R.id.cb_bodyPaint).performClick();
        form.findViewById(R.id.cb_warranty).performClick();
        form.findViewById(R.id.radioButton1).performClick();
        edit.performClick();
        success();
        List<ServiceBookingListModel> after = stored();
        assertEquals(1, after.size());
        // The edit updates the same appointment instead of adding one, and the description set at
        // booking is kept.
        assertEquals(model.getServiceAppointmentId(), after.get(0).getServiceAppointmentId());
        assertEquals("1,4", after.get(0).getServiceIds());
        assertEquals("09:00 AM-12:00 PM", after.get(0).getCustomerCallTimeSlot());
        assertEquals("Brakes squeak", after.get(0).getDescription());
    }
}
