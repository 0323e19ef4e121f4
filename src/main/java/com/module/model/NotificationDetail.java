/*
 * Holds the detail of one notification as Gson reads it from JSON: a list of covers and a list of
 * tabs, each tab carrying two button flags and one Content with text, contact data and
 * coordinates. The classes are annotated for Parceler, and the wrapper for Content copies each
 * Content field into and out of a Parcel by its field name, creating the object through its
 * no-argument constructor.
 */
package com.module.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.parceler.Parcel;

/**
 * Detail of one notification: covers and info/contact tabs.
 */
@Parcel
public class NotificationDetail {

    /**
     * Null when the JSON has no cover key, so callers must check before iterating.
     */
    @SerializedName("cover")
    @Expose
    private List<Cover> cover = null;

    @SerializedName("tab_menu")
    @Expose
    private List<TabMenu> tabMenu = null;

    public List<Cover> getCover() {
        return cover;
    }

    public List<TabMenu> getTabMenu() {
        return tabMenu;
    }

    /**
     * One tab of the notification detail; its content type tells the info tab from the contact tab.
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
         * Boolean wrapper that is null when the key is missing, so unboxing it into a boolean
         * throws a NullPointerException.
         */
        @SerializedName("display_button_freecall")
        @Expose
        private Boolean displayButtonFreecall;

        @SerializedName("display_button_navigo")
        @Expose
        private Boolean displayButtonNavigo;

        @SerializedName("content")
        @Expose
        private Content content;

        public String getName() {
            return name;
        }

        public String getContentType() {
            return contentType;
        }

        public Boolean getDisplayButtonFreecall() {
            return displayButtonFreecall;
        }

        public Boolean getDisplayButtonNavigo() {
            return displayButtonNavigo;
        }

        public Content getContent() {
            return content;
        }

        /**
         * Text, contact data and position of a tab; latitude and longitude are null when unknown.
         */
        @Parcel
        public static class Content {

            /**
             * Content keeps the implicit no-argument constructor, which the Parcel wrapper calls
             * in read; declaring only a constructor with arguments would break that call. The
             * wrapper also names each field as a string, so a renamed field must be matched there.
             */
            @SerializedName("title")
            @Expose
            private String title;

            @SerializedName("description")
            @Expose
            private String description;

            @SerializedName("phone")
            @Expose
            private String phone;

            @SerializedName("email")
            @Expose
            private String email;

            @SerializedName("address")
            @Expose
            private String address;

            @SerializedName("website")
            @Expose
            private String website;

            @SerializedName("open_hours")
            @Expose
            private String openHours;

            /**
             * A null latitude is parcelled as the flag -1 with no double after it, and a present
             * one as 1 followed by the value, so null comes back as null after a round trip.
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

            public String getPhone() {
                return phone;
            }

            public String getEmail() {
                return email;
            }

            public String getAddress() {
                return address;
            }

            public String getWebsite() {
                return website;
            }

            public String getOpenHours() {
                return openHours;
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
