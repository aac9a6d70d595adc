/*
 * Holds one ticket order as strings, each set on its own through a setter; nothing is parsed,
 * checked or defaulted, so any field never set stays null.
 */
package com.cylalix.sc.itour.bean;

/**
 * One row of the ticket-order list, filled by SpotOrderListManager from "mateTravellist".
 */
public class SpotOrder {

	private String szoneId;
	private String orderCode;
	private String orderName;
	/**
	 * Total price kept as the text given, so any sum or comparison must parse it first.
	 */
	private String orderCountPrice;
	private String travelDate;
	/**
	 * Creation time as text, in whatever format the setter received.
	 */
	private String createTime;
	private String type;

	public void setSzoneId(String szoneId) {
		this.szoneId = szoneId;
	}

	public String getOrderCode() {
		return orderCode;
	}

	public void setOrderCode(String orderCode) {
		this.orderCode = orderCode;
	}

	public String getOrderName() {
		return orderName;
	}

	public void setOrderName(String orderName) {
		this.orderName = orderName;
	}

	public String getOrderCountPrice() {
		return orderCountPrice;
	}

	public void setOrderCountPrice(String orderCountPrice) {
		this.orderCountPrice = orderCountPrice;
	}

	public void setTravelDate(String travelDate) {
		this.travelDate = travelDate;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setType(String type) {
		this.type = type;
	}
}
