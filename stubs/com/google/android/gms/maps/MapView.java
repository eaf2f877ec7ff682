// Stand-in for Google Maps' com.google.android.gms.maps.MapView, reduced to a plain view that
// SupportMapFragment shows and whose map it hands out. It draws no tiles, only a solid background;
// each marker is a small red child view, tagged with its Marker, placed by Web Mercator projection
// around the camera target at the view's centre (the world is 256 dp wide at zoom 0). Clicking
// that child view is a tap on the marker.
package com.google.android.gms.maps;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

public class MapView extends FrameLayout {
    final GoogleMap map = new GoogleMap(this);

    public MapView(Context context) {
        super(context);
        setBackgroundColor(0xFFE8E4DC);
    }

    void addMarker(final Marker marker) {
        int size = Math.round(16 * getResources().getDisplayMetrics().density);
        View pin = new View(getContext());
        pin.setBackgroundColor(0xFFD32F2F);
        pin.setTag(marker);
        pin.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                map.onMarkerClicked(marker);
            }
        });
        addView(pin, new LayoutParams(size, size));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        CameraPosition camera = map.getCameraPosition();
        double scale = 256 * getResources().getDisplayMetrics().density * Math.pow(2, camera.zoom);
        for (int i = 0; i < getChildCount(); i++) {
            View pin = getChildAt(i);
            LatLng p = ((Marker) pin.getTag()).getPosition();
            // Longitude does not wrap. With the camera at 179 and a marker at -179, zoom 0 and
            // density 1, the pin lands about 255 px west, while the real map draws the copy 1.4 px
            // east.
            int x = (right - left) / 2 + (int) Math.round((worldX(p) - worldX(camera.target)) * scale);
            int y = (bottom - top) / 2 + (int) Math.round((worldY(p) - worldY(camera.target)) * scale);
            int w = pin.getMeasuredWidth(), h = pin.getMeasuredHeight();
            // The pin is centred on its point, while a real marker's default anchor is its bottom
            // centre.
            pin.layout(x - w / 2, y - h / 2, x - w / 2 + w, y - h / 2 + h);
        }
    }

    /** Web Mercator position as a fraction of the world's width, from the west edge. */
    private static double worldX(LatLng p) {
        return (p.longitude + 180) / 360;
    }

    /** Web Mercator position as a fraction of the world's height, from the north edge. */
    private static double worldY(LatLng p) {
        double sin = Math.sin(Math.toRadians(p.latitude));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }
}
