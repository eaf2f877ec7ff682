/*
 * Gets a single location fix from the Google Play services fused provider. The constructor builds
 * a high-accuracy request and starts connecting the client. onConnected asks for location
 * permission if neither fine nor coarse is granted. It starts updates only if one of them was
 * already granted on entry, so a grant made later needs another onConnected call. The first fix is
 * stored, passed to the listener, used to centre the map when one was given, and then updates are
 * removed. getLocation returns null until that first fix arrives.
 */
package com.calraro.kia.Services;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.FusedLocationProviderApi;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;

public class FusedLocationService implements LocationListener,
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    private final static String TAG = "FusedLocationService";
    // Update frequency in milliseconds
    private static final long INTERVAL = 10000L;
    // A fast frequency ceiling in milliseconds
    private static final long FASTEST_INTERVAL = 5000L;
    // Minimum displacement
    private static final int MINIMUM_DISPLACEMENT = 5;

    private FusedLocationProviderApi fusedLocationProviderApi = LocationServices.FusedLocationApi;

    private LocationRequest locationRequest;
    private GoogleApiClient googleApiClient;
    Context locationActivity;
    private Location location;
    private GoogleMap map;
    locationChangeListener listener;

    public interface locationChangeListener {
        void onLocationChangeListener(Location location);
    }

    public FusedLocationService(Context locationActivity, GoogleMap map,locationChangeListener listener ) {
        this.listener = listener;

        locationRequest = LocationRequest.create();
        //Set the most accurate location retrieval regardless of constraints
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(INTERVAL);
        locationRequest.setFastestInterval(FASTEST_INTERVAL);
        // Until the first fix, updates come about every 10 s, no faster than every 5 s, and only
        // after at least 5 metres of movement. They are removed after the first fix.
        locationRequest.setSmallestDisplacement(MINIMUM_DISPLACEMENT);
        this.locationActivity = locationActivity;
        this.map = map;

        googleApiClient = new GoogleApiClient.Builder(locationActivity)
                .addApi(LocationServices.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();

        if (googleApiClient != null) {
            googleApiClient.connect();
        }

    }

    @Override
    public void onConnected(Bundle bundle) {
        Log.i(TAG, "I'm connected now");
        try {

            int permissionLocation = ContextCompat.checkSelfPermission(locationActivity,
                    Manifest.permission.ACCESS_FINE_LOCATION);
            int c_location = ContextCompat.checkSelfPermission(locationActivity,
                    Manifest.permission.ACCESS_COARSE_LOCATION);

            if (ActivityCompat.checkSelfPermission(locationActivity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(locationActivity, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                // The cast requires the Context to be an Activity. With any other Context, the
                // ClassCastException ends up in the catch below and updates are not requested. The
                // Activity receives the result under request code 1.
                ActivityCompat.requestPermissions((Activity) locationActivity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 1);
            }

            // Both values were read before the request above, so they reflect the permission state
            // on entry, not the user's answer.
            if (permissionLocation == PackageManager.PERMISSION_GRANTED || c_location == PackageManager.PERMISSION_GRANTED) {
                fusedLocationProviderApi.requestLocationUpdates(googleApiClient, locationRequest, this);
            }
        }
        catch(Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    @Override
    public void onLocationChanged(Location location) {
        Log.i(TAG, "Location is changed!");
        this.location = location;
        // listener must be non-null; it receives the fix before the map moves.
        listener.onLocationChangeListener(location);
        if (map != null && location != null) {
            updateMap();
        }

        // We can remove updates now. We don't need to bring up
        // location update multiple time
        removeUpdates();
    }

    @Override
    public void onConnectionSuspended(int i) {
    }

    public Location getLocation() {
        return this.location;
    }

    public void removeUpdates() {
        if (fusedLocationProviderApi != null) {
            // Only this listener's updates are removed; the GoogleApiClient stays connected.
            fusedLocationProviderApi.removeLocationUpdates(googleApiClient, this);
        }
    }

    public void updateMap() {
        try {
            // Without location permission this throws a SecurityException; catching it lets the
            // camera still move.
            map.setMyLocationEnabled(true);
        } catch (SecurityException e) {
            e.printStackTrace();
        }

        // location must already hold a fix. It is null until onLocationChanged runs, so a direct
        // call before then fails here.
        LatLng fallLocation = new LatLng(location.getLatitude(), location.getLongitude());
        Log.d("Location","not null");
        // Animates the camera to the fix at zoom level 14.
        map.animateCamera(CameraUpdateFactory.newLatLngZoom(fallLocation, 14));
    }
}
