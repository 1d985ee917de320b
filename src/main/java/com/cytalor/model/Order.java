package com.cytalor.model;

import java.io.Serializable;
import java.util.List;

/**
 * One order (004005 "rows"). Serializable because the list passes it to the detail screen as the
 * "order" extra; it is also posted on EventBus with flag telling the action.
 */
public class Order implements Serializable {

    private String tradeId;
    /** yyyyMMddHHmmssSSS */
    private String createTime;
    /** "alipay", "wx" or "offline". */
    private String tradeType;
    private float amt;
    private String status;
    private List<OrderProduct> rows;
    private String sellerId;
    /** Set on screen, not by the server: 0 cancel, 1 pay, 2 confirm receipt, 3 like. */
    private int flag;
    /** Set on screen, not by the server: comma-separated ids of the products to like. */
    private String productIds;

    public String getTradeId() {
        return tradeId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getTradeType() {
        return tradeType;
    }

    public float getAmt() {
        return amt;
    }

    public String getStatus() {
        return status;
    }

    public List<OrderProduct> getRows() {
        return rows;
    }

    public String getSellerId() {
        return sellerId;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public String getProductIds() {
        return productIds;
    }

    public void setProductIds(String productIds) {
        this.productIds = productIds;
    }
}
