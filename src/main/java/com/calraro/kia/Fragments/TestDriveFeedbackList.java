/*
 * Lists test drive appointments that have already ended and reloads them from the server each time
 * the fragment resumes. The request passes "true" and the stored token. A successful body is
 * filtered by end time, the empty-state text is shown or hidden, and a new adapter over the
 * filtered list is attached. Error responses and failures only close the progress dialog, so the
 * list shown before stays on screen.
 */
package com.calraro.kia.Fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calraro.kia.Adapters.TestDriveAppointmentsFragmentAdapter;
import com.calraro.kia.Models.AppModel;
import com.calraro.kia.Models.TestDriveAppointmentsModel;
import com.calraro.kia.R;
import com.calraro.kia.Retrofit.APIClient;
import com.calraro.kia.Retrofit.APIInterface;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TestDriveFeedbackList extends Fragment {

    TestDriveAppointmentsFragmentAdapter testDriveAppointmentsAdpater;
    /**
     * Each successful load assigns a new filtered list here, and a new adapter is then built over
     * it.
     */
    public List<TestDriveAppointmentsModel> tda=new ArrayList<>();
    RecyclerView rv_test_drive_appointments_list;
    TextView tv_no_appointments;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v=inflater.inflate(R.layout.fragment_test_drive_list,container,false);
        init(v);
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loading on every resume picks up appointments that ended while the user was away from
        // this screen.
        getTestDriveAppoitntmentsFromService();
    }

    void init(View v){
                    tv_no_appointments=v.findViewById(R.id.tv_no_appointments);
                    rv_test_drive_appointments_list=v.findViewById(R.id.rv_test_drive_appointments_list);
                    rv_test_drive_appointments_list.setLayoutManager(new LinearLayoutManager(getActivity()));
                    // This adapter is not attached to the RecyclerView, so the list stays empty
                    // until the first successful response sets an adapter.
                    testDriveAppointmentsAdpater=new TestDriveAppointmentsFragmentAdapter(getActivity(),tda);
    }

    void getTestDriveAppoitntmentsFromService()
    {
        AppModel.getInstance().setProgressDialog(getContext(),"Loading appointments...");
        APIInterface apiInterface = APIClient.getClient(getActivity()).create(APIInterface.class);
        Call<List<TestDriveAppointmentsModel>> tdAppointmentsData=apiInterface.getTestDriveAppointments("true",AppModel.getInstance().getToken(getActivity()));
        tdAppointmentsData.enqueue(new Callback<List<TestDriveAppointmentsModel>>() {
            @Override
            public void onResponse(Call<List<TestDriveAppointmentsModel>> call, Response<List<TestDriveAppointmentsModel>> response) {
                if(response.isSuccessful()){
                    AppModel.getInstance().dismissProgressDialog();
                    tda=getFilterAppointmentsWithFeedback(response.body());
                    if(tda.size()==0)
                        tv_no_appointments.setVisibility(View.VISIBLE);
                    else
                        tv_no_appointments.setVisibility(View.GONE);
                    // A new adapter is needed because tda now refers to a different list from the
                    // one the earlier adapter was given.
                    testDriveAppointmentsAdpater=new TestDriveAppointmentsFragmentAdapter(getActivity(),tda);
                    rv_test_drive_appointments_list.setAdapter(testDriveAppointmentsAdpater);
                }
                else {
                    AppModel.getInstance().dismissProgressDialog();
                }
            }
            @Override
            public void onFailure(Call<List<TestDriveAppointmentsModel>> call, Throwable t) {
                AppModel.getInstance().dismissProgressDialog();

            }
        });
    }




    // Keeps only the appointments whose end time has already passed
    private List<TestDriveAppointmentsModel> getFilterAppointmentsWithFeedback(List<TestDriveAppointmentsModel> appointments) {
        List<TestDriveAppointmentsModel> ds=new ArrayList<TestDriveAppointmentsModel>();
        if(appointments==null || appointments.size()==0)
            return ds;
            for(TestDriveAppointmentsModel ap:appointments) {
                // The date and end time are joined with a space to fit the pattern below:
                // month/day/year, then a 12-hour time with AM or PM.
                String appDate=ap.getDate()+" "+ap.getEndTime();
                SimpleDateFormat compareDates = new SimpleDateFormat("MM/dd/yyyy hh:mm a", Locale.US);
                // Formatting the current time and parsing it back cuts it to the minute, so both
                // sides are compared at the same precision. With an end time of 2:15 PM, the entry
                // is kept from 2:16 PM on, but not at 2:15:50 PM.
                String currentDate=compareDates.format(Calendar.getInstance().getTime());
                try {
                    Date endDate = compareDates.parse(appDate);
                    Date nowDate = compareDates.parse(currentDate);

                    if(nowDate.after(endDate))
                        ds.add(ap);


                } catch (ParseException e) {
                    e.printStackTrace();
                }



            }
        return ds;
    }

}
