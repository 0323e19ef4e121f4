package com.module.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

/**
 * One cover media entry (image or video) of a menu, item or page.
 */
@Parcel
public class Cover {

    /**
     * Cover$$Parcelable reads and writes these fields by name through reflection, so renaming one
     * breaks parceling.
     */
    @SerializedName("url")
    @Expose
    private String url;

    @SerializedName("thumbnail_url")
    @Expose
    private String thumbnailUrl;

    @SerializedName("media_type")
    @Expose
    private String mediaType;

    public String getUrl() {
        return url;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public String getMediaType() {
        return mediaType;
    }
}
