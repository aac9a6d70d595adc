/*
 * Serializable holder for one ticket offer of a scenic zone: identifiers, ticket name and type,
 * booking details, provider and two prices. Only the price setters do more than store, rounding
 * each value to two decimals.
 */
package com.cylalix.sc.itour.card.bean;

import java.io.Serializable;
import java.math.BigDecimal;

public class TourPrice implements Serializable {

	private static final long serialVersionUID = 4584339483955791875L;
	
	private String szonePriceId;//ID
	private String providerSzoneId; //景区ID
	private String ticketName;
	private String ticketPriceId; // 门票id
	/**
	 * Already rounded to two places by setTicketPrice.
	 */
	private double ticketPrice; // 门票价格
	/**
	 * Member price, rounded the same way by setVipPrice.
	 */
	private double vipPrice; //旅行者价
	private String ticketAddress; // 取票地址
	private String priceAbout; // 门票信息
	private String ticketType;// 门票类型(收费类型)
	private String bookMode; // 预订方式
	private String bookAbout; // 预定信息
	/**
	 * Kept as text as received; nothing here parses it into a number.
	 */
	private String oadvance; // 提前天数
	private String otime; // 预定时间
	private String provider;// 供应商名称

	public String getSzonePriceId() {
		return szonePriceId;
	}

	public void setSzonePriceId(String szonePriceId) {
		this.szonePriceId = szonePriceId;
	}

	public String getProviderSzoneId() {
		return providerSzoneId;
	}

	public void setProviderSzoneId(String providerSzoneId) {
		this.providerSzoneId = providerSzoneId;
	}

	public String getTicketName() {
		return ticketName;
	}

	public void setTicketName(String ticketName) {
		this.ticketName = ticketName;
	}

	public String getTicketPriceId() {
		return ticketPriceId;
	}

	public void setTicketPriceId(String ticketPriceId) {
		this.ticketPriceId = ticketPriceId;
	}

	public double getTicketPrice() {
		return ticketPrice;
	}

	/**
	 * Rounds the exact binary value of the double half up at two decimals; 12.125 is exact in
	 * binary and becomes 12.13, while an input stored just below a half step rounds down.
	 */
	public void setTicketPrice(double ticketPrice) {
		BigDecimal bd = new BigDecimal(ticketPrice);
		bd = bd.setScale(2, BigDecimal.ROUND_HALF_UP);
		this.ticketPrice = bd.doubleValue();
	}

	public double getVipPrice() {
		return vipPrice;
	}

	/**
	 * Uses the same two-place half-up rounding as setTicketPrice, so a later read returns the
	 * rounded value, not the input.
	 */
	public void setVipPrice(double vipPrice) {
		BigDecimal bd = new BigDecimal(vipPrice);
		bd = bd.setScale(2, BigDecimal.ROUND_HALF_UP);
		this.vipPrice = bd.doubleValue();
	}

	public String getTicketAddress() {
		return ticketAddress;
	}

	public void setTicketAddress(String ticketAddress) {
		this.ticketAddress = ticketAddress;
	}

	public String getPriceAbout() {
		return priceAbout;
	}

	public void setPriceAbout(String priceAbout) {
		this.priceAbout = priceAbout;
	}

	public String getTicketType() {
		return ticketType;
	}

	public void setTicketType(String ticketType) {
		this.ticketType = ticketType;
	}

	public String getBookMode() {
		return bookMode;
	}

	public void setBookMode(String bookMode) {
		this.bookMode = bookMode;
	}

	public String getBookAbout() {
		return bookAbout;
	}

	public void setBookAbout(String bookAbout) {
		this.bookAbout = bookAbout;
	}

	public String getOadvance() {
		return oadvance;
	}

	public void setOadvance(String oadvance) {
		this.oadvance = oadvance;
	}

	public String getOtime() {
		return otime;
	}

	public void setOtime(String otime) {
		this.otime = otime;
	}

	public String getProvider() {
		return provider;
	}

	public void setProvider(String provider) {
		this.provider = provider;
	}
}
