/*
 * Carries one row of the restaurant list as parsed fields. price and commentCnt are ints and the
 * rest are text; phone can be set but has no getter.
 */
package com.cylalix.sc.itour.restaurant.bean;

/**
 * One restaurant of a list, filled by ResListManager from "list".
 */
public class ResItemBean {

	private String id;
	private String name;
	private String icon;
	private String categoryname;
	private String address;
	private String phone;
	/**
	 * Ints default to 0, so a row whose price or comment count was never set shows 0.
	 */
	private int price;
	private int commentCnt;
	/**
	 * lat and lng are text as received, so a caller placing the row on a map has to parse them.
	 */
	private String lat;
	private String lng;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getCategoryname() {
		return categoryname;
	}

	public void setCategoryname(String categoryname) {
		this.categoryname = categoryname;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public int getPrice() {
		return price;
	}

	public void setPrice(int price) {
		this.price = price;
	}

	public int getCommentCnt() {
		return commentCnt;
	}

	public void setCommentCnt(int commentCnt) {
		this.commentCnt = commentCnt;
	}

	public String getLat() {
		return lat;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

	public String getLng() {
		return lng;
	}

	public void setLng(String lng) {
		this.lng = lng;
	}
}
