/*
 * Holds a single int that Gson reads from the JSON key faci_menu, copied by field into a Parcel by
 * Items$$Parcelable.
 */
package com.module.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

@Parcel
public class Items {

    @SerializedName("faci_menu")
    @Expose
    private int facilitiesMenu;



    public int getFacilitiesMenu() {
        return facilitiesMenu;
    }

    public void setFacilitiesMenu(int facilitiesMenu) {
        this.facilitiesMenu = facilitiesMenu;
    }

}
