package com.module.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Result of a booking: the id of the bill it created.
 */
public class ResponeBookItems {

    /**
     * The bill id as a string; null if the key is absent.
     */
    @SerializedName("bill_id")
    @Expose
    private String billId;

    public String getBillId() {
        return billId;
    }
}
