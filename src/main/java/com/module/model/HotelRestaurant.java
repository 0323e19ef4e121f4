/*
 * Gson builds a restaurant page from JSON, taking each field from the key named in its
 * @SerializedName. The nested TabMenu holds one tab and either its ContentInfo or its list of
 * ContentMenu dishes. The three nested classes are marked @Parcel, and the Parcelable wrappers for
 * ContentInfo and ContentMenu copy fields by field name through reflection, so those names and the
 * wrappers must stay in step. Fields are private with getters only, so values come from Gson or
 * from those wrappers.
 */
package com.module.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.parceler.Parcel;

/**
 * Restaurant page: covers and info/menu tabs; stored as JSON in the preferences.
 */
public class HotelRestaurant {

    @SerializedName("id")
    @Expose
    private String id;

    /**
     * Primitive int, so a missing "vat_percent" key leaves it at 0 rather than null.
     */
    @SerializedName("vat_percent")
    @Expose
    private int vat_percent;

    /**
     * Stays null, not an empty list, when the JSON has no "cover" key, so callers of getCover must
     * check for null; the same holds for tabMenu.
     */
    @SerializedName("cover")
    @Expose
    private List<Cover> cover = null;

    @SerializedName("tab_menu")
    @Expose
    private List<TabMenu> tabMenu = null;

    public String getId() {
        return id;
    }

    public int getVat_percent() {
        return vat_percent;
    }

    public List<Cover> getCover() {
        return cover;
    }

    public List<TabMenu> getTabMenu() {
        return tabMenu;
    }

    /**
     * One tab of the restaurant page: the info tab or the menu tab.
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
         * Boxed Boolean, so it is null when the key is missing, and unboxing it in a condition
         * then throws NullPointerException.
         */
        @SerializedName("display_button_freecall")
        @Expose
        private Boolean displayButtonFreecall;

        @SerializedName("content_info")
        @Expose
        private ContentInfo contentInfo;

        @SerializedName("content_menu")
        @Expose
        private List<ContentMenu> contentMenu = null;

        public String getName() {
            return name;
        }

        public String getContentType() {
            return contentType;
        }

        public Boolean getDisplayButtonFreecall() {
            return displayButtonFreecall;
        }

        public ContentInfo getContentInfo() {
            return contentInfo;
        }

        public List<ContentMenu> getContentMenu() {
            return contentMenu;
        }

        /**
         * Description and contact data of the restaurant.
         */
        @Parcel
        public static class ContentInfo {

            /**
             * The ContentInfo wrapper builds the object with new ContentInfo() and then writes and
             * reads openHours, phone, description, title and email by name in that order, so this
             * class needs its no-argument constructor, and a renamed field breaks the wrapper.
             */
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
        }

        /**
         * One dish of the menu tab; its id loads the dish detail.
         */
        @Parcel
        public static class ContentMenu {

            /**
             * The ContentMenu wrapper copies img, description, id and title by name in that order,
             * after new ContentMenu(), so the same constructor and name rules apply here.
             */
            @SerializedName("id")
            @Expose
            private String id;

            @SerializedName("title")
            @Expose
            private String title;

            @SerializedName("description")
            @Expose
            private String description;

            @SerializedName("img")
            @Expose
            private String img;

            public String getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getDescription() {
                return description;
            }

            public String getImg() {
                return img;
            }
        }
    }
}
