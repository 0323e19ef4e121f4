/*
 * Data holder for a list of banner entries, filled by Gson from the JSON key banners and copied
 * into a Parcel by LocalMain$$Parcelable. Each Banner is a flat record of nine strings read from
 * their snake_case JSON keys. It has separate iOS and Android variants of its scheme URL and
 * alternate URL, plus a web URL, and is parcelled on its own by LocalMain$Banner$$Parcelable.
 */
package com.module.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.parceler.Parcel;

@Parcel
public class LocalMain {

    @SerializedName("banners")
    @Expose
    private List<Banner> banners = null;

    public List<Banner> getBanners() {
        return banners;
    }

    public void setBanners(List<Banner> banners) {
        this.banners = banners;
    }

    /**
     * Needs its default no-argument constructor, since LocalMain$Banner$$Parcelable builds it with
     * new LocalMain.Banner() and then sets each private field by name.
     */
    @Parcel
    public static class Banner {

        /**
         * The field names are the strings the parcel wrapper looks up, so renaming a field without
         * updating that wrapper breaks parcelling.
         */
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
        @SerializedName("url_web")
        @Expose
        private String urlWeb;
        @SerializedName("menu_type")
        @Expose
        private String menuType;

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getUrlSchemeIos() {
            return urlSchemeIos;
        }

        public void setUrlSchemeIos(String urlSchemeIos) {
            this.urlSchemeIos = urlSchemeIos;
        }

        public String getUrlSchemeAndroid() {
            return urlSchemeAndroid;
        }

        public void setUrlSchemeAndroid(String urlSchemeAndroid) {
            this.urlSchemeAndroid = urlSchemeAndroid;
        }

        public String getUrlAltIos() {
            return urlAltIos;
        }

        public void setUrlAltIos(String urlAltIos) {
            this.urlAltIos = urlAltIos;
        }

        public String getUrlAltAndroid() {
            return urlAltAndroid;
        }

        public void setUrlAltAndroid(String urlAltAndroid) {
            this.urlAltAndroid = urlAltAndroid;
        }

        public String getUrlWeb() {
            return urlWeb;
        }

        public void setUrlWeb(String urlWeb) {
            this.urlWeb = urlWeb;
        }

        public String getMenuType() {
            return menuType;
        }

        public void setMenuType(String menuType) {
            this.menuType = menuType;
        }

    }
}
