/*
 * Holds a service-visit feedback record. Dealer, user, vehicle and appointment ids are ints, the
 * visit details and times are Strings, and there is an IsFeedback flag. Most fields are
 * package-private and are reached through getters and setters; mobile has neither and stays true.
 */
package com.calraro.kia.Models;

import com.google.gson.annotations.SerializedName;

public class ServiceFeedbackModel
{
    int DealerId;
    String PurposeOfVisit;
    /**
     * Date and time are separate Strings in whatever format the caller supplies; time is the only
     * field whose name starts in lowercase.
     */
    String Date;
    String time;
    String RateServiceAdvisors;
    int AppointmentId;
    String EndTime;

    public String getEndTime() {
        return EndTime;
    }

    public void setEndTime(String endTime) {
        EndTime = endTime;
    }

    boolean mobile=true;
    /**
     * Like the other int ids, this defaults to 0 when never set.
     */
    int  Userid;

    int VehicleId;

    public boolean isFeedback() {
        return IsFeedback;
    }

    public void setFeedback(boolean feedback) {
        IsFeedback = feedback;
    }

    /**
     * The annotation gives the same key as the field name, so the JSON name is IsFeedback while
     * the accessors expose the value as feedback.
     */
    @SerializedName("IsFeedback")
    private boolean IsFeedback;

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

    public String getPurposeOfVisit() {
        return PurposeOfVisit;
    }

    public void setPurposeOfVisit(String purposeOfVisit) {
        PurposeOfVisit = purposeOfVisit;
    }

    public String getDate() {
        return Date;
    }

    public void setDate(String date) {
        Date = date;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getRateServiceAdvisors() {
        return RateServiceAdvisors;
    }

    public void setRateServiceAdvisors(String rateServiceAdvisors) {
        RateServiceAdvisors = rateServiceAdvisors;
    }

    public int getAppointmentId() {
        return AppointmentId;
    }

    public void setAppointmentId(int appointmentId) {
        AppointmentId = appointmentId;
    }

    public int getUserid() {
        return Userid;
    }

    public void setUserid(int userid) {
        Userid = userid;
    }
}
