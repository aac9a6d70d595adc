/*
 * Bare holder for one order's values, all strings, with no checks or defaults, so a field the
 * parser never sets reads back as null. The result_code field lets the same object carry a status
 * string alongside the order data.
 */
package com.cylalix.sc.itour.bean;

import java.io.Serializable;

/**
 * One hotel order, filled by HotelOrderDetailManager (object "orderDetail") and
 * HotelOrderListManager (array "hotelOrderList"). Held in HotelOrderList, hence Serializable.
 */
public class HotelOrder implements Serializable {

	/**
	 * Fixed version id, so serialized copies stay readable after compatible field changes.
	 */
	private static final long serialVersionUID = 1L;

	private String address;
	private String createTime;
	private String guest;
	private String hid;
	private String hname;
	private String id;
	private String latetime;
	private String mobile;
	private String orderId; // key "orderid"
	private String price;
	private String result_code;
	private String rm;
	private String rules;
	private String title;
	private String tm1;
	private String tm2;

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getGuest() {
		return guest;
	}

	public void setGuest(String guest) {
		this.guest = guest;
	}

	public String getHid() {
		return hid;
	}

	public void setHid(String hid) {
		this.hid = hid;
	}

	public String getHname() {
		return hname;
	}

	public void setHname(String hname) {
		this.hname = hname;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getLatetime() {
		return latetime;
	}

	public void setLatetime(String latetime) {
		this.latetime = latetime;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getResult_code() {
		return result_code;
	}

	public void setResult_code(String result_code) {
		this.result_code = result_code;
	}

	public String getRm() {
		return rm;
	}

	public void setRm(String rm) {
		this.rm = rm;
	}

	public void setRules(String rules) {
		this.rules = rules;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTm1() {
		return tm1;
	}

	public void setTm1(String tm1) {
		this.tm1 = tm1;
	}

	public String getTm2() {
		return tm2;
	}

	public void setTm2(String tm2) {
		this.tm2 = tm2;
	}
}
