/*
 * Describes one group tour line as a flat Serializable bean, so the whole object can travel in an
 * Intent extra and come back out intact. Its fields are only strings, an int and booleans, which
 * is what lets default Java serialization handle it.
 */
package com.cylalix.sc.itour.tourlines.bean;

import java.io.Serializable;

/**
 * One group tour line, filled by ToursLineBeanManager from "groupTravelList" or built by
 * TourLinesDetailActivity; passed as the Intent extra "bean", hence Serializable.
 */
public class ToursLineBean implements Serializable {

	/**
	 * Fixed, so a bean written on one side of the Intent reads back on the other without a version
	 * mismatch.
	 */
	private static final long serialVersionUID = 1L;

	private String id;
	private String name;
	private String icon;
	private String about;
	private String hits;
	private String onlineTime;
	private String setOffDays;
	private String vipprice;
	private int label;
	/**
	 * Read by isNew and written by setNew; label and hot have setters only.
	 */
	private boolean isNew;
	private boolean hot;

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

	public String getAbout() {
		return about;
	}

	public void setAbout(String about) {
		this.about = about;
	}

	public String getHits() {
		return hits;
	}

	public void setHits(String hits) {
		this.hits = hits;
	}

	public String getOnlineTime() {
		return onlineTime;
	}

	public void setOnlineTime(String onlineTime) {
		this.onlineTime = onlineTime;
	}

	public String getSetOffDays() {
		return setOffDays;
	}

	public void setSetOffDays(String setOffDays) {
		this.setOffDays = setOffDays;
	}

	public String getVipprice() {
		return vipprice;
	}

	public void setVipprice(String vipprice) {
		this.vipprice = vipprice;
	}

	public void setLabel(int label) {
		this.label = label;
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
}
