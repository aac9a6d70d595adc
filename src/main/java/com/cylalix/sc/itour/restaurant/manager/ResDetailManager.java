/*
 * Parses one restaurant's detail response into a ResDetailBean. paserJSON skips a null body and
 * hands the text to the static paserjson, which other code can also call directly. paserjson
 * returns null when DataUtils.stringToJsonObject yields no object.
 */
package com.cylalix.sc.itour.restaurant.manager;

import android.content.Context;

import com.cylalix.sc.itour.bean.AdvertisSchema;
import com.cylalix.sc.itour.restaurant.bean.ResDetailBean;
import com.cylalix.sc.itour.widget.AbstractWebLoadManager;
import com.cylalix.wicity.core.DataUtils;
import com.cylalix.wicity.core.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ResDetailManager extends AbstractWebLoadManager<ResDetailBean> {

	public ResDetailManager(Context context, String mapParam) {
		super(context, mapParam);
		
	}

	@Override
	protected ResDetailBean paserJSON(String json) {

		ResDetailBean schema = null;
		if(json!=null){
			schema = paserjson(json);
		}
		
		return schema;
	}
	
	public static ResDetailBean paserjson(String json){
		JSONObject jo = DataUtils.stringToJsonObject(json);
		ResDetailBean schema = null;
		if (jo != null) {
			schema = new ResDetailBean();
			schema.setResult_code(jo.optString("result_code"));
			// All detail fields sit under "cateculture". Without it, the bean carries only
			// result_code and has no picture list.
			JSONObject cul = jo.optJSONObject("cateculture");
			if(cul!=null){
				schema.setName(cul.optString("name"));
				schema.setId(cul.optString("id"));
				schema.setCategoryname(cul.optString("categoryname"));
				schema.setAddress(cul.optString("address"));
				schema.setCity(cul.optString("city"));
				schema.setOrder(cul.optString("order"));
				schema.setIcon(cul.optString("icon"));
				schema.setFenwei(cul.optString("fenwei"));
				// A missing price becomes 0.
				schema.setPrice(cul.optInt("price",0));
				schema.setPhone(cul.optString("phone"));
				schema.setLat(cul.optString("lat"));
				schema.setLng(cul.optString("lng"));
				// the smaller coordinate is taken as latitude, the larger as longitude; a missing
				// one leaves both as sent
				if(!StringUtil.isNullOrWhitespaces(schema.getLat()) && !StringUtil.isNullOrWhitespaces(schema.getLng())){
					// Example: lat "104.06" and lng "30.67" are stored as lat "30.67" and lng
					// "104.06". Text that is not a number throws NumberFormatException out of
					// paserjson.
					double dlat = Double.parseDouble(schema.getLat());
					double dlon = Double.parseDouble(schema.getLng());
					double min = Math.min(dlat, dlon);
					double max = Math.max(dlat, dlon);
					schema.setLat(min+"");
					schema.setLng(max+"");
				}
				schema.setDescription(cul.optString("description"));
				schema.setResfeature(cul.optString("resfeature"));
				schema.setTraffic(cul.optString("traffic"));
				
				JSONArray picArray = cul.optJSONArray("iconList");
				// The list is set even when "iconList" is absent. So whenever "cateculture"
				// exists, callers get an empty list, not null.
				List<AdvertisSchema> picList = new ArrayList<AdvertisSchema>();
				AdvertisSchema picschema;
				if(picArray!=null){
					int size = picArray.length();
					for(int i =0;i<size;i++){
						JSONObject jo_item = picArray.optJSONObject(i);
						// Every picture gets the same fixed caption, meaning dining picture, for
						// both title and detail text; only the URL comes from the entry.
						String titlepic ="餐饮图片";
						String detailpic="餐饮图片";
						String picUrl = StringUtil.optString(jo_item, "url");
						picschema = new AdvertisSchema(detailpic, titlepic, null, picUrl);
						
						picList.add(picschema);
					}
				}
				schema.setPicList(picList);
			}
		}
		return schema;
	}
}
