/*
 * Robolectric tests of the dealer locator screen. Each test seeds the local database with served
 * metadata and sets the shadow location manager's permission, GPS state and last fix. It then
 * launches LocateUs and inspects the dealer list, the map camera, the marker dialog and the
 * intents the screen starts. setUpDevice runs before launch so the screen sees the chosen device
 * state from the start. The list fills only once a fix is known, so tests poll for five rows.
 * Markers are reached as MapView children whose tag is a Marker, and that marker's tag is the
 * Dealers model.
 */
package com.calraro.kia;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.calraro.kia.Activities.LocateUs;
import com.calraro.kia.Activities.ServiceBookingForm;
import com.calraro.kia.Activities.TestDriveAppointmentForm;
import com.calraro.kia.Models.Dealers;
import com.calraro.kia.Utils.GpsUtils;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Marker;

import org.junit.Test;
import org.robolectric.fakes.RoboIntentSender;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class LocateUsTest extends AppTestBase {

    /** Fills the local DB through the app's own metadata call and places the device at Gulberg's dealer, the fix it returns. */
    private Location setUpDevice(boolean granted, boolean gpsOn) throws Exception {
        // Stored metadata supplies the dealers that the list and markers show.
        saveMetadata();
        if (granted)
            shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, gpsOn);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(31.5161);
        here.setLongitude(74.3429);
        // The fix is set as the last known location, so a granted screen can compute distances
        // without waiting for an update.
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        return here;
    }

    private static TextView text(View parent, int id) {
        return (TextView) parent.findViewById(id);
    }

    /** The list's row at this position, scrolled into view. */
    private View scrolledRow(RecyclerView list, int position) {
        // Off-screen rows have no view holder. Scrolling and idling first lets the RecyclerView
        // bind the row; otherwise the lookup returns null and itemView throws.
        list.scrollToPosition(position);
        shadowOf(app.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private Dialog clickMarkerOf(MapView mapView, String dealerName) {
        for (int i = 0; i < mapView.getChildCount(); i++) {
            // Matching is by exact dealer name, read from the Dealers tag on the Marker tag on
            // each map child.
            if (((Dealers) ((Marker) mapView.getChildAt(i).getTag()).getTag()).getName().equals(dealerName)) {
                mapView.getChildAt(i).performClick();
                shadowOf(app.getMainLooper()).idle();
                return ShadowDialog.getLatestDialog();
            }
        }
        // Throws when no child matches, so the test fails at the lookup rather than later on a
        // null dialog.
        throw new AssertionError("no marker for " + dealerName);
    }

    @Test
    public void dealersListMapAndDirectionsDialog() throws Exception {
        setUpDevice(true, true);
        LocateUs locateUs = launch(LocateUs.class);
        final RecyclerView list = locateUs.findViewById(R.id.rv_dealers);
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 5);
        // With permission granted and GPS on, there is no settings request, so no intent-sender
        // request is recorded.
        assertNull(shadowOf(locateUs).getLastIntentSenderRequest());

        // Each row: the dealer with its distance from the device, in km to two decimals.
        View gulberg = scrolledRow(list, 2), dha = scrolledRow(list, 3);
        assertEquals("City Motors Gulberg", text(gulberg, R.id.tv_name).getText().toString());
        assertEquals("Main Boulevard, Gulberg III, Lahore", text(gulberg, R.id.tv_address).getText().toString());
        // The Gulberg dealer sits at the device's own position, so its distance is 0.0.
        assertEquals("0.0 \n km", text(gulberg, R.id.tv_distance).getText().toString());
        // The DHA dealer, at 31.4805, 74.4039, is shown as 7.01 km from the device at 31.5161,
        // 74.3429.
        assertEquals("7.01 \n km", text(dha, R.id.tv_distance).getText().toString());

        // A row moves the map to that dealer.
        MapView mapView = locateUs.findViewById(R.id.mapView);
        dha.performClick();
        // The camera target must equal the tapped dealer's coordinates within 1e-9, and the zoom
        // must be exactly 14.
        CameraPosition camera = locateUs.mMap.getCameraPosition();
        assertEquals(31.4805, camera.target.latitude, 1e-9);
        assertEquals(74.4039, camera.target.longitude, 1e-9);
        assertEquals(14f, camera.zoom, 0f);

        // A marker opens the directions dialog; its buttons open the forms with that dealer
        // preselected, or the directions chooser.
        assertEquals(5, mapView.getChildCount());
        Dialog dialog = clickMarkerOf(mapView, "City Motors DHA");
        assertEquals("City Motors DHA", text(dialog.getWindow().getDecorView(), R.id.tv_name).getText().toString());
        assertEquals("dha@dealers.example", text(dialog.getWindow().getDecorView(), R.id.tv_email).getText().toString());

        dialog.findViewById(R.id.bt_bookService).performClick();
        Intent service = nextStarted();
        assertEquals(ServiceBookingForm.class.getName(), service.getComponent().getClassName());
        // Launching the started intent as its own activity checks that the form takes the dealer
        // and its city from the extras.
        ServiceBookingForm serviceForm = launch(ServiceBookingForm.class, service);
        assertEquals("City Motors DHA", text(serviceForm.getWindow().getDecorView(), R.id.et_vehicleDealer).getText().toString());
        assertEquals("Lahore", text(serviceForm.getWindow().getDecorView(), R.id.et_city).getText().toString());

        // The same dialog is used again for the next button, so each of its actions is tried in
        // turn.
        dialog.findViewById(R.id.bt_bookTestDrive).performClick();
        Intent testDrive = nextStarted();
        assertEquals(TestDriveAppointmentForm.class.getName(), testDrive.getComponent().getClassName());
        TestDriveAppointmentForm testDriveForm = launch(TestDriveAppointmentForm.class, testDrive);
        assertEquals("City Motors DHA", text(testDriveForm.getWindow().getDecorView(), R.id.et_selectShowroom).getText().toString());
        assertEquals("Lahore", text(testDriveForm.getWindow().getDecorView(), R.id.et_selectCity).getText().toString());

        dialog.findViewById(R.id.rl_getDirection).performClick();
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The directions link puts the device fix in saddr and the dealer in daddr, each written
        // as latitude,longitude.
        assertEquals("http://maps.google.com/maps?f=d&hl=en&saddr=31.5161,74.3429&daddr=31.4805,74.4039", view.getDataString());
    }

    @Test
    public void withoutPermissionAsksAndListsOnlyOnceGrantedAndFixed() throws Exception {
        Location here = setUpDevice(false, true);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // Clearing the last fix means that, even after the grant, the screen has no location until
        // simulateLocation delivers one.
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, null);
        LocateUs locateUs = launch(LocateUs.class);
        shadowOf(app.getMainLooper()).idle();
        ShadowActivity.PermissionsRequest request = shadowOf(locateUs).getLastRequestedPermission();
        // The request code is reused below when the result is reported back.
        assertEquals(1, request.requestCode);
        RecyclerView list = locateUs.findViewById(R.id.rv_dealers);
        assertNull(list.getAdapter());

        // Without a location the dialog's directions start nothing.
        Dialog dialog = clickMarkerOf((MapView) locateUs.findViewById(R.id.mapView), "City Motors DHA");
        // Discards any intent already pending, so the next check sees only what the directions
        // icon starts.
        nextStarted();
        dialog.findViewById(R.id.iv_directions).performClick();
        // Without a location, the directions icon starts nothing.
        assertNull(nextStarted());
        dialog.findViewById(R.id.ib_close).performClick();
        assertFalse(dialog.isShowing());

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // The grant is made in the shadow first and then reported with the same code and
        // permissions, the way the system calls back.
        locateUs.onRequestPermissionsResult(1, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        shadowOf(app.getMainLooper()).idle();
        // Granting alone does not fill the list; the screen still waits for a fix.
        assertNull(list.getAdapter());
        // The device's first fix comes after the screen asked for one.
        shadowOf(lm).simulateLocation(here);
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 5);
        // The first fix also centers the map on the device.
        assertEquals(31.5161, locateUs.mMap.getCameraPosition().target.latitude, 1e-9);
    }

    @Test
    public void gpsOffOpensLocationSettingsForResult() throws Exception {
        setUpDevice(true, false);
        LocateUs locateUs = launch(LocateUs.class);
        shadowOf(app.getMainLooper()).idle();
        ShadowActivity.IntentSenderRequest request = shadowOf(locateUs).getLastIntentSenderRequest();
        // With GPS off, the screen asks for location settings through an intent sender with
        // GpsUtils.REQUEST_LOCATION as the request code.
        assertEquals(GpsUtils.REQUEST_LOCATION, request.requestCode);
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(((RoboIntentSender) request.intentSender).getPendingIntent()).getSavedIntent().getAction());
    }
}
