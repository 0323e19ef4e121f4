package com.module.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Latest published app version ("major.minor.patch") and whether updating to it is forced.
 */
public class LastVersion {

    @SerializedName("version")
    @Expose
    private String version;

    /**
     * A primitive, so a response without this key reads as not forced.
     */
    @SerializedName("is_force_update")
    @Expose
    private boolean isForceUpdate;

    public String getVersion() {
        return version;
    }

    public boolean getIsForceUpdate() {
        return isForceUpdate;
    }
}
