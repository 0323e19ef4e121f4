/*
 * Gson target for one dish's detail. Both lists stay null when their JSON key is absent, and
 * ListProductLabel holds one entry of "list_product_label".
 */
package com.module.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Detail of one restaurant dish: title, description, covers and labels.
 */
public class HotelRestaurantMenuDetail {

    @SerializedName("title")
    @Expose
    private String title;

    @SerializedName("description")
    @Expose
    private String description;

    @SerializedName("cover")
    @Expose
    private List<Cover> cover = null;

    @SerializedName("list_product_label")
    @Expose
    private List<ListProductLabel> listProductLabel = null;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public List<Cover> getCover() {
        return cover;
    }

    public List<ListProductLabel> getListProductLabel() {
        return listProductLabel;
    }

    public static class ListProductLabel {

        /**
         * Filled from the JSON key "label_type", so getLabelName returns that value despite the
         * field's name.
         */
        @SerializedName("label_type")
        @Expose
        private String labelName;

        public String getLabelName() {
            return labelName;
        }
    }
}
