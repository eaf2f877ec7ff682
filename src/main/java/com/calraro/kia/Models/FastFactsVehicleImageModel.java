/*
 * Pairs a caption with a drawable resource id that an ImageView can load directly with
 * setImageResource.
 */
package com.calraro.kia.Models;

/**
 * One gallery image of a car: its title and drawable.
 */
public class FastFactsVehicleImageModel {
    private String title;
    /**
     * Stays 0 until set, and 0 is never a valid resource id.
     */
    private int imageResourceId;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getImageResourceId() {
        return imageResourceId;
    }

    public void setImageResourceId(int imageResourceId) {
        this.imageResourceId = imageResourceId;
    }
}
