/*
 * Loads the detail of one tour line and builds a ToursLineDetailBean from it. The reply must be a
 * JSON object whose "groupTravel" member holds the fields. paserNewsList unwraps that member, and
 * paserNewItem copies each key into the bean. Null is returned at either step when the expected
 * object is missing, and DetailPageOne treats null as having no data.
 */
package com.cylalix.sc.itour.tourlines.manager;

import android.content.Context;

import com.cylalix.sc.itour.tourlines.bean.ToursLineDetailBean;
import com.cylalix.sc.itour.widget.AbstractWebLoadManager;
import com.cylalix.wicity.core.DataUtils;

import org.json.JSONObject;

public class ToursLineDetailBeanManager extends
		AbstractWebLoadManager<ToursLineDetailBean> {

	public ToursLineDetailBeanManager(Context context, String url) {
		super(context, url);
	}

	@Override
	protected ToursLineDetailBean paserJSON(String json) {
		return paserNewsList(json);
	}

	public static ToursLineDetailBean  paserNewsList(String json) {
		JSONObject jsonObject = DataUtils.stringToJsonObject(json);
		ToursLineDetailBean bean;
		if (jsonObject == null) {
			bean = null;
		} else {
			// optJSONObject returns null when "groupTravel" is absent or not an object, and
			// paserNewItem then returns null.
			JSONObject jsonobjDetail = jsonObject.optJSONObject("groupTravel");
			bean = paserNewItem(jsonobjDetail);
		}
		return bean;
	}

	private static ToursLineDetailBean paserNewItem(JSONObject jsonObject) {
		
		ToursLineDetailBean bean;
		if (jsonObject == null) {
			bean = null;
		} else {
			bean = new ToursLineDetailBean();
			
			// A missing or non-boolean "isBook" becomes false.
			bean.setBook(jsonObject.optBoolean("isBook"));
			// Every string field goes through optString, so an absent key becomes an empty string,
			// not null; DetailPageOne checks the introduction with an empty test, which covers
			// this case.
			bean.setBookInfo(jsonObject.optString("bookInfo"));
			bean.setBookUrl(jsonObject.optString("bookUrl"));
			bean.setDays(jsonObject.optString("days"));
			bean.setDestCity(jsonObject.optString("destCity"));
			bean.setForeign(jsonObject.optString("foreign"));
			bean.setIcon(jsonObject.optString("icon"));
			bean.setId(jsonObject.optString("id"));
			bean.setIntroduce(jsonObject.optString("introduce"));
			bean.setName(jsonObject.optString("name"));
			bean.setOldprice(jsonObject.optString("oldprice"));
			bean.setPhone(jsonObject.optString("phone"));
			bean.setPriceAbout(jsonObject.optString("priceAbout"));
			bean.setPriceInfo(jsonObject.optString("priceInfo"));
			bean.setProvider(jsonObject.optString("provider"));
			bean.setSetOffDays(jsonObject.optString("setOffDays"));
			bean.setType(jsonObject.optString("type"));
			bean.setVipprice(jsonObject.optString("vipprice"));
			
			bean.setAbout(jsonObject.optString("about"));
			bean.setBaikeUrl(jsonObject.optString("baikeUrl"));
			bean.setPublicAccount(jsonObject.optString("publicAccount"));
			bean.setSinaweiboUrl(jsonObject.optString("sinaweiboUrl"));
		}

		return bean;
	}

	
}
