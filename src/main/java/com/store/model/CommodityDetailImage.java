package com.store.model;

import java.io.Serializable;

/**
 * One image of a product detail. Serializable because it travels inside CommodityDetail.
 */
public class CommodityDetailImage implements Serializable {

    /** "1" carousel image, "2" description image. */
    private String picType;
    /** Image path relative to the server root. */
    private String url;

    public String getPicType() {
        return picType;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
