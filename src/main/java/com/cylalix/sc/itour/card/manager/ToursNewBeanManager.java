/*
 * Parses a JSON reply into a TourNewBean for one news item: paserNewsList takes the information
 * object, and paserNewItem copies its author, content, icon, provider, time and name fields.
 */
package com.cylalix.sc.itour.card.manager;

import android.content.Context;

import com.cylalix.sc.itour.card.bean.TourNewBean;
import com.cylalix.sc.itour.widget.AbstractWebLoadManager;
import com.cylalix.wicity.core.DataUtils;

import org.json.JSONObject;

public class ToursNewBeanManager extends AbstractWebLoadManager<TourNewBean> {

	public ToursNewBeanManager(Context context, String url) {
		super(context, url);
	}

	@Override
	protected TourNewBean paserJSON(String s) {
		return paserNewsList(s);
	}


	public static TourNewBean paserNewsList(String data) {
		JSONObject jb = DataUtils.stringToJsonObject(data);
		TourNewBean bean = null;
		if (jb == null) {
			return bean;
		}
		
		// A reply that is not a JSON object, or that lacks an information object, gives null.
		// Inside the object, missing keys are read as empty strings.
		JSONObject jsonobjDetail=jb.optJSONObject("information");
        bean = paserNewItem(jsonobjDetail);
		return bean;
	}


	private static TourNewBean paserNewItem(JSONObject jsonObject) {
		TourNewBean  bean = null;
		if (jsonObject == null) {
			return bean;
		}
		bean = new TourNewBean();
		bean.setAuthor(jsonObject.optString("author"));
		bean.setContent(jsonObject.optString("content"));
		bean.setIcon(jsonObject.optString("icon"));
		bean.setProvider(jsonObject.optString("provider"));
		bean.setTime(jsonObject.optString("time"));
		bean.setName(jsonObject.optString("name"));
		return bean;
	}
}
