/*
 * Lets a user create a service appointment or, when opened with a booking to view, edit an
 * existing one. Intent extras are read first. Then init binds the views, getScreenData fills the
 * maker, city and dealer name arrays from AppModel and the local database, and in view mode the
 * form is prefilled from the passed booking. Each picker dialog writes the chosen name into a text
 * field and the matching id into a field, using the same index into a list and its parallel name
 * array. Time slots are fetched from the server for the chosen dealer and date, and submitting
 * copies the form into a request model that is posted with the stored token.
 */
package com.calraro.kia.Activities;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.calraro.kia.Managers.DatabaseManager;
import com.calraro.kia.Managers.PickerDialog;
import com.calraro.kia.Managers.TimeSlotPicker;
import com.calraro.kia.Models.AppModel;
import com.calraro.kia.Models.Cities;
import com.calraro.kia.Models.Dealers;
import com.calraro.kia.Models.ServiceBookingEdit;
import com.calraro.kia.Models.ServiceBookingListModel;
import com.calraro.kia.Models.ServiceBookingModel;
import com.calraro.kia.Models.ServiceTimeSlotModel;
import com.calraro.kia.Models.TimeSlotModel;
import com.calraro.kia.Models.VendorModel;
import com.calraro.kia.R;
import com.calraro.kia.Retrofit.APIClient;
import com.calraro.kia.Retrofit.APIInterface;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ServiceBookingForm extends AppCompatActivity implements View.OnClickListener, PickerDialog.DialogClickInterface
{
    /**
     * Comma-separated service type ids built by setServiceIds, for example "1,3". An empty string
     * means no purpose is selected, and validate rejects it.
     */
    String type ="";
    private Button bookAppointment;
    private EditText description, vehicleRegNo, mileage;
    private RadioGroup rg_callTimeSLot;
    private RadioButton radioButton1  , radioButton2  , radioButton3;
    private EditText dealer , city;
    public EditText et_date, et_time, et_selectVehicle, et_maker;
    /**
     * True when the intent asks to show an existing booking. It switches the submit button to the
     * edit request.
     */
    private boolean viewOnly;
    private CheckBox cb_bodyPaint, cb_repair, cb_routineMaint, cb_warranty;
    /**
     * dealersList and dealers are kept in the same order, so a picker index into dealers also
     * selects the dealer object at that index in dealersList.
     */
    private ArrayList<Dealers> dealersList;
    private PickerDialog pickerDialog;
    /**
     * dealerId stays 0 unless an intent extra, a prefilled booking or the dealer picker sets it,
     * and getScreenData treats 0 as no dealer passed in. vehicleModelId receives the chosen
     * maker's id.
     */
    private int dealerId=0, vehicleModelId=0;
    /**
     * Each name array mirrors a list by index: vehicles follows MakerList, cities follows
     * citiesList and dealers follows dealersList.
     */
    private String[] vehicles= null, dealers= null, cities = null;
    /**
     * Labels of the last fetched slots, in the same order as the response list, so the chosen
     * index also picks the slot id.
     */
    private String[] timeSlots;
    private DatabaseManager dm = new DatabaseManager(this);
    private ServiceBookingModel serviceBookingModel = new ServiceBookingModel();
    private ServiceBookingEdit serviceBookingEdit = new ServiceBookingEdit();
    private ArrayList<VendorModel> MakerList;
    private ArrayList<Cities> citiesList;
    private ImageView iv_back, iv_drawer_open, secondaryImage;
    private TextView toolbarTitle;
    private ServiceBookingListModel model;
    private String dealerName;
    private int cityIndex = 0;
    private ServiceTimeSlotModel timeSlotBodyModel;
    /**
     * Id of the chosen time slot, set by the slot picker or from the prefilled booking. It is sent
     * with both create and edit requests.
     */
    private int  timeSlotId;
    private boolean isFeedbackGiven = false;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_form);

        // Extras must be read before init, because init and getScreenData branch on viewOnly,
        // model and dealerId.
        if(getIntent().hasExtra("viewOnly"))
        {
            viewOnly = getIntent().getBooleanExtra("viewOnly", false);
            model = getIntent().getParcelableExtra("model");
        }
        // When a dealer is passed in, getScreenData shows its name and looks up its city so that
        // only that city's dealers are loaded.
        if(getIntent().hasExtra("dealerId"))
        {
            dealerId = getIntent().getIntExtra("dealerId", 0);
            dealerName = getIntent().getStringExtra("dealerName");
        }
        // A booking that already has feedback can still be viewed, but its edit button is hidden.
        if (getIntent().hasExtra("isFeedBack")) {
            isFeedbackGiven = getIntent().getBooleanExtra("isFeedBack", false);
        }

        init();
    }

    void init()
    {
        description = findViewById(R.id.et_description);
        vehicleRegNo = findViewById(R.id.et_reg);
        mileage = findViewById(R.id.et_mileage);
        rg_callTimeSLot = findViewById(R.id.rg_callTimeSlot);
        cb_bodyPaint = findViewById(R.id.cb_bodyPaint);
        cb_repair = findViewById(R.id.cb_repair);
        cb_routineMaint = findViewById(R.id.cb_routineMaint);
        cb_warranty = findViewById(R.id.cb_warranty);
        radioButton1 = findViewById(R.id.radioButton1);
        radioButton2=findViewById(R.id.radioButton2);
        radioButton3 = findViewById(R.id.radioButton3);

        dealer = findViewById(R.id.et_vehicleDealer);
        dealer.setOnClickListener(this);

        city = findViewById(R.id.et_city);
        city.setOnClickListener(this);

        bookAppointment = findViewById(R.id.btn_book_appointment);
        bookAppointment.setOnClickListener(this);

        // initializing toolbar image views.....
        iv_drawer_open = findViewById(R.id.iv_drawer_icon);
        iv_back = findViewById(R.id.iv_back);
        toolbarTitle = findViewById(R.id.tv_toolbarTitle);
        secondaryImage = findViewById(R.id.secondary_image);

        et_date = findViewById(R.id.et_date);
        et_time = findViewById(R.id.et_time);
        et_selectVehicle = findViewById(R.id.et_selectVehicle);
        et_maker = findViewById(R.id.et_maker);

        et_date.setOnClickListener(this);
        et_time.setOnClickListener(this);
        et_maker.setOnClickListener(this);

        // Setting up toolbar layout......
        toolbarTitle.setText(R.string.ServiceBooking);
        AppModel.getInstance().setSecondaryImage(secondaryImage, R.drawable.service_booking_top_icon);
        iv_back.setOnClickListener(this);

        secondaryImage.setVisibility(View.VISIBLE);
        iv_drawer_open.setVisibility(View.INVISIBLE);
        iv_back.setVisibility(View.VISIBLE);

        // getScreenData must run before prefillData, since prefillData searches dealersList for
        // the dealer name and getScreenData is what fills it.
        getScreenData();
        if(viewOnly){
            bookAppointment.setText("Edit Appointment");
            if(isFeedbackGiven){
                bookAppointment.setVisibility(View.GONE);
            }
            prefillData();
        }
    }
    /**
     * Copies the passed booking into the fields and id values, so an unchanged form resubmits the
     * same dealer, maker and slot. The time field shows start and end joined by a dash, the same
     * format as the labels from the slot picker.
     */
    void prefillData(){
        description.setText(model.getDescription());
        vehicleRegNo.setText(model.getRegistrationNumber());
        et_selectVehicle.setText(model.getVehicleModelName());
        et_time.setText(model.getStartTime() + "-" + model.getEndTime());
        et_date.setText(model.getDate());
        city.setText(model.getCity());
        dealer.setText(model.getDealerName());
        mileage.setText(model.getMileage());
        dealerId = model.getDealerId();
        // getVehicleMakerId returns a string, so Integer.valueOf expects it to hold a decimal
        // number.
        vehicleModelId = Integer.valueOf(model.getVehicleMakerId());
        timeSlotId=model.getTimeSlotId();
        // If the booking carries no dealer name, the name is taken from the loaded dealer with the
        // same id. With no match the field stays empty.
        if(dealer.getText().toString().isEmpty()){
            for (Dealers d :
                    dealersList) {
                if(d.getId()== dealerId){
                    dealer.setText(d.getName());
                }
            }
        }
        prefillCheckboxes();
        prefillRadioButtons();

    }
