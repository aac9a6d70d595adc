/*
 * Turns the favourites response into a FavorList holding a result code, a count and up to four
 * lists of Favor entries. parseFavorList reads "result_code" and "count" as strings, then fills
 * each list from its own array: "szoneList", "groupList", "cateList" and "hotelList". Each array
 * maps a different set of keys onto the same Favor type, so which fields of a Favor are filled
 * depends on the list it came from. Parsing is done in one pass, with no state kept between calls.
 */
package com.cylalix.sc.itour.manager;

import android.content.Context;

import com.cylalix.sc.itour.bean.Favor;
import com.cylalix.sc.itour.bean.FavorList;
import com.cylalix.sc.itour.widget.AbstractWebLoadManager;
import com.cylalix.wicity.core.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 收藏列表信息请求
 */
public class UserFavorManager extends AbstractWebLoadManager<FavorList> {
	
	public UserFavorManager(Context context, String url)
	{
		super(context,url);
	}

	/**
	 * Override of the base class's parse hook; it delegates to parseFavorList.
	 */
	@Override
	protected FavorList paserJSON(String jsonData) {
		return parseFavorList(jsonData);
	}
	
	/**
	 * Returns null for null or empty text and for text that is not valid JSON. Otherwise it
	 * returns a FavorList, even when every array is absent.
	 */
	private FavorList parseFavorList(String jsonData) {
		FavorList favorList = null;
		if(!StringUtil.isNullOrEmpty(jsonData)){
		JSONObject object;
		try {
			// The constructor throws JSONException on malformed text. The catch below prints the
			// trace and returns null, so callers see the same result as for empty input.
			object = new JSONObject(jsonData);
			if(object != null) {
				favorList = new FavorList();
				String result_code = object.optString("result_code");
				// count is kept as the string sent, or an empty string when the key is missing.
				String count = object.optString("count");
				favorList.setResult_code(result_code);
				favorList.setCount(count);
				JSONArray szoneArray = object.optJSONArray("szoneList");
				// An absent or empty array leaves that list unset on the FavorList, so a response
				// with no "szoneList" key and one with "szoneList": [] look the same to callers.
				if(szoneArray != null && szoneArray.length() > 0) {
					List<Favor> szoneList = new ArrayList<Favor>();
					for(int i=0; i < szoneArray.length(); i++) {
						JSONObject szone = szoneArray.optJSONObject(i);
						String collectId= szone.optString("collectId");
						String id = szone.optString("id");
						String name = szone.optString("name");
						String icon = szone.optString("icon");
						String keywords = szone.optString("keywords");
						String hits = szone.optString("hits");
						String pleasedGrade = szone.optString("pleasedGrade");
						String address = szone.optString("address");
						String tab = szone.optString("tab");
						Favor favor = new Favor();
						favor.setCollectId(collectId);
						favor.setId(id);
						favor.setName(name);
						favor.setIcon(icon);
						favor.setKeywords(keywords);
						favor.setHits(hits);
						favor.setPleasedGrade(pleasedGrade);
						favor.setAddress(address);
						// Only entries from this array set keywords, online time and tab; the
						// other three arrays never set these fields.
						favor.setOnlineTime(szone.optString("onlineTime"));
						favor.setTab(tab);
						szoneList.add(favor);
					}
					favorList.setSzoneList(szoneList);
				}
				JSONArray groupArray = object.optJSONArray("groupList");
				if(groupArray != null && groupArray.length() > 0) {
					List<Favor> groupList = new ArrayList<Favor>();
					for(int i=0; i < groupArray.length(); i++) {
						JSONObject group = groupArray.optJSONObject(i);
						String collectId= group.optString("collectId");
						String id = group.optString("id");
						String name = group.optString("name");
						String icon = group.optString("icon");
						String hits = group.optString("hits");
						String pleasedGrade = group.optString("pleasedGrade");
						String about = group.optString("about");
						// Group entries are the only ones that set about and setOffDays, and they
						// carry no address.
						String setOffDays = group.optString("setOffDays");
						String price = group.optString("price");
						Favor favor = new Favor();
						favor.setCollectId(collectId);
						favor.setId(id);
						favor.setName(name);
						favor.setIcon(icon);
						favor.setHits(hits);
						favor.setPleasedGrade(pleasedGrade);
						favor.setAbout(about);
						favor.setSetOffDays(setOffDays);
						favor.setPrice(price);
						groupList.add(favor);
					}
					favorList.setGroupList(groupList);
				}
				JSONArray cateArray = object.optJSONArray("cateList");
				if(cateArray != null && cateArray.length() > 0) {
					List<Favor> cateList = new ArrayList<Favor>();
					for(int i=0; i < cateArray.length(); i++) {
						JSONObject cate = cateArray.optJSONObject(i);
						String collectId= cate.optString("collectId");
						String id = cate.optString("id");
						String name = cate.optString("name");
						String icon = cate.optString("icon");
						// The "categoryname" value is stored in the operateType field of Favor.
						String operateType = cate.optString("categoryname");
						String hits = cate.optString("hits");
						String pleasedGrade = cate.optString("pleasedGrade");
						String price = cate.optString("price");
						Favor favor = new Favor();
						favor.setCollectId(collectId);
						favor.setId(id);
						favor.setName(name);
						favor.setIcon(icon);
						favor.setOperateType(operateType);
						favor.setHits(hits);
						favor.setPleasedGrade(pleasedGrade);
						favor.setPrice(price);
						cateList.add(favor);
					}
					favorList.setCateList(cateList);
				}
				JSONArray hotelArray = object.optJSONArray("hotelList");
				if(hotelArray != null && hotelArray.length() > 0) {
					List<Favor> hotelList = new ArrayList<Favor>();
					for(int i=0; i < hotelArray.length(); i++) {
						JSONObject hotel = hotelArray.optJSONObject(i);
						String collectId= hotel.optString("collectId");
						String id = hotel.optString("id");
						String name = hotel.optString("name");
						String icon = hotel.optString("icon");
						// Hotel entries are the only ones whose "grade" key is read. It is set
						// through setGrade, separately from pleasedGrade.
						String grade = hotel.optString("grade");
						String hits = hotel.optString("hits");
						String pleasedGrade = hotel.optString("pleasedGrade");
						String address = hotel.optString("address");
						String price = hotel.optString("price");
						Favor favor = new Favor();
						favor.setCollectId(collectId);
						favor.setId(id);
						favor.setName(name);
						favor.setIcon(icon);
						favor.setGrade(grade);
						favor.setHits(hits);
						favor.setPleasedGrade(pleasedGrade);
						favor.setAddress(address);
						favor.setPrice(price);
						hotelList.add(favor);
					}
					favorList.setHotelList(hotelList);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			favorList = null;
		}
		}
		return favorList;
	}

}
