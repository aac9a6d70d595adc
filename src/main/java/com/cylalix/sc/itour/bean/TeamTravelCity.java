/*
 * City entry for the team-travel city switcher that keeps the city name, its pinyin form, a row
 * number, an id and a checked flag.
 */
package com.cylalix.sc.itour.bean;

import com.cylalix.sc.itour.utils.HzToPy;

import java.io.Serializable;

/**
 * 
 * 团队旅游切换城市实体
 * 
 *
 */
public class TeamTravelCity extends City implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Key names for the city, id and row-number values.
	 */
	public static final String PRO_CITY = "CITY";
	public static final String PRO_ID = "ID";
	public static final String PRO_ROWNUM = "ROWNUM";

	private String pinYin;
	
	private String city;

	private String rownum;

	private String id;
	
	boolean isChecked; //默认为false
	
	public boolean isChecked() {
		return isChecked;
	}

	public void setChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}

	public String getPinYin() {
		return pinYin;
	}

	public void setPinYin(String pinYin) {
		this.pinYin = pinYin;
	}

	public String getCity() {
		return city;
	}

	/**
	 * Pinyin is derived from the new name before it is stored, so pinYin always follows the last
	 * name passed here; setPinYin can still overwrite it afterwards.
	 */
	public void setCity(String city) {
		setPinYin(HzToPy.cn2py(city));
		this.city = city;
	}

	public String getRownum() {
		return rownum;
	}

	public void setRownum(String rownum) {
		this.rownum = rownum;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	/**
	 * Returns the pinyin form, not the city name, so any code that prints or sorts by toString
	 * sees pinyin; the result is null if no name or pinyin has been set.
	 */
	@Override
	public String toString() {
		return pinYin;
	}
	
}
