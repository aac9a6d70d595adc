/*
 * Holds one room offer of a hotel as seventeen strings, each stored exactly as given. Nothing is
 * parsed, so prices, counts and times need converting by the caller, and any field not set stays
 * null.
 */
package com.cylalix.sc.itour.hotel.bean;

/**
 * One room and rate plan of a hotel, filled by HouseDetailsManager from "roomlist"
 * (endtime and roomCnt come from its "cardrule" object).
 */
public class HotelHouse {

	private String rid;
	private String title;
	private String planid;
	private String planname;
	private String priceCode;
	/**
	 * Total price as text; parse it before adding or comparing, since string order differs from
	 * number order ("90" sorts after "100").
	 */
	private String totalprice;
	private String bed;
	private String area;
	private String floor;
	private String adsl;
	private String cate;
	/**
	 * Status text kept as given; this class attaches no meaning to its values.
	 */
	private String status;
	/**
	 * A flag kept as text, so callers compare against an exact string rather than test a boolean.
	 */
	private String iscard;
	private String carddesc;
	/**
	 * starttime and endtime are plain text, with no check that one comes before the other.
	 */
	private String starttime;
	private String endtime;
	/**
	 * A count kept as text; an empty or non-numeric value is not caught here.
	 */
	private String roomCnt;

	public String getRid() {
		return rid;
	}

	public void setRid(String rid) {
		this.rid = rid;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getPlanid() {
		return planid;
	}

	public void setPlanid(String planid) {
		this.planid = planid;
	}

	public void setPlanname(String planname) {
		this.planname = planname;
	}

	public void setPriceCode(String priceCode) {
		this.priceCode = priceCode;
	}

	public String getTotalprice() {
		return totalprice;
	}

	public void setTotalprice(String totalprice) {
		this.totalprice = totalprice;
	}

	public String getBed() {
		return bed;
	}

	public void setBed(String bed) {
		this.bed = bed;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public String getFloor() {
		return floor;
	}

	public void setFloor(String floor) {
		this.floor = floor;
	}

	public String getAdsl() {
		return adsl;
	}

	public void setAdsl(String adsl) {
		this.adsl = adsl;
	}

	public String getCate() {
		return cate;
	}

	public void setCate(String cate) {
		this.cate = cate;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getIscard() {
		return iscard;
	}

	public void setIscard(String iscard) {
		this.iscard = iscard;
	}

	public String getCarddesc() {
		return carddesc;
	}

	public void setCarddesc(String carddesc) {
		this.carddesc = carddesc;
	}

	public String getStarttime() {
		return starttime;
	}

	public void setStarttime(String starttime) {
		this.starttime = starttime;
	}

	public String getEndtime() {
		return endtime;
	}

	public void setEndtime(String endtime) {
		this.endtime = endtime;
	}

	public String getRoomCnt() {
		return roomCnt;
	}

	public void setRoomCnt(String roomCnt) {
		this.roomCnt = roomCnt;
	}
}
