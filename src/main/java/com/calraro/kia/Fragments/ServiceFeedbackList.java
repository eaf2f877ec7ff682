/*
 * Shows the signed-in user's service appointments that have already ended, as a vertical list.
 * Each time the fragment resumes, it shows a progress dialog, requests all appointments with the
 * stored token, filters them by end time and builds a new adapter over the filtered list. The
 * empty-state text appears when nothing passes the filter. An error response or a failure only
 * closes the dialog, so the list shown before stays on screen.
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

import com.calraro.kia.Adapters.ServiceFragmentAdapter;
import com.calraro.kia.Models.AppModel;
import com.calraro.kia.Models.ServiceBookingListModel;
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

public class ServiceFeedbackList extends Fragment {

    /**
     * Each successful load replaces this list rather than changing it in place. The adapter is
     * created afterwards, so it wraps the new list.
     */
    public ArrayList<ServiceBookingListModel> sbm=new ArrayList<>();
    TextView tv_no_appointments;
    RecyclerView rv_services_list; ServiceFragmentAdapter serviceAdapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_service_booking_list,container,false);
        init(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loading here rather than in onCreateView refreshes the list each time the user comes
        // back to this screen.
        getAllAppointements();
    }

    void init(View view){
        tv_no_appointments=view.findViewById(R.id.tv_no_appointments);
        rv_services_list=view.findViewById(R.id.rv_services_list);

    }
    /**
     * Called only once the filtered list is in sbm. A new adapter is built every time because sbm
     * points to a different list after each load.
     */
    private void setServiceAdapter(){
        serviceAdapter=new ServiceFragmentAdapter(getActivity(),sbm);
        rv_services_list.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv_services_list.setAdapter(serviceAdapter);
    }

    private void getAllAppointements(){
        AppModel.getInstance().setProgressDialog(getActivity(),"Loading services...");
        APIInterface apiInterface = APIClient.getClient(getActivity()).create(APIInterface.class);
        Call<ArrayList<ServiceBookingListModel>> appointmentsCall=apiInterface.getAllAppointementList(AppModel.getInstance().getToken(getActivity()));
        appointmentsCall.enqueue(new Callback<ArrayList<ServiceBookingListModel>>() {
            @Override
            public void onResponse(Call<ArrayList<ServiceBookingListModel>> call, Response<ArrayList<ServiceBookingListModel>> response) {
                if(response.isSuccessful()){
                    sbm=getFilterAppointmentsWithFeedback(response.body());
                    if(sbm.size()==0)
                        tv_no_appointments.setVisibility(View.VISIBLE);
                    else
                        tv_no_appointments.setVisibility(View.GONE);
                    setServiceAdapter();
                }
                // Runs for both successful and error responses, so the dialog does not stay open
                // either way.
                AppModel.getInstance().dismissProgressDialog();

            }
            @Override
            public void onFailure(Call<ArrayList<ServiceBookingListModel>> call, Throwable t) {
                AppModel.getInstance().dismissProgressDialog();

            }
        });
    }


    // Keeps only the appointments whose end time has already passed
    private ArrayList<ServiceBookingListModel> getFilterAppointmentsWithFeedback(List<ServiceBookingListModel> appointments) {
        ArrayList<ServiceBookingListModel> ds=new ArrayList<>();
        if(appointments==null || appointments.size()==0)
            return ds;
        for(ServiceBookingListModel ap:appointments) {
            // The date and end time are joined with a space so one pattern can parse them:
            // month/day/year, then a 12-hour time with AM or PM.
            String appDate=ap.getDate()+" "+ap.getEndTime();
            SimpleDateFormat compareDates = new SimpleDateFormat("MM/dd/yyyy hh:mm a", Locale.US);
            // Formatting the current time and parsing it back through the same pattern drops the
            // seconds. At 10:30:45 the now value becomes 10:30, so an appointment ending at 10:30
            // is not kept yet, while at 10:31 it is.
            String currentDate=compareDates.format(Calendar.getInstance().getTime());
            try {
                Date endDate = compareDates.parse(appDate);
                Date nowDate = compareDates.parse(currentDate);

                if(nowDate.after(endDate))
                    ds.add(ap);


            } catch (ParseException ep) {
                ep.printStackTrace();
            }



        }
        return ds;
    }
}
