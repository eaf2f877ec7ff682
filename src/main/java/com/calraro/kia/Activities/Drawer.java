/*
 * Hosts a side navigation drawer whose five menu rows each open one feature screen and finish this
 * activity. A row skips navigation when the public activity field already holds an instance of its
 * target class; while that field stays null, every row navigates. init() looks up the views first
 * and then attaches the listeners.
 */
package com.calraro.kia.Activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.calraro.kia.R;

public class Drawer extends AppCompatActivity {
    /**
     * Compared by exact runtime class in each row listener; null means no current screen, so every
     * row is enabled.
     */
    public Context activity = null;
    public DrawerLayout drawer;
    public FrameLayout frameLayout;
    private RelativeLayout bt_testDriveAppointments, bt_serviceBooking, bt_carTips, bt_customerFeedback, bt_locateUs;
    private ImageView iv_drawer_close;
    private NavigationView nav_bar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drawer);
        init();
    }

    /**
     * Views must be found before setDrawerListeners runs, otherwise the listener calls would hit
     * null references.
     */
    private void init() {
        drawer = findViewById(R.id.drawer);
        frameLayout = findViewById(R.id.frameLayout);

        iv_drawer_close = findViewById(R.id.iv_drawer_close);
        bt_testDriveAppointments = findViewById(R.id.bt_testDriveAppointments);
        bt_serviceBooking = findViewById(R.id.bt_serviceBooking);
        bt_carTips = findViewById(R.id.bt_carTips);
        bt_customerFeedback = findViewById(R.id.bt_customerFeedback);
        bt_locateUs = findViewById(R.id.bt_locateUs);


        setDrawerListeners();
    }

    void setDrawerListeners() {
        iv_drawer_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing is attempted only when the start-side drawer is open, so a tap on a
                // closed drawer does nothing.
                if (drawer.isDrawerOpen(Gravity.START)) {
                    drawer.closeDrawer(Gravity.START);
                }
            }
        });
        bt_testDriveAppointments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getClass() != TestDriveAppointment.class is an exact match; a subclass of the
                // target would still count as different and trigger navigation.
                if (activity == null || activity.getClass() != TestDriveAppointment.class) {
                    Intent n = new Intent(Drawer.this, TestDriveAppointment.class);
                    startActivity(n);
                    // Finishing after startActivity replaces this screen instead of stacking it,
                    // so Back does not return to the drawer.
                    finish();
                }
            }
        });

        bt_serviceBooking.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Same rule as above: skip only when the current screen is exactly ServiceBooking.
                if (activity == null || activity.getClass() != ServiceBooking.class) {
                    Intent n = new Intent(Drawer.this, ServiceBooking.class);
                    startActivity(n);
                    finish();
                }
            }
        });

        bt_carTips.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Skip only when the current screen is exactly CarTips.
                if (activity == null || activity.getClass() != CarTips.class) {
                    Intent n = new Intent(Drawer.this, CarTips.class);
                    startActivity(n);
                    finish();
                }
            }
        });

        bt_customerFeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Skip only when the current screen is exactly CustomerFeedback.
                if (activity == null || activity.getClass() != CustomerFeedback.class) {
                    Intent n = new Intent(Drawer.this, CustomerFeedback.class);
                    startActivity(n);
                    finish();
                }
            }
        });
        bt_locateUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Skip only when the current screen is exactly LocateUs.
                if (activity == null || activity.getClass() != LocateUs.class) {
                    Intent n = new Intent(Drawer.this, LocateUs.class);
                    startActivity(n);
                    finish();
                }
            }
        });

    }


}
