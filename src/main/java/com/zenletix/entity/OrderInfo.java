/*
 * Mutable holder for one purchase, which Connect.orderPay passes to the server and
 * OrderDialog.buildInfo summarises. The setters store values as given, and nothing ties amount,
 * price and count together.
 */
package com.zenletix.entity;

/**
 * 订单信息
 */
public class OrderInfo {
	private String cpOrderID;
	private String goodsID;
	private String goodsName;
	private String goodsDesc;
	/**
	 * count is an int, so OrderDialog shows it without a decimal point, for example 2.
	 */
	private int count;
	/**
	 * amount and price are doubles, so 6 is shown as 6.0 in the order dialog.
	 */
	private double amount;
	private double price;
	private String extrasParams;
	/**
	 * callbackUrl and externalParams start as empty strings; the other string fields start as
	 * null.
	 */
	private String callbackUrl = "";
	private String externalParams = "";

	public String getCpOrderID() {
		return cpOrderID;
	}

	public void setCpOrderID(String cpOrderID) {
		this.cpOrderID = cpOrderID;
	}

	public String getGoodsID() {
		return goodsID;
	}

	public void setGoodsID(String goodsID) {
		this.goodsID = goodsID;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	public String getGoodsDesc() {
		return goodsDesc;
	}

	public void setGoodsDesc(String goodsDesc) {
		this.goodsDesc = goodsDesc;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public double getAmount() {
		return amount;
	}

	public void setAmount(double amount) {
		this.amount = amount;
	}

	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public String getExtrasParams() {
		return extrasParams;
	}

	public void setExtrasParams(String extrasParams) {
		this.extrasParams = extrasParams;
	}

	public String getCallbackUrl() {
		return callbackUrl;
	}

	public void setCallbackUrl(String callbackUrl) {
		this.callbackUrl = callbackUrl;
	}

	public String getExternalParams() {
		return externalParams;
	}

	public void setExternalParams(String externalParams) {
		this.externalParams = externalParams;
	}

}
