/*
 * Lists the user's service appointments, reloads them from the server on every resume, and lets
 * the user delete one or open the booking form. getAllAppointements fetches the list with the
 * stored token, replaces sbm and builds a new adapter over it. The adapter's delete callback
 * passes a position to deleteServiceBookingAppointmentService, which sends that appointment's id
 * to the server. Only after the server confirms does it remove the same position from sbm and
 * refresh the adapter.
 */
package com.calraro.kia.Activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.calraro.kia.Adapters.ServiceAdapter;
import com.calraro.kia.Models.AppModel;
import com.calraro.kia.Models.DeleteAppointmentModel;
import com.calraro.kia.Models.ServiceBookingListModel;
import com.calraro.kia.R;
import com.calraro.kia.Retrofit.APIClient;
import com.calraro.kia.Retrofit.APIInterface;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ServiceBooking extends AppCompatActivity implements View.OnClickListener {

    ImageView iv_drawer_open;
    CircleImageView iv_book;
    RecyclerView rv_services_list;
    TextView toolbarTitle;
    ImageView secondaryImage;
    ServiceAdapter serviceAdapter;
    TextView tv_no_appointments;
    /**
     * The request body of the latest delete; a new one is built for each call.
     */
    DeleteAppointmentModel dam;
    /**
     * Replaced whole by each successful fetch; the delete path indexes it with adapter positions.
     */
    public ArrayList<ServiceBookingListModel> sbm = new ArrayList<>();


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_booking);
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching in onResume rather than onCreate reloads the list when the user returns from
        // ServiceBookingForm, so a new booking shows up.
        getAllAppointements();
    }

    void init() {

        iv_drawer_open = findViewById(R.id.iv_drawer_icon);
        tv_no_appointments = findViewById(R.id.tv_no_appointments);
        iv_book = findViewById(R.id.iv_book);
        rv_services_list = findViewById(R.id.rv_services_list);
        toolbarTitle = findViewById(R.id.tv_toolbarTitle);
        secondaryImage = findViewById(R.id.secondary_image);
        toolbarTitle.setText(R.string.ServiceBooking);
        AppModel.getInstance().setSecondaryImage(secondaryImage, R.drawable.service_booking_top_icon);
        secondaryImage.setVisibility(View.VISIBLE);

        iv_drawer_open.setOnClickListener(this);
        iv_book.setOnClickListener(this);

    }


    /**
     * A new adapter is built after every fetch over the current sbm. Its delete callback forwards
     * the tapped position unchanged.
     */
    private void setServiceAdapter() {

        serviceAdapter = new ServiceAdapter(this, sbm, new ServiceAdapter.OnClickItem() {
            @Override
            public void deleteItem(int itemPos) {
                deleteServiceBookingAppointmentService(itemPos);
            }
        });
        rv_services_list.setLayoutManager(new LinearLayoutManager(this));
        rv_services_list.setAdapter(serviceAdapter);

    }

    private void getAllAppointements() {


        AppModel.getInstance().setProgressDialog(this, "Loading services...");

        APIClient.getClient(this).create(APIInterface.class).getAllAppointementList(AppModel.getInstance().getToken(this)).enqueue(new Callback<ArrayList<ServiceBookingListModel>>() {
            @Override
            public void onResponse(Call<ArrayList<ServiceBookingListModel>> call, Response<ArrayList<ServiceBookingListModel>> response) {
                if (response.isSuccessful()) {

                    // The response body replaces the list; the old adapter stays in place until
                    // setServiceAdapter installs a new one.
                    sbm = response.body();
                    // An empty list shows the no-appointments label, but the adapter is still set,
                    // so the RecyclerView is empty rather than stale.
                    if (sbm.size() == 0)
                        tv_no_appointments.setVisibility(View.VISIBLE);
                    else
                        tv_no_appointments.setVisibility(View.GONE);

                    setServiceAdapter();
                }
                // The dialog is dismissed on any HTTP response. A non-successful one shows no
                // message and leaves the earlier list on screen.
                AppModel.getInstance().dismissProgressDialog();
            }

            @Override
            public void onFailure(Call<ArrayList<ServiceBookingListModel>> call, Throwable t) {
                AppModel.getInstance().dismissProgressDialog();
                Toast.makeText(ServiceBooking.this, "Unable to load appointments, please try again later.", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_drawer_icon:
                AppModel.getInstance().navigateToDashboard(this, 3);
                // Finishing keeps this screen from staying under the dashboard on the back stack.
                finish();
                break;
            case R.id.iv_book:
                Intent i = new Intent(this, ServiceBookingForm.class);
                startActivity(i);
                break;
        }
    }

    /**
     * itemPos must be a valid index into sbm. The appointment id arrives as a string and
     * Integer.parseInt converts it, so a non-numeric id throws before any request is made.
     */
    void deleteServiceBookingAppointmentService(final int itemPos) {
        dam = new DeleteAppointmentModel();
        dam.setId(Integer.parseInt(sbm.get(itemPos).getServiceAppointmentId()));
        AppModel.getInstance().setProgressDialog(this, "Loading Appointments!");
        APIClient.getClient(this).create(APIInterface.class).deleteServiceAppointment(dam, AppModel.getInstance().getToken(this)).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    // The item is removed only after the server confirms the delete.
                    // notifyDataSetChanged then redraws the whole list, not just the removed row.
                    sbm.remove(itemPos);
                    serviceAdapter.notifyDataSetChanged();
                    AppModel.getInstance().dismissProgressDialog();
                    // The success alert appears only after the list has been updated and the
                    // progress dialog closed.
                    new AlertDialog.Builder(ServiceBooking.this)
                            .setTitle("Success")
                            .setMessage("Your appointment has been deleted successfully.")
                            .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })

                            .create().show();

                } else {
                    // A failed delete closes the dialog and leaves the list unchanged, with a
                    // message.
                    AppModel.getInstance().dismissProgressDialog();
                    Toast.makeText(ServiceBooking.this, "Unable to delete the appointment, please try again later.", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                AppModel.getInstance().dismissProgressDialog();
                Toast.makeText(ServiceBooking.this, "Unable to delete the appointment, please try again later.", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
