/*
 * Maps a place-detail response whose data sits under the "google_place_detail" key onto nested
 * objects. Phone numbers and vicinity are kept as strings, and the position is reached through
 * geometry, then location. Its Geometry and Location are separate types from the same-shaped ones
 * in EmergencyListByType, so values cannot pass between them without copying.
 */
package com.module.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Detail of one emergency place: its phone numbers, vicinity and position.
 */
public class EmergencyDetail {

    /**
     * This stays null when the key is missing, so a chain like
     * getGooglePlaceDetail().getGeometry().getLocation() needs a null check at each step.
     */
    @SerializedName("google_place_detail")
    @Expose
    private GooglePlaceDetail googlePlaceDetail;

    public GooglePlaceDetail getGooglePlaceDetail() {
        return googlePlaceDetail;
    }

    public static class GooglePlaceDetail {

        @SerializedName("formatted_phone_number")
        @Expose
        private String formattedPhoneNumber;

        @SerializedName("international_phone_number")
        @Expose
        private String internationalPhoneNumber;

        @SerializedName("vicinity")
        @Expose
        private String vicinity;

        @SerializedName("geometry")
        @Expose
        private Geometry geometry;

        public String getFormattedPhoneNumber() {
            return formattedPhoneNumber;
        }

        public String getInternationalPhoneNumber() {
            return internationalPhoneNumber;
        }

        public String getVicinity() {
            return vicinity;
        }

        public Geometry getGeometry() {
            return geometry;
        }

        public static class Geometry {

            @SerializedName("location")
            @Expose
            private Location location;

            public Location getLocation() {
                return location;
            }

            public static class Location {

                /**
                 * This is a primitive double, so a missing "lat" or "lng" leaves 0.0 and an absent
                 * position reads as 0.0, 0.0 rather than null.
                 */
                @SerializedName("lat")
                @Expose
                private double lat;

                @SerializedName("lng")
                @Expose
                private double lng;

                public double getLat() {
                    return lat;
                }

                public double getLng() {
                    return lng;
                }
            }
        }
    }
}
