/*
 * Shows a list of hotels for a city. The list is reloaded through HotelListManager each time a
 * filter changes. The city, date and type buttons open picker activities with
 * startActivityForResult. onActivityResult copies the returned values into the filter fields and
 * calls startLoad, which rebuilds the query URL from those fields. The sort button toggles a popup
 * whose item click sets sort and reloads, and pull-to-refresh reloads as well. The load listener
 * closes the dialog, ends the refresh and hands the list to setup, which swaps the adapter or
 * shows the no-data layout.
 */
package com.cylalix.sc.itour.hotel;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylalix.sc.itour.R;
import com.cylalix.sc.itour.TourApplication;
import com.cylalix.sc.itour.bean.PopBean;
import com.cylalix.sc.itour.hotel.adapter.HotelListAdapter;
import com.cylalix.sc.itour.hotel.bean.HotelListItem;
import com.cylalix.sc.itour.hotel.manager.HotelListManager;
import com.cylalix.sc.itour.utils.ToastUtil;
import com.cylalix.sc.itour.utils.ToolHelper;
import com.cylalix.sc.itour.widget.AbstractWebLoadManager;
import com.cylalix.sc.itour.widget.AutoLoadListView;
import com.cylalix.sc.itour.widget.PopWindowShowLoader;
import com.cylalix.sc.itour.widget.RefreshableView;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class HotelMainFragment extends Fragment implements View.OnClickListener ,RefreshableView.RefreshListener {

	private LinearLayout layout_nodata;
	private AutoLoadListView mListView;
	private RefreshableView mRefreshView;

	private Button whereCity, liveTime, hotelType, hotelSort, nearby;

	/**
	 * When null, getUrl uses TourApplication.city instead.
	 */
	private String city = null;// 入住城市
	/**
	 * Dates are "yyyy-MM-dd" strings. initView sets them by default to tomorrow and the day after,
	 * and they are sent to the time picker and the details screen.
	 */
	private String start_time = null;
	private String end_time = null;

	private String sort = null;// 排序

	private String hotelPrice = null;// 价格区间
	private String hotelName = null;// 关键字
	/**
	 * Comes from the "keyword" argument and is used as the keyword only when hotelName is null or
	 * "不限". It is cleared when the type picker returns.
	 */
	private String hotelHot = null;// 行政区
	private String hotelStar = null;// 星级

	/**
	 * Holds the URL last built by getUrl, which setup hands to HotelListAdapter.
	 */
	String url = null;

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		return inflater.inflate(R.layout.hotel_main_view, null);
	}

	public void onActivityCreated(android.os.Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Views must be bound before startLoad, because the load callbacks touch mRefreshView,
		// mListView and layout_nodata.
		initView(getView());
		Bundle bundle = getArguments();
		if (bundle != null) {
			// Read before startLoad so the first request already carries this keyword.
			hotelHot = getArguments().getString("keyword");
		}

		startLoad();
	};

	TextView title;

	private void initView(View view) {
		mListView = (AutoLoadListView) view.findViewById(R.id.listView);
		mRefreshView = (RefreshableView) view.findViewById(R.id.refreshView);
		layout_nodata = (LinearLayout) view.findViewById(R.id.layout_nodata);
		layout_nodata.setVisibility(View.GONE);

		whereCity = (Button) view.findViewById(R.id.where_city);
		liveTime = (Button) view.findViewById(R.id.where_time);
		hotelType = (Button) view.findViewById(R.id.where_hotel_type);
		hotelSort = (Button) view.findViewById(R.id.where_default_sort);
		nearby = (Button) view.findViewById(R.id.where_nearby);

		whereCity.setOnClickListener(this);
		mRefreshView.setRefreshEnabled(true);
		mRefreshView.setRefreshListener(this);
		hotelSort.setOnClickListener(this);
		hotelType.setOnClickListener(this);
		liveTime.setOnClickListener(this);
		nearby.setOnClickListener(this); // 搜索附近
		whereCity.setText(TourApplication.city);

		start_time = getDateLevel(1);
		end_time = getDateLevel(2);

		initPopupWindow();
	}

	private PopWindowShowLoader mSort;

	private void initPopupWindow() {

		// Created once. Its items and click listener are set again by windowshow on every
		// sort-button click.
		mSort = new PopWindowShowLoader();

	}

	private void startLoad() {
		// Each call builds a new manager from the current filter fields, and nothing here cancels
		// an earlier one.
		HotelListManager manager = new HotelListManager(getActivity(), getUrl());
		manager.setManagerListener(onWebLoadListener);
		manager.startManager();
	}

	/**
	 * Example: with city null, TourApplication.city "X", hotelPrice "不限" and sort "2", the result
	 * is the base URL plus "X&orderby=2&pagesize=20&currpage=1". Only keyword values pass through
	 * ToolHelper.urlToUtf, and only page 1 of 20 items is asked for.
	 */
	private String getUrl() {
		StringBuffer sb = new StringBuffer(
				"http://203.0.113.10/sctravelcms/task/hotel!getHotelListFromZhunaer.action?city=");
		if (city != null) {
			sb.append(city);
		} else {
			sb.append(TourApplication.city);
		}

		if (hotelPrice != null && !hotelPrice.equals("不限")) {
			sb.append("&price=").append(hotelPrice);

		}

		if (hotelStar != null && !hotelStar.equals("不限")) {
			sb.append("&grade=").append(hotelStar);

		}

		// hotelName wins over hotelHot, so at most one keyword parameter is added.
		if (hotelName != null && !hotelName.equals("不限")) {
			sb.append("&keyword=").append(ToolHelper.urlToUtf(hotelName));

		} else if (hotelHot != null && !hotelHot.equals("不限")) {

			sb.append("&keyword=").append(ToolHelper.urlToUtf(hotelHot));

		}

		if (sort != null) {
			sb.append("&orderby=").append(sort);

		}
		sb.append("&pagesize=20").append("&currpage=1");
		url = sb.toString();
		System.out.println("url----" + url);
		return url;

	}

	public List<HotelListItem> items = new ArrayList<HotelListItem>();
	private AbstractWebLoadManager.OnWebLoadListener<List<HotelListItem>> onWebLoadListener = new AbstractWebLoadManager.OnWebLoadListener<List<HotelListItem>>() {

		@Override
		public void OnStart() {
			ToolHelper.showDialog(getActivity());
		}

		@Override
		public void OnCancel() {
			// Only stops the refresh animation.
			mRefreshView.finishRefresh();
		}

		@Override
		public void OnError(String error) {
			ToolHelper.dismissDialog();
			mRefreshView.finishRefresh();
			ToastUtil.showMessage(getActivity(), "" + error);
		}

		@Override
		public void OnPaserComplete(List<HotelListItem> t) {
			ToolHelper.dismissDialog();
			mRefreshView.finishRefresh();
			setup(t);
		}
	};

	protected void setup(List<HotelListItem> t) {
		// A null list shows the no-data layout. Any non-null list, even an empty one, gets a new
		// adapter that replaces the old contents.
		items = t;
		if (t == null) {
			layout_nodata.setVisibility(View.VISIBLE);
			mListView.setVisibility(View.GONE);
		} else {
			HotelListAdapter adapter = new HotelListAdapter(getActivity(), t,
					url, true);
			mListView.setAdapter(adapter);
			// The item listener reads the current date fields on each click, so later date changes
			// still reach the details screen.
			mListView.setOnItemClickListener(listener);

			layout_nodata.setVisibility(View.GONE);
			mListView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.where_city:
			chooseCity();
			break;

		case R.id.where_time: // 选择日期
			chooseTime();
			break;

		case R.id.where_hotel_type:
			chooseType();
			break;

		case R.id.where_default_sort: // 排序

			// Rebuilds the popup items and listener before toggling, so the popup is ready on its
			// first show.
			windowshow();

			if (mSort.isShow()) {

				mSort.hidePop();
			} else {
				mSort.showPop(v, false);

			}

			break;

		case R.id.where_nearby: // 附近酒店
			gotoNearby();
			break;

		default:
			break;
		}
	}

	private void gotoNearby() {
		Intent inte = new Intent(getActivity(), HotelNearbyActivity.class);
		startActivity(inte);
	}

	private AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			HotelListItem item = (HotelListItem) parent.getAdapter()
					.getItem(position);
			Intent inte = new Intent(getActivity(), HotelDetailsActivity.class);
			// The chosen stay dates travel with the hotel id, so the details screen matches the
			// list query.
			inte.putExtra("HOTEL_ARRIVE", start_time);
			inte.putExtra("HOTEL_LEAVE", end_time);
			inte.putExtra("HOTEL_ID", item.getId());
			inte.putExtra("HOTEL_NAME", item.getHotelName());
			startActivity(inte);

		}
	};

	private void chooseTime() {
		Intent inte = new Intent(getActivity(), HotelChooseTimeActivity.class);
		inte.putExtra("HOTEL_START_TIME", start_time);
		inte.putExtra("HOTEL_END_TIME", end_time);
		startActivityForResult(inte, 103);
	}

	private void chooseType() {
		Intent choose = new Intent(getActivity(), ChooseHotelTypeActivity.class);
		choose.putExtra("HOTEL_PRICE", hotelPrice);
		// hotelName is sent under the "HOTEL_HOT" key, and onActivityResult reads it back from
		// that same key.
		choose.putExtra("HOTEL_HOT", hotelName);
		choose.putExtra("HOTEL_STAR", hotelStar);
		startActivityForResult(choose, 102);
	}

	private void chooseCity() {
		Intent choose = new Intent(getActivity(), ChooseOneCityActivity.class);
		if (city != null) {
			choose.putExtra("cityName", city);
		}
		choose.putExtra("title", "入住城市");
		choose.putExtra("quanguo", false);
		choose.putExtra("isSc", true);
		choose.putExtra("point", 2000);
		// Request code 0 marks the city picker. Its result is accepted only with resultCode 2000.
		startActivityForResult(choose, 0);
	}


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		System.out.println("requestCode=" + requestCode);
		System.out.println("resultCode=" + resultCode);

		// The city picker answers with 2000. The type and time pickers answer with 0, the value of
		// Activity.RESULT_CANCELED, so their results are read under that code.
		if (resultCode == 2000) {
			if (requestCode == 0) {
				if (data != null) {
					city = data.getStringExtra("cityName");
					whereCity.setText(city);
					startLoad();
				}
			}

		} else if (resultCode == 0) {
			if (requestCode == 102) {
				if (data != null) {
					hotelPrice = data.getStringExtra("HOTEL_PRICE");
					hotelName = data.getStringExtra("HOTEL_HOT");
					hotelStar = data.getStringExtra("HOTEL_STAR");
					// Drops the keyword passed in through the arguments once the user picks
					// filters, so the hotelName from the picker decides the keyword.
					hotelHot = null;
					startLoad();
				}
			} else if (requestCode == 103) {
				if (data != null) {
					start_time = data.getStringExtra("HOTEL_START_TIME");
					end_time = data.getStringExtra("HOTEL_END_TIME");
					// The button shows a relative label such as "明天-后天" for the default dates.
					liveTime.setText(showDate(start_time) + "-"
							+ showDate(end_time));
					startLoad();

				}
			}

		}

	}

	/**
	 * time must be non-null and at least 5 characters long. For a date that is not today, tomorrow
	 * or the day after, "YYYY-MM-DD" becomes "MM-DD" after substring(5) and then "MM.DD".
	 */
	public static String showDate(String time) {
		String tomorrow = getDateLevel(1);
		String today = getDateLevel(0);
		String afterage = getDateLevel(2);
		if (time.equals(today)) {
			return "今天";
		} else if (time.equals(tomorrow)) {
			return "明天";
		} else if (time.equals(afterage)) {
			return "后天";
		} else {
			return time.substring(5, time.length()).replace("-", ".");
		}
	}

	/**
	 * Level 0, 1 or 2 adds that many days to the current time. Any other level gives today, and
	 * the date is formatted in the device's default time zone.
	 */
	public static String getDateLevel(int level) {
		long time = System.currentTimeMillis();
		long d = 0;
		switch (level) {
		case 0:
			d = 0;
			break;
		case 1:
			d = 24 * 60 * 60 * 1000;
			break;
		case 2:
			// 2 days is 172800000 ms, which still fits in an int before widening to long.
			d = 24 * 60 * 60 * 1000 * 2;
			break;
		default:
			break;
		}
		long times = time + d;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

		return sdf.format(new Date(times));
	}

	private List<PopBean> getPopBeansSorts() {
		List<PopBean> popBeansSorts = new ArrayList<PopBean>();

		// The first field becomes sort through getCode, so "0" and "2" are the orderby values sent
		// to the server.
		PopBean b0 = new PopBean("0", "", "", "", "", "推荐排序");

		PopBean b2 = new PopBean("2", "", "", "", "", "价格低→高");

		popBeansSorts.add(b0);
		popBeansSorts.add(b2);
		return popBeansSorts;
	}

	private void windowshow() {
		mSort.initSortPop(getActivity(), getPopBeansSorts());
		mSort.setListeners(new PopWindowShowLoader.PopListeners() {
			@Override
			public void onClickItem(PopBean bean) {

				// The button label is the chosen item's display text, and the reload uses the new
				// sort with all other filters unchanged.
				hotelSort.setText(bean.getZwmc());
				sort = bean.getCode();

				startLoad();
			}
		});
	}

	@Override
	public void onRefresh(RefreshableView view) {
		// Pull-to-refresh repeats the query with the current filters. The listener's finishRefresh
		// calls end the animation.
		startLoad();
	}

}
