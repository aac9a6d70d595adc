/*
 * Converts a scenic spot booking detail response into one SpotBookDetail. The loader base class
 * calls paserJSON with the response text, which goes to the private parseResult; the top level
 * supplies result_code and a nested order object supplies the booking fields. Unlike the hotel
 * managers, the parser is an instance method, so it is reachable only through a manager object.
 */
package com.cylalix.sc.itour.manager;

import android.content.Context;
import android.text.TextUtils;

import com.cylalix.sc.itour.bean.SpotBookDetail;
import com.cylalix.sc.itour.widget.AbstractWebLoadManager;

import org.json.JSONException;
import org.json.JSONObject;

public class SpotBookDetailManager extends AbstractWebLoadManager<SpotBookDetail> {

    public SpotBookDetailManager(Context mContext, String url) {
        super(mContext, url);
    }
    
    @Override
    protected SpotBookDetail paserJSON(String json) {
        
        return parseResult(json);
    }

    /**
     * TextUtils.isEmpty treats both null and "" as empty, so either returns null before any
     * parsing. Malformed text is also answered with null once the JSONException has been printed.
     */
    private SpotBookDetail parseResult(String json) {
        if (TextUtils.isEmpty(json))
            return null;
        try {
            JSONObject jsonObject = new JSONObject(json);
            if (null != jsonObject) {
                SpotBookDetail spotBookDetail = new SpotBookDetail();
                String result_code = jsonObject.optString("result_code");
                JSONObject orderObject = jsonObject.optJSONObject("order");
                // Without an order object the returned SpotBookDetail still carries the result
                // code, so a caller can read an error code from a response that has no booking in
                // it.
                if (null != orderObject) {
                    // Every field is read with optString, so absent keys become empty strings, and
                    // none of these values is checked or converted from text.
                    String orderId = orderObject.optString("orderId");
                    String orderCode = orderObject.optString("orderCode");
                    String orderName = orderObject.optString("orderName");
                    String orderCountPrice = orderObject.optString("orderCountPrice");
                    String travelDate = orderObject.optString("travelDate");
                    String ticketNumber = orderObject.optString("ticketNumber");
                    String createTime = orderObject.optString("createTime");
                    String szoneId = orderObject.optString("szoneId");
                    String bookingName = orderObject.optString("bookingName");
                    String bookingMobile = orderObject.optString("bookingMobile");
                    String travelerName = orderObject.optString("travelerName");
                    String travelerMobile = orderObject.optString("travelerMobile");
                    String address = orderObject.optString("address");
                    String ticketAddress = orderObject.optString("ticketAddress");
                    String bookMode = orderObject.optString("bookMode");
                    // The ticketType field is filled from the ticketName key; the JSON key and the
                    // bean property differ in name.
                    String ticketType = orderObject.optString("ticketName");

                    spotBookDetail.setOrderId(orderId);
                    spotBookDetail.setOrderCode(orderCode);
                    spotBookDetail.setOrderName(orderName);
                    spotBookDetail.setOrderCountPrice(orderCountPrice);
                    spotBookDetail.setTravelDate(travelDate);
                    spotBookDetail.setTicketNumber(ticketNumber);
                    spotBookDetail.setCreateTime(createTime);
                    spotBookDetail.setSzoneId(szoneId);
                    spotBookDetail.setBookingName(bookingName);
                    spotBookDetail.setBookingMobile(bookingMobile);
                    spotBookDetail.setTravelerName(travelerName);
                    spotBookDetail.setTravelerMobile(travelerMobile);
                    spotBookDetail.setAddress(address);
                    spotBookDetail.setTicketAddress(ticketAddress);
                    spotBookDetail.setBookMode(bookMode);
                    spotBookDetail.setTicketType(ticketType);
                }
                spotBookDetail.setResult_code(result_code);

                return spotBookDetail;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }


}
