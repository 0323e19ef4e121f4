/*
 * Holds a nullable Boolean and an int delay, which Gson maps from is_noti_incomplete and
 * noti_delay, and which Parceler can parcel.
 */
package com.module.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

@Parcel
public class HotelConciergeSetting {
    @SerializedName("is_noti_incomplete")
    @Expose
    private Boolean isNotiInComplete;

    /**
     * Starts at 5 in any instance made with the no-argument constructor, and that value is kept
     * when Gson's input lacks noti_delay.
     */
    @SerializedName("noti_delay")
    @Expose
    private int notiDelay = 5;


    public Boolean getIsNotiIncomPlete() {
        return isNotiInComplete;
    }

    public void setIsNotiIncomPlete(Boolean isNotiInComplete) {
        this.isNotiInComplete = isNotiInComplete;
    }

    public int getNotiDelay() {
        return notiDelay;
    }

    public void setNotiDelay(int notiDelay) {
        this.notiDelay = notiDelay;
    }
}
