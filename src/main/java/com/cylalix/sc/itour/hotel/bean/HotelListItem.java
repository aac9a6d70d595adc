/*
 * Serializable holder for one hotel entry in a list reply, filled field by field by
 * HotelListManager.paserHotelItems using the PRO_ constants below as JSON keys. Every field is a
 * plain get/set pair with no checks or derived values, so what a caller reads is exactly what the
 * parser stored. Counts, distance and star level are ints, while price and coordinates stay as the
 * strings the server sent.
 */
package com.cylalix.sc.itour.hotel.bean;

import java.io.Serializable;

public class HotelListItem implements Serializable{
	/**
	 * id hits:点击数 hotelname(酒店名字) juli(距离) xingji(星级) min_jiage(最低价格)
	 * address(酒店地址) picture(酒店图片地址)
	 */
	private static final long serialVersionUID = 1436568635047318746L;
	private String id;

	private int hits;
	private String hotelName;

	/**
	 * Coordinates are kept as text and never parsed here; they have no PRO_ constant, so the
	 * parser reads them with literal keys.
	 */
	private String baidu_lat;
	
	private String baidu_lng;
	/**
	 * JSON key names for the list reply; renaming one changes which field the parser fills.
	 */
	public static final String PRO_PICTURE = "picture";
	public static final String PRO_ADDRESS = "address";
	public static final String PRO_MIN_JIA_GE = "min_jiage";
	public static final String PRO_XING_JI = "xingji";
	public static final String PRO_JU_LI = "juli";
	public static final String PRO_HOTEL_NAME = "hotelname";
	 public static final String PRO_ID = "id";

	public static final String PRO_HITS = "hits";
	 
	public static final String PRO_IS_NEW = "isNew";
	  /**
	   * Held as a String, not a boolean, so any value the server sends is passed through
	   * unchanged.
	   */
	  private String isNew;
	  
	  
	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public int getHits() {
		return hits;
	}

	public void setHits(int hits) {
		this.hits = hits;
	}

	public String getHotelName() {
		return hotelName;
	}

	public void setHotelName(String hotelName) {
		this.hotelName = hotelName;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getIsNew() {
		return isNew;
	}

	public void setIsNew(String isNew) {
		this.isNew = isNew;
	}

	public int getJuLi() {
		return juLi;
	}

	public void setJuLi(int juLi) {
		this.juLi = juLi;
	}

	public String getMinJiaGe() {
		return minJiaGe;
	}

	public void setMinJiaGe(String minJiaGe) {
		this.minJiaGe = minJiaGe;
	}

	public String getPicture() {
		return picture;
	}

	public void setPicture(String picture) {
		this.picture = picture;
	}

	public int getXingJi() {
		return xingJi;
	}

	public void setXingJi(int xingJi) {
		this.xingJi = xingJi;
	}

	private String address;
	/**
	 * The parser fills juLi and xingJi with optInt, so a missing or non-numeric key leaves 0 here.
	 */
	private int juLi;
	private String minJiaGe;
	private String picture;
	private int xingJi;

	public void setBaidu_lat(String baidu_lat) {
		this.baidu_lat = baidu_lat;
	}

	public String getBaidu_lat() {
		return baidu_lat;
	}

	public void setBaidu_lng(String baidu_lng) {
		this.baidu_lng = baidu_lng;
	}

	public String getBaidu_lng() {
		return baidu_lng;
	}

}
