/*
 * Turns the JSON body of a hotel order list response into a HotelOrderList holding the result
 * code, a count and one HotelOrder per element of the hotelOrderList array. paserJSON, called by
 * the loader base class, delegates to the static parseHotelOrderList so other code can parse the
 * same text directly. Each list entry carries a smaller set of fields than the detail parser
 * fills, plus rules, which the detail parser does not read.
 */
package com.cylalix.sc.itour.manager;

import android.content.Context;

import com.cylalix.sc.itour.bean.HotelOrder;
import com.cylalix.sc.itour.bean.HotelOrderList;
import com.cylalix.sc.itour.widget.AbstractWebLoadManager;
import com.cylalix.wicity.core.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HotelOrderListManager extends AbstractWebLoadManager<HotelOrderList> {

    public HotelOrderListManager(Context mContext, String url) {
        super(mContext, url);
    }

    @Override
    protected HotelOrderList paserJSON(String json) {
        return parseHotelOrderList(json);
    }

    /**
     * Returns null for null or empty input or for text that fails to parse as a JSON object;
     * otherwise it returns a list object even when the server sent no orders.
     */
    public static HotelOrderList parseHotelOrderList(String json) {
        if (StringUtil.isNullOrEmpty(json))
            return null;
        try {
            JSONObject jsonObject = new JSONObject(json);
            if (null != jsonObject) {
                HotelOrderList obj = new HotelOrderList();
                String result_code = jsonObject.optString("result_code");
                // The count is taken as sent and is not compared with the array length; optInt
                // yields 0 when it is absent or not numeric.
                int count = jsonObject.optInt("count");

                obj.setResult_code(result_code);
                obj.setCount(count);

                JSONArray hotelorderArray = jsonObject.optJSONArray("hotelOrderList");
                // When the array is missing or has no elements, setHotelList is not called, so
                // callers see whatever list the HotelOrderList holds by default.
                if (null != hotelorderArray && hotelorderArray.length() > 0) {

                    List<HotelOrder> list = new ArrayList<HotelOrder>();
                    for (int i = 0; i < hotelorderArray.length(); i++) {
                        JSONObject hotelObject = hotelorderArray.optJSONObject(i);
                        String id = hotelObject.optString("id");
                        String orderid = hotelObject.optString("orderid");
                        String tm1 = hotelObject.optString("tm1");
                        String tm2 = hotelObject.optString("tm2");
                        String hid = hotelObject.optString("hid");
                        String hname = hotelObject.optString("hname");

                        String price = hotelObject.optString("price");
                        String latetime = hotelObject.optString("latetime");
                        String rules = hotelObject.optString("rules");
                        String createTime = hotelObject.optString("createTime");

                        HotelOrder hotel = new HotelOrder();
                        hotel.setId(id);
                        hotel.setOrderId(orderid);
                        hotel.setTm1(tm1);
                        hotel.setTm2(tm2);
                        hotel.setHid(hid);
                        hotel.setHname(hname);
                        hotel.setPrice(price);
                        hotel.setLatetime(latetime);
                        hotel.setRules(rules);
                        hotel.setCreateTime(createTime);
                        list.add(hotel);
                    }

                    obj.setHotelList(list);
                }

                return obj;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

}
