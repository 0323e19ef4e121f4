/*
 * Gson model for a list of tours, each with a name, a list of cover image strings and a
 * description; Content is made Parcelable through Parceler.
 */
package com.module.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.parceler.Parcel;

/**
 * One page of the tours of a category.
 */
public class ToursContent {

    @SerializedName("content")
    @Expose
    private List<Content> content = null;

    public List<Content> getContent() {
        return content;
    }

    /**
     * One tour: its name, image urls and description.
     */
    @Parcel
    public static class Content {

        @SerializedName("name")
        @Expose
        private String name;

        /**
         * The Parcel wrapper writes this list as its size followed by each string, or -1 when it
         * is null, so null and empty lists stay distinct after a round trip.
         */
        @SerializedName("cover")
        @Expose
        private List<String> cover = null;

        @SerializedName("description")
        @Expose
        private String description;

        public String getName() {
            return name;
        }

        public List<String> getCover() {
            return cover;
        }

        public String getDescription() {
            return description;
        }
    }
}
