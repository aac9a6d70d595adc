/*
 * Reads the reply to a scenic spot booking request into a SpotBook holding the result code and the
 * new booking id, both taken from the top level of the JSON object.
 */
package com.cylalix.sc.itour.manager;

import android.content.Context;
import android.text.TextUtils;

import com.cylalix.sc.itour.bean.SpotBook;
import com.cylalix.sc.itour.widget.AbstractWebLoadManager;

import org.json.JSONException;
import org.json.JSONObject;

public class SpotBookManager extends AbstractWebLoadManager<SpotBook> {

    public SpotBookManager(Context mContext, String url) {
        super(mContext, url);
    }
    
    @Override
    protected SpotBook paserJSON(String json) {
        
        return parseResult(json);
    }
    
    /**
     * Returns null for null, empty or unparseable text; a reply without bookId still produces a
     * SpotBook whose bookId is an empty string.
     */
    private SpotBook parseResult(String json) {
        if (TextUtils.isEmpty(json))
            return null;
        try {
            JSONObject jsonObject = new JSONObject(json);
            if (null != jsonObject) {
                SpotBook obj = new SpotBook();
                String result_code = jsonObject.optString("result_code");
                String bookId = jsonObject.optString("bookId");

                obj.setResult_code(result_code);
                obj.setBookId(bookId);

                return obj;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

}
