/*
 * Collects the values of one placed hotel order for display, most as strings and num as an int;
 * each setter stores its value unchanged, and nothing is checked or derived.
 */
package com.cylalix.sc.itour.hotel.bean;

/**
 * Summary of a hotel order made by HotelOrderActivity and shown by HotelOrderDetailActivity.
 */
public class HotelOrderDetailBean {

	private String hotelName;
	private String hotelAddr;
	private String roomType;
	/**
	 * startTime, endTime and arriveTime are plain text, so their format is set by whoever fills
	 * the bean.
	 */
	private String startTime;
	private String endTime;
	/**
	 * The only numeric field; it is 0 until set, while every string field starts null.
	 */
	private int num;
	private String people;
	private String phone;
	private String arriveTime;
	private String payType;
	/**
	 * Kept as text and not derived from num or the dates; whatever total was set is shown as is.
	 */
	private String totalPrice;

	public String getHotelName() {
		return hotelName;
	}

	public void setHotelName(String hotelName) {
		this.hotelName = hotelName;
	}

	public String getHotelAddr() {
		return hotelAddr;
	}

	public void setHotelAddr(String hotelAddr) {
		this.hotelAddr = hotelAddr;
	}

	public String getRoomType() {
		return roomType;
	}

	public void setRoomType(String roomType) {
		this.roomType = roomType;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public String getPeople() {
		return people;
	}

	public void setPeople(String people) {
		this.people = people;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getArriveTime() {
		return arriveTime;
	}

	public void setArriveTime(String arriveTime) {
		this.arriveTime = arriveTime;
	}

	public String getPayType() {
		return payType;
	}

	public void setPayType(String payType) {
		this.payType = payType;
	}

	public String getTotalPrice() {
		return totalPrice;
	}

	public void setTotalPrice(String totalPrice) {
		this.totalPrice = totalPrice;
	}
}
