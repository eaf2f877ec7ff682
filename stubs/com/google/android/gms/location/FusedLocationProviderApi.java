// Stand-in for Google Play services' com.google.android.gms.location.FusedLocationProviderApi.
// There is no fused provider here: a request hands the listener, on the calling looper, the
// device's last known location from Android's LocationManager (GPS first, then network), if
// either has one and the listener has not been removed by then.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class FusedLocationProviderApi {
    private final Set<LocationListener> listeners = new HashSet<>();

    public void requestLocationUpdates(GoogleApiClient client, LocationRequest request, final LocationListener listener) {
        final LocationManager mgr = (LocationManager) client.getContext().getSystemService(Context.LOCATION_SERVICE);
        listeners.add(listener);
        new Handler(Looper.myLooper()).post(new Runnable() {
            @Override
            public void run() {
                List<String> providers = mgr.getAllProviders();
                for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                    if (!providers.contains(provider))
                        continue;
                    Location location = mgr.getLastKnownLocation(provider);
                    if (location != null) {
                        if (listeners.contains(listener))
                            listener.onLocationChanged(location);
                        return;
                    }
                }
            }
        });
    }

    public void removeLocationUpdates(GoogleApiClient client, LocationListener listener) {
        listeners.remove(listener);
    }
}
