/*
 * Shows one dealer's name, address, email and phone in a dialog without a title bar, and offers
 * actions on that dealer. The user can open the service booking or test drive booking screen for
 * the dealer, get driving directions from the given location, or close the dialog. The constructor
 * stores the dealer and location, onCreate sets the layout, and init binds the views, routes every
 * click to onClick and fills the text fields.
 */
package com.calraro.kia.Managers;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calraro.kia.Activities.ServiceBookingForm;
import com.calraro.kia.Activities.TestDriveAppointmentForm;
import com.calraro.kia.Models.Dealers;
import com.calraro.kia.R;

public class DirectionsDialog extends Dialog implements View.OnClickListener {

    ImageButton iv_directions,ib_close;
    TextView tv_name,tv_address,tv_email,tv_phone;
    Button bt_bookService, bt_bookTestDrive;
    RelativeLayout rl_getDirection;
    Dealers dealer;
    Context context;
    /**
     * Start point for directions; when it is null, the directions icon and row do nothing.
     */
    private Location myCurrentLocation;
    public DirectionsDialog(@NonNull Context context, Dealers dealer, Location myCurrentLocation) {
        super(context);
        this.context = context;
        this.myCurrentLocation = myCurrentLocation;
        this.dealer = dealer;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_directions);
        init();
    }

    void init() {
        iv_directions = findViewById(R.id.iv_directions);

        tv_name = findViewById(R.id.tv_name);
        tv_address = findViewById(R.id.tv_address);
        tv_email = findViewById(R.id.tv_email);
        tv_phone = findViewById(R.id.tv_phone);

        bt_bookService = findViewById(R.id.bt_bookService);
        bt_bookTestDrive = findViewById(R.id.bt_bookTestDrive);
        rl_getDirection = findViewById(R.id.rl_getDirection);

        ib_close = findViewById(R.id.ib_close);


        iv_directions.setOnClickListener(this);
        bt_bookService.setOnClickListener(this);
        bt_bookTestDrive.setOnClickListener(this);
        rl_getDirection.setOnClickListener(this);
        ib_close.setOnClickListener(this);

        setTextFields();

    }



    /**
     * Each field is set only when its value is non-null, so a missing value leaves the layout's
     * own text in place.
     */
    void setTextFields(){
        if (dealer != null) {
            if(dealer.getName()!=null)
                tv_name.setText(dealer.getName());
            if(dealer.getAddress() != null)
                tv_address.setText(dealer.getAddress());
            if(dealer.getEmail()!=null)
                tv_email.setText(dealer.getEmail());
            if(dealer.getPhone()!=null)
                tv_phone.setText(dealer.getPhone());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId())
        {

            case R.id.bt_bookService:
                // Both booking screens receive the dealer's id and name under the extras
                // "dealerId" and "dealerName".
                Intent serviceBooking = new Intent(context,ServiceBookingForm.class);
                serviceBooking.putExtra("dealerId",dealer.getId());
                serviceBooking.putExtra("dealerName",dealer.getName());
                context.startActivity(serviceBooking);

                break;

            case R.id.bt_bookTestDrive:
                Intent testDriveBooking = new Intent(context,TestDriveAppointmentForm.class);

                testDriveBooking.putExtra("dealerId",dealer.getId());
                testDriveBooking.putExtra("dealerName",dealer.getName());

                context.startActivity(testDriveBooking);
                break;

            // The icon and the whole row both start directions.
            case R.id.iv_directions:
            case R.id.rl_getDirection:
                if(myCurrentLocation!=null) {
                    // saddr is the current latitude,longitude and daddr is the dealer's, e.g.
                    // saddr=1.5,2.5&daddr=3.0,4.0; the chooser lets the user pick the app that
                    // opens it.
                    String uri = "http://maps.google.com/maps?f=d&hl=en&saddr=" + myCurrentLocation.getLatitude() + "," + myCurrentLocation.getLongitude() + "&daddr=" + dealer.latitude + "," + dealer.longitude;
                    Intent directions = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));

                    context.startActivity(Intent.createChooser(directions, "Select an application"));
                }
                break;


            case R.id.ib_close:
                dismiss();
                break;

            default:
                break;
        }

    }

}
