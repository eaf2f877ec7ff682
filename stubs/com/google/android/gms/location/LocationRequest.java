// Stand-in for Google Play services' com.google.android.gms.location.LocationRequest. Only the
// priority is kept (the settings check reads it); the provider stand-in forwards every fix it gets,
// so the interval and displacement setters change nothing.
package com.google.android.gms.location;

public class LocationRequest {
    public static final int PRIORITY_HIGH_ACCURACY = 100;

    /**
     * Left unset, this stays 0, while Play services defaults to PRIORITY_BALANCED_POWER_ACCURACY.
     */
    int priority;

    public static LocationRequest create() {
        return new LocationRequest();
    }

    public LocationRequest setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    public LocationRequest setInterval(long millis) {
        return this;
    }

    public LocationRequest setFastestInterval(long millis) {
        return this;
    }

    public LocationRequest setSmallestDisplacement(float meters) {
        return this;
    }
}
