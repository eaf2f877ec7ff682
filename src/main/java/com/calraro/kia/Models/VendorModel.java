/*
 * An id and name pair. getMakers builds these in code with ids 1 to 5, and the SerializedName keys
 * let Gson read or write the same shape.
 */
package com.calraro.kia.Models;

import com.google.gson.annotations.SerializedName;

/**
 * Vehicle maker offered by the service booking form's make picker.
 */
public class VendorModel {
    @SerializedName("Id")
    private int id;
    @SerializedName("Name")
    private String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
