/*
 * Loads the tour-line list and maps each element of its "groupTravelList" array to a
 * ToursLineBean. paserJSON only delegates to the static paserNewsList, which can also be called
 * directly on an already fetched string. paserNewItems then builds one bean per array element.
 */
package com.cylalix.sc.itour.tourlines.manager;

import android.content.Context;

import com.cylalix.sc.itour.tourlines.bean.ToursLineBean;
import com.cylalix.sc.itour.widget.AbstractWebLoadManager;
import com.cylalix.wicity.core.DataUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ToursLineBeanManager extends
		AbstractWebLoadManager<List<ToursLineBean>> {

	public ToursLineBeanManager(Context context, String url) {
		super(context, url);
	}

	@Override
	protected List<ToursLineBean> paserJSON(String json) {
		return paserNewsList(json);
	}
	
	public static List<ToursLineBean> paserNewsList(String json) {
		JSONObject jsonObject = DataUtils.stringToJsonObject(json);
		List<ToursLineBean> list;
		// A reply that is not a JSON object gives null.
		if (jsonObject == null) {
			list = null;
		} else {
			JSONArray jsonArray = jsonObject.optJSONArray("groupTravelList");
			list = paserNewItems(jsonArray);
		}
		return list;
	}

	private static List<ToursLineBean> paserNewItems(JSONArray jsonArray) {
		List<ToursLineBean> beans;
		// A missing "groupTravelList" gives null; an empty array passes these checks and gives an
		// empty list instead.
		if (jsonArray != null&&!"".equals(jsonArray.toString())&&!"{}".equals(jsonArray.toString())&&!jsonArray.toString().equalsIgnoreCase("null")) {
			beans = new ArrayList<ToursLineBean>();
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonObject = jsonArray.optJSONObject(i);
				ToursLineBean bean = new ToursLineBean();
				bean.setHits(jsonObject.optString("hits"));
				bean.setIcon(jsonObject.optString("icon"));
				bean.setId(jsonObject.optString("id"));
				bean.setName(jsonObject.optString("name"));
				bean.setOnlineTime(jsonObject.optString("onlineTime"));
				// setNew(true) is called only when "isNew" is exactly 1; 0, 2 or a missing key
				// (optInt returns 0) leave the bean's own default. "isHot" below follows the same
				// rule.
				int n = jsonObject.optInt("isNew");
				if(n==1){
					bean.setNew(true);
				}
				int h = jsonObject.optInt("isHot");
				if(h==1){
					bean.setHot(true);
				}
				// The label is read as an int and is 0 when absent or not numeric.
				bean.setLabel(jsonObject.optInt("label"));
				bean.setAbout(jsonObject.optString("about"));
				bean.setSetOffDays(jsonObject.optString("setOffDays"));
				bean.setVipprice(jsonObject.optString("vipprice"));
				beans.add(bean);
			}
		} else {
			beans = null;
		}

		return beans;
	}

}
