/*
 * Turns the JSON body of a hotel order detail response into one HotelOrder. The loader base class
 * calls paserJSON with the response text, which hands it to the static parseHotelOrder, so the
 * same parsing can also be run on a stored string without a manager instance. The result code is
 * read from the top level and the order fields from the nested orderDetail object.
 */
package com.cylalix.sc.itour.manager;

import android.content.Context;

import com.cylalix.sc.itour.bean.HotelOrder;
import com.cylalix.sc.itour.widget.AbstractWebLoadManager;
import com.cylalix.wicity.core.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class HotelOrderDetailManager extends AbstractWebLoadManager<HotelOrder> {

    public HotelOrderDetailManager(Context mContext, String url) {
        super(mContext, url);
    }

    @Override
    protected HotelOrder paserJSON(String json) {
        return parseHotelOrder(json);
    }

    /**
     * Returns null for null or empty input and for text that is not a JSON object, after printing
     * the JSONException. A missing orderDetail object still yields a HotelOrder carrying only the
     * result code; for example {"result_code":"0"} gives an order whose other fields were never
     * set.
     */
    public static HotelOrder parseHotelOrder(String json) {
        if (StringUtil.isNullOrEmpty(json))
            return null;
        try {
            JSONObject jsonObject = new JSONObject(json);
            if (null != jsonObject) {
                HotelOrder obj = new HotelOrder();
                String result_code = jsonObject.optString("result_code");
                JSONObject hotelObject = jsonObject.optJSONObject("orderDetail");
                if (null != hotelObject) {
                    // optString gives an empty string for any key absent from orderDetail, so each
                    // missing field is stored as "" rather than null.
                    String id = hotelObject.optString("id");
                    String orderid = hotelObject.optString("orderid");
                    String tm1 = hotelObject.optString("tm1");
                    String tm2 = hotelObject.optString("tm2");
                    String hid = hotelObject.optString("hid");
                    String hname = hotelObject.optString("hname");

                    String price = hotelObject.optString("price");
                    String latetime = hotelObject.optString("latetime");
                    String createTime = hotelObject.optString("createTime");

                    String rm = hotelObject.optString("rm");
                    String guest = hotelObject.optString("guest");
                    String mobile = hotelObject.optString("mobile");
                    String title = hotelObject.optString("title");
                    String address = hotelObject.optString("address");
                    obj.setId(id);
                    obj.setOrderId(orderid);
                    obj.setTm1(tm1);
                    obj.setTm2(tm2);
                    obj.setHid(hid);
                    obj.setHname(hname);
                    obj.setPrice(price);
                    obj.setLatetime(latetime);
                    obj.setCreateTime(createTime);

                    obj.setRm(rm);
                    obj.setGuest(guest);
                    obj.setMobile(mobile);
                    obj.setTitle(title);
                    obj.setAddress(address);
                }
                obj.setResult_code(result_code);

                return obj;// 订单信息
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

}
