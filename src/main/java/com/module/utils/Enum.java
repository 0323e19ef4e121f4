/*
 * Maps each app type constant to the string that getValue returns and that Shared.commitAppType
 * stores.
 */
package com.module.utils;

public class Enum {
    public enum APP_TYPE {

        HOTEL("app_type_hotel"),
        USER("app_type_user");

        private String app_type;

        APP_TYPE(String app_type) {
            this.app_type = app_type;
        }

        public String getValue() {
            return app_type;
        }
    }
}
