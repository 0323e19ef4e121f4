/*
 * Gson target for the hotel's room services. One HotelService groups its Item entries, and each
 * Item may carry TimeReserf ranges. Every field maps to the JSON key in its @SerializedName, and a
 * key that is absent leaves objects and lists null, ints 0 and booleans false.
 */
package com.module.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Room services (housekeeping) of the hotel; stored as JSON in the preferences.
 */
public class HotelService {

    @SerializedName("id")
    @Expose
    private String id;

    @SerializedName("group_id")
    @Expose
    private String group_id;

    @SerializedName("item")
    @Expose
    private List<Item> item = null;

    public String getId() {
        return id;
    }

    public String getGroup_id() {
        return group_id;
    }

    public List<Item> getItem() {
        return item;
    }

    /**
     * One service. With the date option it is requested for a day among the next maxDateReserve
     * days and a time within its time ranges.
     */
    public static class Item {

        @SerializedName("id")
        @Expose
        private String id;

        @SerializedName("title")
        @Expose
        private String title;

        @SerializedName("time")
        @Expose
        private String time;

        @SerializedName("description")
        @Expose
        private String description;

        @SerializedName("cover")
        @Expose
        private List<Cover> cover = null;

        /**
         * Primitive boolean, so a missing "is_option_date" key reads as false; its getter is
         * isOptionDate(), not getIsOptionDate().
         */
        @SerializedName("is_option_date")
        @Expose
        private boolean isOptionDate;

        /**
         * Reads 0 when the key is missing, as reserveAdvanceTimes below does, so callers cannot
         * tell a missing value from an explicit 0.
         */
        @SerializedName("max_date_reserve")
        @Expose
        private int maxDateReserve;

        @SerializedName("reserve_advance_times")
        @Expose
        private int reserveAdvanceTimes;

        /**
         * Null rather than empty when "time_reserves" is absent, so callers must check for null
         * before iterating.
         */
        @SerializedName("time_reserves")
        @Expose
        private List<TimeReserf> timeReserves = null;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getTime() {
            return time;
        }

        public String getDescription() {
            return description;
        }

        public List<Cover> getCover() {
            return cover;
        }

        public boolean isOptionDate() {
            return isOptionDate;
        }

        public int getMaxDateReserve() {
            return maxDateReserve;
        }

        public int getReserveAdvanceTimes() {
            return reserveAdvanceTimes;
        }

        public List<TimeReserf> getTimeReserves() {
            return timeReserves;
        }

        /**
         * A time range of the day, "HH:mm:ss" to "HH:mm:ss".
         */
        public static class TimeReserf {

            /**
             * Kept as the raw JSON string with no parsing or check of its form here, so any caller
             * that parses it must handle a malformed or null value.
             */
            @SerializedName("start_time")
            @Expose
            private String startTime;

            @SerializedName("end_time")
            @Expose
            private String endTime;

            public String getStartTime() {
                return startTime;
            }

            public String getEndTime() {
                return endTime;
            }
        }
    }
}
