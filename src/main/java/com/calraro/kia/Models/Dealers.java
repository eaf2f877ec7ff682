/*
 * Gson fills this from the metadata's dealer list by the SerializedName keys. LocateUs parses
 * latitude and longitude with Double.parseDouble to place a map marker and tags that marker with
 * the whole object. DirectionsDialog therefore receives this same instance when the marker is
 * tapped.
 */
package com.calraro.kia.Models;

import com.google.gson.annotations.SerializedName;

/**
 * Dealer (showroom) from the metadata. Latitude and longitude are public because DirectionsDialog
 * reads them directly.
 */
public class Dealers {
    @SerializedName("Id")
    private int id;
    @SerializedName("Name")
    private String name;
    /**
     * Text such as "31.52". It must parse as a double, or placing the markers fails.
     */
    @SerializedName("Latitude")
    public String latitude;
    @SerializedName("Longitude")
    public String longitude;
    @SerializedName("Address")
    private String address;
    /**
     * Text here, although Cities.id is an int, so matching a dealer to its city needs a
     * conversion.
     */
    @SerializedName("CityId")
    private String cityId;
    @SerializedName("Email")
    private String email;
    @SerializedName("Phone")
    private String phone;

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

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
