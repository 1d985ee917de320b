package com.store.model;

/**
 * One banner of the store page (003003 "banners").
 */
public class StoreBanner {

    /** Image path relative to the server root. */
    private String pic;
    /** External link, used when bannerType is "0". */
    private String url;
    /** "0" opens url, "1" opens the server's page for bannerId. */
    private String bannerType;
    private String bannerId;

    public String getPic() {
        return pic;
    }

    public String getUrl() {
        return url;
    }

    public String getBannerType() {
        return bannerType;
    }

    public String getBannerId() {
        return bannerId;
    }
}
