/*
 * Turns a JSON response into a list of tour-type groups, each holding a business type and its list
 * of type entries. paserJSON hands the raw text to paserNewsList, which reads the "noticelist"
 * array and passes it to paserNewItems. That method calls paserTypeItems for each group's nested
 * "list". All three parsers are static and keep no state, so paserNewsList can also be called
 * without an instance.
 */
package com.cylalix.sc.itour.manager;

import android.content.Context;

import com.cylalix.sc.itour.bean.ToursTypeGroupbean;
import com.cylalix.sc.itour.bean.ToursTypebean;
import com.cylalix.sc.itour.widget.AbstractWebLoadManager;
import com.cylalix.wicity.core.DataUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ToursTypeGroupsManager extends AbstractWebLoadManager<List<ToursTypeGroupbean>>
{

    public ToursTypeGroupsManager(Context context, String url)
    {
        super(context, url);
    }

    /**
     * Override of the base class's parse hook. All the work is done in the static parser, so other
     * code can reuse it.
     */
    @Override
    protected List<ToursTypeGroupbean> paserJSON(String jsonData)
    {
        return paserNewsList(jsonData);
    }

    public static List<ToursTypeGroupbean> paserNewsList(String json)
    {
        List<ToursTypeGroupbean> list = null;
        JSONObject jsonObject = DataUtils.stringToJsonObject(json);
        // Returns null when DataUtils cannot turn the text into an object. A missing "noticelist"
        // gives a null array, which paserNewItems also maps to null.
        if (jsonObject == null)
        {
            list = null;
        }
        else
        {
            JSONArray jsonArray = jsonObject.optJSONArray("noticelist");
            
            list = paserNewItems(jsonArray);
        }
        return list;
    }

    private static List<ToursTypeGroupbean> paserNewItems(JSONArray jsonArray)
    {
        List<ToursTypeGroupbean> list = null;
        // A present but empty array prints as "[]" and passes this check, so it yields an empty
        // list rather than null.
        if (jsonArray == null || "".equals(jsonArray.toString()) || "{}".equals(jsonArray.toString()) || jsonArray.toString().equalsIgnoreCase("null"))
        {
            list = null;
        }
        else
        {
            list = new ArrayList<ToursTypeGroupbean>();
            for (int i = 0; i < jsonArray.length(); i++)
            {
                JSONObject jsonObject = jsonArray.optJSONObject(i);
                ToursTypeGroupbean mnb = new ToursTypeGroupbean();
                mnb.setBusinessType(jsonObject.optString("businessType"));
                JSONArray jsonTypeArray = jsonObject.optJSONArray("list");
                // A group whose nested array is missing gets null here, and one whose array is
                // empty gets an empty list. Both are dropped by the check below, so a response
                // with two groups, one holding zero types, returns a list of one.
                mnb.setList(paserTypeItems(jsonTypeArray));
                // groups without any type entries are skipped
                if (mnb.getList() != null)
                {
                    if (mnb.getList().size() != 0)
                    {
                        list.add(mnb);
                    }
                }
            }
        }
        
        return list;
    }
    
    private static List<ToursTypebean> paserTypeItems(JSONArray jsonArray)
    {
        List<ToursTypebean> list = null;
        if (jsonArray == null || "".equals(jsonArray.toString()) || "{}".equals(jsonArray.toString()) || jsonArray.toString().equalsIgnoreCase("null"))
        {
            list = null;
        }
        else
        {
            list = new ArrayList<ToursTypebean>();
            for (int i = 0; i < jsonArray.length(); i++)
            {
                JSONObject jsonObject = jsonArray.optJSONObject(i);
                ToursTypebean mnb = new ToursTypebean();
                mnb.setIcon(jsonObject.optString("icon"));
                mnb.setId(jsonObject.optString("id"));
                mnb.setmIdforeign(jsonObject.optString("foreign"));
                mnb.setTitle(jsonObject.optString("title"));
                // optInt returns 0 when "type" or "tab" is absent or not a number, and the
                // optString calls above give an empty string for missing keys.
                mnb.setType(jsonObject.optInt("type"));
                mnb.setTab(jsonObject.optInt("tab"));
                list.add(mnb);
            }
        }
        
        return list;
    }

}
