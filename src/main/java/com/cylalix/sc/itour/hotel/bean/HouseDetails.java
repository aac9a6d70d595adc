/*
 * Holds one hotel's detail as strings plus a list of its room offers. Coordinates come as two
 * separate strings, baidu_lat and baidu_lng, and every other value, min_jiage included, is text
 * set unchanged. Nothing here parses, validates or defaults, so unset fields stay null.
 */
package com.cylalix.sc.itour.hotel.bean;

import java.util.List;

/**
 * Detail of a hotel, filled by HouseDetailsManager from the object "hotel". Unlike HotelListItem
 * the star rating (xingji) stays a String.
 */
public class HouseDetails {

	/**
	 * The hotel id as text; this class does not tie it to any HotelHouse rid.
	 */
	private String id;
	private String hotelname;
	private String address;
	private String cityName;
	private String phone;
	/**
	 * Latitude and longitude are kept apart as text; both must be present and parsed before they
	 * form one map point.
	 */
	private String baidu_lat;
	private String baidu_lng;
	/**
	 * Links and account text stored as given; nothing here checks that the links are well formed.
	 */
	private String baikeUrl;
	private String sinaweiboUrl;
	private String publicAccount;
	private String canyin;
	/**
	 * Text kept as given; whether it agrees with a room's iscard value is not checked here.
	 */
	private String card;
	/**
	 * Stored whole as one string, however long.
	 */
	private String content;
	private String jianshu;
	private String kaiye;
	private String min_jiage;
	private String picture;
	private String service;
	private String traffic;
	private String xingji;
	private String zhuangxiu;
	private List<HotelHouse> houses; // from the array "roomlist"

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getHotelname() {
		return hotelname;
	}

	public void setHotelname(String hotelname) {
		this.hotelname = hotelname;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getBaidu_lat() {
		return baidu_lat;
	}

	public void setBaidu_lat(String baidu_lat) {
		this.baidu_lat = baidu_lat;
	}

	public String getBaidu_lng() {
		return baidu_lng;
	}

	public void setBaidu_lng(String baidu_lng) {
		this.baidu_lng = baidu_lng;
	}

	public void setBaikeUrl(String baikeUrl) {
		this.baikeUrl = baikeUrl;
	}

	public void setSinaweiboUrl(String sinaweiboUrl) {
		this.sinaweiboUrl = sinaweiboUrl;
	}

	public void setPublicAccount(String publicAccount) {
		this.publicAccount = publicAccount;
	}

	public String getCanyin() {
		return canyin;
	}

	public void setCanyin(String canyin) {
		this.canyin = canyin;
	}

	public String getCard() {
		return card;
	}

	public void setCard(String card) {
		this.card = card;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getJianshu() {
		return jianshu;
	}

	public void setJianshu(String jianshu) {
		this.jianshu = jianshu;
	}

	public String getKaiye() {
		return kaiye;
	}

	public void setKaiye(String kaiye) {
		this.kaiye = kaiye;
	}

	public void setMin_jiage(String min_jiage) {
		this.min_jiage = min_jiage;
	}

	public void setPicture(String picture) {
		this.picture = picture;
	}

	public void setService(String service) {
		this.service = service;
	}

	public String getTraffic() {
		return traffic;
	}

	public void setTraffic(String traffic) {
		this.traffic = traffic;
	}

	public void setXingji(String xingji) {
		this.xingji = xingji;
	}

	public void setZhuangxiu(String zhuangxiu) {
		this.zhuangxiu = zhuangxiu;
	}

	/**
	 * Returns the held list itself, not a copy, so edits through it change this bean; it is null
	 * until setHouses runs.
	 */
	public List<HotelHouse> getHouses() {
		return houses;
	}

	public void setHouses(List<HotelHouse> houses) {
		this.houses = houses;
	}
}
