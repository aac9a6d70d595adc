/*
 * Turns the photo-list reply for a tour line into AdvertisSchema items for the image slider in
 * DetailPageOne. AbstractWebLoadManager drives the load-and-callback cycle, and this class
 * supplies only the parsing step.
 */
package com.cylalix.sc.itour.tourlines.manager;

import android.content.Context;

import com.cylalix.sc.itour.bean.AdvertisSchema;
import com.cylalix.sc.itour.widget.AbstractWebLoadManager;
import com.cylalix.wicity.core.DataUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TourImagesBeanManager extends
		AbstractWebLoadManager<List<AdvertisSchema>> {

	public TourImagesBeanManager(Context context, String url) {
		super(context, url);
	}

	@Override
	protected List<AdvertisSchema> paserJSON(String json) {
		
		List<AdvertisSchema> list = new ArrayList<AdvertisSchema>();
		

		// Null, empty text and a bare "[]" all yield null, which DetailPageOne reports as having
		// no images.
		if (json == null||json.equals("[]")||json.equals("")) {
			return null;
		} else {
			JSONObject obj = DataUtils.stringToJsonObject(json);

			if (obj == null) {
				list = null;
			} else {
				JSONArray jsonArray = obj.optJSONArray("photoList");
				// A missing or empty "photoList" array also yields null rather than an empty list.
				if (jsonArray == null || jsonArray.length() == 0) {
					list =  null;
				} else {
					for (int i = 0; i < jsonArray.length(); i++) {

						JSONObject jsonObj = jsonArray
								.optJSONObject(i);

						// The photo name fills both of the first two constructor arguments.
						AdvertisSchema bean = new AdvertisSchema(jsonObj.optString("name"),jsonObj.optString("name"),
																		jsonObj.optString("id"),jsonObj.optString("url"));
						list.add(bean);
					}
				}
			}
		}

		return list;
	}


}
