/*
 * Serializable group of ToursTypebean entries labelled by a business type string and an int from
 * value.
 */
package com.cylalix.sc.itour.bean;

import java.io.Serializable;
import java.util.List;

public class ToursTypeGroupbean implements Serializable {

	private static final long serialVersionUID = -8887076108327855653L;

	private String businessType;

	private int from;

	private List<ToursTypebean> list;

	public String getBusinessType() {
		return businessType;
	}

	public void setBusinessType(String businessType) {
		this.businessType = businessType;
	}

	public int getFrom() {
		return from;
	}

	public void setFrom(int from) {
		this.from = from;
	}

	/**
	 * Returns the list as set, which is null until setList is called.
	 */
	public List<ToursTypebean> getList() {
		return list;
	}

	public void setList(List<ToursTypebean> list) {
		this.list = list;
	}

}
