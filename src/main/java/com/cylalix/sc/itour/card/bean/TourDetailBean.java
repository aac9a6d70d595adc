/*
 * Collects everything shown for one scenic spot: description texts, phone numbers, address and
 * coordinates, street-view identifiers and links, ticket notice and route text, plus lists of
 * prices and videos. Nothing is validated or defaulted, so any field left unset stays null.
 */
package com.cylalix.sc.itour.card.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Detail of a scenic spot, filled by TourDetailManager from the object "scenicZone".
 * Passed to BookAboutActivity as the Intent extra "bean", hence Serializable.
 */
public class TourDetailBean implements Serializable {

	/**
	 * Fixed so the copy carried in an Intent rebuilds against this class; every field, including
	 * both lists and their elements, must be serializable for that to work.
	 */
	private static final long serialVersionUID = 1L;

	private String id;
	private String name;
	private String icon;
	private String about;
	private String introduce;
	private String address;
	private String lngLat; // "lat,lng"
	private String phone;
	private String mobilephone;
	private String cityName;
	private String sosoPano; // street-view id
	/**
	 * Two street-view links are stored side by side; this class does not choose between them.
	 */
	private String hqStreetViewUrl;
	private String sqStreetViewUrl;
	/**
	 * An int rather than a boolean; whatever number was set is kept as is, and it is 0 when unset.
	 */
	private int ownedStreetView;
	private String ticketNotice;
	private String trafficRoute;
	private List<TourPrice> prices; // from the array "priceList"
	private List<VoiceStream> streams; // from the array "videoList"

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

	public String getAbout() {
		return about;
	}

	public void setAbout(String about) {
		this.about = about;
	}

	public void setIntroduce(String introduce) {
		this.introduce = introduce;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getLngLat() {
		return lngLat;
	}

	public void setLngLat(String lngLat) {
		this.lngLat = lngLat;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setMobilephone(String mobilephone) {
		this.mobilephone = mobilephone;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public String getSosoPano() {
		return sosoPano;
	}

	public void setSosoPano(String sosoPano) {
		this.sosoPano = sosoPano;
	}

	public String getHqStreetViewUrl() {
		return hqStreetViewUrl;
	}

	public void setHqStreetViewUrl(String hqStreetViewUrl) {
		this.hqStreetViewUrl = hqStreetViewUrl;
	}

	public String getSqStreetViewUrl() {
		return sqStreetViewUrl;
	}

	public void setSqStreetViewUrl(String sqStreetViewUrl) {
		this.sqStreetViewUrl = sqStreetViewUrl;
	}

	public int getOwnedStreetView() {
		return ownedStreetView;
	}

	public void setOwnedStreetView(int ownedStreetView) {
		this.ownedStreetView = ownedStreetView;
	}

	public String getTicketNotice() {
		return ticketNotice;
	}

	public void setTicketNotice(String ticketNotice) {
		this.ticketNotice = ticketNotice;
	}

	public String getTrafficRoute() {
		return trafficRoute;
	}

	public void setTrafficRoute(String trafficRoute) {
		this.trafficRoute = trafficRoute;
	}

	/**
	 * Returns the stored list itself, so changes made through it show up in this bean.
	 */
	public List<TourPrice> getPrices() {
		return prices;
	}

	public void setPrices(List<TourPrice> prices) {
		this.prices = prices;
	}

	public List<VoiceStream> getStreams() {
		return streams;
	}

	/**
	 * Keeps the caller's list rather than a copy, so later changes by the caller show up here.
	 */
	public void setStreams(List<VoiceStream> streams) {
		this.streams = streams;
	}
}
