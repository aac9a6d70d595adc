/*
 * Plain pair of an id and a display name, stored as given with no checks; either stays null until
 * set.
 */
package com.cylalix.sc.itour.bean;

import java.io.Serializable;

/**
 * An area id and a name; the base of Province, City and TeamTravelCity. CityUtils fills it
 * from tbl_area, tbl_province and tbl_city.
 */
public class Title implements Serializable {

	/**
	 * Fixed so serialized copies keep matching this class while its fields stay compatible.
	 */
	private static final long serialVersionUID = 1L;

	private String areaId;
	private String name;

	public String getAreaId() {
		return areaId;
	}

	public void setAreaId(String areaId) {
		this.areaId = areaId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
