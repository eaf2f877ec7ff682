// Stand-in for Google Maps' com.google.android.gms.maps.SupportMapFragment: a support fragment
// whose view is the stand-in MapView. getMapAsync hands that view's map to the callback on the
// main looper, as the real fragment does once its map is ready.
package com.google.android.gms.maps;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class SupportMapFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new MapView(inflater.getContext());
    }

    public void getMapAsync(final OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // The view must already exist when this runs, or getView() gives null. The real
                // fragment instead holds the callback until its map is ready.
                callback.onMapReady(((MapView) getView()).map);
            }
        });
    }
}
