/*
 * Parses a hotel search reply into HotelListItem objects. paserHotelItems is static, so it can be
 * called outside the load manager. It returns null, never an empty list, when the reply is null,
 * cannot be parsed, has a zero or missing count, or lacks hotelList. Callers must handle null.
 */
package com.cylalix.sc.itour.hotel.manager;

import android.content.Context;
import android.util.Log;

import com.cylalix.sc.itour.hotel.bean.HotelListItem;
import com.cylalix.sc.itour.widget.AbstractWebLoadManager;
import com.cylalix.wicity.core.DataUtils;
import com.cylalix.wicity.core.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HotelListManager extends
		AbstractWebLoadManager<List<HotelListItem>> {

	public HotelListManager(Context context, String url) {
		super(context, url);
	}

	@Override
	protected List<HotelListItem> paserJSON(String json) {
		List<HotelListItem> list = null;
		if (json != null) {
			list = paserHotelItems(json);
		}
		return list;
	}

	/**
	 * 解析 hotelList；count 为 0 或没有 hotelList 时返回 null。
	 */
	public static List<HotelListItem> paserHotelItems(String json) {
		// The whole reply is logged at error level; concatenating with "" prints "null" for a null
		// reply instead of throwing.
		Log.e("json", json + "");
		JSONObject jsonObject = DataUtils.stringToJsonObject(json);
		if (jsonObject != null) {
			// count only gates parsing. With count 3 and a hotelList holding 2 entries the result
			// has 2 items. optInt gives 0 for a missing count, so such a reply returns null even
			// if hotelList is present.
			int count = jsonObject.optInt("count");
			if (count != 0) {
				JSONArray array = jsonObject.optJSONArray("hotelList");
				if (array != null) {
					List<HotelListItem> list = new ArrayList<HotelListItem>();
					for (int i = 0; i < array.length(); i++) {
						JSONObject object = array.optJSONObject(i);
						HotelListItem item = new HotelListItem();
						item.setAddress(StringUtil.optString(object, HotelListItem.PRO_ADDRESS));
						// Numeric fields use optInt, so missing values become 0 rather than
						// failing the item.
						item.setHits(object.optInt(HotelListItem.PRO_HITS));
						item.setHotelName(StringUtil.optString(object, HotelListItem.PRO_HOTEL_NAME));
						item.setId(StringUtil.optString(object, HotelListItem.PRO_ID));
						item.setIsNew(StringUtil.optString(object, HotelListItem.PRO_IS_NEW));
						item.setJuLi(object.optInt(HotelListItem.PRO_JU_LI));
						item.setMinJiaGe(StringUtil.optString(object, HotelListItem.PRO_MIN_JIA_GE));
						item.setPicture(StringUtil.optString(object, HotelListItem.PRO_PICTURE));
						item.setXingJi(object.optInt(HotelListItem.PRO_XING_JI));
						item.setBaidu_lat(StringUtil.optString(object,
								"baidu_lat"));
						item.setBaidu_lng(StringUtil.optString(object,
								"baidu_lng"));
						list.add(item);
					}
					return list;
				}
			}
		}
		return null;
	}

}
