/*
 * Serializable pair of picture lists built by HotelHouseManger from the bigpicturelist and
 * smallpicturelist arrays. Either list stays null when its array is absent from the reply.
 */
package com.cylalix.sc.itour.hotel.bean;

import com.cylalix.sc.itour.bean.AdvertisSchema;

import java.io.Serializable;
import java.util.List;

public class RoomDetails implements Serializable{
	private static final long serialVersionUID = 1L;
	private List<AdvertisSchema> bigList;
	private List<AdvertisSchema> smallList;

	public List<AdvertisSchema> getBigList() {
		return bigList;
	}

	public void setBigList(List<AdvertisSchema> bigList) {
		this.bigList = bigList;
	}

	public List<AdvertisSchema> getSmallList() {
		return smallList;
	}

	public void setSmallList(List<AdvertisSchema> smallList) {
		this.smallList = smallList;
	}

}
