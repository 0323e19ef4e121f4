package com.module.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Request body of a translation: the text and the target language code.
 */
public class TranslateSend {

    /**
     * Write-only request body with no getters; set both fields before serializing.
     */
    @SerializedName("message")
    @Expose
    private String message;

    @SerializedName("lang")
    @Expose
    private String lang;

    public void setMessage(String message) {
        this.message = message;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }
}
