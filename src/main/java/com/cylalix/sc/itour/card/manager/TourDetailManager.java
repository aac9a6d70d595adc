/*
 * Converts a JSON reply into a TourDetailBean that describes one scenic spot. paserJSON hands the
 * text to paserNewsList, which takes the scenicZone object and passes it to paserNewItem. That
 * method copies the flat fields and builds the price and media lists through paserPrices and
 * paserVoiceStreams. A step returns null when its input object is absent, while the two list
 * parsers return an empty list instead.
 */
package com.cylalix.sc.itour.card.manager;

import android.content.Context;

import com.cylalix.sc.itour.card.bean.TourDetailBean;
import com.cylalix.sc.itour.card.bean.TourPrice;
import com.cylalix.sc.itour.card.bean.VoiceStream;
import com.cylalix.sc.itour.widget.AbstractWebLoadManager;
import com.cylalix.wicity.core.DataUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 景点详情
 */
public class TourDetailManager extends AbstractWebLoadManager<TourDetailBean> {

	public TourDetailManager(Context context, String url) {
		super(context, url);
	}

	@Override
	protected TourDetailBean paserJSON(String s) {
		return paserNewsList(s);
	}


	public static TourDetailBean paserNewsList(String data) {
		JSONObject jb = DataUtils.stringToJsonObject(data);
		TourDetailBean bean = null;
		if (jb == null) {
			return bean;
		}
		
		// optJSONObject yields null when scenicZone is missing or is not an object, and
		// paserNewItem then returns null, so the whole parse gives null.
		JSONObject jsonobjDetail=jb.optJSONObject("scenicZone");
        bean = paserNewItem(jsonobjDetail);
		
		return bean;
	}


	private static TourDetailBean paserNewItem(JSONObject jsonObject) {
		TourDetailBean  bean = null;
		if (jsonObject == null) {
			return bean;
		}
		// Text fields missing from the JSON are read as empty strings, and a missing
		// ownedStreetView is read as 0.
		bean = new TourDetailBean();
		bean.setAbout(jsonObject.optString("about"));
		bean.setAddress(jsonObject.optString("address"));
		bean.setIcon(jsonObject.optString("icon"));
		bean.setId(jsonObject.optString("id"));
		bean.setIntroduce(jsonObject.optString("introduce"));
		bean.setLngLat(jsonObject.optString("lngLat"));
		bean.setMobilephone(jsonObject.optString("mobilephone"));
		bean.setName(jsonObject.optString("name"));
		bean.setPhone(jsonObject.optString("phone"));
		// Both list parsers return an empty list for an absent or empty array, so the prices and
		// streams passed to the bean are never null.
		JSONArray piicesJsonArray=jsonObject.optJSONArray("priceList");
		List<TourPrice> prices=paserPrices(piicesJsonArray);
		JSONArray videoListJsonArray=jsonObject.optJSONArray("videoList");
		List<VoiceStream> streams=paserVoiceStreams(videoListJsonArray);
		bean.setStreams(streams);
		bean.setPrices(prices);
		bean.setSosoPano(jsonObject.optString("sosoPano"));
		bean.setTicketNotice(jsonObject.optString("ticketNotice"));
		bean.setTrafficRoute(jsonObject.optString("trafficRoute"));
		bean.setCityName(jsonObject.optString("cityName"));
		bean.setHqStreetViewUrl(jsonObject.optString("hqStreetViewUrl"));
		bean.setSqStreetViewUrl(jsonObject.optString("sqStreetViewUrl"));
		bean.setOwnedStreetView(jsonObject.optInt("ownedStreetView"));
		return bean;
	}


	private static List<TourPrice> paserPrices(JSONArray jsonArray) {
		List<TourPrice> list = null;
		// Comparing the array's text with "[]" catches an empty array. The loop would produce the
		// same empty list, so the check only returns early.
		if (jsonArray == null || "[]".equals(jsonArray.toString())) {
			list = new ArrayList<TourPrice>();
			return list;
		}
		list = new ArrayList<TourPrice>();
		for (int i = 0; i < jsonArray.length(); i++) {
			JSONObject jsonObject = jsonArray.optJSONObject(i);
			TourPrice bean = new TourPrice();
			bean.setBookAbout(jsonObject.optString("bookAbout"));
			bean.setBookMode(jsonObject.optString("bookMode"));
			// Unlike the other text fields, oadvance defaults to "0" rather than an empty string
			// when absent. ticketPrice and vipPrice default to 0.0.
			bean.setOadvance(jsonObject.optString("oadvance","0"));
			bean.setOtime(jsonObject.optString("otime"));
			bean.setPriceAbout(jsonObject.optString("priceAbout"));
			bean.setProvider(jsonObject.optString("provider"));
			bean.setTicketAddress(jsonObject.optString("ticketAddress"));
			bean.setTicketName(jsonObject.optString("ticketName"));
			bean.setTicketPrice(jsonObject.optDouble("ticketPrice", 0));
			bean.setTicketPriceId(jsonObject.optString("ticketPriceId"));
			bean.setTicketType(jsonObject.optString("ticketType"));
			bean.setVipPrice(jsonObject.optDouble("vipPrice", 0));
			bean.setSzonePriceId(jsonObject.optString("szonePriceId"));
			list.add(bean);
		}
		return list;
	}

	private static List<VoiceStream> paserVoiceStreams(JSONArray jsonArray) {
		List<VoiceStream> list = null;
		if (jsonArray == null || "[]".equals(jsonArray.toString())) {
			list = new ArrayList<VoiceStream>();
			return list;
		}
		list = new ArrayList<VoiceStream>();
		for (int i = 0; i < jsonArray.length(); i++) {
			// Each array element becomes one VoiceStream in array order, and keys missing from it
			// are read as empty strings.
			JSONObject jsonObject = jsonArray.optJSONObject(i);
			VoiceStream bean = new VoiceStream();
			bean.setVideoAbout(jsonObject.optString("videoAbout"));
			bean.setVideoIcon(jsonObject.optString("videoIcon"));
			bean.setVideoId(jsonObject.optString("videoId"));
			bean.setVideoMins(jsonObject.optString("videoMins"));
			bean.setVideoName(jsonObject.optString("videoName"));
			bean.setVideoUrl(jsonObject.optString("videoUrl"));
			list.add(bean);
		}
		return list;
	}
	
}
