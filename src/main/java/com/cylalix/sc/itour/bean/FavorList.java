/*
 * Serializable holder for a favourites response: a result code, a count kept as text, and four
 * separate Favor lists.
 */
package com.cylalix.sc.itour.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FavorList implements Serializable {

	private static final long serialVersionUID = -1058531849646081525L;
	
	private String result_code;
	
	private String count;
	
	/**
	 * Each list starts as an empty ArrayList, so the getters return an empty list rather than null
	 * until a setter replaces it.
	 */
	private List<Favor> szoneList = new ArrayList<Favor>();
	
	private List<Favor> groupList = new ArrayList<Favor>();
	
	private List<Favor> cateList = new ArrayList<Favor>();
	
	private List<Favor> hotelList = new ArrayList<Favor>();

	public String getResult_code() {
		return result_code;
	}

	public void setResult_code(String result_code) {
		this.result_code = result_code;
	}

	/**
	 * The count is stored as a String and is not checked against the sizes of the four lists.
	 */
	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public List<Favor> getSzoneList() {
		return szoneList;
	}

	public void setSzoneList(List<Favor> szoneList) {
		this.szoneList = szoneList;
	}

	public List<Favor> getGroupList() {
		return groupList;
	}

	public void setGroupList(List<Favor> groupList) {
		this.groupList = groupList;
	}

	public List<Favor> getCateList() {
		return cateList;
	}

	public void setCateList(List<Favor> cateList) {
		this.cateList = cateList;
	}

	public List<Favor> getHotelList() {
		return hotelList;
	}

	public void setHotelList(List<Favor> hotelList) {
		this.hotelList = hotelList;
	}

	
	
	
}
