/*
 * Lets a user book a new test drive or change an existing one by filling date, city, showroom,
 * vehicle and time slot fields, then posting them to the server through Retrofit. onCreate reads
 * the launch extras. init then wires the fields to onClick and calls populatePickerArrays, which
 * fills the picker arrays from the local DatabaseManager, before prefillData copies an existing
 * appointment into the fields. Each picker writes its choice into a text field and, where needed,
 * into dealerId, vehicleModelId or timeSlotId, and clears the fields that depend on it.
 * getFormModel reads those ids and the date text when a create or edit request is sent, and a
 * successful reply closes the activity.
 */
package com.calraro.kia.Activities;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.calraro.kia.Managers.DatabaseManager;
import com.calraro.kia.Managers.PickerDialog;
import com.calraro.kia.Managers.TimeSlotPicker;
import com.calraro.kia.Models.AppModel;
import com.calraro.kia.Models.Cities;
import com.calraro.kia.Models.Dealers;
import com.calraro.kia.Models.TestDriveAppointmentsModel;
import com.calraro.kia.Models.TestDriveCreate_EditModel;
import com.calraro.kia.Models.TestDriveTimeSlotModel;
import com.calraro.kia.Models.TimeSlotModel;
import com.calraro.kia.Models.VehicleModel;
import com.calraro.kia.R;
import com.calraro.kia.Retrofit.APIClient;
import com.calraro.kia.Retrofit.APIInterface;
import com.calraro.kia.Utils.AppConstants;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TestDriveAppointmentForm extends AppCompatActivity implements View.OnClickListener {

    /**
     * The text fields also hold the chosen values: onClick checks them for emptiness before
     * opening dependent pickers or sending a request.
     */
    public EditText et_date, et_time, et_selectVehicle, et_selectCity, et_showroom;
    private ImageView iv_drawer_open, iv_back, secondaryImage;
    private TextView toolbarTitle;

    Button btn_book_appointment;
    /**
     * Server ids of the chosen showroom and slot, with 0 meaning none chosen yet. dealerId can
     * also arrive in the launch intent, which makes populatePickerArrays preselect that dealer and
     * its city.
     */
    int dealerId = 0, timeSlotId = 0;
    /**
     * Name shown for a dealer passed in the launch intent; only populatePickerArrays reads it.
     */
    private String dealerName;

    /**
     * Set from the viewOnly extra; when true the form opens the appointment in model and the
     * button sends an edit instead of a create.
     */
    private boolean viewOnly;
    /**
     * Replaced by getTimeSlotModel for each slot request.
     */
    TestDriveTimeSlotModel testDriveTimeSlotModel = new TestDriveTimeSlotModel();
    /**
     * Id of the chosen vehicle model; 0 until one is picked or looked up by name in prefillData.
     */
    int vehicleModelId = 0;
    /**
     * vehicles, dealers and cities hold the names shown in the pickers, each in the same order as
     * vehiclesList, dealersList and citiesList, so a picked position maps straight to an id.
     */
    String[] vehicles = null;
    String[] models = null;
    String[] dealers = null;
    String[] cities = null;
    private ArrayList<VehicleModel> vehiclesList;
    private ArrayList<Cities> citiesList;

    /**
     * Slot labels from the last slot reply, in the same order as the slot list shown in the
     * picker.
     */
    String[] timeSlots = null;
    /**
     * One request body reused for every create or edit call; getFormModel overwrites its fields
     * each time.
     */
    TestDriveCreate_EditModel tdfm = new TestDriveCreate_EditModel();
    DatabaseManager dm = new DatabaseManager(this);
    private ArrayList<Dealers> dealersList;
    /**
     * From the isFeedBack extra; when true, an existing appointment is shown without the edit
     * button.
     */
    private boolean isFeedbackGiven = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_test_drive_form);
            if (getIntent().hasExtra("viewOnly")) {
                viewOnly = getIntent().getBooleanExtra("viewOnly", false);
                // model is replaced only when viewOnly is present; otherwise it keeps the empty
                // instance from its field initializer.
                model = getIntent().getParcelableExtra("model");
            }
            if (getIntent().hasExtra("dealerId")) {
                dealerId = getIntent().getIntExtra("dealerId", 0);
                dealerName = getIntent().getStringExtra("dealerName");
            }
            if (getIntent().hasExtra("isFeedBack")) {
                isFeedbackGiven = getIntent().getBooleanExtra("isFeedBack", false);
            }
            init();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds the views, sends every field click and the button through onClick, then fills the
     * pickers. populatePickerArrays must run before prefillData, because the dealer-name fallback
     * in prefillData walks the dealersList it builds.
     */
    void init() {
        btn_book_appointment = findViewById(R.id.btn_book_appointment);
        iv_drawer_open = findViewById(R.id.iv_drawer_icon);
        iv_back = findViewById(R.id.iv_back);
        toolbarTitle = findViewById(R.id.tv_toolbarTitle);
        secondaryImage = findViewById(R.id.secondary_image);
        et_date = findViewById(R.id.et_selectDate);
        et_time = findViewById(R.id.et_selectTimeSlot);
        et_selectVehicle = findViewById(R.id.et_selectVehicle);
        et_selectCity = findViewById(R.id.et_selectCity);
        et_showroom = findViewById(R.id.et_selectShowroom);

        et_date.setOnClickListener(this);
        et_time.setOnClickListener(this);
        et_selectVehicle.setOnClickListener(this);
        et_selectCity.setOnClickListener(this);
        et_showroom.setOnClickListener(this);

        btn_book_appointment.setOnClickListener(this);

        toolbarTitle.setText(R.string.TestDriveAppointment);
        AppModel.getInstance().setSecondaryImage(secondaryImage, R.drawable.appointments_calendar);
        iv_back.setOnClickListener(this);

        secondaryImage.setVisibility(View.VISIBLE);
        iv_drawer_open.setVisibility(View.INVISIBLE);
        iv_back.setVisibility(View.VISIBLE);
        populatePickerArrays();
        if (viewOnly) {
            btn_book_appointment.setText("Edit Appointment");
            // Once feedback is given the appointment cannot be edited here, so the button is
            // removed entirely.
            if (isFeedbackGiven) {
                btn_book_appointment.setVisibility(View.GONE);
            }
            prefillData();
        }
    }

    /**
     * Copies the stored appointment into the fields and ids so the form can be resent unchanged.
     * The time field shows start and end joined by a dash, the same form the slot picker writes.
     */
    void prefillData() {

        et_date.setText(model.getDate());
        et_selectCity.setText(model.getCityName());
        et_showroom.setText(model.getDelearName());
        et_selectVehicle.setText(model.getVehicleModel());
        et_time.setText(getprefillTimeSlot());
        // These ids come from the appointment and override any dealerId from the intent, so an
        // untouched edit resends the same dealer and slot.
        timeSlotId = model.getTimeSlotId();
        dealerId = model.getDealerId();
        // Falls back to a lookup by dealerId when the appointment carries no dealer name.
        // dealersList here is the one populatePickerArrays built: the dealers of the appointment's
        // city, or every dealer when no city matches.
        if (et_showroom.getText().toString().isEmpty())
            for (Dealers dealer : dealersList) {
                if (dealer.getId() == dealerId)
                    et_showroom.setText(dealer.getName());
            }

        // The appointment carries only the vehicle name, so its id is resolved by that name
        // through the local database.
        vehicleModelId = dm.getVehicleModelIdByName(model.getVehicleModel());

    }

    /**
     * Builds the same start-end label the slot picker writes; for example, start 10:00 and end
     * 11:00 give 10:00-11:00.
     */
    String getprefillTimeSlot() {
        return model.getStartTime() + "-" + model.getEndTime();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.et_selectDate:
                // The date is kept only as text. It is read back from et_date when slots are
                // requested and when the form is sent, and changing it does not clear a chosen
                // slot.
                AppModel.getInstance().datePicker(this, et_date);
                break;
            case R.id.et_selectVehicle:
                PickerDialog dialog = new PickerDialog(this, vehicles, "Select Vehicle");
                dialog.setOnCLickLsistener(new PickerDialog.DialogClickInterface() {
                    @Override
                    public void onClick(int item) {
                        if (!et_selectVehicle.getText().toString().equalsIgnoreCase(vehicles[item])) {
                            et_selectVehicle.setText(vehicles[item]);
                            // The picked position indexes vehiclesList directly, which relies on
                            // vehicles having been built from it in the same order.
                            vehicleModelId = vehiclesList.get(item).getId();
                            et_time.setText("");
                        }
                    }
                });
                dialog.setRecurrence(false);
                dialog.setTitle("Select Vehicle");
                dialog.show();
                break;
            case R.id.et_selectCity:
                PickerDialog dialogs = new PickerDialog(this, cities, "Select City");
                dialogs.setOnCLickLsistener(new PickerDialog.DialogClickInterface() {
                    @Override
                    public void onClick(int item) {
                        if (!et_selectCity.getText().toString().equalsIgnoreCase(cities[item])) {
                            et_selectCity.setText(cities[item]);
                            // A new city makes the showroom and slot stale, and getDealers reloads
                            // dealers and dealersList for that city. dealerId is only set again
                            // when a showroom is picked, and booking is refused while the showroom
                            // field is empty.
                            et_showroom.setText("");
                            et_time.setText("");
                            getDealers(item);

                        }
                    }
                });
                dialogs.setRecurrence(false);
                dialogs.setTitle("Select City");
                dialogs.show();
                break;
            case R.id.et_selectShowroom:
                // The showroom picker needs a city in the field; when a dealer came in the launch
                // intent, populatePickerArrays already set the city text.
                if (!et_selectCity.getText().toString().equals("")) {
                    // dealersList is not null here because populatePickerArrays falls back to all
                    // dealers; an empty list means the chosen city has no dealers.
                    if (dealersList.size() > 0) {
                        PickerDialog dialogr = new PickerDialog(this, dealers, "Select Dealer");
                        dialogr.setOnCLickLsistener(new PickerDialog.DialogClickInterface() {
                            @Override
                            public void onClick(int item) {
                                if (!et_showroom.getText().toString().equalsIgnoreCase(dealers[item])) {

                                    et_showroom.setText(dealers[item]);
                                    et_time.setText("");
                                    dealerId = dealersList.get(item).getId();
                                }
                            }
                        });
                        dialogr.setRecurrence(false);
                        dialogr.setTitle("Select Dealer");

                        dialogr.show();
                    } else {
                        et_showroom.setText("");
                        Toast.makeText(this, "No Dealers in this city!", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(this, "Please select the city first!", Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.et_selectTimeSlot:
                // Slots are fetched from the server each time the field is opened, but only once a
                // showroom and a date are filled. The vehicle is not checked here, so
                // vehicleModelId may still be 0.
                if (!et_showroom.getText().toString().isEmpty()) {
                    if (!et_date.getText().toString().isEmpty()) {

                        getTimeSlotsFromService();
                    } else {
                        Toast.makeText(this, "Date must be selected", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(this, "Dealer must be selected", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.btn_book_appointment:
                // Checks showroom, vehicle and slot in that order and reports the first empty one.
                // An edit is sent at once; a new booking must first be confirmed in the disclaimer
                // dialog.
                if (!et_showroom.getText().toString().isEmpty()) {
                    if (!et_selectVehicle.getText().toString().isEmpty()) {
                        if (!et_time.getText().toString().isEmpty()) {
                            if (viewOnly) {
                                editTestDriveAppointmentFromService();
                            } else {
                                dialog_discalimer(this);
                            }
                        } else {
                            Toast.makeText(this, "Fill the Time Slot", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(this, "Fill the Vehicle Field", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(this, "Fill the Showroom Field", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.iv_back:
                finish();
                break;

        }
    }

    /**
     * Shows the disclaimer from AppConstants as HTML in a scrolling dialog. Only the yes button
     * sends the create request, and the dialog closes on either button. setCancelable(false) makes
     * back presses do nothing.
     */
    public void dialog_discalimer(Context context) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_disclaimer);
        TextView discription = dialog.findViewById(R.id.d_discription);
        TextView no = dialog.findViewById(R.id.no);
        TextView yes = dialog.findViewById(R.id.yes);
        // FROM_HTML_MODE_LEGACY exists only from API 24 (N); older devices use the one-argument
        // fromHtml.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            discription.setText(Html.fromHtml(AppConstants.disclaimer, Html.FROM_HTML_MODE_LEGACY));
        } else {
            discription.setText(Html.fromHtml(AppConstants.disclaimer));
        }
        // In landscape the text gets half the lines it gets in portrait.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            discription.setMaxLines(10);
        } else {
            discription.setMaxLines(20);
        }
        // Works with setMaxLines so that text beyond the line limit can be scrolled inside the
        // TextView.
        discription.setMovementMethod(new ScrollingMovementMethod());
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createTestDriveFromService();
                dialog.dismiss();
            }
        });
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Fills the vehicle, city and dealer name arrays from the local database. A city can be
     * preselected, either from a dealer passed in the intent or from the viewed appointment. Then
     * only the first city whose name matches, ignoring case, loads its dealers, because
     * uncheckedDealer is cleared after that match.
     */
    void populatePickerArrays() {
        boolean uncheckedDealer = false;
        String city = null;
        // A dealer from the intent takes precedence over viewOnly and also fills the showroom and
        // city fields.
        if (dealerId != 0) {
            city = dm.getCityWithDealerId(dealerId);
            uncheckedDealer = true;
            et_showroom.setText(dealerName);
            et_selectCity.setText(city);

        } else if (viewOnly) {
            // An appointment being viewed preselects its own city, so the showroom picker offers
            // that city's dealers.
            city = model.getCityName();
            uncheckedDealer = true;
        }
        vehiclesList = dm.getAllVehicles();
        vehicles = new String[vehiclesList.size()];
        for (int i = 0; i < vehiclesList.size(); i++) {
            vehicles[i] = vehiclesList.get(i).getName();
        }

        citiesList = dm.getAllCities();
        cities = new String[citiesList.size()];
        for (int i = 0; i < citiesList.size(); i++) {
            cities[i] = citiesList.get(i).getName();
            // The null check keeps a missing city name from matching any city.
            if (uncheckedDealer && city != null && city.equalsIgnoreCase(citiesList.get(i).getName())) {
                getDealers(i);
                uncheckedDealer = false;
            }
        }

        // This runs after the city loop. The dealer arrays hold every dealer unless getDealers
        // loaded the preselected city's dealers there.
        if (dealersList == null) {
            dealersList = dm.getAllDealers();
            dealers = new String[dealersList.size()];
            for (int i = 0; i < dealersList.size(); i++) {
                dealers[i] = dealersList.get(i).getName();
            }
        }

    }


    /**
     * Replaces dealersList and dealers with the dealers of the city at index, looked up by that
     * city's id as a string. index must be a valid position in citiesList; both callers take it
     * from the cities array built from that list.
     */
    private void getDealers(int index) {
        dealersList = dm.getDealersByCity(String.valueOf(citiesList.get(index).getId()));
        dealers = new String[dealersList.size()];
        for (int i = 0; i < dealersList.size(); i++) {
            dealers[i] = dealersList.get(i).getName();
        }
    }

    /**
     * Builds the slot request from the current dealer, vehicle and date text. A fresh instance is
     * made on each call, so no value from an earlier request carries over.
     */
    TestDriveTimeSlotModel getTimeSlotModel() {
        testDriveTimeSlotModel = new TestDriveTimeSlotModel();
        // Only the date is sent, also when a slot is already chosen.
        testDriveTimeSlotModel.setDate(et_date.getText().toString());
        testDriveTimeSlotModel.setVehicleId(vehicleModelId);
        testDriveTimeSlotModel.setDealerId(dealerId);
        return testDriveTimeSlotModel;
    }

    void getTimeSlotsFromService() {
        // The progress dialog is dismissed first in both callbacks, whether the reply succeeds,
        // fails or never arrives.
        AppModel.getInstance().setProgressDialog(this, "Loading Time Slots");
        APIInterface client = APIClient.getClient(this).create(APIInterface.class);
        Call<List<TimeSlotModel>> call = client.getTimeSlots(getTimeSlotModel(), AppModel.getInstance().getToken(this));
        call.enqueue(new Callback<List<TimeSlotModel>>() {
            @Override
            public void onResponse(Call<List<TimeSlotModel>> call, Response<List<TimeSlotModel>> response) {
                AppModel.getInstance().dismissProgressDialog();
                // An unsuccessful response only closes the progress dialog and shows no message.
                // On success each slot becomes a label from its from and to times; for example,
                // 09:30 and 10:30 give 09:30-10:30.
                if (response.isSuccessful()) {
                    final List<TimeSlotModel> list = response.body();
                    timeSlots = new String[list.size()];
                    for (int i = 0; i < list.size(); i++
                            ) {
                        timeSlots[i] = list.get(i).getFromTime() + "-" + list.get(i).getToTime();
                    }
                    if (timeSlots.length > 0) {
                        // The picker gets the slot list itself. A pick at position item reads the
                        // label from timeSlots and the id from the same list, so label and id stay
                        // matched.
                        final TimeSlotPicker dialog = new TimeSlotPicker(TestDriveAppointmentForm.this, list);
                        dialog.setOnCLickLsistener(new TimeSlotPicker.DialogClickInterface() {
                            @Override
                            public void onClick(int item) {
                                et_time.setText(timeSlots[item]);
                                timeSlotId = list.get(item).getId();
                                dialog.dismiss();
                            }
                        });

                        dialog.show();
                    } else {
                        Toast.makeText(TestDriveAppointmentForm.this, "No Time Slots Available", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<List<TimeSlotModel>> call, Throwable t) {
                AppModel.getInstance().dismissProgressDialog();
                Toast.makeText(TestDriveAppointmentForm.this, "Unable to load time slots, please try again later.", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Sends the form as an edit of the viewed appointment, with the appointment id added by
     * getFormModel. Success shows an alert that cannot be cancelled and whose Ok closes the
     * activity. Failures leave the form open for another try.
     */
    void editTestDriveAppointmentFromService() {
        AppModel.getInstance().setProgressDialog(this, "Requesting for appointment...");
        APIInterface apiInterface = APIClient.getClient(this).create(APIInterface.class);
        Call<ResponseBody> call = apiInterface.editTestDriveAppointment(getFormModel(), AppModel.getInstance().getToken(this));
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                AppModel.getInstance().dismissProgressDialog();
                if (response.isSuccessful()) {
                    Log.d("Response", response.toString());
                    new AlertDialog.Builder(TestDriveAppointmentForm.this).setCancelable(false).setTitle("Success").setMessage(
                            "Thankyou for booking with Kia Calraro. You will receive your confirmation email and SMS shortly.")
                            .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    finish();
                                }
                            }).create().show();
                } else {
                    // 406 is reported as an already booked slot; other failed responses get a
                    // generic toast.
                    if (response.code() == 406) {
                        Toast.makeText(TestDriveAppointmentForm.this, "Selected slot is already booked please chose another slot.", Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(TestDriveAppointmentForm.this, "Unable to book appointment, please try again later.", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                AppModel.getInstance().dismissProgressDialog();
                Toast.makeText(TestDriveAppointmentForm.this, "Unable to book appointment, please try again later.", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Sends the form as a new booking once the disclaimer is accepted. Replies are handled as in
     * the edit call, and a network failure also prints the stack trace.
     */
    void createTestDriveFromService() {
        AppModel.getInstance().setProgressDialog(this, "Requesting for appointment...");
        APIInterface apiInterface = APIClient.getClient(this).create(APIInterface.class);
        Call<ResponseBody> call = apiInterface.createTestDriveAppointment(getFormModel(), AppModel.getInstance().getToken(this));
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                AppModel.getInstance().dismissProgressDialog();
                if (response.isSuccessful()) {
                    Log.d("Response", response.toString());
                    new AlertDialog.Builder(TestDriveAppointmentForm.this).setCancelable(false).setTitle("Success").setMessage(
                            "Thankyou for booking with Kia Calraro. You will receive your confirmation email and SMS shortly.")
                            .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    finish();
                                }
                            }).create().show();
                } else {
                    // Same handling as the edit call.
                    if (response.code() == 406)
                    {
                        Toast.makeText(TestDriveAppointmentForm.this, "Selected slot is already booked please choose another slot.", Toast.LENGTH_LONG).show();
                    }
                    else
                    {
                        Toast.makeText(TestDriveAppointmentForm.this, "Unable to book appointment, please try again later.", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                AppModel.getInstance().dismissProgressDialog();
                t.printStackTrace();
                Toast.makeText(TestDriveAppointmentForm.this, "Unable to book appointment, please try again later.", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Copies the current ids and date text into the shared tdfm. The appointment id is set only
     * when editing; for a new booking no id is set here.
     */
    TestDriveCreate_EditModel getFormModel() {
        if (viewOnly) {
            tdfm.setId(model.getTestDriveId());
        }
        tdfm.setVehicleModelId(vehicleModelId);
        tdfm.setTimeSlotId(timeSlotId);
        tdfm.setDealerId(dealerId);
        tdfm.setTestDriveDate(et_date.getText().toString());
        return tdfm;
    }

    private TestDriveAppointmentsModel model = new TestDriveAppointmentsModel();
}
