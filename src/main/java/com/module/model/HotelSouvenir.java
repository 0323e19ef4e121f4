/*
 * Holds a hotel's souvenir shop as Gson maps it from JSON: shop ids, tax and service-charge
 * percentages, and a list of Item entries with their covers and labels. Item and ListProductLabel
 * carry @Parcel, so each gets a Parceler wrapper, while the outer class has none. Fields are
 * private with getters only, so their values are set only by Gson or by those wrappers through
 * reflection.
 */
package com.module.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.parceler.Parcel;

/**
 * Souvenir shop of the hotel and its items; stored as JSON in the preferences.
 */
public class HotelSouvenir {

    @SerializedName("id")
    @Expose
    private String id;

    @SerializedName("group_id")
    @Expose
    private String group_id;

    @SerializedName("vat_percent")
    @Expose
    private int vat_percent;

    @SerializedName("service_charge_percent")
    @Expose
    private int serviceChargePercent;

    /**
     * Stays null when the JSON has no "item" key, so callers of getItem must check for null rather
     * than expect an empty list.
     */
    @SerializedName("item")
    @Expose
    private List<Item> item = null;

    public String getId() {
        return id;
    }

    public String getGroup_id() {
        return group_id;
    }

    public int getVat_percent() {
        return vat_percent;
    }

    public int getServiceChargePercent() {
        return serviceChargePercent;
    }

    public List<Item> getItem() {
        return item;
    }

    /**
     * One item with its covers, labels, price and order limit.
     */
    @Parcel
    public static class Item {

        @SerializedName("id")
        @Expose
        private String id;

        @SerializedName("name")
        @Expose
        private String name;

        @SerializedName("img")
        @Expose
        private String img;

        @SerializedName("cover")
        @Expose
        private List<Cover> cover = null;

        @SerializedName("description")
        @Expose
        private String description;

        /**
         * This and outOfStock are wrapper types and stay null when their keys are missing, while
         * price falls back to 0.0; unboxing a missing value throws NullPointerException.
         */
        @SerializedName("max_quantity")
        @Expose
        private Integer maxQuantity;

        @SerializedName("price")
        @Expose
        private double price;

        @SerializedName("out_of_stock")
        @Expose
        private Boolean outOfStock;

        @SerializedName("list_product_label")
        @Expose
        private List<ListProductLabel> listProductLabel = null;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getImg() {
            return img;
        }

        public List<Cover> getCover() {
            return cover;
        }

        public String getDescription() {
            return description;
        }

        public Integer getMaxQuantity() {
            return maxQuantity;
        }

        public double getPrice() {
            return price;
        }

        public Boolean getOutOfStock() {
            return outOfStock;
        }

        public List<ListProductLabel> getListProductLabel() {
            return listProductLabel;
        }

        /**
         * The Parcel wrapper creates an instance with the no-argument constructor and copies
         * labelName by its field name, so renaming the field must stay in step with that wrapper.
         */
        @Parcel
        public static class ListProductLabel {

            /**
             * Filled from the JSON key label_type, so getLabelName returns the label type value.
             */
            @SerializedName("label_type")
            @Expose
            private String labelName;

            public String getLabelName() {
                return labelName;
            }
        }
    }
}
