// Stand-in for Google Maps' com.google.android.gms.maps.model.Marker: a pin on a GoogleMap, with
// a tag the app may attach.
package com.google.android.gms.maps.model;

public final class Marker {
    private final LatLng position;
    private Object tag;

    public Marker(LatLng position) {
        this.position = position;
    }

    public LatLng getPosition() {
        return position;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }
}
