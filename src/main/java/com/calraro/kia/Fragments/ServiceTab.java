/*
 * Form for rating a finished service appointment and sending that rating to the server. The
 * appointment comes from a static field on CustomerFeedback, which must be set before the view is
 * created. It fills the date, time, vehicle, city and dealer fields, and its vehicle and dealer
 * names are matched against the local database lists to find the ids that are sent. The date,
 * time, vehicle, city and dealer fields share one click handler, and choosing a city narrows the
 * dealer list to that city. Sending needs a non-zero star rating; it builds a ServiceFeedbackModel
 * from the form and reports the result in a dialog or a toast.
 */
package com.calraro.kia.Fragments;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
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
import com.calraro.kia.Models.ServiceBookingListModel;
import com.calraro.kia.Models.ServiceFeedbackModel;
import com.calraro.kia.Models.VehicleModel;
import com.calraro.kia.R;
import com.calraro.kia.Retrofit.APIClient;
import com.calraro.kia.Retrofit.APIInterface;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ServiceTab extends Fragment implements View.OnClickListener, PickerDialog.DialogClickInterface{
    EditText et_date,et_time,et_comments,et_selectVehicle,et_selectCity,et_vehicleDealer;
    RatingBar rating_service_advisors;
    DatabaseManager dm;
    Button sendFeeback;
    /**
     * Both ids stay 0 until a prefilled name matches a database entry or the user picks an entry
     * from a list.
     */
    int dealerId=0;
    int vehicleId=0;
    /**
     * Name arrays shown by the pickers. A picker index points into one of these arrays and into
     * the matching model list below, so each pair must be rebuilt together.
     */
    String[] vehicles,dealers=null,cities=null;
    private ServiceBookingListModel prefillModel;
    private ArrayList<VehicleModel> vehiclesList;
    private ArrayList<Cities> citiesList;
    private ArrayList<Dealers> dealersList;
    /**
     * One instance is reused, and its fields are overwritten on each send.
     */
    ServiceFeedbackModel serviceFeedbackModel= new ServiceFeedbackModel();
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Must be read before populatePickerArrays, which compares its vehicle and dealer names
        // with the database lists, so it must not be null when the view is created.
        prefillModel=CustomerFeedback.serviceBookingModel;
        dm=new DatabaseManager(getActivity());
        populatePickerArrays();
        View view=inflater.inflate(R.layout.fragment_service_tab,container,false);
        et_date=view.findViewById(R.id.et_date);
        et_time=view.findViewById(R.id.et_time);
        et_comments=view.findViewById(R.id.et_comments);
        et_selectVehicle=view.findViewById(R.id.et_selectVehicle);
        et_selectCity=view.findViewById(R.id.et_selectCity);
        et_vehicleDealer=view.findViewById(R.id.et_vehicleDealer);
        sendFeeback=view.findViewById(R.id.bt_sendFeedback);
        rating_service_advisors=view.findViewById(R.id.rating_service_advisors);

        // A rating below three stars shows the comments field; three or more hides it.
        rating_service_advisors.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                if(rating<3)
                    et_comments.setVisibility(View.VISIBLE);
                else
                    et_comments.setVisibility(View.GONE);

            }
        });

        et_selectCity.setOnClickListener(this);
        et_vehicleDealer.setOnClickListener(this);
        sendFeeback.setOnClickListener(this);
        et_date.setOnClickListener(this);
        et_time.setOnClickListener(this);
        et_selectVehicle.setOnClickListener(this);

        // Runs after the views and listeners exist, because it writes into these fields and
        // disables them.
        prefillValues();


        return view;

    }


    /**
     * Date, vehicle, city and dealer are always locked to the appointment's values. Time stays
     * editable only when the appointment has no start time, so the user can still choose one with
     * the time picker.
     */
    private void prefillValues(){
        et_date.setText(prefillModel.getDate());
        et_date.setEnabled(false);
        et_time.setText(prefillModel.getStartTime());
        if(prefillModel.getStartTime()!=null && !prefillModel.getStartTime().isEmpty())
        {et_time.setEnabled(false);}
        et_selectVehicle.setText(prefillModel.getVehicleModelName());
        et_selectVehicle.setEnabled(false);
        et_selectCity.setText(prefillModel.getCity());
        et_selectCity.setEnabled(false);
        et_vehicleDealer.setText(prefillModel.getDealerName());
        et_vehicleDealer.setEnabled(false);

    }

    void getServiceFeedbackModel(){
        // Rating is sent on a 0-10 scale, without the decimal part
        float value= 2*rating_service_advisors.getRating();
        String[] array = (""+value).split("\\.");
        serviceFeedbackModel.setDealerId(dealerId);
        serviceFeedbackModel.setVehicleId(vehicleId);
        serviceFeedbackModel.setRateServiceAdvisors(array[0]);
        // Date and time are read back from the text fields, so a picked time is sent in the form
        // the picker wrote it.
        serviceFeedbackModel.setDate(et_date.getText().toString());
        serviceFeedbackModel.setTime(et_time.getText().toString());
        serviceFeedbackModel.setAppointmentId(0);
        serviceFeedbackModel.setUserid(0);
    }

    /**
     * Loads vehicles, cities and dealers from the local database into name arrays and model lists
     * kept in the same order. Along the way, vehicleId is set when a trimmed database vehicle name
     * equals the appointment's vehicle name, ignoring case, and dealerId is set the same way from
     * the dealer names. Without a match, the id keeps its earlier value.
     */
    void populatePickerArrays(){
        vehiclesList=dm.getAllVehicles();
        vehicles=new String[vehiclesList.size()];
        for(int i=0;i<vehiclesList.size();i++){
            vehicles[i]=vehiclesList.get(i).getName();
            if(vehiclesList.get(i).getName().trim().equalsIgnoreCase(prefillModel.getVehicleModelName()))
                vehicleId= Integer.parseInt(prefillModel.getVehicleId());
        }

        citiesList=dm.getAllCities();
        cities=new String[citiesList.size()];
        for(int i=0;i<citiesList.size();i++){
            cities[i]=citiesList.get(i).getName();
        }
        dealersList=dm.getAllDealers();
        dealers=new String[dealersList.size()];
        for(int i=0;i<dealersList.size();i++){
            dealers[i]=dealersList.get(i).getName();
            // If several dealers share the matching name, the last one in the list sets dealerId.
            if(dealersList.get(i).getName().trim().equalsIgnoreCase(prefillModel.getDealerName()))
                dealerId= dealersList.get(i).getId();
        }


    }
    /**
     * Fills the model from the form first, then posts it with the saved token while a progress
     * dialog is shown. Every path of the callback closes that dialog.
     */
    void createServiceFeedbackFromService(){
        getServiceFeedbackModel();
        AppModel.getInstance().setProgressDialog(getActivity(),"Sending Feedback...");
        APIInterface apiInterface = APIClient.getClient(getActivity()).create(APIInterface.class);
        Call<ResponseBody> feedbackCall=apiInterface.createServiceAppointmentFeeback(serviceFeedbackModel,AppModel.getInstance().getToken(getActivity()));
        feedbackCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if(response.isSuccessful()){
                    // Dismissed before the activity check, so the dialog closes even when the
                    // fragment has already been detached.
                    AppModel.getInstance().dismissProgressDialog();
                    // The screen may have been left while the request was in flight.
                    if(getActivity()==null)
                        return;
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

                    builder.setTitle("Success")
                            .setMessage("Your feedback has been sent successfully, you will be contacted by our management shortly.")
                            .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    onResume();

                                }
                            });

                    final AlertDialog dialog = builder.create();
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.show();
                }

                else {
                    // Error responses and network failures close the progress dialog and say that
                    // the feedback was not sent.
                    AppModel.getInstance().dismissProgressDialog();
                    if(getActivity()!=null)
                        Toast.makeText(getActivity(), "Feedback could not be sent!", Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                AppModel.getInstance().dismissProgressDialog();
                if(getActivity()!=null)
                    Toast.makeText(getActivity(), "Feedback could not be sent!", Toast.LENGTH_SHORT).show();

            }
        });
    }


    @Override
    public void onClick(View view) {
        // Shared by every picker case; each case creates a new dialog with its own listener.
        PickerDialog picker;
        switch (view.getId()){
            case R.id.et_date:
                // The date and time pickers write their result straight into the text field they
                // are given.
                AppModel.getInstance().datePicker(getActivity(),et_date);
                break;
            case R.id.et_time:
                AppModel.getInstance().timePciker(getActivity(),et_time);
                break;
            case R.id.et_selectVehicle:
                 picker= new PickerDialog(getActivity(),vehicles,"Select Vehicle");
                picker.setOnCLickLsistener(new PickerDialog.DialogClickInterface() {
                    @Override
                    public void onClick(int i) {
                        et_selectVehicle.setText(vehicles[i]);
                        // Index i fits both the vehicles array and vehiclesList because both were
                        // filled in the same order.
                        vehicleId=vehiclesList.get(i).getId();
                    }
                });
                picker.setRecurrence(false);
                picker.show();
                break;

            case R.id.et_selectCity:
                picker= new PickerDialog(getActivity(),cities,"Select City");
                picker.setOnCLickLsistener(new PickerDialog.DialogClickInterface() {
                    @Override
                    public void onClick(int i) {
                        et_selectCity.setText(cities[i]);
                        // Replaces the whole dealer list with the chosen city's dealers, so the
                        // dealer picker and the index used by its listener both refer to the
                        // filtered list. The dealer text and dealerId keep their earlier values.
                        dealersList=dm.getDealersByCity(String.valueOf(citiesList.get(i).getId()));
                        dealers= new String[dealersList.size()];
                        for(int j=0;j<dealersList.size();j++){
                            dealers[j]=dealersList.get(j).getName();
                        }
                    }
                });
                picker.setRecurrence(false);
                picker.show();
                break;

            case R.id.et_vehicleDealer:
                // Only the city text is checked. A prefilled city counts as chosen, and
                // dealersList then still holds every dealer until a city is picked.
                if(!et_selectCity.getText().toString().equals("")){
                    if(dealersList.size()>0) {
                        picker=new PickerDialog(getActivity(),dealers,"Select Dealer");
                        picker.setOnCLickLsistener(new PickerDialog.DialogClickInterface() {
                            @Override
                            public void onClick(int i) {
                                et_vehicleDealer.setText(dealers[i]);
                                dealerId=dealersList.get(i).getId();
                            }
                        });
                        picker.setRecurrence(false);
                        picker.show();
                    }

                    else {
                        // When the chosen city has no dealers, any dealer name already shown is
                        // cleared.
                        et_vehicleDealer.setText("");
                        Toast.makeText(getActivity(), "No Dealers in this city!", Toast.LENGTH_SHORT).show();
                    }
                }
                else{
                    Toast.makeText(getActivity(), "Please select the city first!", Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.bt_sendFeedback:
                // A rating of 0 means no star was set, so nothing is sent.
                if(rating_service_advisors.getRating()!=0)
                    createServiceFeedbackFromService();
                else
                    Toast.makeText(getActivity(), "Please rate us first!", Toast.LENGTH_SHORT).show();

                break;
        }
    }

    /**
     * Implements PickerDialog.DialogClickInterface for the fragment itself. The pickers above use
     * their own listeners, and this method updates only the vehicle text, not vehicleId.
     */
    @Override
    public void onClick(int i) {
        et_selectVehicle.setText(vehicles[i]);
    }

}
