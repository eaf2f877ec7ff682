/*
 * Checks whether the device has a GPS provider and asks Google Play services whether current
 * settings meet a high-accuracy location request. If the user can fix them, a system dialog is
 * shown. The dialog's outcome arrives in mActivity's onActivityResult under REQUEST_LOCATION.
 * enableLoc builds the client, connects it and runs the check only on the first call for an
 * instance; later calls do nothing, even if the user declined.
 */
package com.calraro.kia.Utils;

import android.app.Activity;
import android.content.Context;
import android.content.IntentSender;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;

import java.util.List;

public class GpsUtils {
    Activity mActivity;
    GoogleApiClient googleApiClient;
    /**
     * Request code used when the settings dialog is started; compare against it in
     * onActivityResult.
     */
    public static final int REQUEST_LOCATION = 1;

    public GpsUtils(Activity activity) {
        mActivity = activity;
    }

    /**
     * Returns false when no LocationManager or provider list is available. getAllProviders lists
     * disabled providers too, so true means GPS hardware exists, not that it is switched on.
     */
    public boolean hasGPSDevice(Context context) {
        final LocationManager mgr = (LocationManager) context
                .getSystemService(Context.LOCATION_SERVICE);
        if (mgr == null)
            return false;
        final List<String> providers = mgr.getAllProviders();
        if (providers == null)
            return false;
        return providers.contains(LocationManager.GPS_PROVIDER);
    }

    public void enableLoc() {
        // Guards the whole body, so the settings check and any dialog happen at most once per
        // GpsUtils object.
        if (googleApiClient == null) {
            googleApiClient = new GoogleApiClient.Builder(mActivity)
                    .addApi(LocationServices.API)
                    .addConnectionCallbacks(
                            new GoogleApiClient.ConnectionCallbacks() {

                                @Override
                                public void onConnectionSuspended(int i) {
                                    // Reconnects at once when the connection is suspended, with no
                                    // limit on retries.
                                    googleApiClient.connect();
                                }

                                @Override
                                public void onConnected(Bundle bundle) {
                                }
                            })
                    .addOnConnectionFailedListener(
                            new GoogleApiClient.OnConnectionFailedListener() {
                                @Override
                                public void onConnectionFailed(ConnectionResult connectionResult) {
                                    Log.d("Location error", "Location error " + connectionResult.getErrorCode());
                                }
                            }).build();
            googleApiClient.connect();

            LocationRequest locationRequest = LocationRequest.create();
            locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
            // 5 * 1000 ms = 5 s; the request is only used for the settings check and is never used
            // to start updates.
            locationRequest.setInterval(5 * 1000);
            locationRequest.setFastestInterval(5 * 1000);
            LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                    .addLocationRequest(locationRequest);

            // Requests that the resolution dialog be shown whenever settings need changing.
            builder.setAlwaysShow(true);

            PendingResult<LocationSettingsResult> result = LocationServices.SettingsApi
                    .checkLocationSettings(googleApiClient, builder.build());
            result.setResultCallback(new ResultCallback<LocationSettingsResult>() {

                @Override
                public void onResult(LocationSettingsResult result) {
                    final Status status = result.getStatus();
                    switch (status.getStatusCode()) {
                        // SUCCESS and SETTINGS_CHANGE_UNAVAILABLE both just break, so the caller
                        // gets no callback in either case and cannot tell them apart.
                        case LocationSettingsStatusCodes.SUCCESS:
                            break;
                        case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:

                            try {
                                // Ask the user to turn on location
                                status.startResolutionForResult(mActivity,
                                        REQUEST_LOCATION);
                            } catch (IntentSender.SendIntentException e) {
                                // If the dialog cannot be launched, the failure is only printed
                                // and location stays off.
                                e.printStackTrace();
                            }
                            break;
                        case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                            break;
                    }
                }
            });

        }
    }

}
