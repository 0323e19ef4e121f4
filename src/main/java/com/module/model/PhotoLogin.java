package com.module.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Photo shown on the QR login screen.
 */
public class PhotoLogin {

    /**
     * Null when the response has no "photo" key.
     */
    @SerializedName("photo")
    @Expose
    private String photo;

    public String getPhoto() {
        return photo;
    }
}
