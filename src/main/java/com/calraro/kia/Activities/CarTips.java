/*
 * Lists seven car-maintenance tips and opens the chosen one in CarTipsDetails. init fills the
 * title and description lists, then builds CarTipsListAdapter with them and the icon ids, and
 * registers this activity both as the click listener and as the adapter's item-click callback.
 * titles, descriptions, res_ids and PagesName are parallel: position p in each belongs to the same
 * tip, so onItemClick can turn a tapped position into a title and an asset page path. The drawer
 * icon leaves this screen for the dashboard.
 */
package com.calraro.kia.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calraro.kia.Adapters.CarTipsListAdapter;
import com.calraro.kia.Models.AppModel;
import com.calraro.kia.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CarTips extends AppCompatActivity implements View.OnClickListener, CarTipsListAdapter.OnItemClicked {

    private ImageView iv_drawer_icon, secondaryImage;
    private TextView toolbarTitle;

    private RecyclerView recyclerView;
    /**
     * Both lists start empty and are replaced by populateTitleAndDescriptionArrays. The adapter
     * gets the replacements only because that call runs before the adapter is built, since
     * reassigning a field later would not change the lists it already holds.
     */
    List<String> titles = new ArrayList<>();
    List<String> descriptions = new ArrayList<>();


    /**
     * Base names of HTML pages in the kia_blogs asset folder, in the same order as titles;
     * onItemClick uses entry p when row p is tapped.
     */
    String[] PagesName = new String[]{
            "check-battery", "check-brakes", "check-coolant-radiator", "check-tyre", "maintain-air-condition",
            "periodic-air-filter", "periodic-oil"
    };

    /**
     * Boxed Integer so that Arrays.asList yields a seven-element List<Integer>; an int[] would
     * become a single-element List<int[]>.
     */
    Integer[] res_ids = new Integer[]{
            R.drawable.battery_transparent, R.drawable.brake, R.drawable.coolant, R.drawable.tyre_transparent, R.drawable.air_conditioning,
            R.drawable.filter, R.drawable.oil_transparent
    };


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_tips);

        init();
    }

    private void init() {
        iv_drawer_icon = findViewById(R.id.iv_drawer_icon);
        secondaryImage = findViewById(R.id.secondary_image);
        toolbarTitle = findViewById(R.id.tv_toolbarTitle);


        AppModel.getInstance().setSecondaryImage(secondaryImage, R.drawable.car_tipstop);

        toolbarTitle.setText(R.string.Cartips);


        // Must come before setAdapter so the adapter receives the filled lists rather than the
        // initial empty ones.
        populateTitleAndDescriptionArrays();

        recyclerView = findViewById(R.id.car_tips_list);

        recyclerView.setLayoutManager(new LinearLayoutManager(CarTips.this));
        // this is passed twice, once as the context and once as the OnItemClicked callback that
        // receives row taps.
        recyclerView.setAdapter(new CarTipsListAdapter(this, this, titles, descriptions, Arrays.asList(res_ids)));

        // Only the drawer icon is registered here, so onClick handles that single id.
        iv_drawer_icon.setOnClickListener(this);


        secondaryImage.setVisibility(View.VISIBLE);


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_drawer_icon: {
                // Passes 3 as the dashboard argument, then finishes so this screen is removed from
                // the back stack.
                AppModel.getInstance().navigateToDashboard(CarTips.this, 3);
                finish();
            }
            break;
        }
    }

    @Override
    public void onItemClick(int p) {
        Intent i = new Intent(CarTips.this, CarTipsDetails.class);
        i.putExtra("Title", titles.get(p));
        i.putExtra("URI", "file:///android_asset/kia_blogs/" + PagesName[p] + ".html");
        startActivity(i);
    }

    /**
     * Arrays.asList returns fixed-size lists backed by arrays, so add or remove on titles or
     * descriptions throws UnsupportedOperationException. Entry order must stay aligned with
     * PagesName and res_ids.
     */
    void populateTitleAndDescriptionArrays() {
        titles = Arrays.asList("CHECK YOUR BATTERY", "CHECK YOUR BRAKES", "CHECK COOLANT AND RADIATOR", "CHECK YOUR TYRE", "MAINTAIN YOUR AIR CONDITIONING",
                "PERIODIC AIR FILTER CHANGE", "PERIODIC OIL AND FILTER CHANGE");

        // Seven descriptions, one per title. The last one joins two paragraphs with "\n\n".
        descriptions = Arrays.asList("When you do not use the vehicle for a long time especially in the low temperature area, separate the battery and keep it indoors. Always charge the battery fully to prevent battery case damage in low temperature area. If you connect unauthorized electronic devices to the battery, the battery may be discharged. Never use unauthorized devices, as they may have severe repercussions and will void your warranty.",
                "Some vehicles are equipped with electronic wear indicators to let you know when it is time for a brake service. If you feel that your brakes are pulsating, loud, or less effective than they used to be, then you should get them inspected as soon as possible at a Kia dealership",
                "Check that your coolant levels are topped up, that your radiator fins are not obstructed with dirt or debris, and ensure that you don’t have any coolant leaks (you would see these under your vehicle after it’s been parked for a while. Coolant has a slightly sweet odour.) If you notice a leak, you should get it checked out right away. The general rule is to flush your coolant every two years.",
                "All tyre pressures (including the spare) should be checked when the tyres are cold. “Cold Tyres” means the vehicle has not been driven for at least three hours or driven less than 1.6 km. Recommended pressures must be maintained for the best ride, top vehicle handling, and minimum tyre Wear. Under inflation also results In excessive wear, poor handling and reduced fuel economy. Wheel deformation also is possible. Keep your tyre pressures at the proper levels. Over inflation produces a harsh ride, excessive wear at the center of the tyre tread, and a greater possibility of damage from road hazards. After every 10,000Km it is important to perform tyre rotation, or earlier if there is abnormal wear, KIA owners are requested to visit nearest Authorized Dealership for this activity.",
                "The most common cause of a malfunctioning air conditioning unit is a low level of refrigerant. This could be caused by a leak somewhere in the system. Since modern air conditioning systems are complicated creatures, it is best to come in and have our service professionals address the problem.",
                "Your car’s air filter is an essential barrier for dirt and debris, preventing it from entering the intake of your vehicle and causing engine damage. However, your air filter can become detrimental to performance and economy if you allow it to get so dirty that it restricts airflow. Check your air filter and replace it if needed. A clogged or dirty air filter can reduce gas mileage by as much as 10%, so you’ll definitely want to get this changed before you head out on your next road trip.",
                "Most owner’s manuals suggest that you change your oil every 5,000km, but this may vary depending on your vehicle and your driving condition. If you are repeatedly driving short distance of less than 8 km or having Extensive, engine idling or low speed driving for long distances or drive in heavy traffic area. You will likely need to change your car’s oil more often. For more information, please refer to Owner Manual.\n" +
                        "\n" +
                        "To check your oil, run your vehicle for a few minutes and then park it on a level service. Shut off the engine, wait for a couple of minutes for the oil to settle, and then open the hood and locate the oil dipstick (it usually has a yellow handle). Pull it out, wipe it off with a clean rag or paper towel, and re- insert it. When you remove it again, the oil level should be between the top and bottom lines or in a central hash-marked. If it’s below the line, you can slowly add another quart. If it’s above the line, you should consult with a mechanic.");
    }
}