/**
 * Ticks one box per id in the booking's comma list, mapping id n to index n minus one in the fixed
 * order routine maintenance, repair, body paint, warranty. For "1,3" the indices are 0 and 2, so
 * routine maintenance and body paint are checked. The list must be non-empty and each id must be
 * between 1 and 4, matching the ids that setServiceIds produces.
 */
void prefillCheckboxes(){
    String ids = model.getServiceIds();
    type = model.getServiceIds();
    CheckBox[] checkBoxes  = new CheckBox[4];
    checkBoxes[0] = cb_routineMaint;
    checkBoxes[1] = cb_repair;
    checkBoxes[2] = cb_bodyPaint;
    checkBoxes[3] = cb_warranty;
    String[] strArr = ids.split(",");
    for(int i=0; i<strArr.length;i++){
        int index = Integer.valueOf(strArr[i]) - 1;
        checkBoxes[index].setChecked(true);
    }
}
    /**
     * Checks the radio button whose tag equals the booking's call time slot. A null value, or a
     * string that matches none of the three tags, leaves the group as it is.
     */
    void prefillRadioButtons(){
                    // TODO:- this arrangement will work , if string similar to the tag attributis of any of the radioButton
                   String callTimeSlot = model.getCustomerCallTimeSlot();
                        if (callTimeSlot == null)
                        {
                            return;
                        }
                        if (radioButton1.getTag().toString().equals(callTimeSlot))
                        {
                            radioButton1.setChecked(true);
                        }
                        else if (radioButton2.getTag().toString().equals(callTimeSlot))
                       {
                         radioButton2.setChecked(true);
                        }
                      else     if (radioButton3.getTag().toString().equals(callTimeSlot))
                        {
                        radioButton3.setChecked(true);
                        }
    }
    /**
     * Builds the picker arrays. For a viewed booking, the maker whose id equals the booking's
     * maker id is written to the maker field. When a dealer id was passed in, its city name is
     * fetched, and the first city with that name (ignoring case) loads only that city's dealers.
     * isCityFetch is then cleared so later cities are not compared.
     */
    private void getScreenData()
    {
        MakerList = AppModel.getInstance().getMakers();
        vehicles = new String[MakerList.size()];
        for (int i=0;i<MakerList.size();i++)
        {
            vehicles[i] = MakerList.get(i).getName();
            if(model != null){
                if(MakerList.get(i).getId() == Integer.parseInt(model.getVehicleMakerId())){
                  et_maker.setText(MakerList.get(i).getName());
                    vehicleModelId = Integer.parseInt(model.getVehicleMakerId());
                }
            }
        }
        String cityName=null;
        boolean isCityFetch=false;
        if(dealerId != 0)
        {
            cityName = dm.getCityWithDealerId(dealerId);
            dealer.setText(dealerName);
            city.setText(cityName);
            isCityFetch = true;
        }

        // The city array is built from every city in the database, in the order they are returned,
        // so picker index i maps to citiesList entry i.
        citiesList = dm.getAllCities();
        cities = new String[citiesList.size()];
        for (int i=0;i<citiesList.size();i++)
        {
            cities[i] = citiesList.get(i).getName();
            if(isCityFetch){
                if(cityName != null){
                    if(cityName.equalsIgnoreCase(citiesList.get(i).getName())){
                        isCityFetch = false;
                        getDealers(i);
                    }
                }
            }
        }

        // Runs after the city loop. Unless getDealers loaded the passed dealer's city there,
        // dealersList and dealers hold every dealer in the database.
        if(dealersList == null)
        {
            dealersList = dm.getAllDealers();
            dealers = new String[dealersList.size()];
            for (int i=0;i<dealersList.size();i++)
            {
                dealers[i] = dealersList.get(i).getName();
            }
        }

    }


    /**
     * Replaces dealersList and dealers with the dealers of the city at the given index of
     * citiesList, queried by that city's id converted to a string. The two stay aligned by index
     * for the dealer picker.
     */
    public void getDealers(int selectedCity)
    {
        dealersList = dm.getDealersByCity(String.valueOf(citiesList.get(selectedCity).getId()));
        dealers = new String[dealersList.size()];
        for (int i=0;i<dealersList.size();i++)
        {
            dealers[i] = dealersList.get(i).getName();
        }
    }

    @Override
    public void onClick(View view)
    {
        // Dispatches taps by view id: the back icon, the date, time, maker, city and dealer
        // fields, and the submit button.
        switch (view.getId())
        {
            case R.id.iv_back:
                finish();
                break;

            case R.id.et_date:
                AppModel.getInstance().datePicker(this, et_date);
                break;


            // The slot request carries both the dealer id and the date, so both must be filled in
            // before any slots are fetched.
            case R.id.et_time:
                if(!dealer.getText().toString().isEmpty()){
                    if(!et_date.getText().toString().isEmpty()){
                        getTimeSlotsFromService();
                    }else{
                        Toast.makeText(this,"Date must be selected", Toast.LENGTH_SHORT).show();
                    }
                }else{
                    Toast.makeText(this,"Dealer must be selected", Toast.LENGTH_SHORT).show();
                }

                break;

            case R.id.et_maker:
                // Picking a maker stores its id by the same index into MakerList. It then
                // re-applies the service type rules, since they depend on both maker and city.
                pickerDialog = new PickerDialog(this, vehicles,"Select Make");
                pickerDialog.setOnCLickLsistener(new PickerDialog.DialogClickInterface() {
                    @Override
                    public void onClick(int selection)
                    {
                        et_maker.setText(vehicles[selection]);
                        vehicleModelId = MakerList.get(selection).getId();
                        setCheckBoxesEnabled();

                    }
                });
                pickerDialog.setRecurrence(false);
                pickerDialog.show();
                break;

            // The same button creates a booking in new mode and edits the passed one in view mode.
            // Either way, a dealer name must be present.
            case  R.id.btn_book_appointment:
                if(!dealer.getText().toString().isEmpty())
                {
                    if(viewOnly)
                        editServiceAppointmentFromService();
                    else
                        createServiceAppointmentFromService();
                }
                else
                    Toast.makeText(this,"Select Dealer first", Toast.LENGTH_SHORT).show();
                break;

            case R.id.et_vehicleDealer:
                // Dealers can only be picked after a city, because the list shown is the one the
                // city selection loaded.
                if(city.getText().toString().equals("")){
                    Toast.makeText(this,"Please select the city first!",Toast.LENGTH_SHORT).show();
                }else {
                    if(dealersList.size() > 0){
                        pickerDialog = new PickerDialog(this, dealers,"Select Dealer");
                        pickerDialog.setOnCLickLsistener(new PickerDialog.DialogClickInterface() {
                            @Override
                            public void onClick(int selection)
                            {
// Re-picking the current dealer changes nothing. Picking a different dealer clears the time, since
// slots belong to a dealer.
if(!dealer.getText().toString().equalsIgnoreCase(dealers[selection])){
    dealer.setText(dealers[selection]);
    et_time.setText("");
    dealerId = dealersList.get(selection).getId();
}

                            }
                        });
                        pickerDialog.setRecurrence(false);
                        pickerDialog.show();
                    }else{
                        // With no dealers loaded, the field is emptied so the submit check sees no
                        // dealer.
                        dealer.setText("");
                        Toast.makeText(this,"No Dealers in this city!",Toast.LENGTH_SHORT).show();
                    }

                }
                break;


            case R.id.et_city:
                pickerDialog = new PickerDialog(this,cities,"Select City");
                pickerDialog.setOnCLickLsistener(new PickerDialog.DialogClickInterface() {
                    @Override
                    public void onClick(int selection) {
                        // Choosing a different city clears dealer and time, because both depend on
                        // the city, then loads that city's dealers. Service types are re-evaluated
                        // only once a maker has been chosen.
                        if(!city.getText().toString().equalsIgnoreCase(cities[selection])){
                            city.setText(cities[selection]);
                            dealer.setText("");
                            et_time.setText("");
                            getDealers(selection);
                            if(!et_maker.getText().toString().equals(""))
                            {
                                setCheckBoxesEnabled();
                            }
                        }
                    }
                });
                pickerDialog.setRecurrence(false);
                pickerDialog.show();
                break;
        }
    }

    /**
     * Enables or disables service types by maker and city. When the maker text is not the one
     * compared here, the first city named disables repair and allows routine maintenance and body
     * paint. The next two cities allow only routine maintenance, and any other city leaves the
     * boxes as they were. Boxes that are disabled are also unticked, so they are not included in
     * the request. For the compared maker, routine maintenance, repair and body paint are all
     * enabled. The warranty box is not changed here.
     */
    public  void  setCheckBoxesEnabled() {

        String markName = et_maker.getText().toString().trim();
        String cityName = city.getText().toString().trim();

        if (!markName.equalsIgnoreCase("KIA")) {
            if (cityName.equalsIgnoreCase("lahore")) {
                cb_repair.setEnabled(false);
                cb_routineMaint.setEnabled(true);
                cb_bodyPaint.setEnabled(true);

                cb_repair.setChecked(false);

            } else if (cityName.equalsIgnoreCase("karachi") || cityName.equalsIgnoreCase("faisalabad")) {

                cb_routineMaint.setEnabled(true);
                cb_repair.setEnabled(false);
                cb_bodyPaint.setEnabled(false);

                cb_repair.setChecked(false);
                cb_bodyPaint.setChecked(false);

            }

        } else {
            cb_routineMaint.setEnabled(true);
            cb_repair.setEnabled(true);
            cb_bodyPaint.setEnabled(true);

        }

    }


    /**
     * Posts the dealer and date from getTimeSlotModel with the stored token, then shows the
     * returned slots in a picker. Each label is a slot's from and to time joined by a dash, so a
     * slot from A to B is shown as "A-B".
     */
    void getTimeSlotsFromService() {
        AppModel.getInstance().setProgressDialog(this,"Loading Time Slots");
        APIInterface apiInterface = APIClient.getClient(this).create(APIInterface.class);
        Call<List<TimeSlotModel>> getTimeSlotFromService = apiInterface.getServiceTimeSlots(getTimeSlotModel(), AppModel.getInstance().getToken(this));
        getTimeSlotFromService.enqueue(new Callback<List<TimeSlotModel>>() {
            @Override
            public void onResponse(@NonNull Call<List<TimeSlotModel>> call,@NonNull Response<List<TimeSlotModel>> response) {
             AppModel.getInstance().dismissProgressDialog();
                // An unsuccessful status only removes the progress dialog; no picker or message is
                // shown.
                if(response.isSuccessful()){

                    final List<TimeSlotModel> list = response.body();
                    timeSlots = new String[list.size()];
                    for(int i=0; i<list.size();i++){
                        timeSlots[i] =list.get(i).getFromTime() +"-"+ list.get(i).getToTime();
                    }

                    if(timeSlots.length>0){
                  final TimeSlotPicker timeSlotsPicker = new TimeSlotPicker(ServiceBookingForm.this, list);
                        timeSlotsPicker.setOnCLickLsistener(new TimeSlotPicker.DialogClickInterface() {
                            @Override
                            public void onClick(int selection) {
                                // The same index picks the label and the slot id. This holds
                                // because timeSlots was built from list in order.
                                et_time.setText(timeSlots[selection]);
                                timeSlotId = list.get(selection).getId();
                                timeSlotsPicker.dismiss();

                            }
                        });
                        timeSlotsPicker.show();
                    }else {
                        // An empty list shows a message instead of an empty picker.
                        Toast.makeText(ServiceBookingForm.this, "No Time Slots Available",Toast.LENGTH_SHORT).show();
                    }
                }
            }

            // A network failure removes the progress dialog and shows a message.
            @Override
            public void onFailure(@NonNull Call<List<TimeSlotModel>> call,@NonNull Throwable t) {
             AppModel.getInstance().dismissProgressDialog();
             Toast.makeText(ServiceBookingForm.this, "Unable to load time slots, please try again later.", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Shows a progress dialog, copies the form into serviceBookingModel, validates, and only then
     * posts the booking. setServiceBooking must run before validate because it rebuilds type from
     * the checkboxes, which validate reads. On success, a non-cancelable dialog closes the screen
     * once confirmed. Status 406 is reported as an already booked slot, and any other status or a
     * network failure as a general error.
     */
    private void createServiceAppointmentFromService() {
        AppModel.getInstance().setProgressDialog(this,"Requesting for appointment...");
        setServiceBooking();
        if(!validate()){
            AppModel.getInstance().dismissProgressDialog();
            return;
        }
        APIInterface apiInterface = APIClient.getClient(this).create(APIInterface.class);
        Call<ResponseBody> createServiceAppointmentCall = apiInterface.createAppointment(serviceBookingModel,AppModel.getInstance().getToken(this));
        createServiceAppointmentCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call,@NonNull Response<ResponseBody> response) {
             AppModel.getInstance().dismissProgressDialog();
                if(response.isSuccessful()){
                    new AlertDialog.Builder(ServiceBookingForm.this).setCancelable(false).setTitle("Success").setMessage("Thankyou for booking with Kia Calraro. You will receive your confirmation email and SMS shortly.")
                            .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            finish();
                        }
                    }).create().show();
                }
                else if(response.code()==406)
                {
                    Toast.makeText(ServiceBookingForm.this, "Selected slot is already booked please chose another slot.", Toast.LENGTH_LONG).show();
                }
                else {
                    Toast.makeText(ServiceBookingForm.this, "Unable to book appointment, please try again later.", Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onFailure(@NonNull Call<ResponseBody> call,@NonNull Throwable t) {
                AppModel.getInstance().dismissProgressDialog();
                Toast.makeText(ServiceBookingForm.this, "Unable to book appointment, please try again later.", Toast.LENGTH_SHORT).show();
            }
        });
    }
    /**
     * Requires at least one service type and a chosen time, showing a message for the first
     * missing item and returning false. The date is not checked here, but the picker only offers a
     * time once a date is set.
     */
    private boolean validate(){
if(type.equals(""))
{
    Toast.makeText(this, "Please select atleast one purpose", Toast.LENGTH_SHORT).show();
    return false;
}
if(et_time.getText().toString().isEmpty())
{
    Toast.makeText(this, "Time slot must be selected", Toast.LENGTH_SHORT).show();
    return false;
}
    return true;
    }
    /**
     * Edit counterpart of the create flow. It fills serviceBookingEdit, which also carries the
     * viewed booking's appointment id, validates, and sends the edit request. Its success dialog
     * has no setCancelable(false). An unsuccessful status other than 406 logs the error body
     * before showing the message.
     */
    private void editServiceAppointmentFromService() {
        AppModel.getInstance().setProgressDialog(this,"Requesting for appointment...");
        setServiceBookingEdit();

        if(!validate()){
            AppModel.getInstance().dismissProgressDialog();
            return;
        }

        APIInterface apiInterface = APIClient.getClient(this).create(APIInterface.class);
        Call<ResponseBody> editServiceAppointmentCall = apiInterface.editServiceAppointment(serviceBookingEdit, AppModel.getInstance().getToken(this));
        editServiceAppointmentCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call,@NonNull Response<ResponseBody> response) {
                    AppModel.getInstance().dismissProgressDialog();
                if(response.isSuccessful()){
                    new AlertDialog.Builder(ServiceBookingForm.this).setTitle("Success").setMessage("Thankyou for booking with Kia Calraro. You will receive your confirmation email and SMS shortly.")
                            .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    }).create().show();
                }
                else if(response.code()==406)
                {
                    Toast.makeText(ServiceBookingForm.this, "Selected slot is already booked please chose another slot.", Toast.LENGTH_LONG).show();
                }
                else {
                 Log.d("Error",response.errorBody().toString());
                 Toast.makeText(ServiceBookingForm.this, "Unable to book appointment, please try again later.", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseBody> call,@NonNull Throwable t) {
                AppModel.getInstance().dismissProgressDialog();
                t.printStackTrace();
                Toast.makeText(ServiceBookingForm.this, "Unable to book appointment, please try again later.", Toast.LENGTH_SHORT).show();
            }
        });
    }
    /**
     * Copies the form into serviceBookingModel. The checked radio button is found through its
     * position in the group, and its tag is sent as the call time slot, so one radio button is
     * expected to be checked. The appointment date comes from the date field, and the maker,
     * dealer and slot ids come from the fields set by the pickers or the prefill.
     */
    public void setServiceBooking() {
        int selectedId = rg_callTimeSLot.getCheckedRadioButtonId();
        View radioButton = findViewById(selectedId);
        int idx = 0;
        idx = rg_callTimeSLot.indexOfChild(radioButton);
          RadioButton r = (RadioButton) rg_callTimeSLot.getChildAt(idx);

        String date =  "05/31/2018";

        setServiceIds();
        serviceBookingModel.setAppointmentTime(date);
        serviceBookingModel.setAppointmentDate(et_date.getText().toString());
        serviceBookingModel.setCustomerCallTimeSlot(r.getTag().toString());
        serviceBookingModel.setDescription(description.getText().toString());
        serviceBookingModel.setVehicleMilage(mileage.getText().toString());
        serviceBookingModel.setTypeOfServiceIds(type);
        serviceBookingModel.setVehicleMakerId(String.valueOf(vehicleModelId));
        serviceBookingModel.setVehicleModelName(et_selectVehicle.getText().toString());
        serviceBookingModel.setDealerId(String.valueOf(dealerId));
        serviceBookingModel.setVehicleRegistrationNo(vehicleRegNo.getText().toString());
     serviceBookingModel.setTimeSlotId(timeSlotId);
    }
    /**
     * Same mapping as setServiceBooking, but into serviceBookingEdit, plus the id of the booking
     * being edited. It reads model, so it is only reached in view mode.
     */
    public void setServiceBookingEdit() {
        int selectedId = rg_callTimeSLot.getCheckedRadioButtonId();
        View radioButton = findViewById(selectedId);
        int idx = 0;

        idx = rg_callTimeSLot.indexOfChild(radioButton);
        RadioButton r = (RadioButton) rg_callTimeSLot.getChildAt(idx);
        setServiceIds();
        serviceBookingEdit.setAppointmentDate(et_date.getText().toString());
        serviceBookingEdit.setCustomerTimeSLot(r.getTag().toString());
        serviceBookingEdit.setDescription(description.getText().toString());
        serviceBookingEdit.setVehicleMilage(mileage.getText().toString());
        serviceBookingEdit.setTypeOfServiceIds(type);
        serviceBookingEdit.setVehicleMakerId(String.valueOf(vehicleModelId));
        serviceBookingEdit.setVehicleModelName(et_selectVehicle.getText().toString());
        serviceBookingEdit.setDealerId(String.valueOf(dealerId));
        serviceBookingEdit.setVehicleRegistrationNo(vehicleRegNo.getText().toString());
        serviceBookingEdit.setId(model.getServiceAppointmentId());
        serviceBookingEdit.setTimeSlotId(timeSlotId);
    }
    /**
     * Rebuilds type from the checkboxes in the fixed order 1 routine maintenance, 2 repair, 3 body
     * paint, 4 warranty. Ticking routine maintenance and warranty gives "1,4"; ticking none leaves
     * type as an empty string.
     */
    public void setServiceIds()
    {
        List<String> idsList = new ArrayList<>();
        // Cleared first so that a box unticked since the last build is not kept.
        type ="";
        if(cb_routineMaint.isChecked())
        {
            idsList.add("1");
        }
        if(cb_repair.isChecked())
        {
            idsList.add("2");
        }
        if(cb_bodyPaint.isChecked())
        {
            idsList.add("3");
        }
        if(cb_warranty.isChecked())
        {
            idsList.add("4");
        }
        if(idsList.size()!=0)
        {
             type = TextUtils.join(",", idsList);
        }

        Log.d("DatIDS", type);
    }
    /**
     * Required by PickerDialog.DialogClickInterface. Every picker on this screen installs its own
     * listener, so this method does nothing.
     */
    @Override
    public void onClick(int selection) {

    }

    /**
     * The database helper is closed each time the screen stops.
     */
    @Override
    protected void onStop() {
        super.onStop();
        dm.closeDB();
    }

    /**
     * Builds a new slot request body from the current date text and dealerId, and also keeps it in
     * timeSlotBodyModel.
     */
    ServiceTimeSlotModel getTimeSlotModel(){
        timeSlotBodyModel = new ServiceTimeSlotModel();
        timeSlotBodyModel.setDate(et_date.getText().toString());
        timeSlotBodyModel.setDealerId(dealerId);
        return timeSlotBodyModel;
    }
}
