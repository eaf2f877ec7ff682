/*
 * Gson fills each list from its JSON key. A key missing from the answer leaves its getter
 * returning null rather than an empty list, so a list must be checked before iterating.
 */
package com.calraro.kia.Models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The metadata answer: the lists Home saves into the local database.
 */
public class MetadataModel {
    @SerializedName("Dealers")
    private List<Dealers> dealers;
    @SerializedName("Cities")
    private List<Cities> cities;
    @SerializedName("Services")
    private List<Services> services;
    @SerializedName("VehicleModels")
    private List<VehicleModel> vehicleModels;
    @SerializedName("TimeSlots")
    private List<TimeSlotModel> timeSlots;

    public List<Dealers> getDealers() {
        return dealers;
    }

    public List<Cities> getCities() {
        return cities;
    }

    public List<Services> getServices() {
        return services;
    }

    public List<VehicleModel> getVehicleModels() {
        return vehicleModels;
    }

    public List<TimeSlotModel> getTimeSLotsList() {
        return timeSlots;
    }
}
