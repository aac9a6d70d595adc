/*
 * Plain mutable holder with no logic. All fields but checked are strings, including
 * numeric-looking ones such as price, grade and hits, so any arithmetic or sorting needs the
 * caller to parse them first.
 */
package com.cylalix.sc.itour.bean;

import java.io.Serializable;

/**
 * One favourite of the user, filled by UserFavorManager.parseFavorList from the szoneList,
 * groupList, cateList or hotelList entry; each category fills a different subset of the fields.
 * Held in FavorList, hence Serializable.
 */
public class Favor implements Serializable {

	/**
	 * Kept fixed so serialized copies stay readable after compatible field changes; an
	 * incompatible change to a field's type breaks reading older copies.
	 */
	private static final long serialVersionUID = 1L;

	private String about;
	private String address;
	private boolean checked; // set in FavorActivity to mark the item for deletion; not from the server
	private String collectId;
	private String grade;
	private String hits;
	private String icon;
	private String id;
	private String keywords;
	private String name;
	private String onlineTime;
	private String operateType; // the cateList key "categoryname"
	private String pleasedGrade;
	private String price;
	private String setOffDays;
	private String tab;

	public String getAbout() {
		return about;
	}

	public void setAbout(String about) {
		this.about = about;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	/**
	 * False for every new instance, so nothing starts marked.
	 */
	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	public String getCollectId() {
		return collectId;
	}

	public void setCollectId(String collectId) {
		this.collectId = collectId;
	}

	public String getGrade() {
		return grade;
	}

	public void setGrade(String grade) {
		this.grade = grade;
	}

	public String getHits() {
		return hits;
	}

	public void setHits(String hits) {
		this.hits = hits;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getKeywords() {
		return keywords;
	}

	public void setKeywords(String keywords) {
		this.keywords = keywords;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getOnlineTime() {
		return onlineTime;
	}

	public void setOnlineTime(String onlineTime) {
		this.onlineTime = onlineTime;
	}

	public String getOperateType() {
		return operateType;
	}

	public void setOperateType(String operateType) {
		this.operateType = operateType;
	}

	public void setPleasedGrade(String pleasedGrade) {
		this.pleasedGrade = pleasedGrade;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public void setSetOffDays(String setOffDays) {
		this.setOffDays = setOffDays;
	}

	public void setTab(String tab) {
		this.tab = tab;
	}
}
