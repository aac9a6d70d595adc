/*
 * Parses a notice list response into NoticeBean objects, one per element of the informationList
 * array. paserJSON rejects a null body and passes the rest to the static parseNoticeList, which
 * relies on DataUtils.stringToJsonObject and treats a null result from it as no data.
 */
package com.cylalix.sc.itour.manager;

import android.content.Context;

import com.cylalix.sc.itour.bean.NoticeBean;
import com.cylalix.sc.itour.widget.AbstractWebLoadManager;
import com.cylalix.wicity.core.DataUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class NoticeListManager extends AbstractWebLoadManager<List<NoticeBean>> {

    public NoticeListManager(Context mContext, String url) {
        super(mContext, url);
    }

    @Override
    protected List<NoticeBean> paserJSON(String json) {
        if (json == null)
            return null;
        return parseNoticeList(json);
    }

    /**
     * Returns null, not an empty list, both when the text yields no object and when
     * informationList is missing or empty, so callers must handle null.
     */
    public static List<NoticeBean> parseNoticeList(String result) {
        JSONObject jsonObject = DataUtils.stringToJsonObject(result);
        if (jsonObject == null) {
            return null;
        }
        JSONArray jsonArray = jsonObject.optJSONArray("informationList");

        if (jsonArray == null || jsonArray.length() == 0) {
            return null;
        }

        List<NoticeBean> list = new ArrayList<NoticeBean>();
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject obj = jsonArray.optJSONObject(i);
            NoticeBean n = new NoticeBean();
            n.setId(obj.optString("id"));
            // Both title and name are filled from the same name key.
            n.setTitle(obj.optString("name"));
            n.setAbout(obj.optString("about"));
            n.setIcon(obj.optString("icon"));
            n.setName(obj.optString("name"));
            n.setTime(obj.optString("time"));
            list.add(n);
        }
        return list;
    }
}
