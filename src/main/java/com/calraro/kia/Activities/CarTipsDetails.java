/*
 * Shows one car-tip page in a WebView. It reads the "URI" string extra from the launching intent,
 * as CarTips sends it, and loads that address only when it is not empty. The toolbar always shows
 * the fixed car-tips title, and the back arrow takes the drawer icon's place and closes the
 * activity.
 */
package com.calraro.kia.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.calraro.kia.Models.AppModel;
import com.calraro.kia.R;

public class CarTipsDetails extends AppCompatActivity implements View.OnClickListener {

    private ImageView iv_drawer_icon, secondaryImage, iv_back;
    private TextView toolbarTitle;

    private WebView webView;

    private int[] images = new int[]{R.drawable.car_tips, R.drawable.car_tips, R.drawable.car_tips};


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_tips_details);

        init();
    }

    private void init() {
        iv_drawer_icon = findViewById(R.id.iv_drawer_icon);
        secondaryImage = findViewById(R.id.secondary_image);
        iv_back = findViewById(R.id.iv_back);
        toolbarTitle = findViewById(R.id.tv_toolbarTitle);

        webView = findViewById(R.id.webView);


        // Same secondary-image setup as the list screen, so both screens share the car_tipstop
        // header image.
        AppModel.getInstance().setSecondaryImage(secondaryImage, R.drawable.car_tipstop);

        toolbarTitle.setText(R.string.Cartips);

        iv_back.setOnClickListener(this);

        secondaryImage.setVisibility(View.VISIBLE);
        iv_back.setVisibility(View.VISIBLE);
        // INVISIBLE rather than GONE keeps the drawer icon's space, so the toolbar layout matches
        // the other screens.
        iv_drawer_icon.setVisibility(View.INVISIBLE);

        Intent i = getIntent();

        // Requires the "URI" extra to be present, because isEmpty is called directly on the
        // returned string; an empty value skips loading and leaves the WebView blank.
        if (!i.getStringExtra("URI").isEmpty()) {

            webView.loadUrl(i.getStringExtra("URI"));

        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back: {
                finish();
            }
            break;
        }
    }
}
