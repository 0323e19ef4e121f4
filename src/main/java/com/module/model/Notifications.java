/*
 * Describes a list of notifications as Gson reads it from JSON, each entry with an id, name,
 * description, image and send time.
 */
package com.module.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One page of the broadcast notifications; stored as JSON in the preferences.
 */
public class Notifications {

    /**
     * Null when the JSON has no notification key.
     */
    @SerializedName("notification")
    @Expose
    private List<Notification> notification = null;

    public List<Notification> getNotification() {
        return notification;
    }

    /**
     * One notification; send_date is in epoch milliseconds.
     */
    public static class Notification {

        @SerializedName("id")
        @Expose
        private String id;

        @SerializedName("name")
        @Expose
        private String name;

        @SerializedName("description")
        @Expose
        private String description;

        @SerializedName("img")
        @Expose
        private String img;

        /**
         * Boxed Long, so an absent send_date stays null, and unboxing it into a long without a
         * check throws a NullPointerException.
         */
        @SerializedName("send_date")
        @Expose
        private Long send_date;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getDescription() {
            return description;
        }

        public String getImg() {
            return img;
        }

        public Long getSend_date() {
            return send_date;
        }
    }
}
