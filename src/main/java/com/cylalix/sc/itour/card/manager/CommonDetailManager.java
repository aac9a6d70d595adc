/*
 * Parses a JSON reply into a Commonbean that carries a result code and one strategy string, read
 * under the key given at construction.
 */
package com.cylalix.sc.itour.card.manager;

import android.content.Context;

import com.cylalix.sc.itour.card.bean.Commonbean;
import com.cylalix.sc.itour.widget.AbstractWebLoadManager;
import com.cylalix.wicity.core.DataUtils;
import com.cylalix.wicity.core.StringUtil;

import org.json.JSONObject;

/**
 * 频度策略详情
 */
public class CommonDetailManager extends AbstractWebLoadManager<Commonbean> {
    /**
     * Each manager parses its reply with the key it was constructed with.
     */
    private String tag ;
	public CommonDetailManager(Context context, String url,String tag) {
		super(context, url);
		this.tag=tag;
	}

	@Override
	protected Commonbean paserJSON(String s) {
		return paserNewsList(s);
	}


	/**
	 * This method is an instance method, not static, because it reads the tag field. Example: with
	 * tag "x" and the reply {"result_code":"0","x":"y"}, resultCode is absent, so optString yields
	 * "" and the fallback key supplies "0". The strategy becomes "y".
	 */
	public Commonbean paserNewsList(String data) {
		JSONObject jb = DataUtils.stringToJsonObject(data);
		Commonbean bean = null;
		if (jb == null) {
			return bean;
		}
        bean = new Commonbean();
        bean.setResult_code(jb.optString("resultCode"));
        if(StringUtil.isNullOrEmpty(bean.getResult_code())){
        	bean.setResult_code(jb.optString("result_code"));
        }
        bean.setSzoneStrategy(jb.optString(tag));
		return bean;
	}
	
}
