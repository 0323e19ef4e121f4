package com.module.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Utility place types, one tab each; the response data is a JSON array.
 */
public class UtilityType extends ArrayList<UtilityType.Item> {

    /**
     * One type: the tab name and the type key sent to the place list request.
     */
    public static class Item {

        /**
         * Gson fills these items through the ArrayList supertype's element type. With no setters,
         * items are read-only after parsing.
         */
        @SerializedName("name")
        @Expose
        private String name;

        @SerializedName("type")
        @Expose
        private String type;

        public String getName() {
            return name;
        }

        public String getType() {
            return type;
        }
    }
}
