/*
 * Parses a scenic spot order list response into a SpotOrderList with the result code, a count, a
 * has-next flag and one SpotOrder per element of the mateTravellist array. paserJSON, called by
 * the loader base class, delegates to the static parseSpotOrderList so the parsing can be reused
 * without a manager. Only top-level values and flat per-order strings are read.
 */
package com.cylalix.sc.itour.manager;

import android.content.Context;

import com.cylalix.sc.itour.bean.SpotOrder;
import com.cylalix.sc.itour.bean.SpotOrderList;
import com.cylalix.sc.itour.widget.AbstractWebLoadManager;
import com.cylalix.wicity.core.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SpotOrderListManager extends AbstractWebLoadManager<SpotOrderList> {

    public SpotOrderListManager(Context mContext, String url) {
        super(mContext, url);
    }

    @Override
    protected SpotOrderList paserJSON(String json) {

        return parseSpotOrderList(json);
    }

    /**
     * Returns null for null or empty input and for text that is not a JSON object; otherwise a
     * SpotOrderList is returned even if the order array is absent.
     */
    public static SpotOrderList parseSpotOrderList(String json) {
        if (StringUtil.isNullOrEmpty(json))
            return null;
        try {
            JSONObject jsonObject = new JSONObject(json);
            if (null != jsonObject) {
                SpotOrderList obj = new SpotOrderList();
                String result_code = jsonObject.optString("result_code");
                int count = jsonObject.optInt("count");
                // optBoolean yields false when hasnext is missing or not a boolean, and optInt
                // yields 0 for a missing count.
                boolean hasnext = jsonObject.optBoolean("hasnext");

                obj.setResult_code(result_code);
                obj.setCount(count);
                obj.setHasnext(hasnext);

                JSONArray spotArray = jsonObject.optJSONArray("mateTravellist");
                // setSpotList is only called for a non-empty array, so an empty or missing
                // mateTravellist leaves the list property unset.
                if (null != spotArray && spotArray.length() > 0) {
                    List<SpotOrder> list = new ArrayList<SpotOrder>();
                    for (int i = 0; i < spotArray.length(); i++) {
                        JSONObject spotObject = spotArray.optJSONObject(i);
                        String szoneId = spotObject.optString("szoneId");
                        String orderCode = spotObject.optString("orderCode");
                        String orderName = spotObject.optString("orderName");
                        String orderCountPrice = spotObject.optString("orderCountPrice"); 
                        String travelDate = spotObject.optString("travelDate");
                        String createTime = spotObject.optString("createTime");
                        // The type is kept as the raw string from the server rather than parsed as
                        // a number.
                        String type = spotObject.optString("type");
                        
                        SpotOrder spot = new SpotOrder();
                        spot.setSzoneId(szoneId);
                        spot.setOrderCode(orderCode);
                        spot.setOrderName(orderName);
                        spot.setOrderCountPrice(orderCountPrice);
                        spot.setTravelDate(travelDate);
                        spot.setCreateTime(createTime);
                        spot.setType(type);
                        
                        list.add(spot);
                    }

                    obj.setSpotList(list);
                }

                return obj;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

}
