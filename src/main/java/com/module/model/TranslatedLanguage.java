package com.module.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Language code to translate chat messages into.
 */
public class TranslatedLanguage {

    /**
     * Null if the response has no "code" key.
     */
    @SerializedName("code")
    @Expose
    private String code;

    public String getCode() {
        return code;
    }
}
