package com.module.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

/**
 * Unread counter written to the Realtime Database under a room's notification entry.
 */
public class NotificationListCount extends FirebaseModel {

    /**
     * A primitive int, so it stays 0 until setCount is called.
     */
    @SerializedName("count")
    @Expose
    private int count;

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * Only count is written. The "count" key matches the serialized name, so the stored entry and
     * the Gson form agree.
     */
    @Override
    public Map<String, Object> toMap() {
        HashMap<String, Object> result = new HashMap<>();
        result.put("count", count);

        return result;
    }
}
