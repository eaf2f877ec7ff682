/*
 * Declares the Retrofit endpoints the app uses for service and test-drive appointments, feedback,
 * time slots, user registration and login, and metadata. Retrofit generates the implementation,
 * and each method returns a Call that the caller executes or enqueues. Every endpoint except
 * loginRegister and getMetaData sends the token in a header literally named "bearer". Methods
 * typed with ResponseBody hand back the raw body for the caller to parse. The list and model types
 * need a converter registered on the Retrofit instance.
 */
package com.calraro.kia.Retrofit;

import com.calraro.kia.Models.DeleteAppointmentModel;
import com.calraro.kia.Models.LoginRegisterModel;
import com.calraro.kia.Models.MetadataModel;
import com.calraro.kia.Models.ServiceBookingEdit;
import com.calraro.kia.Models.ServiceBookingListModel;
import com.calraro.kia.Models.ServiceBookingModel;
import com.calraro.kia.Models.ServiceFeedbackModel;
import com.calraro.kia.Models.ServiceTimeSlotModel;
import com.calraro.kia.Models.TestDriveAppointmentsModel;
import com.calraro.kia.Models.TestDriveCreate_EditModel;
import com.calraro.kia.Models.TestDriveFeedBackModel;
import com.calraro.kia.Models.TestDriveTimeSlotModel;
import com.calraro.kia.Models.TimeSlotModel;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Retrofit interface for API call
 */


public interface APIInterface {

    // Edit service appointment
    @POST("/ServiceAppointment/EditApi")
    Call<ResponseBody> editServiceAppointment(@Body ServiceBookingEdit model, @Header("bearer") String token);

    // Create service appointment
    @POST("/ServiceAppointment/CreateApi")
    Call<ResponseBody> createAppointment(@Body ServiceBookingModel model, @Header("bearer") String token);

    /**
     * The paths from here on have no leading slash, so Retrofit resolves them against the full
     * base URL, path included. The two "/ServiceAppointment" paths above resolve from the host
     * root and drop any path in the base URL. The test-drive create path carries its own query
     * string, and getTestDriveAppointments passes "mobile" with encoded = true, so its value is
     * inserted without URL-encoding.
     */
    @POST("Feedback/CreateTestDriveFeedback")
    Call<ResponseBody> createTestDriveAppointmentFeedback(@Body TestDriveFeedBackModel model, @Header("bearer") String token);

    // Create service feedback
    @POST("Feedback/CreateAppointmentFeedback")
    Call<ResponseBody> createServiceAppointmentFeeback(@Body ServiceFeedbackModel model, @Header("bearer") String token);

    // Delete service appointment
    @POST("ServiceAppointment/DeleteApi")
    Call<ResponseBody> deleteServiceAppointment(@Body DeleteAppointmentModel model, @Header("bearer") String token);

    // Create test drive appointment
    @POST("TestDrive/CreateApi?Index&mobile=true")
    Call<ResponseBody> createTestDriveAppointment(@Body TestDriveCreate_EditModel model, @Header("bearer") String token);

    // Edit test drive appointment
    @POST("TestDrive/EditApi")
    Call<ResponseBody> editTestDriveAppointment(@Body TestDriveCreate_EditModel model, @Header("bearer") String token);

    // Get service time slots
    @POST("ServiceAppointment/GetTimeSlot")
    Call<List<TimeSlotModel>> getServiceTimeSlots(@Body ServiceTimeSlotModel model, @Header("bearer") String token);


    // Get test drive time slots
    @POST("TestDrive/GetTimeSlot")
    Call<List<TimeSlotModel>> getTimeSlots(@Body TestDriveTimeSlotModel model, @Header("bearer") String token);

    // Delete test drive appointment
    @POST("TestDrive/DeleteApi")
    Call<ResponseBody> deleteTestDriveAppointment(@Body DeleteAppointmentModel model, @Header("bearer") String token);

    // Register and login
    @POST("User/UserRegister")
    Call<LoginRegisterModel> loginRegister(@Body LoginRegisterModel model);

    // Get service appointment list
    @GET("ServiceAppointment/IndexApi?mobile=true")
    Call<ArrayList<ServiceBookingListModel>> getAllAppointementList(@Header("bearer") String token);

    // Get test drive appointment list
    @GET("TestDrive/IndexApi")
    Call<List<TestDriveAppointmentsModel>> getTestDriveAppointments(@Query(value = "mobile",encoded = true) String mobile, @Header("bearer") String token);

    // Get MetaData
    @GET("MetaData/GetMetaData")
    Call<MetadataModel> getMetaData();
}
