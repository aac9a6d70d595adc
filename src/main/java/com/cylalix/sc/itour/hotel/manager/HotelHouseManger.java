/*
 * Parses a room picture reply into a RoomDetails object. paserJSON returns null for a null reply
 * and for a reply whose result_code is not "000". Otherwise it fills bigList and smallList from
 * two arrays with the same {name, url} layout.
 */
package com.cylalix.sc.itour.hotel.manager;

import android.content.Context;

import com.cylalix.sc.itour.bean.AdvertisSchema;
import com.cylalix.sc.itour.hotel.bean.RoomDetails;
import com.cylalix.sc.itour.widget.AbstractWebLoadManager;
import com.cylalix.wicity.core.DataUtils;
import com.cylalix.wicity.core.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HotelHouseManger extends AbstractWebLoadManager<RoomDetails>{

	public HotelHouseManger(Context context, String url) {
		super(context, url);
	}

	@Override
	protected RoomDetails paserJSON(String json) {
		RoomDetails details = null;
		if (json != null) {				
			details = parseRooms(json);
		}
		return details;
	}
	
	private RoomDetails parseRooms(String message){
		RoomDetails details = null;
		JSONObject object = DataUtils.stringToJsonObject(message);
		if (object != null
				&& StringUtil.optString(object, "result_code").equals("000")) {
			// Created only after the code check, so a caller that gets a non-null result knows the
			// reply succeeded, though either list may still be null.
			details = new RoomDetails();
			JSONArray array_big = object.optJSONArray("bigpicturelist");
			if (array_big != null) {
				List<AdvertisSchema> bigs = new ArrayList<AdvertisSchema>();
				for (int i = 0; i < array_big.length(); i++) {
					JSONObject obj = array_big.optJSONObject(i);
					String name = StringUtil.optString(obj, "name");
					String url = StringUtil.optString(obj, "url");
					// The name fills both of the first two constructor arguments, the third is
					// left null, and the url goes last.
					AdvertisSchema schema = new AdvertisSchema(name, name,
							null, url);
					bigs.add(schema);
				}
				// Set only when the array exists, so a reply without bigpicturelist leaves bigList
				// null rather than empty.
				details.setBigList(bigs);
			}
			JSONArray array_small = object.optJSONArray("smallpicturelist");
			if (array_small != null) {
				List<AdvertisSchema> smalls = new ArrayList<AdvertisSchema>();
				for (int i = 0; i < array_small.length(); i++) {
					JSONObject obj = array_small.optJSONObject(i);
					String name = StringUtil.optString(obj, "name");
					String url = StringUtil.optString(obj, "url");
					AdvertisSchema schema = new AdvertisSchema(name, name,
							null, url);
					smalls.add(schema);
				}
				details.setSmallList(smalls);
			}
		}
		return details;
	}

}
