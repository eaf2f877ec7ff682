/*
 * Holds the values for a new service booking, with getter and setter pairs for every field except
 * mobile. Compared with ServiceBookingEdit, it has no Id, adds AppointmentTime and names the call
 * slot CustomerCallTimeSlot. Every value except TimeSlotId is a String that the accessors pass
 * through unchanged.
 */
package com.calraro.kia.Models;

public class ServiceBookingModel
{
     private String DealerId;
     private String VehicleMilage;
     private String VehicleRegistrationNo;
     private String VehicleMakerId;
     private String VehicleModelName;
     private String AppointmentDate;
     /**
      * Kept apart from AppointmentDate; the class never combines the two or checks one against the
      * other.
      */
     private String AppointmentTime;
     private String CustomerCallTimeSlot;
     private String Description;
     /**
      * One String, so several service ids must be encoded by the caller into a single value.
      */
     private String TypeOfServiceIds;
     /**
      * Set to true at construction and reached by no method in this class.
      */
     private boolean mobile=true;
     /**
      * Public as well as having accessors, so code can bypass setTimeSlotId; an unset slot reads
      * as 0.
      */
     public int TimeSlotId;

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

    public String getAppointmentTime() {
        return AppointmentTime;
    }

    public void setAppointmentTime(String appointmentTime) {
        AppointmentTime = appointmentTime;
    }

    public String getAppointmentDate() {
        return AppointmentDate;
    }

    public void setAppointmentDate(String appointmentDate) {
        AppointmentDate = appointmentDate;
    }

    public String getCustomerCallTimeSlot() {
        return CustomerCallTimeSlot;
    }

    public void setCustomerCallTimeSlot(String customerCallTimeSlot) {
        CustomerCallTimeSlot = customerCallTimeSlot;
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
