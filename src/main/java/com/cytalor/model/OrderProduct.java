package com.cytalor.model;

import java.io.Serializable;

/**
 * One product line of an order. Serializable because it travels inside Order.
 */
public class OrderProduct implements Serializable {

    private int productId;
    private String productName;
    private float singlePrice;
    private int amount;
    /** "0" not liked yet. */
    private String like;

    public int getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public float getSinglePrice() {
        return singlePrice;
    }

    public int getAmount() {
        return amount;
    }

    public String getLike() {
        return like;
    }
}
