/*
 * Parses a hotel detail reply into HouseDetails plus its room list. paserJSON returns null for a
 * null reply or a result_code other than "000". A success fills the hotel fields from the nested
 * hotel object and the rooms from roomlist through parseRoom. Every value, including price and
 * star level, is copied as a string, and each room's time window and room count come from its
 * nested cardrule object.
 */
package com.cylalix.sc.itour.hotel.manager;

import android.content.Context;

import com.cylalix.sc.itour.hotel.bean.HotelHouse;
import com.cylalix.sc.itour.hotel.bean.HouseDetails;
import com.cylalix.sc.itour.widget.AbstractWebLoadManager;
import com.cylalix.wicity.core.DataUtils;
import com.cylalix.wicity.core.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HouseDetailsManager extends
		AbstractWebLoadManager<HouseDetails> {

	public HouseDetailsManager(Context context, String url) {
		super(context, url);
	}

	@Override
	protected HouseDetails paserJSON(String json) {
		HouseDetails details =null;
		if (json != null) {
			details = parseDetails(json);
		}
		return details;
	}
	
	private HouseDetails parseDetails(String message){
		HouseDetails details = null;
		JSONObject object = DataUtils.stringToJsonObject(message);
		if (object != null
				&& StringUtil.optString(object, "result_code").equals("000")) {
			JSONObject item = object.optJSONObject("hotel");
			// Created before the hotel check, so a successful reply without a hotel object still
			// yields details, with the hotel fields unset but the room list filled.
			details = new HouseDetails();
			if (item != null) {
				details.setAddress(StringUtil.optString(item, "address"));
				details.setCityName(StringUtil.optString(item, "cityName"));
				details.setBaidu_lat(StringUtil.optString(item, "baidu_lat"));
				details.setBaidu_lng(StringUtil.optString(item, "baidu_lng"));
				details.setCanyin(StringUtil.optString(item, "canyin"));
				details.setCard(StringUtil.optString(item, "card"));
				details.setContent(StringUtil.optString(item, "content"));
				details.setHotelname(StringUtil.optString(item, "hotelname"));
				details.setId(StringUtil.optString(item, "id"));
				details.setJianshu(StringUtil.optString(item, "jianshu"));
				details.setKaiye(StringUtil.optString(item, "kaiye"));
				// Star level and minimum price stay strings here, unlike HotelListItem, where star
				// level is an int.
				details.setMin_jiage(StringUtil.optString(item, "min_jiage"));
				details.setPhone(StringUtil.optString(item, "phone"));
				details.setPicture(StringUtil.optString(item, "picture"));
				details.setService(StringUtil.optString(item, "service"));
				details.setTraffic(StringUtil.optString(item, "traffic"));
				details.setXingji(StringUtil.optString(item, "xingji"));
				details.setZhuangxiu(StringUtil.optString(item, "zhuangxiu"));
				details.setBaikeUrl(StringUtil.optString(item, "baikeUrl"));
				details.setSinaweiboUrl(StringUtil.optString(item, "sinaweiboUrl"));
				details.setPublicAccount(StringUtil.optString(item, "publicAccount"));
			}
			// A missing roomlist reaches parseRoom as null, and houses then stays null rather than
			// empty.
			JSONArray array = object.optJSONArray("roomlist");
			List<HotelHouse> houses = parseRoom(array);
			details.setHouses(houses);
		}
		return details;
	}
	
	/**
	 * Maps each roomlist element to a HotelHouse in array order. It returns null for a null array
	 * and an empty list for [].
	 */
	private List<HotelHouse> parseRoom(JSONArray array){
		List<HotelHouse> houses = null;
		if (array != null) {
			houses = new ArrayList<HotelHouse>();
			for (int i = 0; i < array.length(); i++) {
				JSONObject item = array.optJSONObject(i);
				HotelHouse house = new HotelHouse();
				house.setAdsl(StringUtil.optString(item, "adsl"));
				house.setArea(StringUtil.optString(item, "area"));
				house.setBed(StringUtil.optString(item, "bed"));
				house.setCarddesc(StringUtil.optString(item, "carddesc"));
				house.setCate(StringUtil.optString(item, "cate"));
				house.setFloor(StringUtil.optString(item, "floor"));
				house.setIscard(StringUtil.optString(item, "iscard"));
				house.setPlanid(StringUtil.optString(item, "planid"));
				house.setPlanname(StringUtil.optString(item, "planname"));
				house.setPriceCode(StringUtil.optString(item, "priceCode"));
				house.setRid(StringUtil.optString(item, "rid"));
				// starttime, endtime and roomCnt come from the nested cardrule object.
				JSONObject cardJson = item.optJSONObject("cardrule");
				house.setEndtime(StringUtil.optString(cardJson, "endtime"));
				house.setRoomCnt(StringUtil.optString(cardJson, "roomCnt"));
				house.setStarttime(StringUtil.optString(cardJson, "starttime"));
				// status, title and totalprice are read from the room element itself, not from
				// cardrule.
				house.setStatus(StringUtil.optString(item, "status"));
				house.setTitle(StringUtil.optString(item, "title"));
				house.setTotalprice(StringUtil.optString(item, "totalprice"));
				houses.add(house);
			}
		}
		return houses;
	}
	
}
