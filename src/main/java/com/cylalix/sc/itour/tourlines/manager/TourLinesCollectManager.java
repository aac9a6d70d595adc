/*
 * Parses the reply to a collect request into a one-entry map holding the server's "result_code"
 * string.
 */
package com.cylalix.sc.itour.tourlines.manager;

import android.content.Context;
import android.util.Log;

import com.cylalix.sc.itour.widget.AbstractWebLoadManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TourLinesCollectManager extends AbstractWebLoadManager<Map<String,String>>{

	
	public TourLinesCollectManager(Context context,String url) {
		super(context, url);
	}

	@Override
	protected Map<String,String> paserJSON(String json) {

		Log.e("json", json);
		// Stays null when the text is not valid JSON, so listeners get null instead of a map.
		Map<String,String> map = null;
		try {
			JSONObject result = new JSONObject(json);
			
			if(result!=null){
				map = new HashMap<String,String>();
				// optString gives an empty string when the key is absent.
				map.put("result_code", result.optString("result_code"));
			}
		} catch (JSONException e) {e.printStackTrace();}
		
		return map;
	}

}
