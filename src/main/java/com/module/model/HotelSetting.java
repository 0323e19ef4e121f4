package com.module.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Hotel settings read by the chat screen.
 */
public class HotelSetting {

    /**
     * Primitive: a missing "free_call_enable" key reads as false.
     */
    @SerializedName("free_call_enable")
    @Expose
    private boolean freeCallEnable;

    public boolean getFreeCallEnable() {
        return freeCallEnable;
    }
}
