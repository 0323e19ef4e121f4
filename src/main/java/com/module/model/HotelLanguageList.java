package com.module.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Languages the hotel offers; the response data is a JSON array. Stored as JSON in the
 * preferences.
 */
public class HotelLanguageList extends ArrayList<HotelLanguageList.HotelLanguage> {

    /**
     * One language: its locale code, the country id the API takes as language id, name and flag.
     */
    public static class HotelLanguage {

        @SerializedName("code")
        @Expose
        private String code;

        /**
         * Boxed, so null when the JSON omits country_id; check it before unboxing it as a language
         * id.
         */
        @SerializedName("country_id")
        @Expose
        private Integer countryId;

        @SerializedName("name")
        @Expose
        private String name;

        @SerializedName("img")
        @Expose
        private String img;

        /**
         * Null when is_active is missing, so treating it as false needs an explicit check.
         */
        @SerializedName("is_active")
        @Expose
        private Boolean isActive;

        public String getCode() {
            return code;
        }

        public Integer getCountryId() {
            return countryId;
        }

        public String getName() {
            return name;
        }

        public String getImg() {
            return img;
        }

        public Boolean getIsActive() {
            return isActive;
        }
    }
}
