/*
 * Feeds a paged hotel list built on the auto-load base adapter. computeUrl derives the next page
 * address from the current item count, and loadMoreItem turns response text into HotelListItem
 * rows via HotelListManager. getHttpEntity supplies null. getView fills a cached row holder with
 * name, address, hits, picture, minimum price and star rating, and shows a formatted distance
 * unless flag is set.
 */
package com.cylalix.sc.itour.hotel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.cylalix.sc.itour.R;
import com.cylalix.sc.itour.hotel.bean.HotelListItem;
import com.cylalix.sc.itour.hotel.manager.HotelListManager;
import com.cylalix.sc.itour.widget.AbstractAutoLoadAdapter;
import com.cylalix.sc.itour.widget.WebImageView;
import com.cylalix.wicity.core.StringUtil;

import java.lang.ref.SoftReference;
import java.math.BigDecimal;
import java.util.List;
import java.util.WeakHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.HttpEntity;

public class HotelListAdapter extends AbstractAutoLoadAdapter<HotelListItem> {

	LayoutInflater mInflater;
	private WeakHashMap<Integer, SoftReference<View>> map = new WeakHashMap<Integer, SoftReference<View>>();
	/**
	 * When true, the distance line is hidden on every row; it is set once in the constructor.
	 */
	boolean flag = false;
	/**
	 * Must contain "&currpage="; everything from that marker on is replaced for each page, and a
	 * URL without it makes substring throw StringIndexOutOfBoundsException.
	 */
	String mUrl;

	public HotelListAdapter(Context context, List<HotelListItem> list,
			String url, boolean flag) {
		super(context, list);
		this.mUrl = url;
		this.flag = flag;
		this.mInflater = LayoutInflater.from(context);
	}

	@Override
	public String computeUrl(int currentPageItemCount) {
		// The page size is fixed at 20 before dividing, so 40 loaded items give 40/20+1 = 3 and
		// the URL ends in "&currpage=3"; 0 items ask for page 1.
		setAppCountPerPage(20);
		return mUrl.substring(0, mUrl.indexOf("&currpage="))
				+ "&currpage="
				+ ((currentPageItemCount / getAppCountPerPage()) + 1);
	}

	@Override
	public HttpEntity getHttpEntity() {
		return null;
	}

	@Override
	public List<HotelListItem> loadMoreItem(String entityString) {
		// A null response text yields a null list instead of being parsed.
		return entityString != null ? HotelListManager
				.paserHotelItems(entityString) : null;
	}

	@Override
	public View getView(final int position, View view, ViewGroup arg2) {
		HotelListItem hotelListItem = getItem(position);

		if (view == null) {
			view = mInflater.inflate(R.layout.hotel_list_item, null);
			HotelItem item = new HotelItem();

			item.addr = (TextView) view.findViewById(R.id.hotel_addr);
			item.hits = (TextView) view.findViewById(R.id.hotel_hit);
			item.hotelName = (TextView) view.findViewById(R.id.hotel_name);
			item.icon = (WebImageView) view.findViewById(R.id.hotel_pic);
			item.monery = (TextView) view.findViewById(R.id.hotel_price);
			item.star = (RatingBar) view.findViewById(R.id.hotel_star);
			item.juli = (TextView) view.findViewById(R.id.hotel_jl);

			view.setTag(item);
		}

		HotelItem tag = (HotelItem) view.getTag();
		tag.addr.setText(hotelListItem.getAddress());
		// Concatenating with "" turns the value into a String for setText.
		tag.hits.setText(hotelListItem.getHits() + "");
		tag.hotelName.setText(hotelListItem.getHotelName());
		System.out.println("pic---" + hotelListItem.getPicture());
		tag.icon.setURLAsync(hotelListItem.getPicture());
		// A null or blank minimum price is shown as "0".
		tag.monery
				.setText(StringUtil.isNullOrWhitespaces(hotelListItem
						.getMinJiaGe()) ? "0"
						: hotelListItem.getMinJiaGe());
		tag.star.setRating(hotelListItem.getXingJi());
		if (flag) {
			tag.juli.setVisibility(View.GONE);
		} else {
			tag.juli.setVisibility(View.VISIBLE);
			tag.juli.setText(getFormatDistance(hotelListItem.getJuLi() + ""));
		}
		return view;
	}

	class HotelItem {
		WebImageView icon;
		TextView hotelName;
		TextView addr;
		RatingBar star;
		TextView juli;
		TextView monery;
		TextView hits;
	}

	/**
	 * Matches only unsigned integers or decimals with digits on both sides of the point: "12" and
	 * "12.5" match, while "-3", ".5", "12." and "" do not.
	 */
	public static boolean isPlusDecimalNumber(String str) {
		String regEx = "^\\d+$|^\\d+\\.\\d+$";
		Pattern pattern = Pattern.compile(regEx);
		Matcher matcher = pattern.matcher(str);
		return matcher.find();
	}

	/**
	 * Text failing the number check is treated as "0". Above 1000 the value is shown in
	 * kilometres, rounded half-up to two places: "1500" gives 1.5 and "距我1.5公里". Otherwise it
	 * stays in metres, so "800" gives "距我800.0米".
	 */
	private String getFormatDistance(String mDistance) {
		String distance = mDistance;
		if (!isPlusDecimalNumber(distance)) {
			distance = "0";
		}

		float fdistance = 0;
		try {
			fdistance = Float.parseFloat(distance);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		String result;
		// The bound is strict, so exactly 1000 stays in metres as "距我1000.0米".
		if (fdistance > 1000) {
			fdistance = fdistance / 1000;
			int size = 2;// 设置小数位数
			int round = BigDecimal.ROUND_HALF_UP;// 设置进位方式
			BigDecimal big = new BigDecimal(fdistance);
			fdistance = big.setScale(size, round).floatValue();
			result = "距我" + Float.toString(fdistance) + "公里";
		} else {
			result = "距我" + Float.toString(fdistance) + "米";
		}
		return result;
	}
}
