/*
 * Holds a status, message and parameter string that Gson maps by the names in @SerializedName and
 * Parceler makes parcelable through its generated wrapper.
 */
package com.module.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

/**
 * The wrapper reads and writes these fields by name through reflection, so renaming a field breaks
 * parceling.
 */
@Parcel
public class BaseModel {
    @SerializedName("Status")
    @Expose
    private String Status;

    @SerializedName("Message")
    @Expose
    private String Message;

    @SerializedName("Param")
    @Expose
    private String Param;

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public String getParam() {
        return Param;
    }

    public void setParam(String param) {
        Param = param;
    }
}
