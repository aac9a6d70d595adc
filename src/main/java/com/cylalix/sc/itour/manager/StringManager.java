/*
 * Reads a reply whose payload is only a result code, returning that code as the loaded value while
 * writing the reply's userId into the PreferenceUtils configuration as a side effect.
 */
package com.cylalix.sc.itour.manager;

import android.content.Context;
import android.text.TextUtils;

import com.cylalix.sc.itour.utils.PreferenceUtils;
import com.cylalix.sc.itour.widget.AbstractWebLoadManager;

import org.json.JSONException;
import org.json.JSONObject;

public class StringManager extends AbstractWebLoadManager<String> {

    public StringManager(Context mContext, String url) {
        super(mContext, url);

    }

    @Override
    protected String paserJSON(String json) {

        return parseResult(json);
    }

    private String parseResult(String json) {
        if (TextUtils.isEmpty(json))
            return null;
        try {
            JSONObject jsonObject = new JSONObject(json);
            if (null != jsonObject) {

                String result_code = jsonObject.optString("result_code");
                // The user id is written on every parsed reply, so a reply without userId sets it
                // to an empty string before the result code is returned.
                String userid = jsonObject.optString("userId");
                PreferenceUtils.getConfiguration().setUserId(userid);

                return result_code;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

}
