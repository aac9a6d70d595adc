/*
 * Parses a paged reply list into a YDWBListBean carrying a result code, a session key, a count, a
 * has-next flag and the reply items. paserJSON delegates to the static paserJson, which reads the
 * top-level fields and then turns each "replyList" element into a YDWBItemBean with a user id,
 * creation time and text.
 */
package com.cylalix.sc.itour.manager;

import android.content.Context;

import com.cylalix.sc.itour.bean.YDWBItemBean;
import com.cylalix.sc.itour.bean.YDWBListBean;
import com.cylalix.sc.itour.widget.AbstractWebLoadManager;
import com.cylalix.wicity.core.DataUtils;
import com.cylalix.wicity.core.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class YDWBListManager extends AbstractWebLoadManager<YDWBListBean>
{

    public YDWBListManager(Context context, String url)
    {
        super(context, url);
    }

    @Override
    protected YDWBListBean paserJSON(String jsonData)
    {
        return paserJson(jsonData);
    }
    
    /**
     * Returns null for null text, or for text DataUtils cannot parse as an object. Otherwise a
     * bean is returned even if the reply list is missing.
     */
    public static YDWBListBean paserJson(String json)
    {
        YDWBListBean listBean = null;
        
        if (json != null)
        {
            // the response carries a session key, so only its size is logged
            Log.e("YDWBListManager", "response length: " + json.length());
            JSONObject jsonObject = DataUtils.stringToJsonObject(json);
            if (jsonObject == null)
            {
                ;
            }
            else
            {
                listBean = new YDWBListBean();
                listBean.setResult_code(jsonObject.optString("result_code"));
                listBean.setSessionKey(jsonObject.optString("sessionKey"));
                // Missing fields fall back to 0 for count and false for hasnext, so a page with no
                // "hasnext" key reads as the last page.
                listBean.setCount(jsonObject.optInt("count", 0));
                listBean.setHasnext(jsonObject.optBoolean("hasnext", false));
                
                JSONArray array = jsonObject.optJSONArray("replyList");
                // An absent or empty "replyList" leaves the bean's list unset instead of storing
                // an empty list.
                if (array == null || array.length() == 0)
                {
                    ;
                }
                else
                {
                    List<YDWBItemBean> mList = new ArrayList<YDWBItemBean>();
                    for (int i = 0; i < array.length(); i++)
                    {
                        JSONObject reply = array.optJSONObject(i);
                        YDWBItemBean itembean = new YDWBItemBean();
                        itembean.setUserId(reply.optString("userId"));
                        itembean.setCreateAt(reply.optString("createAt"));
                        itembean.setText(reply.optString("text"));
                        mList.add(itembean);
                    }
                    
                    if (mList != null)
                    {
                        listBean.setmList(mList);
                    }
                }
            }
        }
        return listBean;
    }

}
