/*
 * Loads the dealers from the local database and asks GpsUtils to turn location on, then requests
 * the map asynchronously. When the map is ready, onMapReady puts down one marker per dealer, tags
 * each marker with its Dealers object, and only then creates FusedLocationService. Each location
 * update from that service rebuilds the list adapter with the new position. A marker tap reads the
 * tag and the latest location back, and the database manager stays open until onDestroy.
 */
package com.calraro.kia.Activities;

import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.calraro.kia.Adapters.DealersAdapter;
import com.calraro.kia.Managers.DatabaseManager;
import com.calraro.kia.Managers.DirectionsDialog;
import com.calraro.kia.Models.AppModel;
import com.calraro.kia.Models.Dealers;
import com.calraro.kia.R;
import com.calraro.kia.Services.FusedLocationService;
import com.calraro.kia.Utils.GpsUtils;

import java.util.List;

/**
 * Dealer locator: a map with a marker per dealer and, once the current location is known, the
 * dealers listed with their distance from it. Tapping a marker opens that dealer's directions
 * dialog.
 */
public class LocateUs extends AppCompatActivity implements View.OnClickListener,
        FusedLocationService.locationChangeListener, GoogleMap.OnMarkerClickListener, OnMapReadyCallback {

    private ImageView iv_drawer_icon;
    private TextView toolbarTitle;
    private RecyclerView rv_dealers;
    /**
     * Public because DealersAdapter moves the camera to a tapped dealer.
     */
    public GoogleMap mMap;
    /**
     * Read once in init and shared by the markers and by every adapter built on a location change.
     */
    List<Dealers> dealers;
    /**
     * Null until the first location callback, so a marker tap before then hands null to
     * DirectionsDialog.
     */
    Location currentLocation;
    FusedLocationService fusedLocationService;
    /**
     * Opened in init and kept for the activity's whole life, then closed in onDestroy.
     */
    DatabaseManager databaseManager;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_locate_us);
        init();
    }

    /**
     * Dealers must be loaded before getMapAsync is called, because onMapReady iterates them as
     * soon as the map arrives.
     */
    void init() {
        iv_drawer_icon = findViewById(R.id.iv_drawer_icon);
        toolbarTitle = findViewById(R.id.tv_toolbarTitle);
        rv_dealers = findViewById(R.id.rv_dealers);

        toolbarTitle.setText("Locate Us");
        iv_drawer_icon.setOnClickListener(this);
        rv_dealers.setLayoutManager(new LinearLayoutManager(this));

        databaseManager = new DatabaseManager(this);
        dealers = databaseManager.retrieveDealers();

        GpsUtils gpsUtils = new GpsUtils(this);
        if (gpsUtils.hasGPSDevice(this)) {
            gpsUtils.enableLoc();
        }

        ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.mapView)).getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        mMap.setOnMarkerClickListener(this);
        for (Dealers dealer : dealers) {
            // Coordinates are stored as text and parsed here, so "31.52" becomes 31.52. A null or
            // non-numeric value throws while the markers are being placed.
            LatLng position = new LatLng(Double.parseDouble(dealer.latitude), Double.parseDouble(dealer.longitude));
            Marker marker = mMap.addMarker(new MarkerOptions().position(position));
            // The tag carries the whole Dealers object back to onMarkerClick, so no lookup by
            // position is needed.
            marker.setTag(dealer);
        }

        // The service is created last because it is handed mMap, which only exists from this point
        // on.
        fusedLocationService = new FusedLocationService(this, mMap, this);
    }

    @Override
    public void onLocationChangeListener(Location location) {
        currentLocation = location;
        // Each fix builds a fresh adapter, so the listed distances are always measured from the
        // newest location.
        rv_dealers.setAdapter(new DealersAdapter(this, dealers, location));
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        new DirectionsDialog(this, (Dealers) marker.getTag(), currentLocation).show();
        // Returning true consumes the tap, so the map's default marker handling, which moves the
        // camera and opens the info window, does not run.
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The drawer icon returns to Home with position 3 and closes this screen, so it does
            // not stay on the back stack.
            case R.id.iv_drawer_icon:
                AppModel.getInstance().navigateToDashboard(LocateUs.this, 3);
                finish();
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // FusedLocationService asks for the permission under code 1 and starts updates only if it
        // was already granted, so a grant here needs a new service.
        if (requestCode == 1 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            fusedLocationService = new FusedLocationService(this, mMap, this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This is the single close for the manager opened in init.
        databaseManager.close();
    }
}
