/*
 * Holds a response with Status, Message and Param strings, which Gson maps from JSON keys of the
 * same names. RegisterFCM$$Parcelable reads and writes these fields by name, so renaming them
 * breaks parceling.
 */
package com.module.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

@Parcel
public class RegisterFCM {
    @SerializedName("Message")
    @Expose
    private String Message;
    @SerializedName("Param")
    @Expose
    private String Param;
    @SerializedName("Status")
    @Expose
    private String Status;


    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        this.Status = status;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        this.Message = message;
    }

    public String getParam() {
        return Param;
    }

    public void setParam(String param) {
        this.Param = param;
    }

}
