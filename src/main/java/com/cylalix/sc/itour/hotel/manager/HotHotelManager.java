package com.cylalix.sc.itour.hotel.manager;

import android.content.Context;

import com.cylalix.sc.itour.widget.AbstractWebLoadManager;
import com.cylalix.wicity.core.DataUtils;
import com.cylalix.wicity.core.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Loads a brand-name list. AbstractWebLoadManager hands over the raw reply, and paserJSON turns it
 * into the name of each brandList entry. This manager never returns null: a null reply, a
 * result_code other than "000", or a missing brandList all give an empty list.
 */
public class HotHotelManager extends AbstractWebLoadManager<List<String>> {

	public HotHotelManager(Context context, String url) {
		super(context, url);
	}

	@Override
	protected List<String> paserJSON(String json) {
		List<String> list;
		if (json != null)
			list = paserList(json);
		else
			list = new ArrayList<String>();
		return list;
	}

	/**
	 * 解析 brandList 中各项的 name。
	 * 
	 * @param json
	 * @return 品牌名列表；result_code 不为 000 或没有 brandList 时为空列表
	 */
	private List<String> paserList(String json) {
		List<String> s_list;
		JSONObject jsonObj = DataUtils.stringToJsonObject(json);
		// optString yields "" for a missing key, so a reply without result_code falls to the empty
		// list instead of throwing.
		if (jsonObj != null && jsonObj.optString("result_code").equals("000")) {
			JSONArray array = jsonObj.optJSONArray("brandList");
			if (array != null) {
				s_list = new ArrayList<String>();
				// Entries keep array order, one name per element, with no de-duplication.
				for (int i = 0; i < array.length(); i++) {
					JSONObject object  = array.optJSONObject(i);
					s_list.add(StringUtil.optString(object, "name"));
				}
			}else {
				s_list = new ArrayList<String>();
			}
		}else {
			s_list = new ArrayList<String>();
		}
		return s_list;
	}

}
