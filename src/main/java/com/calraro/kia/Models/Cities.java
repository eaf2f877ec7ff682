/*
 * Gson fills the four fields from the metadata JSON by their SerializedName keys. All four can be
 * read, and only id and name have setters.
 */
package com.calraro.kia.Models;

import com.google.gson.annotations.SerializedName;

/**
 * City from the metadata. The coordinates are text, as the local database stores them.
 */
public class Cities {
    /**
     * A missing Id key leaves the default 0.
     */
    @SerializedName("Id")
    private int id;
    @SerializedName("Name")
    private String name;
    @SerializedName("Latitude")
    private String latitude;
    @SerializedName("Longitude")
    private String longitude;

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

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }
}
