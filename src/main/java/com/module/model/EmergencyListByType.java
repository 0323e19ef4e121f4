/*
 * Maps a response whose "google_places" array lists nearby places onto GooglePlace objects. Each
 * place has an id, a name, a vicinity, a distance string and a position nested as geometry, then
 * location. Values are stored as read and returned by plain getters.
 */
package com.module.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Emergency places of one type near the guest, one page at a time.
 */
public class EmergencyListByType {

    /**
     * A missing key leaves this null, while an empty array gives an empty list, so callers must
     * handle both.
     */
    @SerializedName("google_places")
    @Expose
    private List<GooglePlace> googlePlaces = null;

    public List<GooglePlace> getGooglePlaces() {
        return googlePlaces;
    }

    /**
     * One place as listed: name, vicinity, a display distance and its position.
     */
    public static class GooglePlace {

        @SerializedName("place_id")
        @Expose
        private String placeId;

        @SerializedName("name")
        @Expose
        private String name;

        @SerializedName("vicinity")
        @Expose
        private String vicinity;

        /**
         * Kept as the string the JSON gives; no number or unit is parsed here, so comparing
         * distances needs parsing first.
         */
        @SerializedName("distance")
        @Expose
        private String distance;

        @SerializedName("geometry")
        @Expose
        private Geometry geometry;

        public String getPlaceId() {
            return placeId;
        }

        public String getName() {
            return name;
        }

        public String getVicinity() {
            return vicinity;
        }

        public String getDistance() {
            return distance;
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
                 * These are primitive doubles, so a missing coordinate reads as 0.0 rather than
                 * null.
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
