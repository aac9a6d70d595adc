/*
 * Parses the reply to an order request into a HotelOrderResultBean. The bean is built whenever the
 * text parses as JSON, whatever result_code says, so success or failure must be judged by the
 * caller from result_code and error.
 */
package com.cylalix.sc.itour.hotel.manager;

import android.content.Context;
import android.util.Log;

import com.cylalix.sc.itour.hotel.bean.HotelOrderResultBean;
import com.cylalix.sc.itour.widget.AbstractWebLoadManager;
import com.cylalix.wicity.core.DataUtils;

import org.json.JSONObject;

public class HotelOrderManager extends AbstractWebLoadManager<HotelOrderResultBean>{

	public HotelOrderManager(Context context, String url) {
		super(context, url);
	}

	@Override
	protected HotelOrderResultBean paserJSON(String json) {
		HotelOrderResultBean bean =null;
		if (json != null) {				
			bean = parseDetails(json);
		}
		return bean;
	}
	
	private HotelOrderResultBean parseDetails(String message){
		HotelOrderResultBean bean = null;
		// The raw reply is logged at error level before parsing, including when it cannot be
		// parsed.
		Log.e("order result", ""+message);
		JSONObject object = DataUtils.stringToJsonObject(message);
		if ( object != null) {
			bean = new HotelOrderResultBean();
			// optString yields "" for any missing key, so absent fields arrive as empty strings,
			// not null.
			bean.setResult_code( object.optString("result_code"));
			bean.setError(object.optString("error"));
			bean.setIsNeedCard(object.optString("isNeedCard"));
			bean.setOrderid(object.optString("orderid"));
			bean.setKey(object.optString("key"));
			bean.setRules(object.optString("rules"));
			bean.setAgent_id(object.optString("agent_id"));
			bean.setPost_info(object.optString("post_info"));
		}
		return bean;
	}


}
