/*
 * Holds one boolean that Gson fills from the JSON key in_area and that Parceler can parcel.
 */
package com.module.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

@Parcel
public class CheckUserArea {

    @SerializedName("in_area")
    @Expose
    private boolean inArea;

    public boolean isInArea() {
        return inArea;
    }

    public void setInArea(boolean inArea) {
        this.inArea = inArea;
    }

}
