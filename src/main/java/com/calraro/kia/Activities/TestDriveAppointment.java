/*
 * Lists the user's test drive appointments fetched from a remote service and refreshes them on
 * every resume. Each successful fetch replaces the list in tda and installs a new adapter over it.
 * The adapter's delete callback passes a row position back to deleteTestDriveAppointmentService,
 * which reads the appointment id from tda at that position. Both requests send the stored token
 * and show a progress dialog that every callback branch dismisses. After a successful delete,
 * confirming the dialog reruns onResume so the list is fetched again.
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

import com.calraro.kia.Adapters.TestDriveAppointmentsAdapter;
import com.calraro.kia.Models.AppModel;
import com.calraro.kia.Models.DeleteAppointmentModel;
import com.calraro.kia.Models.TestDriveAppointmentsModel;
import com.calraro.kia.R;
import com.calraro.kia.Retrofit.APIClient;
import com.calraro.kia.Retrofit.APIInterface;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TestDriveAppointment extends AppCompatActivity implements View.OnClickListener {

    ImageView iv_drawer_open, secondaryImage;
    CircleImageView iv_book;
    TextView tv_no_appointments, toolbarTitle;
    RecyclerView rv_test_drive_appointments_list;
    /**
     * Backing list for the adapter. Each load replaces it rather than clearing it, so delete
     * positions must refer to the adapter currently attached.
     */
    public List<TestDriveAppointmentsModel> tda = new ArrayList<>();
    TestDriveAppointmentsAdapter testDriveAppointmentsAdpater;
    /**
     * Carries only the id of the appointment being deleted and is rebuilt for each delete.
     */
    DeleteAppointmentModel dam;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_drive_appointment);
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in onCreate also refreshes the list when the user returns from
        // the booking form.
        getTestDriveAppoitntmentsFromService();
    }

    void init() {
        iv_drawer_open = findViewById(R.id.iv_drawer_icon);
        iv_book = findViewById(R.id.iv_book);
        tv_no_appointments = findViewById(R.id.tv_no_appointments);
        rv_test_drive_appointments_list = findViewById(R.id.rv_test_drive_appointments_list);
        toolbarTitle = findViewById(R.id.tv_toolbarTitle);
        secondaryImage = findViewById(R.id.secondary_image);

        toolbarTitle.setText(R.string.TestDriveAppointment);
        AppModel.getInstance().setSecondaryImage(secondaryImage, R.drawable.appointments_calendar);
        secondaryImage.setVisibility(View.VISIBLE);

        iv_drawer_open.setOnClickListener(this);

        // Built over the initially empty tda, so the list view has an adapter before the first
        // response arrives.
        testDriveAppointmentsAdpater = new TestDriveAppointmentsAdapter(this, tda, new TestDriveAppointmentsAdapter.OnClickItem() {
            @Override
            public void deleteItem(int position) {
                deleteTestDriveAppointmentService(position);
            }
        });
        rv_test_drive_appointments_list.setLayoutManager(new LinearLayoutManager(this));
        rv_test_drive_appointments_list.setAdapter(testDriveAppointmentsAdpater);

        iv_book.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_book:
                Intent i = new Intent(this, TestDriveAppointmentForm.class);
                startActivity(i);
                break;
            case R.id.iv_drawer_icon:
                AppModel.getInstance().navigateToDashboard(TestDriveAppointment.this, 3);
                this.finish();
                break;
        }
    }


    void getTestDriveAppoitntmentsFromService() {
        // The dialog is shown before the call and dismissed in each callback branch.
        AppModel.getInstance().setProgressDialog(this, "Loading appointments...");
        APIInterface apiInterface = APIClient.getClient(this).create(APIInterface.class);
        // Sends the literal "true" and the stored token. The call runs asynchronously and Retrofit
        // delivers the callbacks on the main thread.
        Call<List<TestDriveAppointmentsModel>> call = apiInterface.getTestDriveAppointments("true", AppModel.getInstance().getToken(this));
        call.enqueue(new Callback<List<TestDriveAppointmentsModel>>() {
            @Override
            public void onResponse(Call<List<TestDriveAppointmentsModel>> call, Response<List<TestDriveAppointmentsModel>> response) {
                if (response.isSuccessful()) {
                    AppModel.getInstance().dismissProgressDialog();
                    // The body replaces tda, so later deletes index into this new list.
                    tda = response.body();

                    // An empty result shows the no-appointments text, and any rows hide it.
                    if (tda.size() == 0) {
                        tv_no_appointments.setVisibility(View.VISIBLE);
                    } else {
                        tv_no_appointments.setVisibility(View.GONE);
                    }
                    // A fresh adapter is built over the new list instead of updating the old one,
                    // which still holds the previous list.
                    testDriveAppointmentsAdpater = new TestDriveAppointmentsAdapter(TestDriveAppointment.this, tda, new TestDriveAppointmentsAdapter.OnClickItem() {
                        @Override
                        public void deleteItem(int position) {
                            deleteTestDriveAppointmentService(position);
                        }
                    });
                    rv_test_drive_appointments_list.setAdapter(testDriveAppointmentsAdpater);
                } else {
                    // An error status only closes the dialog, and the shown rows and
                    // no-appointments text stay as they were.
                    AppModel.getInstance().dismissProgressDialog();
                }
            }

            @Override
            public void onFailure(Call<List<TestDriveAppointmentsModel>> call, Throwable t) {
                AppModel.getInstance().dismissProgressDialog();
                Toast.makeText(TestDriveAppointment.this, "Unable to load appointments, please try again later.", Toast.LENGTH_SHORT).show();
            }
        });
    }

    void deleteTestDriveAppointmentService(final int position) {
        dam = new DeleteAppointmentModel();
        // The id is read when delete is triggered, from tda at the row's position, so the position
        // must be within tda.
        dam.setId(tda.get(position).getTestDriveId());
        AppModel.getInstance().setProgressDialog(this, "Loading Appointments!");
        APIInterface apiInterface = APIClient.getClient(this).create(APIInterface.class);
        // The body is the model carrying only the id, sent along with the stored token.
        Call<ResponseBody> call = apiInterface.deleteTestDriveAppointment(dam, AppModel.getInstance().getToken(this));
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    AppModel.getInstance().dismissProgressDialog();
                    AlertDialog.Builder builder = new AlertDialog.Builder(TestDriveAppointment.this);
                    builder.setTitle("Success").setMessage("Your appointment request has been deleted successfully.").setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                            // Calling onResume reloads the list, so the deleted row disappears
                            // only after the user confirms the dialog.
                            onResume();
                        }
                    });

                    AlertDialog alert = builder.create();
                    alert.show();
                } else {
                    // An error status closes the dialog and tells the user. The list is left
                    // unchanged.
                    AppModel.getInstance().dismissProgressDialog();
                    Toast.makeText(TestDriveAppointment.this, "Unable to delete the appointment, please try again later.", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A network failure behaves the same: a message, and no change to the list.
                AppModel.getInstance().dismissProgressDialog();
                Toast.makeText(TestDriveAppointment.this, "Unable to delete the appointment, please try again later.", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
