/*
 * Holds one cart line as stored in the CART table: a database id, the product id, the quantity, a
 * checked flag, and copies of the product's image, price, stock, name and seller. All fields are
 * boxed, so a column left NULL reads back as null rather than zero, and callers that unbox them
 * must check first. The full constructor takes columns in the order CartDao reads them, and the id
 * stays null until an insert sets it.
 */
package com.rt.db.dao;

/**
 * A cart row (greenDAO entity of table CART).
 */
public class Cart {

    private Long id;
    private Integer productId;
    private Integer amount;
    /**
     * Whether the line is checked; stored in the table as 1 or 0.
     */
    private Boolean isChecked;
    private String imageUrl;
    private Float price;
    private Integer stockNum;
    private String productName;
    private String sellerId;

    public Cart() {
    }

    /**
     * Argument order must match the column order in CartDao.readEntity; swapping two arguments of
     * the same type still compiles but stores values in the wrong fields.
     */
    public Cart(Long id, Integer productId, Integer amount, Boolean isChecked, String imageUrl, Float price, Integer stockNum, String productName, String sellerId) {
        this.id = id;
        this.productId = productId;
        this.amount = amount;
        this.isChecked = isChecked;
        this.imageUrl = imageUrl;
        this.price = price;
        this.stockNum = stockNum;
        this.productName = productName;
        this.sellerId = sellerId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getProductId() {
        return productId;
    }

    public void setProductId(Integer productId) {
        this.productId = productId;
    }

    public Integer getAmount() {
        return amount;
    }

    public void setAmount(Integer amount) {
        this.amount = amount;
    }

    public Boolean getIsChecked() {
        return isChecked;
    }

    public void setIsChecked(Boolean isChecked) {
        this.isChecked = isChecked;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public Float getPrice() {
        return price;
    }

    public void setPrice(Float price) {
        this.price = price;
    }

    public Integer getStockNum() {
        return stockNum;
    }

    public void setStockNum(Integer stockNum) {
        this.stockNum = stockNum;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getSellerId() {
        return sellerId;
    }

    public void setSellerId(String sellerId) {
        this.sellerId = sellerId;
    }
}
