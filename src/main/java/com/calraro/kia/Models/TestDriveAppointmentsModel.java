/*
 * Describes one test-drive appointment, filled from JSON through the Gson key annotations and
 * passed between Android components as a Parcelable. writeToParcel and the Parcel constructor move
 * the same twelve values in the same order. Android calls CREATOR to rebuild an instance from a
 * Parcel. The no-argument constructor builds an empty instance, and getters and setters expose
 * each field.
 */
package com.calraro.kia.Models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class TestDriveAppointmentsModel implements Parcelable {
    @SerializedName("DealerId")
    public int dealerId;
    @SerializedName("TestDriveId")
    public int testDriveId;
    @SerializedName("VehicleModel")
    public String vehicleModel;
    @SerializedName("StartTime")
    public String startTime;
    @SerializedName("EndTime")
    public String endTime;
    @SerializedName("Date")
    public String date;
    /**
     * The field delearName is bound to the JSON key DealerName.
     */
    @SerializedName("DealerName")
    public String delearName;
    /**
     * Has no annotation, unlike the fields above, but is still carried through the Parcel.
     */
    private String TestDriveDate;

    public String getTestDriveDate() {
        return TestDriveDate;
    }

    public void setTestDriveDate(String testDriveDate) {
        TestDriveDate = testDriveDate;
    }

    public int getDealerId() {
        return dealerId;
    }

    public void setDealerId(int dealerId) {
        this.dealerId = dealerId;
    }

    public String getVehicleModel() {
        return vehicleModel;
    }

    public void setVehicleModel(String vehicleModel) {
        this.vehicleModel = vehicleModel;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDelearName() {
        return delearName;
    }

    public void setDelearName(String delearName) {
        this.delearName = delearName;
    }

    public int getTestDriveId() {

        return testDriveId;
    }

    public void setTestDriveId(int testDriveId) {
        this.testDriveId = testDriveId;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(dealerId);
        parcel.writeInt(testDriveId);
        parcel.writeString(vehicleModel);
        parcel.writeString(startTime);
        parcel.writeString(endTime);
        parcel.writeString(date);
        parcel.writeString(delearName);
        parcel.writeInt(CityId);
        parcel.writeString(CityName);
        parcel.writeInt(TimeSlotId);
        parcel.writeString(TestDriveDate);
        // The flag is written as a byte, 1 for true and 0 for false.
        parcel.writeByte((byte) (isFeedback() ? 1 : 0));
    }
    /**
     * Reads values back in exactly the order writeToParcel wrote them; for example, the eighth
     * value is CityId and the ninth is CityName.
     */
    protected TestDriveAppointmentsModel(Parcel parcel) {
        dealerId = parcel.readInt();
        testDriveId = parcel.readInt();
        vehicleModel = parcel.readString();
        startTime = parcel.readString();
        endTime = parcel.readString();
        date = parcel.readString();
        delearName = parcel.readString();
        CityId = parcel.readInt();
        CityName = parcel.readString();
        TimeSlotId = parcel.readInt();
        TestDriveDate = parcel.readString();

        // Any nonzero byte becomes true, which matches the 1 written for true.
        IsFeedback = parcel.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }
    @SerializedName("IsFeedback")
    private boolean IsFeedback;
    /**
     * Android looks up this static field to unmarshal the class. createFromParcel hands off to the
     * Parcel constructor, and newArray supplies typed arrays.
     */
    public static final Creator<TestDriveAppointmentsModel> CREATOR = new Creator<TestDriveAppointmentsModel>() {
        @Override
        public TestDriveAppointmentsModel createFromParcel(Parcel in) {
            return new TestDriveAppointmentsModel(in);
        }

        @Override
        public TestDriveAppointmentsModel[] newArray(int size) {
            return new TestDriveAppointmentsModel[size];
        }
    };
    public boolean isFeedback() {
        return IsFeedback;
    }

    public void setFeedback(boolean feedback) {
        IsFeedback = feedback;
    }

    /**
     * Leaves every int at 0, every string null and IsFeedback false until setters or Gson fill
     * them.
     */
    public TestDriveAppointmentsModel()
    {

    }

    @SerializedName("CityId")
    public int CityId;

    @SerializedName("CityName")
    public String CityName;

    @SerializedName("TimeSlotId")
    public int TimeSlotId;

    /**
     * Returns the same shared CREATOR instance.
     */
    public static Creator<TestDriveAppointmentsModel> getCREATOR() {
        return CREATOR;
    }

    public int getCityId() {
        return CityId;
    }

    public void setCityId(int cityId) {
        CityId = cityId;
    }

    public String getCityName() {
        return CityName;
    }

    public void setCityName(String cityName) {
        CityName = cityName;
    }

    public int getTimeSlotId() {
        return TimeSlotId;
    }

    public void setTimeSlotId(int timeSlotId) {
        TimeSlotId = timeSlotId;
    }
}
