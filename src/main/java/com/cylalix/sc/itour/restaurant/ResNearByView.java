/*
 * Shows a pull-to-refresh list of items fetched for one city and coordinate pair, and is meant to
 * sit inside a parent screen rather than run as its own activity. startLoad builds a query URL
 * from the values passed to the constructor and hands it to a ResListManager. The
 * onWebLoadListener callbacks close the progress dialog and end the refresh before setupView fills
 * the list or shows the empty layout. The inherited isLoaded flag makes startLoad do nothing once
 * a non-empty list has been shown, and only a refresh with coordinates clears it.
 */
package com.cylalix.sc.itour.restaurant;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.cylalix.sc.itour.R;
import com.cylalix.sc.itour.hotel.NearByView;
import com.cylalix.sc.itour.restaurant.adapter.ResListAdapter;
import com.cylalix.sc.itour.restaurant.bean.ResItemBean;
import com.cylalix.sc.itour.restaurant.bean.ResListBean;
import com.cylalix.sc.itour.restaurant.manager.ResListManager;
import com.cylalix.sc.itour.utils.CityUtils;
import com.cylalix.sc.itour.utils.HttpUtil;
import com.cylalix.sc.itour.utils.ToastUtil;
import com.cylalix.sc.itour.utils.ToolHelper;
import com.cylalix.sc.itour.widget.AbstractWebLoadManager;
import com.cylalix.sc.itour.widget.AutoLoadListView;
import com.cylalix.sc.itour.widget.RefreshableView;
import com.cylalix.wicity.core.StringUtil;

import java.util.LinkedHashMap;
import java.util.Map;

public class ResNearByView extends NearByView{

	private AutoLoadListView mListView;
	private RefreshableView mRefreshView;
	private LinearLayout layout_nodata;
	private Context mContext;
	
	private String lng = "";
	private String lat = "";
	private String cityName = "";
	private String url = "";

	public ResNearByView(Context context,String cityName, String longitude,String latitude){
		super(context);
		mContext = context;
		// The layout is inflated into this view itself, so initView has to run after this line for
		// its findViewById calls to find the list, refresh and empty-data views.
		LayoutInflater.from(context).inflate(R.layout.res_nearby_list ,this);
		this.cityName = cityName;
		this.lng = longitude;
		this.lat = latitude;
		initView();
	}
	
	private void initView() {
		findViewById(R.id.layout_title).setVisibility(View.GONE);
		mListView = (AutoLoadListView) findViewById(R.id.listView);
		mRefreshView = (RefreshableView) findViewById(R.id.refreshView);
		layout_nodata = (LinearLayout) findViewById(R.id.layout_nodata);
        // 初始化 默认隐藏无数据提示
        layout_nodata.setVisibility(View.GONE);
		mRefreshView.setRefreshEnabled(true);
		mRefreshView.setRefreshListener(new RefreshableView.RefreshListener() {
			
			@Override
			public void onRefresh(RefreshableView view) {
				// Without both coordinates a refresh does not reload, so the gesture is ended at
				// once instead.
				if(!StringUtil.isNullOrWhitespaces(lng) && !StringUtil.isNullOrWhitespaces(lat)){
					// Clearing the flag is what lets startLoad run again after a list has already
					// been shown.
					isLoaded = false;
					startLoad();
				} else {
					mRefreshView.finishRefresh();
				}
			}
		});
	}
	
	@Override
	public void refrsh() {
		
	}

	@Override
	public void startLoad() {
		// Skips the request once setupView has shown data; an empty or failed load leaves the flag
		// as it was, so a later call can retry.
		if(!isLoaded) {
			ResListManager manager = new ResListManager(mContext, getUrl());
			manager.setManagerListener(onWebLoadListener);
			manager.startManager();
		}
	}
	
	private String getUrl() {
		Map<String, String> params = new LinkedHashMap<String, String>();
		// An unmatched city name still yields a code through getAreaCode's fallback, so the city
		// parameter is always sent.
		params.put("city", getAreaCode(mContext, cityName));
		// Coordinates are sent only as a pair; if either is blank, both are left out. The
		// LinkedHashMap keeps the encoded parameters in insertion order.
		if (!StringUtil.isNullOrWhitespaces(lng)
				&& !StringUtil.isNullOrWhitespaces(lat)) {
			params.put("latitude", lat + "");
			params.put("longitude", lng + "");
		}
		params.put("sort", "0");
		params.put("page", "1");
		// Stored in the field because setupView passes the same URL on to the adapter.
		this.url = "http://203.0.113.11/sctravelcms/task/cateculture!getCatecultureList.action?" + HttpUtil.encodeParameters(params);
		Log.e("GET_RES_LIST", "http://203.0.113.11/sctravelcms/task/cateculture!getCatecultureList.action?" + HttpUtil.encodeParameters(params));
		return url;
	}

	private AbstractWebLoadManager.OnWebLoadListener<ResListBean> onWebLoadListener = new AbstractWebLoadManager.OnWebLoadListener<ResListBean>() {

		@Override
		public void OnStart() {
			ToolHelper.showDialog(mContext);
		}

		@Override
		public void OnCancel() {
			mRefreshView.finishRefresh();
		}

		@Override
		public void OnError(String error) {
			ToolHelper.dismissDialog();
			mRefreshView.finishRefresh();
			ToastUtil.showMessage(mContext, "" + error);
		}

		@Override
		public void OnPaserComplete(ResListBean t) {
			ToolHelper.dismissDialog();
			mRefreshView.finishRefresh();
			setupView(t);
		}

	};

	protected void setupView(ResListBean t) {
		if (t != null && t.getResItemList() != null && t.getResItemList().size() > 0) {
			// Set only on a non-empty result, so an empty list keeps later startLoad calls active.
			isLoaded = true;
			ResListAdapter adapter = new ResListAdapter(mContext,
					t.getResItemList(),url,true);
			mListView.setAdapter(adapter);
			mListView.setOnItemClickListener(listener);
			layout_nodata.setVisibility(View.GONE);
			mListView.setVisibility(View.VISIBLE);
		} else {
			layout_nodata.setVisibility(View.VISIBLE);
			mListView.setVisibility(View.GONE);
		}
	}

	private AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			
			ResItemBean item = (ResItemBean)parent.getAdapter().getItem(position);
			
			Intent inte = new Intent(mContext,
					ResDetailsActivity.class);
			inte.putExtra("ID",item.getId());
			inte.putExtra("NAME",item.getName());
			mContext.startActivity(inte);
		}
	};
	
	/** 根据城市名称获取地区编码，未匹配时返回默认编码 */
	public static String getAreaCode(Context context, String cityName) {
		Map<String, String> mapSCCityNames = CityUtils.getInstance(context)
				.getSCCityMap();
		if (mapSCCityNames != null && mapSCCityNames.containsKey(cityName)) {
			return mapSCCityNames.get(cityName);
		} else {
			return "124";
		}
	}
}
