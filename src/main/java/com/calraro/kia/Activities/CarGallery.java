/*
 * Shows a gallery screen for one vehicle. onCreate reads a parcelable FastFactModel from the
 * launching intent under the key "model", trims its name, and init uses that name as the screen
 * title. getData compares the name, ignoring case, against a fixed set of ten names and appends
 * two image entries and two award entries for the name that matches. init fills those lists before
 * building CarGalleryAdpater with them, then wires the back arrow, whose only action is to close
 * the activity. The name is the only input that decides the content; a name outside the set leaves
 * both lists empty.
 */
package com.calraro.kia.Activities;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calraro.kia.Adapters.CarGalleryAdpater;
import com.calraro.kia.Models.AppModel;
import com.calraro.kia.Models.FastFactModel;
import com.calraro.kia.Models.FastFactsVehicleAwardsModel;
import com.calraro.kia.Models.FastFactsVehicleImageModel;
import com.calraro.kia.R;

import java.util.ArrayList;

public class CarGallery extends AppCompatActivity implements View.OnClickListener {
    TextView tvTitle;
    private ImageView iv_drawer_icon, secondaryImage, iv_back;

    private TextView toolbarTitle;

    RecyclerView rv_car_gallery;

    /**
     * Receives the Exterior then the Interior entry from getData, in that order, and is handed to
     * the adapter as the list of images to show.
     */
    private ArrayList<FastFactsVehicleImageModel> imageModel = new ArrayList<>();
    /**
     * Receives two award entries per recognised name, each with only a description set; it stays
     * empty when no name matches.
     */
    private ArrayList<FastFactsVehicleAwardsModel> awardsModels = new ArrayList<>();

    /**
     * Trimmed copy of the model's name, set before init runs, so padded input such as " Soul "
     * still matches a branch in getData.
     */
    String carName;

