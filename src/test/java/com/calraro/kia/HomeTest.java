/*
 * Robolectric tests of the Home screen: most tests sign up and launch Home through inherited
 * helpers, then drive its carousel, dashboard buttons and back-press dialog, and read the next
 * started intent to see which screen opened. The first test also checks the locally stored
 * metadata against what the server returns, using DatabaseManager for the stored side. The stored
 * rows appear only some time after launch, so that test polls before comparing. shownPage finds
 * the visible carousel page by matching a child's left edge to the scroll offset, after flushing
 * the main looper so layout has run.
 */
package com.calraro.kia;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.calraro.kia.Activities.CarTips;
import com.calraro.kia.Activities.CustomerFeedback;
import com.calraro.kia.Activities.Home;
import com.calraro.kia.Activities.LocateUs;
import com.calraro.kia.Activities.ServiceBooking;
import com.calraro.kia.Activities.Showroom;
import com.calraro.kia.Activities.TestDriveAppointment;
import com.calraro.kia.Managers.DatabaseManager;
import com.calraro.kia.Models.Dealers;
import com.calraro.kia.Models.MetadataModel;
import com.calraro.kia.Models.Services;
import com.calraro.kia.Retrofit.APIClient;
import com.calraro.kia.Retrofit.APIInterface;
import com.synnapps.carouselview.CarouselView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeTest extends AppTestBase {

    /**
     * Signing up before launching means Home starts with an account in place; every test that
     * calls this uses the same credentials.
     */
    private Home home() throws Exception {
        signUp("home@example.com", "secret");
        return launch(Home.class);
    }

    /** The page the carousel shows: the child that sits at its scroll position. */
    private View shownPage(CarouselView carousel) {
        // Idling first lets pending scroll and layout work finish, so getScrollX reflects the item
        // just set. Returns null when no child's left edge equals the offset, and the caller's
        // getBackground would then throw.
        shadowOf(app.getMainLooper()).idle();
        for (int i = 0; i < carousel.getChildCount(); i++)
            if (carousel.getChildAt(i).getLeft() == carousel.getScrollX()) return carousel.getChildAt(i);
        return null;
    }

    @Test
    public void metadataReachesTheDatabaseAndADashboardButtonOpensItsScreen() throws Exception {
        Home home = home();
        DatabaseManager db = new DatabaseManager(app);
        // The stored dealers appear only some time after launch, so the test polls until there is
        // at least one before comparing counts.
        idleUntil(() -> db.getAllDealers().size() > 0);
        // Fetches the same metadata again straight from the server, so each stored table can be
        // checked against the count that was served.
        MetadataModel served = APIClient.getClient(app).create(APIInterface.class).getMetaData().execute().body();
        assertEquals(served.getDealers().size(), db.getAllDealers().size());
        assertEquals(served.getCities().size(), db.getAllCities().size());
        assertEquals(served.getVehicleModels().size(), db.getAllVehicles().size());
        assertEquals(served.getTimeSLotsList().size(), db.getAllTimeSlots().size());
        // Services are checked one id at a time with checkInserted rather than by count.
        for (Services service : served.getServices())
            assertTrue(db.checkInserted("services", service.getId()));
        Dealers dealer = served.getDealers().get(0);
        // Only the first dealer, vehicle and time slot are compared field by field. This relies on
        // the first dealer also being the first row returned for its city, and on the first slot
        // stored being the first one served.
        assertEquals(dealer.getName(), db.getDealersByCity(dealer.getCityId()).get(0).getName());
        assertEquals(served.getVehicleModels().get(0).getName(), db.getVehicle(served.getVehicleModels().get(0).getId()));
        assertEquals(served.getTimeSLotsList().get(0).getFromTime(), db.getAllTimeSlots().get(0).getFromTime());

        // Tapping the drawer icon moves the carousel to its dashboard page, item 3, as the
        // carousel test shows; idling lets that move settle before a dashboard button is clicked.
        home.findViewById(R.id.iv_drawer_open).performClick();
        shadowOf(app.getMainLooper()).idle();
        home.findViewById(R.id.bt_testDriveAppointments).performClick();
        assertEquals(TestDriveAppointment.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void citiesAndDealersAreFoundAndDeletedByName() throws Exception {
        // Fills the local database without launching Home, then fetches the same metadata through
        // api to learn which names were stored.
        saveMetadata();
        MetadataModel served = api.getMetaData().execute().body();
        DatabaseManager db = new DatabaseManager(app);
        String city = served.getCities().get(0).getName();
        // FindCity gives 1 for a stored name and -1 once that name is deleted.
        assertEquals(1, db.FindCity(city));
        db.deletecity(city);
        assertEquals(-1, db.FindCity(city));
        db.deleteDealer(served.getDealers().get(0).getName());
        // Deleting by name must remove exactly one dealer. The count drops by one only if the
        // first dealer's name is unique in the served data.
        assertEquals(served.getDealers().size() - 1, db.retrieveDealers().size());
    }

    @Test
    public void carouselShowsThreeBannersThenTheDashboard() throws Exception {
        Home home = home();
        CarouselView carousel = home.findViewById(R.id.carouselView);
        View open = home.findViewById(R.id.iv_drawer_open);
        // Four pages: three colored banners at positions 0 to 2 and the dashboard at 3.
        assertEquals(4, carousel.getAdapter().getCount());
        int[] colors = {R.color.banner1, R.color.banner3, R.color.banner4};
        for (int i = 0; i < colors.length; i++) {
            // Passing false jumps without smooth scrolling, so once idled the shown page already
            // sits at its final offset.
            carousel.setCurrentItem(i, false);
            assertEquals(home.getResources().getColor(colors[i]), ((ColorDrawable) shownPage(carousel).getBackground()).getColor());
            assertEquals(View.VISIBLE, open.getVisibility());
        }
        // The dashboard page shows the version text and hides the drawer icon.
        carousel.setCurrentItem(3, false);
        assertEquals("V1.10", ((TextView) shownPage(carousel).findViewById(R.id.tv_appVersion)).getText().toString());
        assertEquals(View.GONE, open.getVisibility());

        // Going back to a banner shows the icon again. Tapping it jumps to item 3 and hides it.
        carousel.setCurrentItem(0, false);
        shadowOf(app.getMainLooper()).idle();
        assertEquals(View.VISIBLE, open.getVisibility());
        open.performClick();
        assertEquals(3, carousel.getCurrentItem());
        assertEquals(View.GONE, open.getVisibility());

        // A "Pos" extra of 3 starts Home directly on the dashboard, with the icon hidden from the
        // start.
        Home atDashboard = launch(Home.class, new Intent(app, Home.class).putExtra("Pos", 3));
        assertEquals(3, ((CarouselView) atDashboard.findViewById(R.id.carouselView)).getCurrentItem());
        assertEquals(View.GONE, atDashboard.findViewById(R.id.iv_drawer_open).getVisibility());
    }

    @Test
    public void eachDashboardButtonOpensItsScreen() throws Exception {
        Home home = home();
        home.findViewById(R.id.iv_drawer_open).performClick();
        shadowOf(app.getMainLooper()).idle();
        // buttons and screens are parallel arrays: the button at index i must open the activity at
        // index i. For example, index 5, the gallery button, opens Showroom.
        int[] buttons = {R.id.bt_testDriveAppointments, R.id.bt_serviceBooking, R.id.bt_carTips,
                R.id.bt_customerFeedback, R.id.bt_locateUs, R.id.bt_vehicleGallery};
        Class<?>[] screens = {TestDriveAppointment.class, ServiceBooking.class, CarTips.class,
                CustomerFeedback.class, LocateUs.class, Showroom.class};
        for (int i = 0; i < buttons.length; i++) {
            home.findViewById(buttons[i]).performClick();
            // Each click's intent is read right after the click, so each assertion sees only the
            // intent from its own button.
            assertEquals(screens[i].getName(), nextStarted().getComponent().getClassName());
        }
    }

    @Test
    public void backAsksBeforeExiting() throws Exception {
        Home home = home();
        // Back does not finish Home at once. It shows a confirmation dialog: the negative button
        // keeps the activity and the positive button finishes it.
        home.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Are you sure you want to exit?", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(app.getMainLooper()).idle();
        assertFalse(home.isFinishing());

        // A second back press shows a fresh dialog, which is fetched again as the latest one.
        home.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(app.getMainLooper()).idle();
        assertTrue(home.isFinishing());
    }
}
