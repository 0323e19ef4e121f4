/*
 * Simpler form of the booking detail above: Gson fills every field from the response, with vat and
 * service charge as ints and each item as a name, image, note, price and quantity. No member can
 * be changed after parsing.
 */
package com.module.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Detail of one dining, item or souvenir order with its ordered items.
 */
public class BookingAndOrderDetailList {

    @SerializedName("vat")
    @Expose
    private int vat;

    @SerializedName("service_charge_percent")
    @Expose
    private int serviceChargePercent;

    @SerializedName("menu_id")
    @Expose
    private String menuId;

    /**
     * Null, not an empty list, when the response has no "list_item" key; getListItem hands back
     * this same list.
     */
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

    public List<ListItem> getListItem() {
        return listItem;
    }

    /**
     * One ordered item; the note is the guest's free text and may be null.
     */
    public static class ListItem {

        @SerializedName("name")
        @Expose
        private String name;

        @SerializedName("img")
        @Expose
        private String img;

        @SerializedName("note")
        @Expose
        private String note;

        /**
         * Unit price as a double. Nothing here multiplies it by quantity, so the caller computes
         * any line total.
         */
        @SerializedName("price")
        @Expose
        private double price;

        @SerializedName("quantity")
        @Expose
        private int quantity;

        public String getName() {
            return name;
        }

        public String getImg() {
            return img;
        }

        public String getNote() {
            return note;
        }

        public double getPrice() {
            return price;
        }

        public int getQuantity() {
            return quantity;
        }
    }
}
