package com.module.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Names of the cities that have what's-on content.
 */
public class WhatsOnCity {

    @SerializedName("cities")
    @Expose
    private List<String> cities = null;

    public List<String> getCities() {
        return cities;
    }
}
