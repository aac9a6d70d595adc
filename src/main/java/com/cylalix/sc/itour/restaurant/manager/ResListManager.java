/*
 * Parses a restaurant search response into a ResListBean holding the total count, the result code
 * and one ResItemBean per entry of "list". ResListAdapter calls the static paserjson directly for
 * each page. paserJSON serves the loader base class after logging the raw text.
 */
package com.cylalix.sc.itour.restaurant.manager;

import android.content.Context;

import com.cylalix.sc.itour.restaurant.bean.ResItemBean;
import com.cylalix.sc.itour.restaurant.bean.ResListBean;
import com.cylalix.sc.itour.widget.AbstractWebLoadManager;
import com.cylalix.wicity.core.DataUtils;
import com.cylalix.wicity.core.Log;
import com.cylalix.wicity.core.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ResListManager extends AbstractWebLoadManager<ResListBean> {

	public ResListManager(Context context, String mapParam) {
		super(context, mapParam);
		
	}

	@Override
	protected ResListBean paserJSON(String json) {

		ResListBean schema = null;
		// Logs the whole response at error level, even when it is null.
		Log.e("ResList",""+ json);
		if(json!=null){
			schema = paserjson(json);
		}
		
		return schema;
	}
	
	public static ResListBean paserjson(String json){
		JSONObject jo = DataUtils.stringToJsonObject(json);
		ResListBean schema = null;
		if (jo != null) {
			schema = new ResListBean();
			int totalCount = jo.optInt("count",0);
			schema.setCount(totalCount);
			schema.setResult_code(jo.optString("result_code"));
			// When count is 0 or missing, the item list is never set, so the bean keeps its
			// initial value.
			if(totalCount!=0){
				JSONArray JS_List = jo.optJSONArray("list");
				List<ResItemBean> cul_list= new ArrayList<ResItemBean>();
				ResItemBean cul_item;
				// A missing "list" array with a non-zero count yields an empty list, not null.
				if(JS_List!=null){
					for(int i=0;i<JS_List.length();i++){
						JSONObject jo_item = JS_List.optJSONObject(i);
						cul_item = new ResItemBean();
						cul_item.setName(jo_item.optString("name"));
						cul_item.setId(jo_item.optString("id"));
						cul_item.setCategoryname(jo_item.optString("categoryname"));
						cul_item.setAddress(jo_item.optString("address"));
						cul_item.setIcon(jo_item.optString("icon"));
						cul_item.setLat(jo_item.optString("lat"));
						cul_item.setLng(jo_item.optString("lng"));
						// the smaller coordinate is taken as latitude, the larger as longitude; a
						// missing one leaves both as sent
						if(!StringUtil.isNullOrWhitespaces(cul_item.getLat()) && !StringUtil.isNullOrWhitespaces(cul_item.getLng())){
							// Coordinates are ordered as in the detail parser, and non-numeric
							// text throws NumberFormatException.
							double dlat = Double.parseDouble(cul_item.getLat());
							double dlon = Double.parseDouble(cul_item.getLng());
							double min = Math.min(dlat, dlon);
							double max = Math.max(dlat, dlon);
							cul_item.setLat(min+"");					
							cul_item.setLng(max+"");
						}
						// An absent price or comment count becomes 0. ResListAdapter shows this as
						// the real-time price text and a zero count.
						cul_item.setPrice(jo_item.optInt("price",0));
						cul_item.setCommentCnt(jo_item.optInt("commentCnt",0));
						cul_item.setPhone(jo_item.optString("phone"));
						cul_list.add(cul_item);
					}
				}
				schema.setResItemList(cul_list);
			}
		}
		
		
		return schema;
	}
}
