/*
 * Serves as the main dashboard: a CarouselView shows three banner pages plus a fourth page holding
 * the menu view, whose buttons open the feature screens. On creation it sets up the carousel and
 * the database manager, then fetches metadata from the web service and writes dealers, cities,
 * services, vehicle models and time slots into the local database. An intent extra chooses the
 * starting page, and the drawer icon jumps to the menu page and hides while that page shows.
 * Helpers for requesting permissions and copying the database file to external storage are also
 * here.
 */
package com.calraro.kia.Activities;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calraro.kia.Managers.DatabaseManager;
import com.calraro.kia.Models.AppModel;
import com.calraro.kia.Models.MetadataModel;
import com.calraro.kia.R;
import com.calraro.kia.Retrofit.APIClient;
import com.calraro.kia.Retrofit.APIInterface;
import com.synnapps.carouselview.CarouselView;
import com.synnapps.carouselview.ViewListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

public class Home extends AppCompatActivity implements ViewListener, View.OnClickListener, ViewPager.OnPageChangeListener {
    /**
     * Matched in onRequestPermissionsResult to pick out the answer to reqeustePermissions.
     */
    public static final int REQUEST_CODE_ASK_PERMISSIONS = 2;
    /**
     * Array order fixes the carousel: index 0 is page 0, and so on up to page 2.
     */
    Integer[] banners = {R.layout.banner1, R.layout.banner3, R.layout.banner4};
    /**
     * Inflated once in init and returned for page 3, so the button listeners set on it stay
     * attached however often the carousel asks for that page.
     */
    View dashboard;
    private ImageView iv_drawer_open;
    private RelativeLayout bt_testDriveAppointments, bt_serviceBooking, bt_carTips, bt_customerFeedback, bt_locateUs, bt_vehicleGallery;
    private CarouselView carouselView;
    /**
     * Page to show; starts at the "Pos" extra (0 if absent) and becomes 3 when the drawer icon is
     * tapped.
     */
    int pos = 0;
    DatabaseManager databaseManager;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        init();
        // Must follow init(), because the response callback writes through databaseManager, which
        // init() creates.
        fetchMetaDataFromService();
    }

    /**
     * Both permissions are requested together when either is missing; if both are granted nothing
     * happens.
     */
    void reqeustePermissions() {
        int permissionCheckResult1 = ActivityCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE);
        int permissionCheckResult2 = ActivityCompat.checkSelfPermission(this, ACCESS_COARSE_LOCATION);
        if (permissionCheckResult1 != PackageManager.PERMISSION_GRANTED ||
                permissionCheckResult2 != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{WRITE_EXTERNAL_STORAGE, ACCESS_COARSE_LOCATION}, REQUEST_CODE_ASK_PERMISSIONS);
        }
    }

    void init() {
        // Inflated without a parent; the carousel attaches it when it requests page 3.
        dashboard = getLayoutInflater().inflate(R.layout.layout_drawer, null);
        bt_testDriveAppointments = dashboard.findViewById(R.id.bt_testDriveAppointments);
        bt_serviceBooking = dashboard.findViewById(R.id.bt_serviceBooking);
        bt_carTips = dashboard.findViewById(R.id.bt_carTips);
        bt_customerFeedback = dashboard.findViewById(R.id.bt_customerFeedback);
        bt_locateUs = dashboard.findViewById(R.id.bt_locateUs);
        bt_vehicleGallery = dashboard.findViewById(R.id.bt_vehicleGallery);
        TextView tv_appVersion = dashboard.findViewById(R.id.tv_appVersion);
        tv_appVersion.setText("V1.10");

        carouselView = findViewById(R.id.carouselView);
        iv_drawer_open = findViewById(R.id.iv_drawer_open);
        carouselView.addOnPageChangeListener(this);
        try {
            Intent intent = getIntent();
            if (intent != null) {
                // getIntExtra falls back to 0, the first banner, when no "Pos" extra was sent.
                pos = intent.getIntExtra("Pos", 0);
            }
        } catch (Exception e) {

        }

        // The extra page after the banners holds the dashboard
        carouselView.setPageCount(banners.length + 1);
        carouselView.setViewListener(this);
        carouselView.setCurrentItem(pos);
        iv_drawer_open.setOnClickListener(this);

        setDashboardListeners();

        // Created last in init, before any network response can arrive, since the callback runs
        // later on the main thread.
        databaseManager = new DatabaseManager(this);


    }

    /**
     * Copies the app's kiaDB database file to kiaDB.db in the external storage root, only when
     * that storage is writable and the source file exists; any exception is logged and swallowed.
     */
    public void exportDatabse(Context context) {
        try {
            File sd = Environment.getExternalStorageDirectory();
            File data = Environment.getDataDirectory();

            if (sd.canWrite()) {
                // java.io.File collapses the doubled slashes, giving <data
                // dir>/data/<package>/databases/kiaDB.
                String currentDBPath = "//data//" + context.getPackageName() + "//databases//" + "kiaDB";
                String backupDBPath = "kiaDB" + ".db";
                File currentDB = new File(data, currentDBPath);
                File backupDB = new File(sd, backupDBPath);

                if (currentDB.exists()) {
                    FileChannel src = new FileInputStream(currentDB).getChannel();
                    FileChannel dst = new FileOutputStream(backupDB).getChannel();
                    // Copies src.size() bytes starting at position 0, overwriting any earlier
                    // backup. Both channels are closed also when the copy fails.
                    try {
                        dst.transferFrom(src, 0, src.size());
                    } finally {
                        src.close();
                        dst.close();
                    }

                    Log.d("IN", "Y");
                    Log.d("INo", "Y");

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("EX", e.toString());
        }
    }

    @Override
    public View setViewForPosition(int position) {
        // Position 3 equals banners.length, the extra dashboard page. Positions 0 to 2 map to the
        // three banner layouts.
        if (position == 3)
            return dashboard;
        else
            return getLayoutInflater().inflate(banners[position], null);
    }

    /**
     * The request runs asynchronously; Retrofit on Android delivers the callback on the main
     * thread, after onCreate has returned.
     */
    void fetchMetaDataFromService() {

        APIInterface apiInterface = APIClient.getClient(this).create(APIInterface.class);
        Callback<MetadataModel> metadataCallback = new Callback<MetadataModel>() {
            @Override
            public void onResponse(Call<MetadataModel> call, Response<MetadataModel> response) {
                // On a non-2xx status the body is null, so only the status code is logged and
                // nothing is saved.
                if (response.isSuccessful()) {
                    Log.d("Respone", response.body().toString());
                    MetadataModel metadataModel = response.body();
                    // Each metadata list is handed to its own save call in this order; the model's
                    // getters supply them.
                    databaseManager.saveDealer(metadataModel.getDealers());
                    databaseManager.saveCities(metadataModel.getCities());
                    databaseManager.saveServices(metadataModel.getServices());
                    databaseManager.saveVehicleModels(metadataModel.getVehicleModels());
                    databaseManager.saveTimeSlot(metadataModel.getTimeSLotsList());


                } else {
                    Log.d("Respone", String.valueOf(response.code()));
                }

            }

            @Override
            public void onFailure(Call<MetadataModel> call, Throwable t) {
                // A network failure is only printed; no save call runs.
                t.printStackTrace();
            }
        };

        apiInterface.getMetaData().enqueue(metadataCallback);
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_drawer_open) {
            // Page 3 is the dashboard page; selecting it also triggers onPageSelected, which hides
            // this icon.
            pos = 3;
            carouselView.setCurrentItem(pos);
        }
    }

    void setDashboardListeners() {
        bt_testDriveAppointments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent n = new Intent(Home.this, TestDriveAppointment.class);
                startActivity(n);
            }
        });

        bt_serviceBooking.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent n = new Intent(Home.this, ServiceBooking.class);
                startActivity(n);

            }
        });

        bt_carTips.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent n = new Intent(Home.this, CarTips.class);
                startActivity(n);
            }
        });

        bt_customerFeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent n = new Intent(Home.this, CustomerFeedback.class);
                startActivity(n);
            }
        });

        bt_locateUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent n = new Intent(Home.this, LocateUs.class);
                startActivity(n);
            }
        });

        bt_vehicleGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent n = new Intent(Home.this, Showroom.class);
                startActivity(n);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back does not close the activity directly; the shared AppModel exit dialog decides.
        AppModel.getInstance().showExitDialog(this);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_ASK_PERMISSIONS:
                // Only the first result is checked, which for the combined request is
                // WRITE_EXTERNAL_STORAGE; a denial or an empty result (cancelled dialog) closes
                // the screen.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                } else {
                    Toast.makeText(this, "Permission Denied", Toast.LENGTH_LONG).show();
                    finish();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the database manager once the activity is gone; a metadata response arriving
        // afterwards would still call into it.
        databaseManager.close();
        // Detaches this activity from the carousel so it no longer holds a reference here.
        carouselView.setViewListener(null);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The icon is pointless while the dashboard page is showing, so it hides there and returns
        // on banner pages.
        if (position == 3)
            iv_drawer_open.setVisibility(View.GONE);
        else iv_drawer_open.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
