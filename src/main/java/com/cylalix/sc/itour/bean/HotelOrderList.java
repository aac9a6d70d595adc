/*
 * Serializable holder for a hotel order response: a result code, an int count and the list of
 * HotelOrder entries.
 */
package com.cylalix.sc.itour.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HotelOrderList implements Serializable {

	private static final long serialVersionUID = -1560611499285397059L;
	
	private String result_code;
	
	private int count;
	
	/**
	 * Starts empty, so getHotelList returns an empty list until setHotelList replaces it.
	 */
	List<HotelOrder> hotelList = new ArrayList<HotelOrder>();
	
	public String getResult_code() {
		return result_code;
	}
	public void setResult_code(String result_code) {
		this.result_code = result_code;
	}
	public int getCount() {
		return count;
	}
	public void setCount(int count) {
		this.count = count;
	}
	public List<HotelOrder> getHotelList() {
		return hotelList;
	}
	public void setHotelList(List<HotelOrder> hotelList) {
		this.hotelList = hotelList;
	}

	
}
