package com.store.model;

/**
 * The shop notice (003002 response). businessStatus in the same response is read by hand.
 */
public class StoreInfo {

    private String sellerName;
    private int productNum;
    /** Empty means the shop has no notice. */
    private String sellerInfo;
    /** Minimum order amount, shown as sent. */
    private String amountToSend;
    private String mobile;

    public String getSellerName() {
        return sellerName;
    }

    public int getProductNum() {
        return productNum;
    }

    public String getSellerInfo() {
        return sellerInfo;
    }

    public String getAmountToSend() {
        return amountToSend;
    }

    public String getMobile() {
        return mobile;
    }
}
