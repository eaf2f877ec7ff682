/*
 * Holds a test-drive feedback record: vehicle, dealer, user and test-drive ids as ints,
 * appointment and feedback details as Strings, and an IsFeedback flag. Most fields are public and
 * also have getters and setters, so they can be changed either way. mobile is package-private,
 * starts as true and has no accessor.
 */
package com.calraro.kia.Models;

import com.google.gson.annotations.SerializedName;

public class TestDriveFeedBackModel
{
    public int VehicleId;
    public int DealerId;
    /**
     * AppointmentDate and the separate Date field are independent Strings, and nothing here keeps
     * them consistent.
     */
    public String AppointmentDate;
    public String AppointmentTime;
    public String Service;
    public String Date;
    /**
     * Satisfied and Disappointed are Strings, not booleans, so both can hold values at once; the
     * class does not check one against the other.
     */
    public String Satisfied;
    public String Disappointed;
    public String Comments;

    public String getEndTime() {
        return EndTime;
    }

    public void setEndTime(String endTime) {
        EndTime = endTime;
    }

    public String EndTime;

    public String getDate() {
        return Date;
    }

    public void setDate(String date) {
        Date = date;
    }

    /**
     * The annotation repeats the field name, while the accessors call the value feedback.
     */
    @SerializedName("IsFeedback")
    private boolean IsFeedback;
    boolean mobile=true;
    /**
     * Named AppointmentId in code but serialized under the key TestDriveId, so JSON that uses the
     * key AppointmentId would not fill it.
     */
    @SerializedName("TestDriveId")
    public int AppointmentId;

    public int Userid;

    public boolean isFeedback() {
        return IsFeedback;
    }

    public void setFeedback(boolean feedback) {
        IsFeedback = feedback;
    }

 public int getUserid() {
        return Userid;
    }

    public void setUserid(int userid) {
        Userid = userid;
    }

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

    public String getAppointmentDate() {
        return AppointmentDate;
    }

    public void setAppointmentDate(String appointmentDate) {
        AppointmentDate = appointmentDate;
    }

    public String getAppointmentTime() {
        return AppointmentTime;
    }

    public void setAppointmentTime(String appointmentTime) {
        AppointmentTime = appointmentTime;
    }

    public String getService() {
        return Service;
    }

    public void setService(String service) {
        Service = service;
    }

    public String getSatisfied() {
        return Satisfied;
    }

    public void setSatisfied(String satisfied) {
        Satisfied = satisfied;
    }

    public String getDisappointed() {
        return Disappointed;
    }

    public void setDisappointed(String disappointed) {
        Disappointed = disappointed;
    }


    public int getAppointmentId() {
        return AppointmentId;
    }

    public void setAppointmentId(int appointmentId) {
        AppointmentId = appointmentId;
    }

    public String getComments() {
        return Comments;
    }

    public void setComments(String comments) {
        Comments = comments;
    }
}
