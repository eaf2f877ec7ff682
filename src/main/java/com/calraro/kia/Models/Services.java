/*
 * Maps a service entry to and from JSON with Gson. The annotations bind the field DealerID to the
 * key DealerId and name to the lowercase key name.
 */
package com.calraro.kia.Models;

import com.google.gson.annotations.SerializedName;

public class Services {
    @SerializedName("Id")
    public int Id;
    /**
     * The dealer id is a String here, while most other models hold it as an int.
     */
    @SerializedName("DealerId")
    public String DealerID;
    @SerializedName("name")
    public String name;

    public int getId() {
        return Id;
    }
    public void setId(int id) {
        Id = id;
    }
    public String getDealerID() {
        return DealerID;
    }
    public void setDealerID(String dealerID) {
        DealerID = dealerID;
    }
    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }
}
