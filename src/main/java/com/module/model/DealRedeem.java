/*
 * Plain data holder whose four fields Gson maps from the snake_case JSON keys named in their
 * SerializedName annotations, and which Parceler can parcel.
 */
package com.module.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

@Parcel
public class DealRedeem {


    @SerializedName("deal_id")
    @Expose
    private String dealId;

    /**
     * isRedeem and expireInMillisec are boxed, so they stay null when the JSON lacks them, and the
     * parcel wrapper writes a marker to preserve that null.
     */
    @SerializedName("is_redeem")
    @Expose
    private Boolean isRedeem;

    @SerializedName("ref_code")
    @Expose
    private String refCode;

    @SerializedName("expire_in_millisec")
    @Expose
    private Integer expireInMillisec;

    public String getDealId() {
        return dealId;
    }

    public void setDealId(String dealId) {
        this.dealId = dealId;
    }

    public Boolean getIsRedeem() {
        return isRedeem;
    }

    public void setIsRedeem(Boolean isRedeem) {
        this.isRedeem = isRedeem;
    }

    public String getRefCode() {
        return refCode;
    }

    public void setRefCode(String refCode) {
        this.refCode = refCode;
    }

    public Integer getExpireInMillisec() {
        return expireInMillisec;
    }

    public void setExpireInMillisec(Integer expireInMillisec) {
        this.expireInMillisec = expireInMillisec;
    }
}
