/*
 * Groups a title, a source code and the marker list into one Serializable object, so the whole set
 * can be written and read back as a unit.
 */
package com.cylalix.sc.itour.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The markers handed to MapActivity through TourApplication.saveObject(maplist, "map.list").
 */
public class MapList implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name; // the map title
	private int source; // 0 spot list, 1 hotel list, 2 one spot, 3 one hotel, 4 one restaurant, 5 restaurant list
	/**
	 * Serialization succeeds only if the List implementation stored here is itself Serializable.
	 * The list is kept and returned as given.
	 */
	private List<MapItem> list;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getSource() {
		return source;
	}

	public void setSource(int source) {
		this.source = source;
	}

	public List<MapItem> getList() {
		return list;
	}

	public void setList(List<MapItem> list) {
		this.list = list;
	}
}
