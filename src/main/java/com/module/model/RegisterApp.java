package com.module.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Registration of the guest's device to a room; kept as JSON in the preferences.
 */
public class RegisterApp {

    /**
     * Null when the stored JSON lacks "guest_info", so every getter chain must check it first.
     */
    @SerializedName("guest_info")
    @Expose
    private GuestInfo guestInfo;

    public GuestInfo getGuestInfo() {
        return guestInfo;
    }

    /**
     * The guest's session: API token, ref code, hotel and room. Ids arrive as strings.
     */
    public static class GuestInfo {

        @SerializedName("token")
        @Expose
        private String token;

        @SerializedName("ref_code")
        @Expose
        private String refCode;

        /**
         * Ids stay strings as received. An absent key gives null, not 0, so parse and null-check
         * before any numeric use.
         */
        @SerializedName("hotel_id")
        @Expose
        private String hotelId;

        @SerializedName("hotel_app_key")
        @Expose
        private String hotelAppKey;

        @SerializedName("room_id")
        @Expose
        private String roomId;

        @SerializedName("room_number")
        @Expose
        private String roomNumber;

        public String getToken() {
            return token;
        }

        public String getRefCode() {
            return refCode;
        }

        public String getHotelId() {
            return hotelId;
        }

        public String getHotelAppKey() {
            return hotelAppKey;
        }

        public String getRoomId() {
            return roomId;
        }

        public String getRoomNumber() {
            return roomNumber;
        }
    }
}
