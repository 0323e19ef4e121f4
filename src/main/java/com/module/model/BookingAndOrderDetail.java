/*
 * Read-only result of Gson parsing a booking detail, with each field taken from its matching JSON
 * key. A key missing from the response leaves its field at 0, false or null, so callers must
 * null-check listItem and cover before indexing into them.
 */
package com.module.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Detail of one spa, service or activity booking; the screens read the first list item only.
 */
public class BookingAndOrderDetail {

    /**
     * Parsed as an int, so the JSON must hold a whole number here; a fractional value makes the
     * whole parse fail.
     */
    @SerializedName("vat")
    @Expose
    private int vat;

    @SerializedName("service_charge_percent")
    @Expose
    private int serviceChargePercent;

    /**
     * Kept as a String. Gson also accepts a JSON number here and stores its text.
     */
    @SerializedName("menu_id")
    @Expose
    private String menuId;

    @SerializedName("list_item")
    @Expose
    private List<ListItem> listItem = null;

    public int getVat() {
        return vat;
    }

    public int getServiceChargePercent() {
        return serviceChargePercent;
    }

    public String getMenuId() {
        return menuId;
    }

    /**
     * Returns the parsed list itself, so any change a caller makes shows in this object.
     */
    public List<ListItem> getListItem() {
        return listItem;
    }

    /**
     * A booked item with its covers, price, quantity and the chosen date and time.
     */
    public static class ListItem {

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

        @SerializedName("select_date")
        @Expose
        private String selectDate;

        @SerializedName("select_time")
        @Expose
        private String selectTime;

        @SerializedName("quantity")
        @Expose
        private int quantity;

        /**
         * Parsed as a double, so fractional prices keep their decimals; quantity, beside it, must
         * be a whole number.
         */
        @SerializedName("price")
        @Expose
        private double price;

        /**
         * Stays false when the response has no "is_option_date" key.
         */
        @SerializedName("is_option_date")
        @Expose
        private boolean isOptionDate;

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

        public String getSelectDate() {
            return selectDate;
        }

        public String getSelectTime() {
            return selectTime;
        }

        public int getQuantity() {
            return quantity;
        }

        public double getPrice() {
            return price;
        }

        public boolean isOptionDate() {
            return isOptionDate;
        }
    }
}
