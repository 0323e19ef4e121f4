/*
 * Maps a JSON "content" array of map deals onto nested objects by their @SerializedName keys.
 * Besides name, images and tabs, each deal carries a short description and a pin type string. The
 * nested classes are @Parcel types. DealsMapBySpherical$Content$$Parcelable and
 * DealsMapBySpherical$Content$TabMenu$$Parcelable read and write the private fields by Java name
 * through reflection. They share one IdentityCollection, so an object met a second time is written
 * only as its identity number. Getters return the stored values directly.
 */
package com.module.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.parceler.Parcel;

/**
 * Deals around a point, each shown as a map pin.
 */
public class DealsMapBySpherical {

    /**
     * This is null when the "content" key is absent and an empty list for an empty array.
     */
    @SerializedName("content")
    @Expose
    private List<Content> content = null;

    public List<Content> getContent() {
        return content;
    }

    /**
     * One deal: its name, images and the info/contact tabs of its detail screen.
     */
    @Parcel
    public static class Content {

        @SerializedName("name")
        @Expose
        private String name;

        @SerializedName("img")
        @Expose
        private String img;

        /**
         * The JSON key "short_description" maps here. In a parcel this field is written last,
         * after name.
         */
        @SerializedName("short_description")
        @Expose
        private String shortDescription;

        /**
         * The parcel wrapper writes cover, img, pinType, tabMenu, name and shortDescription in
         * that order and reads them back in the same order. A field added here only travels
         * through a parcel once the wrapper writes and reads it too.
         */
        @SerializedName("pin_type")
        @Expose
        private String pinType;

        /**
         * In a parcel a null list is written as size -1 and read back as null, while an empty list
         * is written as 0 and comes back as an empty ArrayList, so the two cases stay distinct.
         */
        @SerializedName("cover")
        @Expose
        private List<String> cover = null;

        /**
         * Each tab is written after the list size through the TabMenu wrapper, using the same
         * identity map as its deal.
         */
        @SerializedName("tab_menu")
        @Expose
        private List<TabMenu> tabMenu = null;

        public String getName() {
            return name;
        }

        public String getImg() {
            return img;
        }

        public String getShortDescription() {
            return shortDescription;
        }

        public String getPinType() {
            return pinType;
        }

        public List<String> getCover() {
            return cover;
        }

        public List<TabMenu> getTabMenu() {
            return tabMenu;
        }

        /**
         * One tab of the deal detail; its content type tells the info tab from the contact tab.
         */
        @Parcel
        public static class TabMenu {

            @SerializedName("name")
            @Expose
            private String name;

            @SerializedName("content_type")
            @Expose
            private String contentType;

            /**
             * In a parcel, null is written as -1; otherwise 1 is written and then 1 or 0. For
             * example, false becomes 1, 0; on reading, 1 is not below zero, and 0 is not equal to
             * 1, so the value comes back as false.
             */
            @SerializedName("display_button_navigo")
            @Expose
            private Boolean displayButtonNavigo;

            /**
             * This is written after displayButtonNavigo by
             * DealsMapBySpherical$Content$TabMenu$Content_$$Parcelable.write, with the shared
             * identity map.
             */
            @SerializedName("content")
            @Expose
            private Content_ content;

            public String getName() {
                return name;
            }

            public String getContentType() {
                return contentType;
            }

            public Boolean getDisplayButtonNavigo() {
                return displayButtonNavigo;
            }

            public Content_ getContent() {
                return content;
            }

            /**
             * Text and contact data of a tab; latitude and longitude are null when unknown.
             */
            @Parcel
            public static class Content_ {

                @SerializedName("title")
                @Expose
                private String title;

                @SerializedName("description")
                @Expose
                private String description;

                @SerializedName("open_hours")
                @Expose
                private String openHours;

                @SerializedName("phone")
                @Expose
                private String phone;

                @SerializedName("email")
                @Expose
                private String email;

                @SerializedName("address")
                @Expose
                private String address;

                /**
                 * Like longitude, this is null when its key is absent, and unboxing null throws
                 * NullPointerException.
                 */
                @SerializedName("latitude")
                @Expose
                private Double latitude;

                @SerializedName("longitude")
                @Expose
                private Double longitude;

                public String getTitle() {
                    return title;
                }

                public String getDescription() {
                    return description;
                }

                public String getOpenHours() {
                    return openHours;
                }

                public String getPhone() {
                    return phone;
                }

                public String getEmail() {
                    return email;
                }

                public String getAddress() {
                    return address;
                }

                public Double getLatitude() {
                    return latitude;
                }

                public Double getLongitude() {
                    return longitude;
                }
            }
        }
    }
}
