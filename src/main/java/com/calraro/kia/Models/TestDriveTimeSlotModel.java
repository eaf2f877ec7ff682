/*
 * Carries a dealer id, a vehicle id and a date String for a test-drive time-slot request. Both ids
 * default to 0, and mobile starts as true with no accessor.
 */
package com.calraro.kia.Models;

public class TestDriveTimeSlotModel
{
    int DealerId;
    int VehicleId;

    public int getVehicleId() {
        return VehicleId;
    }

    public void setVehicleId(int vehicleId) {
        VehicleId = vehicleId;
    }

    public int getDealerId() {
        return DealerId;
    }

    public void setDealerId(int dealerId) {
        DealerId = dealerId;
    }

    public String getDate() {
        return Date;
    }

    public void setDate(String date) {
        Date = date;
    }

    String Date;
    boolean mobile=true;
}
