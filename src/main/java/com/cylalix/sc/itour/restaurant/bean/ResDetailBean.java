/*
 * Holds one restaurant's detail as plain fields, with setters for the parser and getters for
 * display; the picture list comes from a separate JSON array. Every value is kept as received, as
 * text except for price, and nothing is checked or converted here.
 */
package com.cylalix.sc.itour.restaurant.bean;

import com.cylalix.sc.itour.bean.AdvertisSchema;
import java.util.List;

/**
 * Detail of a restaurant, filled by ResDetailManager from the object "cateculture".
 */
public class ResDetailBean {

	private String result_code;
	private String id;
	private String name;
	private String categoryname;
	private String address;
	private String city;
	private String order;
	private String icon;
	private String fenwei;
	/**
	 * Stored as an int, so a price that is never set reads as 0.
	 */
	private int price;
	private String phone;
	/**
	 * lat and lng stay as strings, so a caller placing the restaurant on a map has to parse them
	 * and decide what to do with an empty or malformed value.
	 */
	private String lat;
	private String lng;
	private String description;
	private String resfeature;
	private String traffic;
	/**
	 * Null until setPicList is called, so readers of getPicList must allow for null as well as an
	 * empty list.
	 */
	private List<AdvertisSchema> picList; // from the array "iconList"

	/**
	 * Like categoryname, icon and price, result_code can be set here but has no getter in this
	 * class.
	 */
	public void setResult_code(String result_code) {
		this.result_code = result_code;
	}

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

	public void setCategoryname(String categoryname) {
		this.categoryname = categoryname;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getOrder() {
		return order;
	}

	public void setOrder(String order) {
		this.order = order;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getFenwei() {
		return fenwei;
	}

	public void setFenwei(String fenwei) {
		this.fenwei = fenwei;
	}

	public void setPrice(int price) {
		this.price = price;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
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

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getResfeature() {
		return resfeature;
	}

	public void setResfeature(String resfeature) {
		this.resfeature = resfeature;
	}

	public String getTraffic() {
		return traffic;
	}

	public void setTraffic(String traffic) {
		this.traffic = traffic;
	}

	public List<AdvertisSchema> getPicList() {
		return picList;
	}

	public void setPicList(List<AdvertisSchema> picList) {
		this.picList = picList;
	}
}