    FastFactModel model;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_gallery);

        // The launching intent must carry a FastFactModel under "model" whose name is not null,
        // because the next line calls methods on both without a check.
        model = getIntent().getParcelableExtra("model");
        carName = model.getName().trim();

        // Runs after carName is set, because init uses it for the title and, through getData, to
        // choose the gallery content.
        init();
    }

    private void init() {

        tvTitle = findViewById(R.id.car_title);
        tvTitle.setText(carName);
        iv_drawer_icon = findViewById(R.id.iv_drawer_icon);
        secondaryImage = findViewById(R.id.secondary_image);
        iv_back = findViewById(R.id.iv_back);
        toolbarTitle = findViewById(R.id.tv_toolbarTitle);
        rv_car_gallery = findViewById(R.id.rv_car_gallery);

        // Hands the secondary image view and the car_tipstop drawable to the shared AppModel
        // singleton; the same call appears on the car-tips screens.
        AppModel.getInstance().setSecondaryImage(secondaryImage, R.drawable.car_tipstop);

        toolbarTitle.setText(R.string.Showroom);

        // Must run before the adapter is built, so the adapter is constructed with the lists
        // already holding the entries for this car.
        getData();

        rv_car_gallery.setLayoutManager(new LinearLayoutManager(this));
        // The adapter receives the same two list objects that getData filled, images first and
        // awards second.
        rv_car_gallery.setAdapter(new CarGalleryAdpater(this, imageModel, awardsModels));

        // Only the back arrow is registered with this listener, so onClick never sees another
        // view.
        iv_back.setOnClickListener(this);

        // Detail-style toolbar: the back arrow is shown and the drawer icon is hidden; INVISIBLE
        // keeps the icon's space, so the other toolbar views stay where they are.
        secondaryImage.setVisibility(View.VISIBLE);
        iv_back.setVisibility(View.VISIBLE);
        iv_drawer_icon.setVisibility(View.INVISIBLE);

    }

    @Override
    public void onClick(View v) {
        // Dispatches on the view id; any other id falls through the switch and does nothing.
        switch (v.getId()) {
            case R.id.iv_back: {

                // Closes this activity, which returns the user to whichever screen started it.
                finish();

            }
            break;
        }
    }


    /**
     * Walks an if/else chain on carName with equalsIgnoreCase, and the first match wins. For
     * example, carName "niro" selects the third branch and leaves two images and two awards in the
     * lists. The lists are never cleared here, so a second call appends a second copy of the same
     * entries.
     */
    public void getData() {

        if (carName.equalsIgnoreCase("Picanto")) {
            // One variable is reused, but each entry is a new object, so the two list entries stay
            // distinct.
            FastFactsVehicleImageModel image;

            // Every branch has the same shape: an "Exterior" image, then an "Interior" image, then
            // two awards. The adapter therefore always sees exactly two of each for a recognised
            // name.
            image = new FastFactsVehicleImageModel();
            image.setTitle("Exterior");
            image.setImageResourceId(R.drawable.kia_picanto_overview_01_w);
            imageModel.add(image);

            image = new FastFactsVehicleImageModel();
            image.setTitle("Interior");
            image.setImageResourceId(R.drawable.kia_picanto_interior_01_w);
            imageModel.add(image);


            // Award entries carry only a description string; no image or title is set on them.
            FastFactsVehicleAwardsModel award;
            award = new FastFactsVehicleAwardsModel();
            award.setDescription("Winner of the 2016 UK JD Power Award for Quality");
            awardsModels.add(award);

            award = new FastFactsVehicleAwardsModel();
            award.setDescription("Winner of the Red Dot Design Award");
            awardsModels.add(award);

        } else if (carName.equalsIgnoreCase("Carnival")) {
            FastFactsVehicleImageModel image;

            // Like every branch, this sets a title and a drawable resource id and nothing else on
            // the image entry.
            image = new FastFactsVehicleImageModel();
            image.setTitle("Exterior");
            image.setImageResourceId(R.drawable.kia_carnival_overview_rhd_01_w);
            imageModel.add(image);

            image = new FastFactsVehicleImageModel();
            image.setTitle("Interior");
            image.setImageResourceId(R.drawable.kia_carnival_interior_rhd_01_1_w);
            imageModel.add(image);


            FastFactsVehicleAwardsModel award;
            award = new FastFactsVehicleAwardsModel();
            award.setDescription("Winner of the 2015 JD Power APEAL award");
            awardsModels.add(award);

            award = new FastFactsVehicleAwardsModel();
            award.setDescription("Winner of the 2015 USA JD Power Award for Quality");
            awardsModels.add(award);

        } else if (carName.equalsIgnoreCase("Niro")) {
            FastFactsVehicleImageModel image;

            image = new FastFactsVehicleImageModel();
            image.setTitle("Exterior");
            image.setImageResourceId(R.drawable.kia_niro_de_18my_overview_01_w_rhd);
            imageModel.add(image);

            image = new FastFactsVehicleImageModel();
            image.setTitle("Interior");
            image.setImageResourceId(R.drawable.kia_niro_de_18my_interior_01_w_rhd);
            imageModel.add(image);


            FastFactsVehicleAwardsModel award;
            award = new FastFactsVehicleAwardsModel();
            award.setDescription("Winner of the 2017 iF Design Award");
            awardsModels.add(award);

            award = new FastFactsVehicleAwardsModel();
            award.setDescription("Winner of the 2017 USA JD Power Initial Quality Study Award");
            awardsModels.add(award);

        } else if (carName.equalsIgnoreCase("Sportage")) {
            FastFactsVehicleImageModel image;

            image = new FastFactsVehicleImageModel();
            image.setTitle("Exterior");
            image.setImageResourceId(R.drawable.kia_sportage_overview_01_w);
            imageModel.add(image);

            image = new FastFactsVehicleImageModel();
            image.setTitle("Interior");
            image.setImageResourceId(R.drawable.kia_sportage_interior_01_w);
            imageModel.add(image);


            FastFactsVehicleAwardsModel award;
            award = new FastFactsVehicleAwardsModel();
            award.setDescription("Winner of the 2016 iF Design Award");
            awardsModels.add(award);

            award = new FastFactsVehicleAwardsModel();
            award.setDescription("Winner of the 2016 JD Power Vehicle Dependability Study");
            awardsModels.add(award);

        } else if (carName.equalsIgnoreCase("Soul")) {

            FastFactsVehicleImageModel image;

            image = new FastFactsVehicleImageModel();
            image.setTitle("Exterior");
            image.setImageResourceId(R.drawable.kia_soul_ps_overview_01_w);
            imageModel.add(image);

            image = new FastFactsVehicleImageModel();
            image.setTitle("Interior");
            image.setImageResourceId(R.drawable.kia_soul_ps_interior_rhd_01_w);
            imageModel.add(image);


            FastFactsVehicleAwardsModel award;
            award = new FastFactsVehicleAwardsModel();
            award.setDescription("Winner of the 2017 USA JD Power APEAL Award");
            awardsModels.add(award);

            award = new FastFactsVehicleAwardsModel();
            award.setDescription("Winner of the 2015 Red Dot Award for outstanding product design");
            awardsModels.add(award);

        } else if (carName.equalsIgnoreCase("Optima")) {

            FastFactsVehicleImageModel image;

            image = new FastFactsVehicleImageModel();
            image.setTitle("Exterior");
            image.setImageResourceId(R.drawable.kia_optima_jf_18my_overview_01_w_rhd);
            imageModel.add(image);

            image = new FastFactsVehicleImageModel();
            image.setTitle("Interior");
            image.setImageResourceId(R.drawable.kia_optima_jf_18my_interior_01_w_rhd);
            imageModel.add(image);


            FastFactsVehicleAwardsModel award;
            award = new FastFactsVehicleAwardsModel();
            award.setDescription("Winner of the 2017 iF Design Award");
            awardsModels.add(award);

            award = new FastFactsVehicleAwardsModel();
            award.setDescription("Winner of the 2017 USA JD Power APEAL Award");
            awardsModels.add(award);

        } else if (carName.equalsIgnoreCase("Rio")) {
            FastFactsVehicleImageModel image;

            image = new FastFactsVehicleImageModel();
            image.setTitle("Exterior");
            image.setImageResourceId(R.drawable.kia_yb_rio5dr_overview_01_w);
            imageModel.add(image);

            image = new FastFactsVehicleImageModel();
            image.setTitle("Interior");
            image.setImageResourceId(R.drawable.kia_yb_rio5dr_interior_kv01_w);
            imageModel.add(image);


            FastFactsVehicleAwardsModel award;
            award = new FastFactsVehicleAwardsModel();
            award.setDescription("Winner of the 2017 iF Design award");
            awardsModels.add(award);

            award = new FastFactsVehicleAwardsModel();
            award.setDescription("Winner of the 2015 China Automobile Customer Satisfaction Index");
            awardsModels.add(award);
        } else if (carName.equalsIgnoreCase("Sorento")) {
            FastFactsVehicleImageModel image;

            image = new FastFactsVehicleImageModel();
            image.setTitle("Exterior");
            image.setImageResourceId(R.drawable.kia_sorento_um_18my_overview_01_w_rhd);
            imageModel.add(image);

            image = new FastFactsVehicleImageModel();
            image.setTitle("Interior");
            image.setImageResourceId(R.drawable.kia_sorento_um_18my_interior_01_w_rhd);
            imageModel.add(image);


            FastFactsVehicleAwardsModel award;
            award = new FastFactsVehicleAwardsModel();
            award.setDescription("Winner of the 2017 USA JD Power Initial Quality Study Award");
            awardsModels.add(award);

            award = new FastFactsVehicleAwardsModel();
            award.setDescription("Winner of the 2016 USA Total Quality Impact Award");
            awardsModels.add(award);

        } else if (carName.equalsIgnoreCase("Cerato")) {
            FastFactsVehicleImageModel image;

            image = new FastFactsVehicleImageModel();
            image.setTitle("Exterior");
            image.setImageResourceId(R.drawable.kia_cerato_overview_rhd_01_w);
            imageModel.add(image);

            image = new FastFactsVehicleImageModel();
            image.setTitle("Interior");
            image.setImageResourceId(R.drawable.kia_cerato_interior_overview_rhd_01_w);
            imageModel.add(image);


            FastFactsVehicleAwardsModel award;
            award = new FastFactsVehicleAwardsModel();
            award.setDescription("Winner of the 2017 USA JD Power Initial Quality Study Award");
            awardsModels.add(award);

            award = new FastFactsVehicleAwardsModel();
            award.setDescription("Winner of the 2017 USA Top Satety Pick Plus Award");
            awardsModels.add(award);

        } else if (carName.equalsIgnoreCase("stinger")) {

            // Written in lower case, unlike the other names, but equalsIgnoreCase still matches
            // "Stinger" or any other capitalisation.
            FastFactsVehicleImageModel image;

            image = new FastFactsVehicleImageModel();
            image.setTitle("Exterior");
            // This branch's exterior image uses the plain stinger drawable, while its interior
            // image has a longer resource name.
            image.setImageResourceId(R.drawable.stinger);
            imageModel.add(image);

            image = new FastFactsVehicleImageModel();
            image.setTitle("Interior");
            image.setImageResourceId(R.drawable.kia_stinger_interior_kv_01_w_rhd);
            imageModel.add(image);


            FastFactsVehicleAwardsModel award;
            award = new FastFactsVehicleAwardsModel();
            award.setDescription("2018 Car of the Year MotorWeek Drivers’ Choice Award");
            awardsModels.add(award);

            award = new FastFactsVehicleAwardsModel();
            award.setDescription("2018 Global iF Design Award");
            awardsModels.add(award);

        }
    }

}
