package com.module.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Translated text returned by the translation request.
 */
public class TranslateText {

    /**
     * Null if the response has no "message" key.
     */
    @SerializedName("message")
    @Expose
    private String message;

    public String getMessage() {
        return message;
    }
}
