/*
 * Parses a grouped listing from the hotlist array into ToursTypeGroupbean groups, each with a
 * business type taken from the group's name key and its own list of ToursTypebean items.
 * paserNewsList finds the array, paserNewItems builds the groups, and paserTypeItems builds the
 * items of each group.
 */
package com.cylalix.sc.itour.manager;

import android.content.Context;

import com.cylalix.sc.itour.bean.ToursTypeGroupbean;
import com.cylalix.sc.itour.bean.ToursTypebean;
import com.cylalix.sc.itour.widget.AbstractWebLoadManager;
import com.cylalix.wicity.core.DataUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ToursPicGroupsManager extends AbstractWebLoadManager<List<ToursTypeGroupbean>> {

	public ToursPicGroupsManager(Context mContext, String url) {
		super(mContext, url);
	}
	
	@Override
	protected List<ToursTypeGroupbean> paserJSON(String json) {
		return paserNewsList(json);
	}
	
	/**
	 * Returns null when the text yields no JSON object or hotlist is missing.
	 */
	public static List<ToursTypeGroupbean>paserNewsList(String result){
		 JSONObject jsonObject = DataUtils.stringToJsonObject(result);
		  List<ToursTypeGroupbean>list = null;
		  if (jsonObject == null) {
			  return list;
		  }
		  JSONArray jsonArray = jsonObject.optJSONArray("hotlist");
		  list = paserNewItems(jsonArray);
		  return list;
		
	}
	
	private static List<ToursTypeGroupbean>paserNewItems(JSONArray jsonArray){
		if (jsonArray==null||"".equals(jsonArray.toString())||"{}".equals(jsonArray.toString())||jsonArray.toString().equalsIgnoreCase("null")) {
			return null;
		}
		List<ToursTypeGroupbean> list = new ArrayList<ToursTypeGroupbean>();
		for (int i = 0; i < jsonArray.length(); i++) {
			JSONObject obj = jsonArray.optJSONObject(i);
		    ToursTypeGroupbean   t = new ToursTypeGroupbean ();
		    t.setBusinessType(obj.optString("name"));
		    JSONArray jsonTypeArray = obj.optJSONArray("list");
		    t.setList(paserTypeItems(jsonTypeArray));
			// Groups whose item list is null or empty are dropped; for example, a hotlist of three
			// groups where one has no items returns two groups.
			if (t.getList()==null||t.getList().size()==0) {
			
			}else{
				list.add(t);
			}
		  }
		return list;
	}
	private static List<ToursTypebean>paserTypeItems(JSONArray jsonArray){
		if (jsonArray==null||"".equals(jsonArray.toString())||"{}".equals(jsonArray.toString())||jsonArray.toString().equalsIgnoreCase("null")) {
			return null;
		}
		List<ToursTypebean> list = new ArrayList<ToursTypebean>();
		// The limit is checked after each add, so the item at index 6 is still kept; an array of
		// ten items yields indices 0 through 6.
		for (int i = 0; i < jsonArray.length(); i++) {
			JSONObject obj = jsonArray.optJSONObject(i);
		    ToursTypebean   t = new ToursTypebean ();
		    t.setIcon(obj.optString("icon"));
		    t.setId(obj.optString("id"));
		    // The mIdforeign property comes from the foreign key.
		    t.setmIdforeign(obj.optString("foreign"));
		    t.setTitle(obj.optString("title"));
		    t.setType(obj.optInt("type"));
		    t .setTab(obj.optInt("tab"));
		    list.add(t);
			// at most seven entries per group
			if (i==6) {
				break;
			}
	        }
		return list;
	}

}
