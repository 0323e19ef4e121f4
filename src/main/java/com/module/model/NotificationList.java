/*
 * Data holder for an update flag and a booking total, read from JSON through Gson and copied by
 * field into a Parcel by NotificationList$$Parcelable. toMap turns it into a string-keyed map for
 * its FirebaseModel parent. The snake_case field names are the strings the parcel wrapper looks
 * up.
 */
package com.module.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

import org.parceler.Parcel;

@Parcel
public class NotificationList extends FirebaseModel {

    @SerializedName("is_update")
    @Expose
    private boolean is_update;
    @SerializedName("total_booking")
    @Expose
    private int total_booking;

    public boolean getIs_update() {
        return is_update;
    }

    public void setIs_update(boolean is_update) {
        this.is_update = is_update;
    }

    public int getTotal_booking() {
        return total_booking;
    }

    public void setTotal_booking(int total_booking) {
        this.total_booking = total_booking;
    }

    @Override
    public Map<String, Object> toMap() {
        HashMap<String, Object> result = new HashMap<>();
        result.put("is_update", is_update);
        result.put("total_booking", total_booking);

        return result;
    }

}
