package com.store.model;

import com.google.gson.annotations.SerializedName;

/**
 * One product row of the store list (003003 "row"), the search list and the favourites list
 * (003024 "list"). It is also posted on EventBus after a cart change.
 */
public class Commodity {

    private int productId;
    private String productName;
    /** Image path relative to the server root. */
    private String url;
    private float sellPrice;
    private float origPrice;
    private int proSellNum;
    private int stockNum;
    /** "1" liked by the user, "0" not liked, empty when no user is logged in. */
    private String like;
    /** Like count as text; the key is read as likeNum or like_num. */
    @SerializedName(value = "likeNum", alternate = {"like_num"})
    private String likeNum;
    /** Star rating, 0 to 5. */
    private float level;
    private String sellerId;
    /** Quantity chosen on screen; never sent by the server. */
    private int num;

    public int getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public String getUrl() {
        return url;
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

    public String getLike() {
        return like;
    }

    public void setLike(String like) {
        this.like = like;
    }

    public String getLikeNum() {
        return likeNum;
    }

    public void setLikeNum(String likeNum) {
        this.likeNum = likeNum;
    }

    public float getLevel() {
        return level;
    }

    public String getSellerId() {
        return sellerId;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
