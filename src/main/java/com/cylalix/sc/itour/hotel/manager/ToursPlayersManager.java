/*
 * Parses an audio list reply into ToursPlayersBean objects. paserNewsList is static and parses the
 * text, then hands the audioList array to paserNewItems. The result is null when the text does not
 * parse or audioList is absent, and an empty list when audioList is [].
 */
package com.cylalix.sc.itour.hotel.manager;

import android.content.Context;

import com.cylalix.sc.itour.hotel.bean.ToursPlayersBean;
import com.cylalix.sc.itour.widget.AbstractWebLoadManager;
import com.cylalix.wicity.core.DataUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ToursPlayersManager extends
		AbstractWebLoadManager<List<ToursPlayersBean>> {

	public ToursPlayersManager(Context context, String url) {
		super(context, url);
	}

	@Override
	protected List<ToursPlayersBean> paserJSON(String json) {
		return paserNewsList(json);
	}

	/*
	 * 解析 audioList 数组，每项含 id、name、url、hits、mins、sspotId。
	 */
	public static List<ToursPlayersBean> paserNewsList(String json) {
		JSONObject jsonObject = DataUtils.stringToJsonObject(json);
		if (jsonObject == null) {
			return null;
		}
		// optJSONArray returns null when audioList is missing or not an array, which paserNewItems
		// turns into a null result.
		JSONArray audioList = jsonObject.optJSONArray("audioList");
		return paserNewItems(audioList);
	}

	private static List<ToursPlayersBean> paserNewItems(JSONArray jsonArray) {
		List<ToursPlayersBean> mesNewsList = null;
		if (jsonArray == null || "".equals(jsonArray.toString())
				|| "{}".equals(jsonArray.toString())
				|| jsonArray.toString().equalsIgnoreCase("null")) {
			return mesNewsList;
		}
		// An empty array prints as "[]", which matches none of the checks above, so it produces an
		// empty list, not null.
		mesNewsList = new ArrayList<ToursPlayersBean>();
		for (int i = 0; i < jsonArray.length(); i++) {
			JSONObject jsonObject = jsonArray.optJSONObject(i);
			ToursPlayersBean mesNews = new ToursPlayersBean("");
			// JSONObject.optString gives "" for missing keys, and hits and mins stay strings with
			// no numeric parsing.
			mesNews.setId(jsonObject.optString("id"));
			mesNews.setMins(jsonObject.optString("mins"));
			mesNews.setName(jsonObject.optString("name"));
			mesNews.setSspotId(jsonObject.optString("sspotId"));
			mesNews.setUrl(jsonObject.optString("url"));
			mesNews.setHits(jsonObject.optString("hits"));
			mesNewsList.add(mesNews);
		}
		return mesNewsList;
	}

}
