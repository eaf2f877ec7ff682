/*
 * Gson fills it from JSON. active has no setter, so availability comes only from the answer, and a
 * missing IsActive key reads as false and so as booked.
 */
package com.calraro.kia.Models;

import com.google.gson.annotations.SerializedName;

/**
 * Time slot from the metadata or a slot query. An inactive slot is already booked.
 */
public class TimeSlotModel {
    @SerializedName("Id")
    private int id;
    /**
     * Times and date are kept as text exactly as sent, and nothing here parses or checks them.
     */
    @SerializedName("FromTime")
    private String fromTime;
    @SerializedName("ToTime")
    private String toTime;
    @SerializedName("Date")
    private String date;
    @SerializedName("IsActive")
    private boolean active;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getFromTime() {
        return fromTime;
    }

    public void setFromTime(String fromTime) {
        this.fromTime = fromTime;
    }

    public String getToTime() {
        return toTime;
    }

    public void setToTime(String toTime) {
        this.toTime = toTime;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public boolean isActive() {
        return active;
    }
}
