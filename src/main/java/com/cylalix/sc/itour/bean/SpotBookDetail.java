/*
 * Plain mutable holder, not Serializable, with all values stored as strings, counts and prices
 * included. ticketNumber and orderCountPrice therefore need parsing before any arithmetic. Booking
 * and traveller contact details are kept as separate pairs, so the person ordering and the person
 * travelling can differ. orderId and orderCode are distinct values; the order list passes the
 * order code as bookId when opening the booking detail screen.
 */
package com.cylalix.sc.itour.bean;

/**
 * Detail of a ticket order, filled by SpotBookDetailManager from the object "order"
 * (ticketType comes from the key "ticketName").
 */
public class SpotBookDetail {

	private String result_code;
	private String orderId;
	private String orderCode;
	private String orderName;
	private String szoneId;
	private String address;
	private String ticketAddress;
	private String ticketType;
	private String ticketNumber;
	private String orderCountPrice;
	private String bookMode;
	private String travelDate;
	private String createTime;
	private String bookingName;
	private String bookingMobile;
	private String travelerName;
	private String travelerMobile;

	public String getResult_code() {
		return result_code;
	}

	public void setResult_code(String result_code) {
		this.result_code = result_code;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public void setOrderCode(String orderCode) {
		this.orderCode = orderCode;
	}

	public String getOrderName() {
		return orderName;
	}

	public void setOrderName(String orderName) {
		this.orderName = orderName;
	}

	public String getSzoneId() {
		return szoneId;
	}

	public void setSzoneId(String szoneId) {
		this.szoneId = szoneId;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getTicketAddress() {
		return ticketAddress;
	}

	public void setTicketAddress(String ticketAddress) {
		this.ticketAddress = ticketAddress;
	}

	public String getTicketType() {
		return ticketType;
	}

	public void setTicketType(String ticketType) {
		this.ticketType = ticketType;
	}

	public String getTicketNumber() {
		return ticketNumber;
	}

	public void setTicketNumber(String ticketNumber) {
		this.ticketNumber = ticketNumber;
	}

	public String getOrderCountPrice() {
		return orderCountPrice;
	}

	public void setOrderCountPrice(String orderCountPrice) {
		this.orderCountPrice = orderCountPrice;
	}

	public String getBookMode() {
		return bookMode;
	}

	public void setBookMode(String bookMode) {
		this.bookMode = bookMode;
	}

	public String getTravelDate() {
		return travelDate;
	}

	public void setTravelDate(String travelDate) {
		this.travelDate = travelDate;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setBookingName(String bookingName) {
		this.bookingName = bookingName;
	}

	public void setBookingMobile(String bookingMobile) {
		this.bookingMobile = bookingMobile;
	}

	public String getTravelerName() {
		return travelerName;
	}

	public void setTravelerName(String travelerName) {
		this.travelerName = travelerName;
	}

	public String getTravelerMobile() {
		return travelerMobile;
	}

	public void setTravelerMobile(String travelerMobile) {
		this.travelerMobile = travelerMobile;
	}
}
