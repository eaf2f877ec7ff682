/*
 * Holds a video's sys_id, category and link as Strings, with getters only. The three-argument
 * constructor is therefore the only way in this class to give them values; the no-argument
 * constructor leaves all three null.
 */
package com.calraro.kia.Models;

public class VideosModel {

    private String sys_id;

    public VideosModel() {

    }

    public VideosModel(String sys_id, String category, String link) {
        this.sys_id = sys_id;
        this.category = category;
        this.link = link;

    }

    public String getSys_id() {
        return sys_id;
    }

    public String getCategory() {
        return category;
    }

    public String getLink() {
        return link;
    }

    private String category;
    private String link;

}
