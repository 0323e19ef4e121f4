package cn.jzvd;

/**
 * One banner of a detail screen's gallery, stored as JSON by cn.jzvd.Shared. mediaType is an
 * Enum.BANNER_COVER value ("image" or "video").
 */
public class BannerCover {

    private String url;
    private String thumbnailUrl;
    private String mediaType;

    public void setUrl(String url) {
        this.url = url;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }
}
