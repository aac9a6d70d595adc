/*
 * Holds one scenic spot for list rows and screen changes. Text fields keep the values as received,
 * while szoneType, tab, label and from are plain ints and vipPrice a double, all zero or false
 * until set. Nothing is validated, and each getter returns exactly what its setter stored.
 */
package com.cylalix.sc.itour.bean;

import java.io.Serializable;

/**
 * One scenic spot of a list, filled by ToursItemBeanManager from "list" and "noticeList" or
 * built by hand; passed between screens as the Intent extra "bean", hence Serializable.
 */
public class ToursItemBean implements Serializable {

	/**
	 * Kept fixed so an instance written into an Intent reads back against this class; changing a
	 * field's type still breaks that.
	 */
	private static final long serialVersionUID = 1L;

	private String id;
	private String name;
	private String icon;
	private String address;
	private String distance;
	private String hits;
	private String keywords;
	/**
	 * Coordinates kept as one string; splitting them into two numbers is left to the caller.
	 */
	private String lngLat;
	private String onlineTime;
	private String pleasedGrade;
	private String grade;
	private int szoneType;
	private int tab;
	/**
	 * Held as a double, so a price such as 0.1 is not stored exactly; format it before showing it.
	 */
	private double vipPrice;
	/**
	 * Because the field is named isNew, its accessors are isNew() and setNew(boolean), not
	 * getIsNew and setIsNew.
	 */
	private boolean isNew;
	private boolean hot;
	private int label;
	private int from;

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

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public String getHits() {
		return hits;
	}

	public void setHits(String hits) {
		this.hits = hits;
	}

	public void setKeywords(String keywords) {
		this.keywords = keywords;
	}

	public String getLngLat() {
		return lngLat;
	}

	public void setLngLat(String lngLat) {
		this.lngLat = lngLat;
	}

	public String getOnlineTime() {
		return onlineTime;
	}

	public void setOnlineTime(String onlineTime) {
		this.onlineTime = onlineTime;
	}

	public void setPleasedGrade(String pleasedGrade) {
		this.pleasedGrade = pleasedGrade;
	}

	public String getGrade() {
		return grade;
	}

	public void setGrade(String grade) {
		this.grade = grade;
	}

	public void setSzoneType(int szoneType) {
		this.szoneType = szoneType;
	}

	public void setTab(int tab) {
		this.tab = tab;
	}

	public double getVipPrice() {
		return vipPrice;
	}

	public void setVipPrice(double vipPrice) {
		this.vipPrice = vipPrice;
	}

	public boolean isNew() {
		return isNew;
	}

	public void setNew(boolean isNew) {
		this.isNew = isNew;
	}

	public void setHot(boolean hot) {
		this.hot = hot;
	}

	public void setLabel(int label) {
		this.label = label;
	}

	public void setFrom(int from) {
		this.from = from;
	}
}
