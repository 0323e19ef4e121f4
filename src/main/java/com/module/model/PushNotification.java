/*
 * Builds an outgoing request body through setters only: Gson writes each field under its
 * serialized key, with the nested DataRef holding a content type and a single ref code.
 */
package com.module.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Request body of a push to the hotel staff: title, message, target ref codes and the reference
 * data the staff app opens.
 */
public class PushNotification {

    @SerializedName("title")
    @Expose
    private String title;

    @SerializedName("message")
    @Expose
    private String message;

    /**
     * The top-level ref_code is a list of codes, while DataRef's ref_code is one string; both use
     * the same JSON key at different levels.
     */
    @SerializedName("ref_code")
    @Expose
    private List<String> refCode = null;

    /**
     * Stays null unless setDataRef is called.
     */
    @SerializedName("data_ref")
    @Expose
    private DataRef dataRef;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setRefCode(List<String> refCode) {
        this.refCode = refCode;
    }

    public void setDataRef(DataRef dataRef) {
        this.dataRef = dataRef;
    }

    public static class DataRef {

        @SerializedName("content_type")
        @Expose
        private String contentType;

        @SerializedName("ref_code")
        @Expose
        private String ref_code;

        public void setContentType(String contentType) {
            this.contentType = contentType;
        }

        public void setRef_code(String ref_code) {
            this.ref_code = ref_code;
        }
    }
}
