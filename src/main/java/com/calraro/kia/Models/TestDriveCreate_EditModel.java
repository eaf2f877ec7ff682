/*
 * Holds a test-drive booking's ids, time slot and date. Gson annotations fix the JSON key of each
 * int field and of mobile, which starts as true.
 */
package com.calraro.kia.Models;

import com.google.gson.annotations.SerializedName;

public class TestDriveCreate_EditModel
{
    /**
     * An unset id reads as 0, as do the other int fields.
     */
    @SerializedName("Id")
    public int id;
    @SerializedName("DealerId")
    public int dealerId;
    @SerializedName("VehicleModelId")
    public int vehicleModelId;
    @SerializedName("TimeSlotId")
    public int timeSlotId;
    @SerializedName("mobile")
    public boolean mobile=true;
    /**
     * Has no SerializedName, so its JSON key depends on how Gson is configured rather than being
     * fixed here.
     */
    private String TestDriveDate;

    public String getTestDriveDate() {
        return TestDriveDate;
    }

    public void setTestDriveDate(String testDriveDate) {
        TestDriveDate = testDriveDate;
    }

    public int getVehicleModelId() {
        return vehicleModelId;
    }

    public void setVehicleModelId(int vehicleModelId) {
        this.vehicleModelId = vehicleModelId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getDealerId() {
        return dealerId;
    }

    public void setDealerId(int dealerId) {
        this.dealerId = dealerId;
    }

    public int getTimeSlotId() {
        return timeSlotId;
    }

    public void setTimeSlotId(int timeSlotId) {
        this.timeSlotId = timeSlotId;
    }
}
