/*
 * Lists hotels in a city, filtered by distance when both coordinates are given, as a page inside a
 * NearByView. startLoad builds the query URL and starts one request, and the listener dismisses
 * the dialog, ends pull-to-refresh and hands the result to setup. A non-null result fills the list
 * and sets isLoaded, so later startLoad calls are skipped. Pull-to-refresh clears isLoaded to
 * force a reload. Tapping a row opens the hotel details screen with that row's id and name.
 */
package com.cylalix.sc.itour.hotel;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.cylalix.sc.itour.R;
import com.cylalix.sc.itour.hotel.adapter.HotelListAdapter;
import com.cylalix.sc.itour.hotel.bean.HotelListItem;
import com.cylalix.sc.itour.hotel.manager.HotelListManager;
import com.cylalix.sc.itour.utils.ToolHelper;
import com.cylalix.sc.itour.widget.AbstractWebLoadManager;
import com.cylalix.sc.itour.widget.AutoLoadListView;
import com.cylalix.sc.itour.widget.RefreshableView;
import com.cylalix.wicity.core.StringUtil;

import java.util.List;

public class HotelDetailNearByView extends NearByView {

	private AutoLoadListView listView;
	/**
	 * These empty defaults are replaced by the constructor arguments, which getUrl and the refresh
	 * check then read.
	 */
	private String lng = "", lat = "", cityName = "";
	private LinearLayout layout_nodata;
	private Context mContext;
	RefreshableView refreshview;

	public HotelDetailNearByView(Context context, String cityName, String lng,
			String lat) {
		super(context);
		mContext = context;
		LayoutInflater.from(context).inflate(R.layout.hotel_nearby_list, this);
		this.cityName = cityName;
		this.lng = lng;
		this.lat = lat;
		initView();
	}

	private void initView() {
		this.findViewById(R.id.layout_title).setVisibility(View.GONE);
		listView = (AutoLoadListView) findViewById(R.id.hotel_main_listView);
		refreshview = (RefreshableView) findViewById(R.id.hotel_refreshView);
		layout_nodata = (LinearLayout) findViewById(R.id.layout_nodata);
		layout_nodata.setVisibility(View.GONE);

		refreshview.setRefreshEnabled(true);
		refreshview.setRefreshListener(new RefreshableView.RefreshListener() {
			@Override
			public void onRefresh(RefreshableView refreshableView) {
				// Without both coordinates a refresh only ends the spinner and sends no request.
				if (StringUtil.isNullOrWhitespaces(lng)
						|| StringUtil.isNullOrWhitespaces(lat)) {
					refreshview.finishRefresh();
					return;
				}

				// Clearing the flag is required, otherwise startLoad would return at once.
				isLoaded = false;
				startLoad();
			}
		});
	}

	@Override
	public void startLoad() {
		if (isLoaded) {
			return;
		}

		HotelListManager manager = new HotelListManager(mContext, getUrl());
		manager.setManagerListener(onWebLoadListener);
		manager.startManager();
	}

	private AbstractWebLoadManager.OnWebLoadListener<List<HotelListItem>> onWebLoadListener = new AbstractWebLoadManager.OnWebLoadListener<List<HotelListItem>>() {
		@Override
		public void OnStart() {

			ToolHelper.showDialog(mContext);
			// The list stays hidden while loading, and only a successful setup shows it again.
			listView.setVisibility(View.GONE);
		}

		@Override
		public void OnCancel() {
		}

		@Override
		public void OnError(String exception) {
			ToolHelper.dismissDialog();
			refreshview.finishRefresh();
			// An error is shown as the no-data panel by passing null to setup.
			setup(null);
		}

		@Override
		public void OnPaserComplete(List<HotelListItem> result) {
			ToolHelper.dismissDialog();
			refreshview.finishRefresh();
			setup(result);
		}
	};

	private String getUrl() {
		StringBuffer sb = new StringBuffer(
				"http://203.0.113.11/sctravelcms/task/hotel!getHotelListFromZhunaer.action?");

		// For city X this gives "city=X&orderby=0", then the optional distance and coordinate
		// parameters, and finally a fixed page request.
		sb.append("city=").append(cityName).append("&");
		sb.append("orderby=").append("0");

		// with coordinates, restrict results to hotels within the given distance
		if (!StringUtil.isNullOrWhitespaces(lng)
				&& !StringUtil.isNullOrWhitespaces(lat)) {

			sb.append("&juli=").append("4000");
			sb.append("&lng=").append(lng);
			sb.append("&lat=").append(lat);

		}
		// Only the first page of 20 is ever requested here.
		sb.append("&pagesize=20").append("&currpage=1");

		Log.e("nearby lits", sb.toString());

		return sb.toString();
	}

	/**
	 * An empty but non-null list still counts as loaded and shows an empty list instead of the
	 * no-data panel.
	 */
	protected void setup(List<HotelListItem> result) {
		if (result == null) {
			layout_nodata.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
		} else {
			isLoaded = true;
			HotelListAdapter ad = new HotelListAdapter(mContext, result,
					getUrl(), false);
			listView.setAdapter(ad);
			listView.setVisibility(View.VISIBLE);
			listView.setOnItemClickListener(listener);
			layout_nodata.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
		}
	}

	private AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {

			// The row is read from the clicked view's adapter, so it matches whatever adapter
			// setup last installed.
			HotelListItem item = (HotelListItem) parent
					.getAdapter().getItem(position);

			Intent inte = new Intent(mContext, HotelDetailsActivity.class);
			inte.putExtra("HOTEL_ID", item.getId());
			inte.putExtra("HOTEL_NAME", item.getHotelName());
			mContext.startActivity(inte);

		}

	};

	@Override
	public void refrsh() {

	}
}
