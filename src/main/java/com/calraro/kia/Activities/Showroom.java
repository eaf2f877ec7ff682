/*
 * Shows a grid of vehicle fast facts read from the local database, filtered by two radio groups:
 * one picks the vehicle type and the other picks the lineup. A change to either group stores the
 * matching code in a field. It then rebuilds the grid adapter from a fresh query that uses both
 * codes. Tapping a cell opens the car gallery with that cell's model as an extra, and the drawer
 * icon returns to the dashboard. The database manager is created in init and closed in onStop.
 */
package com.calraro.kia.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.calraro.kia.Adapters.GridAdapter;
import com.calraro.kia.Managers.DatabaseManager;
import com.calraro.kia.Models.AppModel;
import com.calraro.kia.Models.FastFactModel;
import com.calraro.kia.R;

import java.util.ArrayList;

public class Showroom extends AppCompatActivity implements View.OnClickListener, AdapterView.OnItemClickListener, RadioGroup.OnCheckedChangeListener {
    private RadioGroup vehicles, lineUp;
    private GridView gridView;
    private ImageView iv_drawer_icon, secondaryImage;
    private TextView toolbarTitle;
    /**
     * Lineup code passed to the query: 1 for the global button, 2 for the local one. It starts at
     * 1, so the first grid shows the global lineup.
     */
    private int Lineup = 1;
    /**
     * Vehicle type code passed to the query: 0 for all vehicles, 1 for cars, 2 for SUVs. It starts
     * at 0.
     */
    private int type = 0;


    private DatabaseManager manager;
    /**
     * Rows the grid currently shows. onItemClick indexes into it, so it must be the same list that
     * was handed to the adapter.
     */
    private ArrayList<FastFactModel> list;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_showroom);
        init();
    }

    @Override
    protected void onStop() {
        super.onStop();
        manager.closeDB();
    }

    private void init() {

        vehicles = findViewById(R.id.rg_vehicles);
        vehicles.setOnCheckedChangeListener(this);
        lineUp = findViewById(R.id.rg_lineup);
        lineUp.setOnCheckedChangeListener(this);
        iv_drawer_icon = findViewById(R.id.iv_drawer_icon);
        secondaryImage = findViewById(R.id.secondary_image);
        toolbarTitle = findViewById(R.id.tv_toolbarTitle);


        AppModel.getInstance().setSecondaryImage(secondaryImage, R.drawable.car_tipstop);
        toolbarTitle.setText(R.string.Showroom);
        gridView = findViewById(R.id.grid_car_pics);

        iv_drawer_icon.setOnClickListener(this);
        secondaryImage.setVisibility(View.VISIBLE);

        // Created before setAdapter, because the first query needs it.
        manager = new DatabaseManager(this);
        setAdapter(type, Lineup);
        gridView.setOnItemClickListener(this);
    }

    private void setAdapter(int type, int lineUp) {
        // Each call queries again and replaces list, so the exclusion loop below works on newly
        // fetched rows.
        list = manager.getFastFacts(type, lineUp);

        // Models excluded from the showroom grid
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getName().equalsIgnoreCase("soul") || list.get(i).getName().equalsIgnoreCase("sorento") || list.get(i).getName().equalsIgnoreCase("optima")) {
                list.remove(i);
                // Stepping i back after a removal rechecks the element that slid into slot i. For
                // [Rio, Soul, Optima, Stinger], index 1 is removed, then index 1 (now Optima) is
                // removed, and Rio and Stinger remain.
                i--;
            }
        }

        // A new adapter on every call, so the grid reflects the latest filtered list.
        GridAdapter adapter = new GridAdapter(this, list);
        gridView.setAdapter(adapter);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_drawer_icon:
                // Passes 3 to the dashboard helper, then finishes so this screen leaves the back
                // stack.
                AppModel.getInstance().navigateToDashboard(Showroom.this, 3);
                this.finish();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {
        // The gallery starts only for a position other than list.size(), and the tapped model goes
        // in the "model" extra.
        if (list.size() != pos) {
            Intent intent = new Intent(this, CarGallery.class);
            intent.putExtra("model", list.get(pos));
            startActivity(intent);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int id) {
        switch (radioGroup.getId()) {
            case R.id.rg_lineup:
                // A checked id that matches none of the known buttons leaves the stored code
                // unchanged.
                if (id == R.id.rb_global) {
                    Lineup = 1;
                } else if (id == R.id.rb_local) {
                    Lineup = 2;
                }
                break;
            case R.id.rg_vehicles:
                if (id == R.id.rb_allVehicles) {
                    type = 0;
                } else if (id == R.id.rb_cars) {
                    type = 1;
                } else if (id == R.id.rb_suv) {
                    type = 2;
                }
                break;
        }
        // Runs for either group, so every selection change requeries the grid with both current
        // codes.
        setAdapter(type, Lineup);
    }
}
