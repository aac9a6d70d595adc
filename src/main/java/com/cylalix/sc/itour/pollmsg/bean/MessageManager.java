/*
 * Turns a web response into messages and stores each one. The base class passes the response to
 * paserJSON, which reads the "message" array, builds a Message per element, inserts it through
 * MsgDao and returns the list, or null if the JSON or the array is missing.
 */
package com.cylalix.sc.itour.pollmsg.bean;

import android.content.Context;

import com.cylalix.sc.itour.pollmsg.db.MsgDao;
import com.cylalix.sc.itour.widget.AbstractWebLoadManager;
import com.cylalix.wicity.core.DataUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MessageManager extends AbstractWebLoadManager<List<Message>>
{

	/**
	 * Static, so every constructor call overwrites context and category, and the static parsers
	 * use the most recent values.
	 */
	private static Context context;
	private static String category;
	
	public MessageManager(Context context,String url,String category)
	{
		super(context, url);
		MessageManager.context = context;
		MessageManager.category = category ;
	}

	@Override
	protected List<Message> paserJSON(String json) {
		return paserNewsList(json);
	}

	
	public static  List<Message> paserNewsList(String data) {
		
		JSONObject newsjson = DataUtils.stringToJsonObject(data);
		if (newsjson == null) {
			return null;
		}
		JSONArray array = newsjson.optJSONArray("message");
		return paserNewItems(array);
	}
	
	
	private static List<Message> paserNewItems(JSONArray jsonarray) {
		
		MsgDao msgDao = new MsgDao(context);
		List<Message> beans = null;
		if (jsonarray == null
				|| "".equals(jsonarray.toString())
				|| "{}".equals(jsonarray.toString())
				|| jsonarray.toString().equalsIgnoreCase("null")) {
			return null;
		} else {
			beans = new ArrayList<Message>();
			for (int i = 0; i < jsonarray.length(); i++) {
				JSONObject jsonnewobj = jsonarray.optJSONObject(i);
				
				Message bean = new Message();
				// category fills both the user group and the sender name.
				bean.setUser_group_id(category);
				bean.setContent(jsonnewobj.optString("name"));
				// Creation time is the moment of parsing, not a value from the JSON.
				bean.setCreateTime(new Date().getTime());
				bean.setSenderName(category);
				bean.setMetadata(jsonnewobj.optString("content"));
				bean.setSendmsgId(jsonnewobj.optString("Id"));
				// Each item is inserted before being added to the list, so rows are stored even if
				// the caller ignores the result.
				msgDao.insert(bean, false);
				beans.add(bean);
				
			}
		}

		return beans;
	}
	
	
	
	
	
	
}
