/*
 * Plain holder with no Gson keys, filled through setters. Only appoitment has a getter, so it is
 * the one field other code can read back.
 */
package com.calraro.kia.Models;

/**
 * Data of a push message: the appointment id, its type and which kind of appointment it is about
 * ("Service" or "TestDrive").
 */
public class NotificationModel {
    private String appointmentId;
    private String type;
    private String appoitment;

    public void setAppointmentId(String appointmentId) {
        this.appointmentId = appointmentId;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAppoitment() {
        return appoitment;
    }

    public void setAppoitment(String appoitment) {
        this.appoitment = appoitment;
    }
}
