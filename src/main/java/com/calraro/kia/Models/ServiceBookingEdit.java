/*
 * Holds a service booking's values as plain fields, with a getter and setter for each one except
 * the mobile flag. Compared with ServiceBookingModel, it carries an Id, names its slot field
 * CustomerTimeSLot instead of CustomerCallTimeSlot, and has no AppointmentTime. Nothing here
 * checks, converts or combines any value.
 */
package com.calraro.kia.Models;

public class ServiceBookingEdit
{
    /**
     * A String id, unlike the int ids in the test-drive models; it stays null until setId is
     * called.
     */
    private  String Id;
    private String DealerId;
    private String VehicleMilage;
    private String VehicleRegistrationNo;
    private String VehicleMakerId;
    private String VehicleModelName;
    private String AppointmentDate;
    private String CustomerTimeSLot;
    private String Description;
    /**
     * A single String rather than a list, so several service ids must already be joined into one
     * value by the caller.
     */
    private String TypeOfServiceIds;
    /**
     * Starts as true on every instance and has no getter or setter, so nothing in this class can
     * change it.
     */
    private boolean mobile=true;
    /**
     * A primitive int, so an instance that never had a slot set reports 0 rather than null.
     */
    private int TimeSlotId;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getDealerId() {
        return DealerId;
    }

    public void setDealerId(String dealerId) {
        DealerId = dealerId;
    }

    public String getVehicleMilage() {
        return VehicleMilage;
    }

    public void setVehicleMilage(String vehicleMilage) {
        VehicleMilage = vehicleMilage;
    }

    public String getVehicleRegistrationNo() {
        return VehicleRegistrationNo;
    }

    public void setVehicleRegistrationNo(String vehicleRegistrationNo) {
        VehicleRegistrationNo = vehicleRegistrationNo;
    }

    public String getVehicleMakerId() {
        return VehicleMakerId;
    }

    public void setVehicleMakerId(String vehicleMakerId) {
        VehicleMakerId = vehicleMakerId;
    }

    public String getVehicleModelName() {
        return VehicleModelName;
    }

    public void setVehicleModelName(String vehicleModelName) {
        VehicleModelName = vehicleModelName;
    }

    public String getAppointmentDate() {
        return AppointmentDate;
    }

    public void setAppointmentDate(String appointmentDate) {
        AppointmentDate = appointmentDate;
    }

    public String getCustomerTimeSLot() {
        return CustomerTimeSLot;
    }

    public void setCustomerTimeSLot(String customerTimeSLot) {
        CustomerTimeSLot = customerTimeSLot;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getTypeOfServiceIds() {
        return TypeOfServiceIds;
    }

    public void setTypeOfServiceIds(String typeOfServiceIds) {
        TypeOfServiceIds = typeOfServiceIds;
    }

    public int getTimeSlotId() {
        return TimeSlotId;
    }

    public void setTimeSlotId(int timeSlotId) {
        TimeSlotId = timeSlotId;
    }
}
