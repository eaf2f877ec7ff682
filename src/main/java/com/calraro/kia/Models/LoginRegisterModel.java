/*
 * Gson turns the setters' values into the request body under the SerializedName keys and reads the
 * answer back into the same class. Only id has a getter, so the answered id is the one value
 * callers take from the reply. Fields left unset are null and are left out of the body by Gson's
 * default settings.
 */
package com.calraro.kia.Models;

import com.google.gson.annotations.SerializedName;

/**
 * Body and answer of User/UserRegister. Login "0" registers, "1" signs in. The answered id is the
 * token the app sends with every later call.
 */
public class LoginRegisterModel {
    /**
     * Text on the wire, and null if the answer has no Id key.
     */
    @SerializedName("Id")
    private String id;
    @SerializedName("Email")
    private String email;
    @SerializedName("FirstName")
    private String firstname;
    @SerializedName("LastName")
    private String lastname;
    @SerializedName("Token")
    private String token;
    @SerializedName("TokenType")
    private String tokentype;
    @SerializedName("Login")
    private String login;
    @SerializedName("UserName")
    private String username;
    @SerializedName("City")
    private String city;
    @SerializedName("NotificationKey")
    private String notificationkey;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFirstname(String firstname) {
        this.firstname = firstname;
    }

    public void setLastname(String lastname) {
        this.lastname = lastname;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setTokentype(String tokentype) {
        this.tokentype = tokentype;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setNotificationkey(String notificationkey) {
        this.notificationkey = notificationkey;
    }
}
