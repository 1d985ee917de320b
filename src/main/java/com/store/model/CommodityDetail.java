package com.store.model;

import java.io.Serializable;
import java.util.List;

/**
 * The whole 003004 product detail response. Serializable because the buy-now path passes it to
 * the pay screen as the "commodityDetail" extra; it is also posted on EventBus.
 */
public class CommodityDetail implements Serializable {

    private int productId;
    private String productName;
    private float sellPrice;
    private float origPrice;
    private int proSellNum;
    private int stockNum;
    /** "0" collected, "1" not collected, null when unknown (no user logged in). */
    private String favorite;
    /** Description text; segments are separated by "#!#:". */
    private String desc;
    private List<CommodityDetailImage> rows;

    public int getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public float getSellPrice() {
        return sellPrice;
    }

    public float getOrigPrice() {
        return origPrice;
    }

    public int getProSellNum() {
        return proSellNum;
    }

    public int getStockNum() {
        return stockNum;
    }

    public String getFavorite() {
        return favorite;
    }

    public void setFavorite(String favorite) {
        this.favorite = favorite;
    }

    public String getDesc() {
        return desc;
    }

    public List<CommodityDetailImage> getRows() {
        return rows;
    }
}
