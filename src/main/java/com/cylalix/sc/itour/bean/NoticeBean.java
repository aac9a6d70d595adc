/*
 * Plain holder for notice fields. Unlike the other beans here it is not Serializable, so it cannot
 * be passed as a Serializable intent extra or written with Java serialization.
 */
package com.cylalix.sc.itour.bean;

/**
 * One notice, filled by NoticeListManager from the array "informationList" (name and title both
 * come from "name"); ViewFlipperLayout builds a placeholder one.
 */
public class NoticeBean {

	private String id;
	private String foreignId;
	private String name;
	private String title;
	private String about;
	private String icon;
	private String time;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setForeignId(String foreignId) {
		this.foreignId = foreignId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getAbout() {
		return about;
	}

	public void setAbout(String about) {
		this.about = about;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public void setTime(String time) {
		this.time = time;
	}
}
