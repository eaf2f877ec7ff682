/*
 * Holds one award's description text, set and read through its two accessors.
 */
package com.calraro.kia.Models;

/**
 * One award line of a car.
 */
public class FastFactsVehicleAwardsModel {
    private String description;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
