/*
 * Holds the full detail record of one tour line. ToursLineDetailBeanManager fills it field by
 * field from a "groupTravel" JSON object, and DetailPageOne and DetailPageTwo display it. Being
 * Serializable lets DetailPageOne pass it whole as the "detailBean" Intent extra to
 * TourLineDetailMesActivity. Every value except the booking flag is kept as the raw string from
 * the server, including prices and day counts, so callers parse or format them themselves.
 */
package com.cylalix.sc.itour.tourlines.bean;

import java.io.Serializable;

public class ToursLineDetailBean implements Serializable{

	/**
	 * 旅游路线详情
	 */
	private static final long serialVersionUID = 2957852947060835563L;

	private String about;
	private String baikeUrl;
	private String sinaweiboUrl;
	private String publicAccount;
	private String bookInfo;
	private String bookUrl;
	/**
	 * Kept as a string, not a number; the parser copies "days" with optString, so a missing key
	 * gives an empty string rather than null.
	 */
	private String days;
	private String destCity;
	private String foreign;
	private String icon;
	private String id;
	private String introduce;
	/**
	 * Set from the JSON "isBook" via optBoolean, so a missing or unparseable value reads as false;
	 * the accessors are isBook() and setBook().
	 */
	private boolean isBook;
	private String name;
	private String oldprice;
	/**
	 * Shown as is in DetailPageOne's second header row, and stripped of hyphens there before it is
	 * dialed.
	 */
	private String phone;
	private String priceAbout;
	private String priceInfo;
	private String provider;
	private String setOffDays;
    private String type;
    /**
     * DetailPageOne shows this after a "￥" prefix, with no numeric formatting.
     */
    private String vipprice;
	
    
    

	public String getBaikeUrl() {
		return baikeUrl;
	}
	public void setBaikeUrl(String baikeUrl) {
		this.baikeUrl = baikeUrl;
	}
	public String getSinaweiboUrl() {
		return sinaweiboUrl;
	}
	public void setSinaweiboUrl(String sinaweiboUrl) {
		this.sinaweiboUrl = sinaweiboUrl;
	}
	public String getPublicAccount() {
		return publicAccount;
	}
	public void setPublicAccount(String publicAccount) {
		this.publicAccount = publicAccount;
	}
	public String getAbout() {
		return about;
	}
	public void setAbout(String about) {
		this.about = about;
	}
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
	public String getIcon() {
		return icon;
	}
	public void setIcon(String icon) {
		this.icon = icon;
	}
	public String getOldprice() {
		return oldprice;
	}
	public void setOldprice(String oldprice) {
		this.oldprice = oldprice;
	}
	public String getVipprice() {
		return vipprice;
	}
	public void setVipprice(String vipprice) {
		this.vipprice = vipprice;
	}
	public String getPriceAbout() {
		return priceAbout;
	}
	public void setPriceAbout(String priceAbout) {
		this.priceAbout = priceAbout;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public boolean isBook() {
		return isBook;
	}
	public void setBook(boolean isBook) {
		this.isBook = isBook;
	}
	public String getBookUrl() {
		return bookUrl;
	}
	public void setBookUrl(String bookUrl) {
		this.bookUrl = bookUrl;
	}
	public String getDestCity() {
		return destCity;
	}
	public void setDestCity(String destCity) {
		this.destCity = destCity;
	}
	public String getProvider() {
		return provider;
	}
	public void setProvider(String provider) {
		this.provider = provider;
	}
	public String getForeign() {
		return foreign;
	}
	public void setForeign(String foreign) {
		this.foreign = foreign;
	}
	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public String getDays() {
		return days;
	}
	public void setDays(String days) {
		this.days = days;
	}
	
	public String getSetOffDays() {
		return setOffDays;
	}
	public void setSetOffDays(String setOffDays) {
		this.setOffDays = setOffDays;
	}
	public String getIntroduce() {
		return introduce;
	}
	public void setIntroduce(String introduce) {
		this.introduce = introduce;
	}
	public String getPriceInfo() {
		return priceInfo;
	}
	public void setPriceInfo(String priceInfo) {
		this.priceInfo = priceInfo;
	}
	public String getBookInfo() {
		return bookInfo;
	}
	public void setBookInfo(String bookInfo) {
		this.bookInfo = bookInfo;
	}


}
