/*
 * Holds one scenic-spot type: a title, an icon, a foreign id and two int markers, tab and type,
 * which stay zero until set; nothing is checked.
 */
package com.cylalix.sc.itour.bean;

import java.io.Serializable;

/**
 * One scenic-spot type entry, filled by ToursTypeGroupsManager and ToursPicGroupsManager.
 * Held in ToursTypeGroupbean, hence Serializable.
 */
public class ToursTypebean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String title;
	private String icon;
	private String mIdforeign; // key "foreign"
	/**
	 * Zero when never set, so a caller cannot tell an unset tab from a real tab 0.
	 */
	private int tab;
	private int type;

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getmIdforeign() {
		return mIdforeign;
	}

	public void setmIdforeign(String mIdforeign) {
		this.mIdforeign = mIdforeign;
	}

	public int getTab() {
		return tab;
	}

	public void setTab(int tab) {
		this.tab = tab;
	}

	public void setType(int type) {
		this.type = type;
	}
}
