/*
 * Gson model for an in-room dining response: an id, a group id, VAT and service-charge percentages
 * and a cart flag, then a tree of Category, Content, Menu and ListProductLabel. Each level holds a
 * list of the next, and each list stays null when its key is absent, because Gson uses the
 * implicit no-argument constructors and the null initialisers run. Only the dish level and its
 * label type carry @Parcel, so one dish can be put into a Parcel on its own, without its category.
 */
package com.module.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.parceler.Parcel;

/**
 * In-room dining: its categories, each with restaurants and their menus; stored as JSON in the
 * preferences.
 */
public class HotelDining {

    @SerializedName("id")
    @Expose
    private String id;

    @SerializedName("group_id")
    @Expose
    private String group_id;

    /**
     * Whole-number percentages: a fractional JSON value such as 7.5 makes Gson's parse fail, and a
     * missing key leaves 0.
     */
    @SerializedName("vat_percent")
    @Expose
    private int vat_percent;

    @SerializedName("service_charge_percent")
    @Expose
    private int serviceChargePercent;

    /**
     * Primitive boolean, so an absent "is_cart" reads as false.
     */
    @SerializedName("is_cart")
    @Expose
    private boolean isCart;

    @SerializedName("categories")
    @Expose
    private List<Category> categories = null;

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

    public boolean isCart() {
        return isCart;
    }

    public List<Category> getCategories() {
        return categories;
    }

    /**
     * One dining category with its opening hours.
     */
    public static class Category {

        @SerializedName("title")
        @Expose
        private String title;

        /**
         * One free-form string; nothing here splits or checks the hours.
         */
        @SerializedName("open_hours")
        @Expose
        private String openHours;

        @SerializedName("content")
        @Expose
        private List<Content> content = null;

        public String getTitle() {
            return title;
        }

        public String getOpenHours() {
            return openHours;
        }

        public List<Content> getContent() {
            return content;
        }

        /**
         * One entry of a category; its id selects the menu list to load.
         */
        public static class Content {

            /**
             * A String here, while HotelConfiguration.Menu uses an int id; a JSON number is still
             * accepted, because Gson reads a number into a String field as its text, so 12 becomes
             * "12".
             */
            @SerializedName("id")
            @Expose
            private String id;

            @SerializedName("name")
            @Expose
            private String name;

            @SerializedName("img")
            @Expose
            private String img;

            @SerializedName("menu")
            @Expose
            private List<Menu> menu = null;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getImg() {
                return img;
            }

            public List<Menu> getMenu() {
                return menu;
            }

            /**
             * One dish; parcelled through HotelDining$Category$Content$Menu$$Parcelable.
             */
            @Parcel
            public static class Menu {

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
                 * Boxed so that an absent "max_quantity" stays null rather than 0; unboxing it
                 * without a null check throws NullPointerException.
                 */
                @SerializedName("max_quantity")
                @Expose
                private Integer maxQuantity;

                /**
                 * Primitive double: an absent price parses as 0.0, the same value as a dish priced
                 * at zero.
                 */
                @SerializedName("price")
                @Expose
                private double price;

                /**
                 * Boxed like maxQuantity: null means the key was absent, which is not the same as
                 * false.
                 */
                @SerializedName("out_of_stock")
                @Expose
                private Boolean outOfStock;

                @SerializedName("list_product_label")
                @Expose
                private List<ListProductLabel> listProductLabel = null;

                @Parcel
                public static class ListProductLabel {

                    /**
                     * Integer and String, so missing keys leave null; labelName is bound to the
                     * JSON key "label_type".
                     */
                    @SerializedName("id")
                    @Expose
                    private Integer id;

                    @SerializedName("label_type")
                    @Expose
                    private String labelName;
                }
            }
        }
    }
}
