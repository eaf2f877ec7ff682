/*
 * Describes a vehicle model with its id, name, maker id and maker name. Gson annotations bind
 * these fields to JSON keys, and the class is Serializable so Java serialization can write all
 * four fields.
 */
package com.calraro.kia.Models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class VehicleModel implements Serializable
{
    @SerializedName("Id")
    private int Id;

    public String getVehicleMakername() {
        return VehicleMakername;
    }

    public void setVehicleMakername(String vehicleMakername) {
        VehicleMakername = vehicleMakername;
    }

    @SerializedName("VehicleMakername")
    private String VehicleMakername;

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    /**
     * The field Name maps to the lowercase key name, while the other three keys match their field
     * names.
     */
    @SerializedName("name")
    private String Name;

    public int getVehicleMakerId() {
        return VehicleMakerId;
    }

    public void setVehicleMakerId(int vehicleMakerId) {
        VehicleMakerId = vehicleMakerId;
    }

    @SerializedName("VehicleMakerId")
    private int VehicleMakerId;

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }
}
