// Stand-in for Google Play services' com.google.android.gms.location.SettingsApi. The check reads
// Android's LocationManager: a high-accuracy request needs the GPS provider enabled, any other
// request GPS or network. When a needed provider is off, the result is RESOLUTION_REQUIRED and its
// resolution opens the system's location settings screen.
package com.google.android.gms.location;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

public class SettingsApi {

    public PendingResult<LocationSettingsResult> checkLocationSettings(GoogleApiClient client, LocationSettingsRequest request) {
        Context context = client.getContext();
        LocationManager mgr = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // A device with no GPS provider reads here as disabled, so a high-accuracy request gets
        // RESOLUTION_REQUIRED. SETTINGS_CHANGE_UNAVAILABLE is never produced, though Play services
        // returns it when the settings cannot be fixed.
        boolean gps = mgr.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network = mgr.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        boolean satisfied = true;
        for (LocationRequest r : request.requests) {
            if (r.priority == LocationRequest.PRIORITY_HIGH_ACCURACY ? !gps : !(gps || network))
                satisfied = false;
        }
        Status status;
        if (satisfied) {
            status = new Status(LocationSettingsStatusCodes.SUCCESS, null);
        } else {
            PendingIntent settings = PendingIntent.getActivity(context, 0,
                    new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), PendingIntent.FLAG_IMMUTABLE);
            status = new Status(LocationSettingsStatusCodes.RESOLUTION_REQUIRED, settings);
        }
        return new PendingResult<>(new LocationSettingsResult(status));
    }
}
