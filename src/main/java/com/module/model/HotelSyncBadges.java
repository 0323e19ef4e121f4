/*
 * Data holder for an unread count and a list of unread broadcast ids, filled by Gson from the JSON
 * keys unread_count and unread_broadcast_ids, and copied field by field into a Parcel by
 * HotelSyncBadges$$Parcelable.
 */
package com.module.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.parceler.Parcel;

@Parcel
public class HotelSyncBadges {
    @SerializedName("unread_count")
    @Expose
    private int unreadCount;
    @SerializedName("unread_broadcast_ids")
    @Expose
    private List<Integer> unreadBroadcastIds = null;

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public List<Integer> getUnreadBroadcastIds() {
        return unreadBroadcastIds;
    }

    public void setUnreadBroadcastIds(List<Integer> unreadBroadcastIds) {
        this.unreadBroadcastIds = unreadBroadcastIds;
    }
}
