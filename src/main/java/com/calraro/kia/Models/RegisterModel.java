/*
 * Gson fills it from JSON by the SerializedName keys, and Serializable lets it ride in an Intent
 * extra. There are getters only, so its fields are set only by Gson or by deserializing the extra.
 */
package com.calraro.kia.Models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Account details handed to Register as the "value" extra, to prefill the form.
 */
public class RegisterModel implements Serializable {
    @SerializedName("FullName")
    private String fullName;
    @SerializedName("Email")
    private String email;
    @SerializedName("City")
    private String city;
    @SerializedName("MobileNo")
    private String mobileNo;
    @SerializedName("Token")
    private String token;

    public String getFullName() {
        return fullName;
    }

    public String getEmail() {
        return email;
    }

    public String getCity() {
        return city;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public String getToken() {
        return token;
    }
}
