/*
 * Describes the JSON shape of a hotel's configuration for Gson: a name, a thumbnail and two colour
 * strings, plus lists of ad objects and menu-tile objects, each field bound to its JSON key by
 * @SerializedName. Gson fills the private fields directly and the getters only read them back, so
 * nothing changes an instance after parsing. HotelAd and Local with its link types carry
 * Parceler's @Parcel so they can be put into an Android Parcel. Local is nested here but is not a
 * field of HotelConfiguration.
 */
package com.module.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.parceler.Parcel;

/**
 * Hotel configuration: branding colours, name, thumbnail, ads and menu tiles; stored as JSON in the
 * preferences.
 */
public class HotelConfiguration {

    @SerializedName("hotel_name")
    @Expose
    private String hotelName;

    @SerializedName("hotel_thumbnail")
    @Expose
    private String hotelThumbnail;

    /**
     * Held as the raw JSON string with no parsing or checking here; a missing key leaves it null.
     */
    @SerializedName("color_primary")
    @Expose
    private String colorPrimary;

    @SerializedName("color_secondary")
    @Expose
    private String colorSecondary;

    /**
     * Gson builds this class through its implicit no-argument constructor, so this initialiser
     * runs and a response without "hotel_ad" leaves the list null rather than empty; callers of
     * getHotelAd must check for null.
     */
    @SerializedName("hotel_ad")
    @Expose
    private List<HotelAd> hotelAd = null;

    /**
     * Same rule as hotelAd: an absent "menu" gives null, while an empty JSON array gives an empty
     * list.
     */
    @SerializedName("menu")
    @Expose
    private List<Menu> menu = null;

    public String getHotelName() {
        return hotelName;
    }

    public String getHotelThumbnail() {
        return hotelThumbnail;
    }

    public String getColorPrimary() {
        return colorPrimary;
    }

    public String getColorSecondary() {
        return colorSecondary;
    }

    /**
     * Returns the parsed list itself, so a caller that changes it changes this configuration.
     */
    public List<HotelAd> getHotelAd() {
        return hotelAd;
    }

    public List<Menu> getMenu() {
        return menu;
    }

    /**
     * One menu tile of the hotel screen; its content type picks the screen it opens.
     */
    public static class Menu {

        /**
         * A primitive int, so a missing or null "id" leaves 0, which cannot be told apart from a
         * real id of 0.
         */
        @SerializedName("id")
        @Expose
        private int id;

        @SerializedName("name")
        @Expose
        private String name;

        @SerializedName("img")
        @Expose
        private String img;

        /**
         * Kept as free text; nothing here limits it to known values, so an unknown type parses
         * without error.
         */
        @SerializedName("content_type")
        @Expose
        private String contentType;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getImg() {
            return img;
        }

        public String getContentType() {
            return contentType;
        }
    }

    /**
     * An advertisement image that opens its url when tapped.
     */
    @Parcel
    public static class HotelAd {

        @SerializedName("id")
        @Expose
        private String id;

        @SerializedName("img")
        @Expose
        private String img;

        /**
         * With Parceler's default field serialization every non-transient field is copied, so a
         * field added to this class is also written into the Parcel.
         */
        @SerializedName("url")
        @Expose
        private String url;

        public String getImg() {
            return img;
        }

        public String getUrl() {
            return url;
        }
    }

    /**
     * The local-guide links (Navigo, Travigo, TripAdvisor) and the what's-on entry.
     */
    @Parcel
    public static class Local {

        /**
         * The three link types declare the same seven keys each; a change to that key set has to
         * be made in all of them.
         */
        @SerializedName("link_navigo")
        @Expose
        private LinkNavigo linkNavigo;

        @SerializedName("link_travigo")
        @Expose
        private LinkTravigo linkTravigo;

        @SerializedName("link_trip_advisor")
        @Expose
        private LinkTripAdvisor linkTripAdvisor;

        /**
         * WhatsOn declares no fields, so Gson accepts any object under "whats_on" and keeps none
         * of its content.
         */
        @SerializedName("whats_on")
        @Expose
        private WhatsOn whatsOn;

        /**
         * Link to the Navigo app.
         */
        @Parcel
        public static class LinkNavigo {

            @SerializedName("cover")
            @Expose
            private String cover;
            @SerializedName("name")
            @Expose
            private String name;
            @SerializedName("description")
            @Expose
            private String description;
            @SerializedName("url_scheme_ios")
            @Expose
            private String urlSchemeIos;
            @SerializedName("url_scheme_android")
            @Expose
            private String urlSchemeAndroid;
            @SerializedName("url_alt_ios")
            @Expose
            private String urlAltIos;
            @SerializedName("url_alt_android")
            @Expose
            private String urlAltAndroid;
        }

        /**
         * Link to the Travigo app.
         */
        @Parcel
        public static class LinkTravigo {

            @SerializedName("cover")
            @Expose
            private String cover;
            @SerializedName("name")
            @Expose
            private String name;
            @SerializedName("description")
            @Expose
            private String description;
            @SerializedName("url_scheme_ios")
            @Expose
            private String urlSchemeIos;
            @SerializedName("url_scheme_android")
            @Expose
            private String urlSchemeAndroid;
            @SerializedName("url_alt_ios")
            @Expose
            private String urlAltIos;
            @SerializedName("url_alt_android")
            @Expose
            private String urlAltAndroid;
        }

        /**
         * Link to TripAdvisor.
         */
        @Parcel
        public static class LinkTripAdvisor {

            @SerializedName("cover")
            @Expose
            private String cover;
            @SerializedName("name")
            @Expose
            private String name;
            @SerializedName("description")
            @Expose
            private String description;
            @SerializedName("url_scheme_ios")
            @Expose
            private String urlSchemeIos;
            @SerializedName("url_scheme_android")
            @Expose
            private String urlSchemeAndroid;
            @SerializedName("url_alt_ios")
            @Expose
            private String urlAltIos;
            @SerializedName("url_alt_android")
            @Expose
            private String urlAltAndroid;
        }

        /**
         * The what's-on entry; no member of it is read by the app.
         */
        @Parcel
        public static class WhatsOn {
        }
    }
}
