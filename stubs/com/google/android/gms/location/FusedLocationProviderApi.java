// Stand-in for Google Play services' com.google.android.gms.location.FusedLocationProviderApi.
// There is no fused provider here: a request hands the listener, on the calling looper, the
// device's last known location from Android's LocationManager (GPS first, then network). When
// neither has one, it listens to both providers and forwards each fix they report, until the
// listener is removed.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FusedLocationProviderApi {
    /** Each requesting listener, with the LocationManager listener that forwards to it, if one was registered. */
    private final Map<LocationListener, android.location.LocationListener> listeners = new HashMap<>();

    /**
     * Play services throws IllegalStateException unless the client is connected. It also throws
     * SecurityException at this call when location permission is missing. Here any client is
     * accepted, and a missing permission only throws later, from LocationManager inside the posted
     * task.
     */
    public void requestLocationUpdates(GoogleApiClient client, LocationRequest request, final LocationListener listener) {
        final LocationManager mgr = locationManager(client);
        listeners.put(listener, null);
        final Looper looper = Looper.myLooper();
        new Handler(looper).post(new Runnable() {
            @Override
            public void run() {
                if (!listeners.containsKey(listener))
                    return;
                List<String> providers = mgr.getAllProviders();
                String[] wanted = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};
                for (String provider : wanted) {
                    Location location = providers.contains(provider) ? mgr.getLastKnownLocation(provider) : null;
                    if (location != null) {
                        listener.onLocationChanged(location);
                        return;
                    }
                }
                android.location.LocationListener forward = new android.location.LocationListener() {
                    @Override
                    public void onLocationChanged(Location location) {
                        listener.onLocationChanged(location);
                    }
                };
                listeners.put(listener, forward);
                for (String provider : wanted) {
                    if (providers.contains(provider))
                        mgr.requestLocationUpdates(provider, 0, 0, forward, looper);
                }
            }
        });
    }

    public void removeLocationUpdates(GoogleApiClient client, LocationListener listener) {
        android.location.LocationListener forward = listeners.remove(listener);
        if (forward != null)
            locationManager(client).removeUpdates(forward);
    }

    private static LocationManager locationManager(GoogleApiClient client) {
        return (LocationManager) client.getContext().getSystemService(Context.LOCATION_SERVICE);
    }
}
