/*
 * Maps a farewell response onto a message text, a link string and a flag read from the key
 * "is_trip_advisor".
 */
package com.module.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Farewell shown at check-out, optionally with a TripAdvisor link.
 */
public class GoodByeMessage {

    @SerializedName("message")
    @Expose
    private String message;

    @SerializedName("link")
    @Expose
    private String link;

    /**
     * This is a primitive boolean, so a missing key reads as false.
     */
    @SerializedName("is_trip_advisor")
    @Expose
    private boolean is_trip_advisor;

    public String getMessage() {
        return message;
    }

    public String getLink() {
        return link;
    }

    public boolean is_trip_advisor() {
        return is_trip_advisor;
    }
}
