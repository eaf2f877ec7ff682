// Stand-in for Google Maps' com.google.android.gms.maps.GoogleMap, the map that a MapView shows.
// It keeps the camera (moved at once, without animation; it starts at 0,0 zoom 0) and hands each
// marker to its MapView, which shows it as a clickable child view tagged with the Marker.
package com.google.android.gms.maps;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

public class GoogleMap {

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    private final MapView view;
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 0);
    private OnMarkerClickListener markerClickListener;

    GoogleMap(MapView view) {
        this.view = view;
    }

    public Marker addMarker(MarkerOptions options) {
        // Only the position is taken from the options; title, icon, anchor and the rest are
        // dropped.
        Marker marker = new Marker(options.getPosition());
        view.addMarker(marker);
        return marker;
    }

    public void animateCamera(CameraUpdate update) {
        camera = update.position;
        view.requestLayout();
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    /**
     * The stand-in draws no my-location dot; like the real map, it refuses to turn the layer on
     * without a location permission.
     */
    public void setMyLocationEnabled(boolean enabled) {
        Context context = view.getContext();
        if (enabled
                && context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)
            throw new SecurityException("my location needs ACCESS_FINE_LOCATION or ACCESS_COARSE_LOCATION");
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    void onMarkerClicked(Marker marker) {
        // The listener's return value is ignored. The real map, on false or with no listener, also
        // centres the camera on the marker and opens its info window.
        if (markerClickListener != null)
            markerClickListener.onMarkerClick(marker);
    }
}
