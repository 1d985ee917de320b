/*
 * Serializable bean for one product line of an order: product id, unit price, quantity and line
 * total. Each setter stores its value as given, and nothing here derives amt from singlePrice
 * times amount, so callers must keep the four values consistent.
 */
package com.pelvivan.model;

import java.io.Serializable;

/********************* 
 * 类说明 : 订单商品
 */
public class OrderCommodity implements Serializable{
	// 商品id
	private int productId;
	// 单价
	private float singlePrice;
	// 商品数量
	private int amount;
	// 商品总价
	private float amt;

	public int getProductId() {
		return productId;
	}

	public void setProductId(int productId) {
		this.productId = productId;
	}

	public float getSinglePrice() {
		return singlePrice;
	}

	public void setSinglePrice(float singlePrice) {
		this.singlePrice = singlePrice;
	}

	public int getAmount() {
		return amount;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	public float getAmt() {
		return amt;
	}

	public void setAmt(float amt) {
		this.amt = amt;
	}
}
