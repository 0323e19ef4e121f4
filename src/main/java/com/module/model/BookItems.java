/*
 * Filled only through setters and written to JSON by Gson, with each SerializedName giving the key
 * that is sent. The outer object carries the menu, bill type and country, and each nested Item
 * carries one booked object.
 */
package com.module.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Request body of a booking: the menu, the bill type, the language and the booked items.
 */
public class BookItems {

    @SerializedName("menu_id")
    @Expose
    private int menuId;

    @SerializedName("bill_type")
    @Expose
    private int billType;

    /**
     * Starts null, and Gson leaves null fields out by default, so if setItems is never called the
     * body has no "items" key at all.
     */
    @SerializedName("items")
    @Expose
    private List<Item> items = null;

    /**
     * Sent under the key "country_id". If it is never set it goes out as 0, and the same holds for
     * menuId and billType.
     */
    @SerializedName("country_id")
    @Expose
    private int country_id;

    public void setMenuId(int menuId) {
        this.menuId = menuId;
    }

    public void setBillType(int billType) {
        this.billType = billType;
    }

    public void setItems(List<Item> items) {
        this.items = items;
    }

    public void setCountry_id(int country_id) {
        this.country_id = country_id;
    }

    /**
     * One booked item with its quantity, note and, for activities, the chosen date and time.
     */
    public static class Item {

        @SerializedName("object_id")
        @Expose
        private int objectId;

        @SerializedName("quantity")
        @Expose
        private int quantity;

        @SerializedName("note")
        @Expose
        private String note;

        /**
         * The date and time are plain strings sent exactly as given. No format is checked here,
         * and if they are left null they are left out of the JSON.
         */
        @SerializedName("select_date")
        @Expose
        private String selectDate;

        @SerializedName("select_time")
        @Expose
        private String selectTime;

        public void setObjectId(int objectId) {
            this.objectId = objectId;
        }

        public void setQuantity(int quantity) {
            this.quantity = quantity;
        }

        public void setNote(String note) {
            this.note = note;
        }

        public void setSelectDate(String selectDate) {
            this.selectDate = selectDate;
        }

        public void setSelectTime(String selectTime) {
            this.selectTime = selectTime;
        }
    }
}
