/*
 * Request body holding only the appointment id, which Gson sends under the key Id. Without setId
 * it goes out as 0.
 */
package com.calraro.kia.Models;

import com.google.gson.annotations.SerializedName;

/**
 * Delete body for a test drive or service appointment.
 */
public class DeleteAppointmentModel {
    @SerializedName("Id")
    private int id;

    public void setId(int id) {
        this.id = id;
    }
}
