/*
 * Gson can read the response's JSON array straight into this class because it extends ArrayList
 * with a concrete element type. Gson takes the type of each element from that type argument, so
 * every element becomes a BookingAndOrder filled by key.
 */
package com.module.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The guest's bookings and orders; the response data is a JSON array of them.
 */
public class BookingAndOrderList extends ArrayList<BookingAndOrderList.BookingAndOrder> {

    /**
     * One booking or order as listed on the my-booking screen.
     */
    public static class BookingAndOrder {

        @SerializedName("id")
        @Expose
        private String id;

        @SerializedName("title")
        @Expose
        private String title;

        @SerializedName("menu_name")
        @Expose
        private String menu_name;

        /**
         * Kept as the raw string from the response; no values are checked here.
         */
        @SerializedName("content_type")
        @Expose
        private String contentType;

        @SerializedName("img")
        @Expose
        private String img;

        @SerializedName("status")
        @Expose
        private String status;

        /**
         * A double, so any JSON number parses, including fractional values and values past the int
         * range; if the key is missing it reads as 0.
         */
        @SerializedName("create_date")
        @Expose
        private double createDate;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getMenu_name() {
            return menu_name;
        }

        public String getContentType() {
            return contentType;
        }

        public String getImg() {
            return img;
        }

        public String getStatus() {
            return status;
        }

        public double getCreateDate() {
            return createDate;
        }
    }
}
