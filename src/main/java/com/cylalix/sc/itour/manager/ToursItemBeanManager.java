/*
 * Parses a tour listing response into ToursItemBean objects and, from the same text, saves the
 * notice banner list for later use. paserNewsList reads the list array, calls noticeJSON to
 * rebuild the AdvertisSchema list from noticeList and save it under tour_advertisschema through
 * TourApplication.I.saveObject, and then converts each list element with paserNewItems. The
 * response text is thus parsed into a JSON object twice, once for each consumer.
 */
package com.cylalix.sc.itour.manager;

import android.content.Context;

import com.cylalix.sc.itour.TourApplication;
import com.cylalix.sc.itour.bean.AdvertisSchema;
import com.cylalix.sc.itour.bean.ToursItemBean;
import com.cylalix.sc.itour.widget.AbstractWebLoadManager;
import com.cylalix.wicity.core.DataUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ToursItemBeanManager extends AbstractWebLoadManager<List<ToursItemBean>> {

	public ToursItemBeanManager(Context mContext, String url) {
		super(mContext, url);
	}
	
	@Override
	protected List<ToursItemBean> paserJSON(String json) {
		return paserNewsList(json);
	}
	
	/**
	 * Returns null without touching the saved notices when the text yields no JSON object;
	 * otherwise the notices are saved before the items are built.
	 */
	public static List<ToursItemBean>paserNewsList(String result){
		 JSONObject jsonObject = DataUtils.stringToJsonObject(result);
		  List<ToursItemBean>list = null;
		  if (jsonObject == null) {
			  return list;
		  }
		  JSONArray jsonArray = jsonObject.optJSONArray("list");
		  noticeJSON(result);
		  list = paserNewItems(jsonArray);
		  return list;
		
	}
	/**
	 * Every exit path saves a list, so a reply without notices replaces earlier saved notices with
	 * an empty list rather than leaving them in place.
	 */
	protected static void noticeJSON(String result) {
		List<AdvertisSchema> list = new ArrayList<AdvertisSchema>();
		if(null == result || result.equals("[]") || result.equals("")){
			TourApplication.I.saveObject((Serializable)list, "tour_advertisschema");
			return;
		}
		 JSONObject jsonObject = DataUtils.stringToJsonObject(result);
		  if (jsonObject == null) {
			  TourApplication.I.saveObject((Serializable)list, "tour_advertisschema");
			  return;
		  }
		  JSONArray jsonArray = jsonObject.optJSONArray("noticeList");
		  if(null == jsonArray || jsonArray.length() == 0){
			  TourApplication.I.saveObject((Serializable)list, "tour_advertisschema");
			  return;
		  }
		  
		    for (int i = 0; i < jsonArray.length(); i++) {
		      JSONObject obj = jsonArray.optJSONObject(i);
		      // The noticeTitle value is passed as both of the first two constructor arguments.
		      AdvertisSchema n = new AdvertisSchema(obj.optString("noticeTitle"), obj.optString("noticeTitle"), obj.optString("foreignId"), obj.optString("noticeIcon"));
			      String onlineTime = obj.optString("onlineTime");
			      n.setOnlineTime(onlineTime);
			      list.add(n);
		    }
		    TourApplication.I.saveObject((Serializable)list, "tour_advertisschema");
	}
	/**
	 * A null array yields null, while an array with no elements yields an empty list.
	 */
	private static List<ToursItemBean>paserNewItems(JSONArray jsonArray){
		if (jsonArray==null||"".equals(jsonArray.toString())||"{}".equals(jsonArray.toString())||jsonArray.toString().equalsIgnoreCase("null")) {
			return null;
		}
		List<ToursItemBean> list = new ArrayList<ToursItemBean>();
		for (int i = 0; i < jsonArray.length(); i++) {
			JSONObject obj = jsonArray.optJSONObject(i);
			ToursItemBean t = new ToursItemBean();
		    t.setAddress(obj.optString("address"));
			t.setDistance(obj.optString("distance"));
			t.setHits(obj.optString("hits"));
			t.setIcon(obj.optString("icon"));
			t.setId(obj.optString("id"));
			t.setKeywords(obj.optString("keywords"));
			t.setLngLat(obj.optString("lngLat"));
			t.setName(obj.optString("name"));
			t.setOnlineTime(obj.optString("onlineTime"));
			t.setPleasedGrade(obj.optString("pleasedGrade"));
			t.setSzoneType(obj.optInt("szoneType"));
			t.setTab(obj.optInt("tab"));
			t.setVipPrice(obj.optDouble("vipPrice"));
			// Only the value 1 turns the flag on; any other number, including the 0 that optInt
			// returns for a missing key, leaves the setter uncalled.
			int isNew = obj.optInt("isNew");
			if(isNew == 1){
			   t.setNew(true);
			}
			int isHot = obj.optInt("isHot");
			if(isHot == 1){
				t.setHot(true);
			}
			t .setLabel(obj.optInt("label")); 
		    t .setFrom(obj.optInt("from")); 
		    t.setGrade(obj.optString("grade"));
			list.add(t);
		  }
		return list;
	}

}
