/*
 * Drives the feedback screen end to end against the test server. Appointments are booked through
 * the API in the past and the far future, and each tab then lists only the past one. Tapping that
 * row swaps the list for a form in the tab's frame, and a rating sent there marks the row with a
 * tick after going back. Other tests cover sending while the activity is destroyed, and the
 * comments box shown only below three stars. They also cover a zero rating refused with a toast,
 * and deleted appointments giving no success dialog.
 */
package com.calraro.kia;

import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.calraro.kia.Activities.CustomerFeedback;
import com.calraro.kia.Fragments.ServiceFeedbackList;
import com.calraro.kia.Fragments.ServiceTab;
import com.calraro.kia.Fragments.TestDriveFeedbackList;
import com.calraro.kia.Fragments.TestDriveTab;
import com.calraro.kia.Models.DeleteAppointmentModel;
import com.calraro.kia.Models.ServiceBookingModel;
import com.calraro.kia.Models.ServiceFeedbackModel;
import com.calraro.kia.Models.TestDriveCreate_EditModel;
import com.calraro.kia.Models.TestDriveFeedBackModel;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CustomerFeedbackTest extends AppTestBase {
    /**
     * Dates are month/day/year. The 2099 date stays in the future, so only the 2020 bookings can
     * take feedback.
     */
    private static final String PAST = "01/10/2020", FUTURE = "06/15/2099";
    private static final String SENT = "Your feedback has been sent successfully, you will be contacted by our management shortly.";
    private String token;

    @Before
    public void signedInWithMetadata() throws Exception {
        // Each test gets its own account, with dealers, models and slots in the local database
        // before any screen opens.
        token = signUp("feedback@example.com", "secret");
        saveMetadata();
    }

    /** Books a RIO test drive at dealer 1 in slot 1 and a Sportage service at dealer 3 in slot 2 on the date. */
    private void book(String date) throws Exception {
        // The ids refer to rows in the served metadata. The form later posts dealer 1 and vehicle
        // 2 back, and service slot 2 shows as "10:00 AM".
        TestDriveCreate_EditModel td = new TestDriveCreate_EditModel();
        td.setDealerId(1);
        td.setVehicleModelId(2);
        td.setTimeSlotId(1);
        td.setTestDriveDate(date);
        assertTrue(api.createTestDriveAppointment(td, token).execute().isSuccessful());
        ServiceBookingModel s = new ServiceBookingModel();
        s.setDealerId("3");
        s.setVehicleMakerId("1");
        s.setVehicleModelName("Sportage");
        s.setVehicleMilage("12000");
        s.setVehicleRegistrationNo("LEA-123");
        s.setDescription("Noise");
        s.setCustomerCallTimeSlot("Morning");
        s.setTypeOfServiceIds("1");
        s.setAppointmentDate(date);
        s.setTimeSlotId(2);
        assertTrue(api.createAppointment(s, token).execute().isSuccessful());
    }

    /** Waits for the list with this id to be filled, then lays it out. */
    private static RecyclerView list(CustomerFeedback screen, int id) throws Exception {
        // The list exists only once its fragment is attached, and gets an adapter once the
        // appointments arrive, so both are awaited before layout.
        idleUntil(() -> screen.findViewById(id) != null && ((RecyclerView) screen.findViewById(id)).getAdapter() != null);
        RecyclerView rv = screen.findViewById(id);
        layOut(rv, 1080, 1920);
        return rv;
    }

    private static boolean hasFeedback(View row) {
        ImageView status = row.findViewById(R.id.iv_feedback_status);
        assertEquals(View.VISIBLE, status.getVisibility());
        // The icon must be visible either way. The tick drawable marks given feedback.
        return shadowOf(status.getDrawable()).getCreatedFromResId() == R.drawable.ic_tick;
    }

    /** Taps the only row of the list and returns the form that replaced the list in the frame. */
    private static Fragment openForm(CustomerFeedback screen, int listId, int frame) throws Exception {
        RecyclerView rv = list(screen, listId);
        assertEquals(1, rv.getAdapter().getItemCount());
        assertFalse(hasFeedback(rv.getChildAt(0)));
        rv.getChildAt(0).performClick();
        // Fragment transactions run on the main looper, so idling commits the swap before the
        // frame is read.
        shadowOf(screen.getMainLooper()).idle();
        return screen.getSupportFragmentManager().findFragmentById(frame);
    }

    private static String text(Fragment form, int id) {
        return ((TextView) form.getView().findViewById(id)).getText().toString();
    }

    private static void rate(Fragment form, float stars) {
        ((RatingBar) form.getView().findViewById(R.id.rating_service_advisors)).setRating(stars);
    }

    private static int comments(Fragment form) {
        return form.getView().findViewById(R.id.et_comments).getVisibility();
    }

    /** Sends, waits for the call to finish and returns the dialog it left, or null. */
    private static Dialog send(Fragment form) throws Exception {
        form.getView().findViewById(R.id.bt_sendFeedback).performClick();
        // The dialog latest right after the click is taken as the progress dialog. If no newer
        // dialog has appeared by the time it hides, the call left nothing and null is returned.
        Dialog progress = ShadowDialog.getLatestDialog();
        idleUntil(() -> !progress.isShowing());
        Dialog d = ShadowDialog.getLatestDialog();
        return d == progress ? null : d;
    }

    /** The model a form posted, read from its field. */
    private static Object posted(Fragment form, String field) throws Exception {
        // Reads a private field by name with reflection, so renaming the form's field breaks this
        // lookup.
        Field f = form.getClass().getDeclaredField(field);
        f.setAccessible(true);
        return f.get(form);
    }

    private static void okAndBack(CustomerFeedback screen, Dialog sent) {
        assertEquals(SENT, ((TextView) sent.findViewById(android.R.id.message)).getText().toString());
        ((AlertDialog) sent).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Back pops the form off its frame, and callers wait for the list again before checking
        // its tick.
        screen.onBackPressed();
        shadowOf(screen.getMainLooper()).idle();
    }

    @Test
    public void feedbackOnPastAppointmentsInBothTabs() throws Exception {
        book(PAST);
        book(FUTURE);
        CustomerFeedback screen = launch(CustomerFeedback.class);

        Fragment form = openForm(screen, R.id.rv_test_drive_appointments_list, R.id.root_frame1);
        assertTrue(form instanceof TestDriveTab);
        assertEquals(PAST, text(form, R.id.et_date));
        assertEquals("RIO", text(form, R.id.et_selectVehicle));
        // A rating of 2.5 is below three, so the comments field shows. The posted satisfied value
        // is "5", twice the stars, and 4 stars later posts "8" for service advisors.
        rate(form, 2.5f);
        assertEquals(View.VISIBLE, comments(form));
        ((EditText) form.getView().findViewById(R.id.et_comments)).setText("Too short");
        okAndBack(screen, send(form));
        TestDriveFeedBackModel td = (TestDriveFeedBackModel) posted(form, "testDriveFeedBackModel");
        assertEquals("5", td.getSatisfied());
        assertEquals("Too short", td.getComments());
        assertEquals(1, td.getDealerId());
        assertEquals(2, td.getVehicleId());
        RecyclerView rv = list(screen, R.id.rv_test_drive_appointments_list);
        assertTrue(screen.getSupportFragmentManager().findFragmentById(R.id.root_frame1) instanceof TestDriveFeedbackList);
        assertTrue(hasFeedback(rv.getChildAt(0)));

        ((ViewPager) screen.findViewById(R.id.viewPager)).setCurrentItem(1);
        // Page 1 of the pager is the service tab, with its own list and frame.
        form = openForm(screen, R.id.rv_services_list, R.id.root_frame2);
        assertTrue(form instanceof ServiceTab);
        assertEquals("Sportage", text(form, R.id.et_selectVehicle));
        // "10:00 AM" is how slot 2 from book shows in the service form.
        assertEquals("10:00 AM", text(form, R.id.et_time));
        rate(form, 4f);
        okAndBack(screen, send(form));
        ServiceFeedbackModel service = (ServiceFeedbackModel) posted(form, "serviceFeedbackModel");
        assertEquals("8", service.getRateServiceAdvisors());
        assertEquals(6, service.getVehicleId());
        rv = list(screen, R.id.rv_services_list);
        assertTrue(screen.getSupportFragmentManager().findFragmentById(R.id.root_frame2) instanceof ServiceFeedbackList);
        assertTrue(hasFeedback(rv.getChildAt(0)));
    }

    @Test
    @Config(qualifiers = "ar")
    public void feedbackUnderArabicLocale() throws Exception {
        // Runs the same flow with the ar qualifier, so the dates, names, times and posted values
        // must come out exactly as under the default locale.
        feedbackOnPastAppointmentsInBothTabs();
    }

    @Test
    public void leavingWhileFeedbackIsSent() throws Exception {
        book(PAST);
        for (int tab = 0; tab < 2; tab++) {
            // A controller is used instead of launch so the activity can be paused, stopped and
            // destroyed while the send is still running.
            ActivityController<CustomerFeedback> left = Robolectric.buildActivity(CustomerFeedback.class).setup();
            ((ViewPager) left.get().findViewById(R.id.viewPager)).setCurrentItem(tab);
            Fragment form = tab == 0 ? openForm(left.get(), R.id.rv_test_drive_appointments_list, R.id.root_frame1)
                    : openForm(left.get(), R.id.rv_services_list, R.id.root_frame2);
            rate(form, 4f);
            form.getView().findViewById(R.id.bt_sendFeedback).performClick();
            Dialog progress = ShadowDialog.getLatestDialog();
            // The response then arrives for a destroyed activity. The waits let it finish, and the
            // flags read back through the API show that both sends reached the server.
            left.pause().stop().destroy();
            idleUntil(() -> !progress.isShowing());
        }
        assertTrue(api.getTestDriveAppointments("true", token).execute().body().get(0).isFeedback());
        assertTrue(api.getAllAppointementList(token).execute().body().get(0).isFeedback());
    }

    @Test
    public void formsShowCommentsBelowThreeStarsAndRefuseNoRating() throws Exception {
        book(PAST);
        CustomerFeedback screen = launch(CustomerFeedback.class);
        // Both forms stay open at once, one per tab frame, so each can be rated in the loop.
        Fragment[] forms = {openForm(screen, R.id.rv_test_drive_appointments_list, R.id.root_frame1), null};
        ((ViewPager) screen.findViewById(R.id.viewPager)).setCurrentItem(1);
        forms[1] = openForm(screen, R.id.rv_services_list, R.id.root_frame2);
        for (Fragment form : forms) {
            // Exactly 3 stars hides the comments and 2.5 shows them, so the box appears only below
            // three. Zero then sends nothing, which the false flags read back through the API
            // confirm.
            rate(form, 3f);
            assertEquals(View.GONE, comments(form));
            rate(form, 2.5f);
            assertEquals(View.VISIBLE, comments(form));
            rate(form, 0f);
            form.getView().findViewById(R.id.bt_sendFeedback).performClick();
            assertEquals("Please rate us first!", ShadowToast.getTextOfLatestToast());
        }
        shadowOf(screen.getMainLooper()).idle();
        assertFalse(api.getTestDriveAppointments("true", token).execute().body().get(0).isFeedback());
        assertFalse(api.getAllAppointementList(token).execute().body().get(0).isFeedback());
    }

    @Test
    public void refusedFeedbackShowsNoSuccess() throws Exception {
        book(PAST);
        CustomerFeedback screen = launch(CustomerFeedback.class);
        Fragment form = openForm(screen, R.id.rv_test_drive_appointments_list, R.id.root_frame1);
        ((ViewPager) screen.findViewById(R.id.viewPager)).setCurrentItem(1);
        Fragment serviceForm = openForm(screen, R.id.rv_services_list, R.id.root_frame2);
        DeleteAppointmentModel gone = new DeleteAppointmentModel();
        // Both appointments are deleted after the forms opened, so the server refuses the
        // feedback. send then returns null because no dialog follows the progress one.
        gone.setId(api.getTestDriveAppointments("true", token).execute().body().get(0).getTestDriveId());
        assertTrue(api.deleteTestDriveAppointment(gone, token).execute().isSuccessful());
        gone.setId(Integer.parseInt(api.getAllAppointementList(token).execute().body().get(0).getServiceAppointmentId()));
        assertTrue(api.deleteServiceAppointment(gone, token).execute().isSuccessful());
        for (Fragment f : new Fragment[]{form, serviceForm}) {
            rate(f, 4f);
            assertEquals(null, send(f));
        }
    }
}
