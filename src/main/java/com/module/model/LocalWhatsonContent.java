/*
 * Holds a page of what's-on entries as Gson fills it from JSON, with each JSON key mapped by
 * @SerializedName onto a private field. Content and ContentInfo carry @Parcel, so Parceler
 * wrappers can put an entry and its details into an Android Parcel; the outer page has no such
 * annotation and is not parcelled as a whole. Those wrappers read and write the fields by their
 * Java names, in a fixed order, through reflection, so renaming a field affects them as well as
 * the JSON mapping.
 */
package com.module.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.parceler.Parcel;

/**
 * One page of the what's-on entries of a category; stored as JSON in the preferences.
 */
public class LocalWhatsonContent {

    /**
     * Stays null when the JSON has no content key, so callers must check before iterating.
     */
    @SerializedName("content")
    @Expose
    private List<Content> content = null;

    /**
     * Returns the list itself, not a copy, so changes to it change this page.
     */
    public List<Content> getContent() {
        return content;
    }

    /**
     * One what's-on entry with its covers and details.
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
         * A null list is written to a Parcel as a count of -1 and read back as null, not as an
         * empty list.
         */
        @SerializedName("cover")
        @Expose
        private List<Cover> cover = null;

        /**
         * Boxed so an absent value stays null; the Parcel wrapper writes a flag before the value
         * to keep that null across parcelling.
         */
        @SerializedName("display_button_navigo")
        @Expose
        private Boolean displayButtonNavigo;

        @SerializedName("content_info")
        @Expose
        private ContentInfo contentInfo;

        public String getName() {
            return name;
        }

        public String getImg() {
            return img;
        }

        public List<Cover> getCover() {
            return cover;
        }

        public Boolean getDisplayButtonNavigo() {
            return displayButtonNavigo;
        }

        public ContentInfo getContentInfo() {
            return contentInfo;
        }

        /**
         * Text, contact data and position of the entry; latitude and longitude are null when unknown.
         */
        @Parcel
        public static class ContentInfo {

            @SerializedName("title")
            @Expose
            private String title;

            @SerializedName("description")
            @Expose
            private String description;

            @SerializedName("address")
            @Expose
            private String address;

            @SerializedName("date")
            @Expose
            private String date;

            @SerializedName("open_hours")
            @Expose
            private String openHours;

            @SerializedName("phone")
            @Expose
            private String phone;

            @SerializedName("website")
            @Expose
            private String website;

            /**
             * Boxed so an unknown position stays null; latitude and longitude are each parcelled
             * behind their own presence flag.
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

            public String getAddress() {
                return address;
            }

            public String getDate() {
                return date;
            }

            public String getOpenHours() {
                return openHours;
            }

            public String getPhone() {
                return phone;
            }

            public String getWebsite() {
                return website;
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
