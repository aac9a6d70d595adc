/*
 * Turns a JSON reply into a ClientBean holding client update details: the message text, the
 * download link, a force-update flag and a client version number.
 */
package com.cylalix.sc.itour.card.manager;

import android.content.Context;

import com.cylalix.sc.itour.card.bean.ClientBean;
import com.cylalix.sc.itour.widget.AbstractWebLoadManager;
import com.cylalix.wicity.core.DataUtils;

import org.json.JSONObject;

public class ClientBeanManager extends AbstractWebLoadManager<ClientBean> {

	public ClientBeanManager(Context context, String url) {
		super(context, url);
	}

	@Override
	protected ClientBean paserJSON(String s) {
		return paserNewsList(s);
	}

	/**
	 * Returns null when the text does not become a JSON object. Otherwise, missing keys fall back
	 * to empty strings, to false for forceUpdate and to 0 for clientVer.
	 */
	public static ClientBean paserNewsList(String data) {
		JSONObject jb = DataUtils.stringToJsonObject(data);
		ClientBean bean = null;
		if (jb == null) {
			return bean;
		}
        bean = new ClientBean();
        String message = jb.optString("clientContent");
        bean.setMessage(message);
        String url = jb.optString("downloadUrl");
        bean.setUrl(url);
        bean.setUpdate(jb.optBoolean("forceUpdate",false));
        bean.setClientVer(jb.optInt("clientVer"));
		return bean;
	}
}
