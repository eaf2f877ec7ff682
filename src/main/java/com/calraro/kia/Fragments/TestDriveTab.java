/*
 * Shows a feedback form for a test drive appointment, prefilled from the static appointment held
 * by CustomerFeedback, and sends the customer's rating and comments to the server. onCreateView
 * binds the views, copies the appointment into them, opens the DatabaseManager and then builds the
 * picker arrays. The appointment must be stored before populatePickerArrays runs, because that
 * method matches the appointment's vehicle and dealer names against the local tables to find their
 * ids. onClick validates the form and starts the request, and buildModel turns the current field
 * values and those ids into the request body. The DatabaseManager serves all these steps until
 * onDetach closes it.
 */
package com.calraro.kia.Fragments;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.Toast;

import com.calraro.kia.Activities.CustomerFeedback;
import com.calraro.kia.Managers.DatabaseManager;
import com.calraro.kia.Managers.PickerDialog;
import com.calraro.kia.Models.AppModel;
import com.calraro.kia.Models.Cities;
import com.calraro.kia.Models.Dealers;
import com.calraro.kia.Models.TestDriveAppointmentsModel;
import com.calraro.kia.Models.TestDriveFeedBackModel;
import com.calraro.kia.Models.VehicleModel;
import com.calraro.kia.R;
import com.calraro.kia.Retrofit.APIClient;
import com.calraro.kia.Retrofit.APIInterface;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TestDriveTab extends Fragment implements View.OnClickListener{

    /**
     * setPrefilledValues fills and disables the date, time, vehicle, city and dealer fields;
     * et_comments is shown only for low ratings.
     */
    EditText et_date, et_time, et_comments,
            et_selectVehicle,et_city,et_dealer;
    RatingBar rating_service_advisors;

    Button bt_sendFeedBack;
    String[] vehicles = null;
    /**
     * Id of the vehicle sent in the feedback. populatePickerArrays sets it by name match, or the
     * vehicle picker sets it, and it stays 0 if neither sets it.
     */
    int vehicleId = 0;

    /**
     * Dealer id sent in the feedback. It is set the same way as vehicleId, from the dealer name or
     * the dealer picker, and is 0 when no dealer matched.
     */
    int dealerId = 0;

    private  ArrayList<VehicleModel> vehiclesList;
    private  ArrayList<Cities> citiesList;
    private  ArrayList<Dealers> dealersList;
    String[] dealers = null,
            cities = null;

    /**
     * The appointment passed to setPrefilledValues. populatePickerArrays and buildModel both read
     * it, so it has to be set first.
     */
    private TestDriveAppointmentsModel model;
    DatabaseManager dm;

    /**
     * A single instance is reused, so each buildModel call overwrites the values from the previous
     * send.
     */
    TestDriveFeedBackModel testDriveFeedBackModel = new TestDriveFeedBackModel();
    public TestDriveTab() {
        // Required empty public constructor
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_test_drive_tab, container, false);
        et_date = v.findViewById(R.id.et_date);
        et_time = v.findViewById(R.id.et_time);
        et_comments = v.findViewById(R.id.et_comments);
        et_selectVehicle= v.findViewById(R.id.et_selectVehicle);
        et_city= v.findViewById(R.id.et_selectCity);
        et_dealer= v.findViewById(R.id.et_vehicleDealer);

        rating_service_advisors = v.findViewById(R.id.rating_service_advisors);

        bt_sendFeedBack = v.findViewById(R.id.bt_sendFeedback);

        // Must run before populatePickerArrays below, which reads this.model to look up the
        // vehicle and dealer ids.
        setPrefilledValues(CustomerFeedback.model);

        rating_service_advisors.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float v, boolean b) {
                // A rating under 3 stars, e.g. 2.5, shows the comments box and 3 or more hides it
                // again; any text already typed stays in the box and buildModel still sends it.
                if (v < 3) {
                    et_comments.setVisibility(View.VISIBLE);
                } else
                    et_comments.setVisibility(View.GONE);
            }
        });


        bt_sendFeedBack.setOnClickListener(this);
        et_dealer.setOnClickListener(this);
        et_city.setOnClickListener(this);
        et_date.setOnClickListener(this);
        et_time.setOnClickListener(this);

        et_selectVehicle.setOnClickListener(this);

        // Made once, as a recreated view reuses it until onDetach closes it.
        if (dm == null)
            dm = new DatabaseManager(getActivity());
        // Needs both dm and model, so it comes after the DatabaseManager is created and after
        // setPrefilledValues.
        populatePickerArrays();


        return v;
    }

    /**
     * Copies the appointment into the form and disables each field, so the customer only rates and
     * comments. A null date or start time becomes an empty string, which the send check then
     * rejects with a toast.
     */
    private void setPrefilledValues(TestDriveAppointmentsModel model) {
        this.model = model;

        et_date.setText(model.getDate()!=null?model.getDate():"");
        et_date.setEnabled(false);

        et_time.setText(model.getStartTime()!=null? model.getStartTime():"");
        et_time.setEnabled(false);

        et_selectVehicle.setText(model.getVehicleModel());
        et_selectVehicle.setEnabled(false);

        et_city.setText(model.getCityName());
        et_city.setEnabled(false);

        et_dealer.setText(model.getDelearName());
        et_dealer.setEnabled(false);
    }

    /**
     * Loads vehicles, cities and dealers from the local database into name arrays for the pickers.
     * The lists are kept alongside the arrays, so a picked index maps back to its model and id.
     */
    void populatePickerArrays() {
        vehiclesList = dm.getAllVehicles();
        vehicles = new String[vehiclesList.size()];
        for (int i = 0; i < vehiclesList.size(); i++) {
            vehicles[i] = vehiclesList.get(i).getName();

            // Names are trimmed and compared without regard to case, so a stored "abc " matches
            // "ABC". If several rows match, the id of the last one is kept.
            if (vehiclesList.get(i).getName().trim().equalsIgnoreCase(model.getVehicleModel()))
                vehicleId = vehiclesList.get(i).getId();
        }



        citiesList = dm.getAllCities();
        cities = new String[citiesList.size()];
        for (int i = 0; i < citiesList.size(); i++) {
            cities[i] = citiesList.get(i).getName();
        }



        dealersList = dm.getAllDealers();
        dealers = new String[dealersList.size()];
        for (int i = 0; i < dealersList.size(); i++) {
            dealers[i] = dealersList.get(i).getName();

            // Matches the dealer name the same way. A miss leaves dealerId at its earlier value,
            // which is 0 on first load.
            if (dealersList.get(i).getName().trim().equalsIgnoreCase(model.getDelearName()))
                dealerId = dealersList.get(i).getId();
        }
    }

    @Override
    public void onClick(View v) {
        // One handler serves the send button and all five form fields, and it dispatches on the
        // clicked view's id.
        switch (v.getId()) {

            case R.id.bt_sendFeedback: {

                // Checks run in this order: vehicle, city, dealer, date, time, then a rating above
                // zero. Only the first failing check shows its toast.
                if (!et_selectVehicle.getText().toString().isEmpty()) {
                    if (!et_city.getText().toString().isEmpty()) {
                        if (!et_dealer.getText().toString().isEmpty()) {
                            if (!et_date.getText().toString().isEmpty()) {
                                if (!et_time.getText().toString().isEmpty()) {
                                    if (rating_service_advisors.getRating() > 0) {
                                        createTestDriveFeedbackFromService();
                                    } else
                                        Toast.makeText(getActivity(), "Please rate us first!", Toast.LENGTH_SHORT).show();
                                } else
                                    Toast.makeText(getActivity(), "Select Time", Toast.LENGTH_SHORT).show();
                            } else
                                Toast.makeText(getActivity(), "Select Date", Toast.LENGTH_SHORT).show();
                        } else
                            Toast.makeText(getActivity(), "Select Dealer", Toast.LENGTH_SHORT).show();
                    } else
                        Toast.makeText(getActivity(), "Select City", Toast.LENGTH_SHORT).show();
                } else
                    Toast.makeText(getActivity(), "Select Vehicle", Toast.LENGTH_SHORT).show();

            }
            break;

            case R.id.et_date:
                AppModel.getInstance().datePicker(getActivity(), et_date);
                break;

            case R.id.et_time: {
                AppModel.getInstance().timePciker(getActivity(), et_time);
            }
            break;

            case R.id.et_selectCity:
                PickerDialog pickerCity = new PickerDialog(getActivity(), cities, "Select City");
                pickerCity.setOnCLickLsistener(new PickerDialog.DialogClickInterface() {
                    @Override
                    public void onClick(int pos) {
                        et_city.setText(cities[pos]);

                        // Picking a city replaces the dealer list with that city's dealers, looked
                        // up by the id of the city at the same index, so the dealer picker
                        // afterwards offers only those dealers.
                        dealersList = dm.getDealersByCity(String.valueOf(citiesList.get(pos).getId()));
                        dealers = new String[dealersList.size()];
                        for (int i = 0; i < dealersList.size(); i++) {
                            dealers[i] = dealersList.get(i).getName();
                        }

                    }
                });

                pickerCity.setRecurrence(false);
                pickerCity.show();
                break;
            case R.id.et_vehicleDealer:
                // The dealer picker needs a city name in the field and at least one dealer in the
                // current list; when the list is empty, the dealer field is cleared instead.
                if (!et_city.getText().toString().equals("")) {
                    if (dealersList.size() > 0) {
                        PickerDialog pickerDealer = new PickerDialog(getActivity(), dealers, "Select Dealer");
                        pickerDealer.setOnCLickLsistener(new PickerDialog.DialogClickInterface() {
                            @Override
                            public void onClick(int pos) {
                                et_dealer.setText(dealers[pos]);

                                // The picker index lines up with both dealers and dealersList
                                // because the same loop filled both in order.
                                dealerId = dealersList.get(pos).getId();

                            }
                        });
                        pickerDealer.setRecurrence(false);
                        pickerDealer.show();

                    } else {
                        et_dealer.setText("");
                        Toast.makeText(getActivity(), "No Dealers in this city!", Toast.LENGTH_SHORT).show();
                    }
                } else
                    Toast.makeText(getActivity(), "Please select the city first!", Toast.LENGTH_SHORT).show();
                break;
            case R.id.et_selectVehicle:
                PickerDialog pickerVehicle = new PickerDialog(getActivity(), vehicles, "Select Vehicle");
                pickerVehicle.setOnCLickLsistener(new PickerDialog.DialogClickInterface() {
                    @Override
                    public void onClick(int pos) {
                        et_selectVehicle.setText(vehicles[pos]);

                        // vehicles and vehiclesList share indexes from populatePickerArrays, so
                        // pos gives the matching id.
                        vehicleId = vehiclesList.get(pos).getId();


                    }
                });
                pickerVehicle.setRecurrence(false);
                pickerVehicle.show();
                break;


        }
    }


    /**
     * Sends the feedback in the background. The progress dialog is dismissed on every outcome:
     * success, an unsuccessful response, or a failure; the last two also say so in a toast.
     */
    void createTestDriveFeedbackFromService() {
        // The progress dialog opened here is closed in each callback path below.
        AppModel.getInstance().setProgressDialog(getActivity(), "Sending Feedback...");
        APIInterface apiInterface = APIClient.getClient(getActivity()).create(APIInterface.class);
        // buildModel reads the form at this moment, and the token from AppModel is passed as a
        // separate argument.
        final Call<ResponseBody> call = apiInterface.createTestDriveAppointmentFeedback(buildModel(), AppModel.getInstance().getToken(getContext()));
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    // The dialog is dismissed before the activity check, so it closes even when
                    // the screen is gone.
                    AppModel.getInstance().dismissProgressDialog();
                    // The screen may have been left while the request was in flight.
                    if (getActivity() == null)
                        return;

                    AlertDialog.Builder builderSingle = new AlertDialog.Builder(getActivity());
                    builderSingle.setTitle("Success");
                    builderSingle.setMessage("Your feedback has been sent successfully, you will be contacted by our management shortly.");
                    builderSingle.setPositiveButton(
                            "Ok", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                    dialog.dismiss();

                                    // Calls this fragment's own onResume directly once the user
                                    // confirms.
                                    onResume();

                                }
                            });


                    AlertDialog alertDialog = builderSingle.create();
                    alertDialog.setCanceledOnTouchOutside(false);
                    alertDialog.show();

                } else {
                    AppModel.getInstance().dismissProgressDialog();
                    // Toasts need a live activity, so an unsuccessful reply that arrives after the
                    // screen is left only closes the progress dialog.
                    if (getActivity() != null)
                        Toast.makeText(getActivity(), "Feedback could not be sent!", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                AppModel.getInstance().dismissProgressDialog();
                if (getActivity() != null)
                    Toast.makeText(getActivity(), "Feedback could not be sent!", Toast.LENGTH_SHORT).show();
            }
        });


    }


    /**
     * Fills the reused model from the form. The star rating is doubled and its fraction cut off to
     * give the satisfied value.
     */
    TestDriveFeedBackModel buildModel() {
        // Example: 3.5 stars gives 7.0; the string "7.0" splits at the dot into "7" and "0", and
        // "7" is sent. 5 stars gives "10".
        String floatRatingStr = "" + rating_service_advisors.getRating() * 2;
        String[] ratings = floatRatingStr.split("\\.");
        Log.d("Rating", ""+rating_service_advisors.getRating());

        // Ids come from populatePickerArrays or the pickers; date and time are sent as the text
        // shown in their fields.
        testDriveFeedBackModel.setVehicleId(vehicleId);
        testDriveFeedBackModel.setDealerId(dealerId);
        testDriveFeedBackModel.setAppointmentDate(et_date.getText().toString());
        testDriveFeedBackModel.setAppointmentTime(et_time.getText().toString());
        testDriveFeedBackModel.setAppointmentId(model.getTestDriveId());
        testDriveFeedBackModel.setComments(et_comments.getText().toString());
        testDriveFeedBackModel.setSatisfied(ratings[0]);



        return testDriveFeedBackModel;
    }

    /**
     * The DatabaseManager opened in the first onCreateView is closed here.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        // dm is created only once, in onCreateView, so this single close matches that single open.
        dm.close();
    }
}
