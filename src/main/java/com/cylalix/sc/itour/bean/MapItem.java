/*
 * Holds a marker's id, name and position. Both coordinates default to 0.0, so an item whose
 * setters were never called sits at 0,0 rather than being flagged as missing.
 */
package com.cylalix.sc.itour.bean;

import java.io.Serializable;

/**
 * One marker for MapActivity: an id, a name and its Baidu coordinates. Kept in MapList, which is
 * saved to a file, hence Serializable.
 */
public class MapItem implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String name;
	private double latitude;
	private double longitude;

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

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}
}
