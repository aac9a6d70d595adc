/*
 * Lists items near the user's current location, with three filter popups for category, distance
 * and sort order, plus a map button. Each filter choice stores its value in a field and calls
 * startLoad. startLoad rebuilds the query URL from those fields and from the application's city
 * and coordinates, then starts a ResListManager. The listener callbacks close the dialog, end the
 * refresh and pass the result to setupView. setupView keeps the shown rows in items, and
 * MapAsyTask turns that list into a saved MapList before opening MapActivity. Pull-to-refresh
 * reloads with the current filters.
 */
package com.cylalix.sc.itour.restaurant;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.cylalix.sc.itour.R;
import com.cylalix.sc.itour.TourApplication;
import com.cylalix.sc.itour.activity.BaseActivity;
import com.cylalix.sc.itour.activity.MapActivity;
import com.cylalix.sc.itour.activity.TourSearchActivity;
import com.cylalix.sc.itour.bean.MapItem;
import com.cylalix.sc.itour.bean.MapList;
import com.cylalix.sc.itour.bean.PopBean;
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
import com.cylalix.sc.itour.widget.MarqueeTextView;
import com.cylalix.sc.itour.widget.PopWindowShowLoader;
import com.cylalix.sc.itour.widget.RefreshableView;
import com.cylalix.wicity.core.StringUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ResNearbyActivity extends BaseActivity implements View.OnClickListener,RefreshableView.RefreshListener {

	private AutoLoadListView mListView;
	private RefreshableView mRefreshView;
	private LinearLayout layout_nodata;
	private Context mContext;
	private RadioButton whereType, whereSort, whereNearby;
	private PopWindowShowLoader mType,mSort,mNearby;
	
	/**
	 * Filter state read by getUrl: a null or blank category or radius is left out of the query,
	 * and sort is normalized there. radius starts at "4", so the first load already sends a
	 * radius.
	 */
	private String category = null;
	private String sort = null;
	private String radius = "4";
	
	/**
	 * Holds the rows last shown by setupView, or null after an empty result; MapAsyTask reads it
	 * to build map markers.
	 */
	public List<ResItemBean> items = new ArrayList<ResItemBean>();
	String url = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.res_nearby_list);
		mContext = this;
		initView();
		// Loads at once with the default filters; the popups are only filled on the first filter
		// click, through windowshow.
		startLoad();
	}

	private void initView() {
		MarqueeTextView title = (MarqueeTextView) findViewById(R.id.hotel_title);
		title.setText("附近餐饮");
		findViewById(R.id.goto_back).setOnClickListener(this);
		findViewById(R.id.goto_search).setOnClickListener(this);
		findViewById(R.id.goto_map).setOnClickListener(this);
		mListView = (AutoLoadListView) findViewById(R.id.listView);
		mRefreshView = (RefreshableView) findViewById(R.id.refreshView);
		layout_nodata = (LinearLayout) findViewById(R.id.layout_nodata);
        // 初始化 默认隐藏无数据提示
        layout_nodata.setVisibility(View.GONE);
		whereType = (RadioButton)findViewById(R.id.where_type);
		whereSort = (RadioButton)findViewById(R.id.where_sort);
		whereNearby = (RadioButton)findViewById(R.id.where_nearby);
		mRefreshView.setRefreshEnabled(true);
		mRefreshView.setRefreshListener(this);
		whereType.setOnClickListener(this);
		whereSort.setOnClickListener(this);
		whereNearby.setOnClickListener(this);
		initPopupWindow();
	}
	
	private void initPopupWindow(){
		mType = new PopWindowShowLoader();
		mNearby = new PopWindowShowLoader();
		mSort = new PopWindowShowLoader();
	}

	private String getUrl() {
		Map<String, String> params = new LinkedHashMap<String, String>();
		String cityName = TourApplication.city;
		params.put("city", getAreaCode(mContext, cityName));
		if(!StringUtil.isNullOrWhitespaces(category)){
			params.put("category",category);
		}
		if(!StringUtil.isNullOrWhitespaces(radius)){
			params.put("radius",radius);
		}
		// A zero in either coordinate is treated as having no position, so both are omitted; for
		// example, latitude 30.6 with longitude 0 sends neither.
		if (TourApplication.currentLatitude != 0 && TourApplication.currentLongitude != 0) {
			double latitude = TourApplication.currentLatitude;
			double longitude = TourApplication.currentLongitude;
			params.put("latitude", latitude + "");
			params.put("longitude", longitude + "");
		}
		// Any value other than "1" becomes "0", including the initial null. The field itself is
		// overwritten, so the next request starts from the normalized value.
		if("1".equals(sort)){
			sort = "1";
		}else{
			sort = "0";
		}
		params.put("sort",sort);
		params.put("page", "1");
		url = "http://203.0.113.11/sctravelcms/task/cateculture!getCatecultureList.action?" +HttpUtil.encodeParameters(params);
		Log.e("GET_RES_LIST", "http://203.0.113.11/sctravelcms/task/cateculture!getCatecultureList.action?" + HttpUtil.encodeParameters(params));
		return url;
	}
	
	/**
	 * There is no loaded guard here, so each call from onCreate, a filter choice or a refresh
	 * starts a fresh request for page 1.
	 */
	private void startLoad() {
			ResListManager manager = new ResListManager(mContext, getUrl());
			manager.setManagerListener(onWebLoadListener);
			manager.startManager();
	}
	
	private AbstractWebLoadManager.OnWebLoadListener<ResListBean> onWebLoadListener = new AbstractWebLoadManager.OnWebLoadListener<ResListBean>() {

		@Override
		public void OnStart() {
			ToolHelper.showDialog(mContext);
		}

		@Override
		public void OnCancel() {
			ToolHelper.dismissDialog();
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
			ResListAdapter adapter = new ResListAdapter(mContext,
					t.getResItemList(),url,true);
			// Tells the adapter that more pages exist when the total count exceeds one page; for
			// example, a count of 25 against a page size of 20 gives true, and a count of 20 gives
			// false.
			adapter.setHasMoreData(t.getCount() > adapter.getAppCountPerPage());
			mListView.setAdapter(adapter);
			mListView.setOnItemClickListener(listener);
			layout_nodata.setVisibility(View.GONE);
			mListView.setVisibility(View.VISIBLE);
			// The map button works only from this list; the else branch clears it, so the map task
			// then reports that there is no data.
			this.items = t.getResItemList();
		} else {
			layout_nodata.setVisibility(View.VISIBLE);
			mListView.setVisibility(View.GONE);
			this.items = null;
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
			ResNearbyActivity.this.startActivity(inte);
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.goto_back:
			finish();
			break;
		// Starts the search screen with tag 1 and finishes this activity, so it is removed from
		// the back stack.
		case R.id.goto_search:
			Intent intent = new Intent(mContext, TourSearchActivity.class);
			intent.putExtra("tag", 1);
			startActivity(intent);
			finish();
			break;
		case R.id.goto_map:
			this.initMap();
			break;
			
		// windowshow rebuilds all three popups and their listeners on every filter click; then the
		// tapped popup is toggled open or closed.
		case R.id.where_nearby:
			this.windowshow();
			if(mNearby.isShow())
				mNearby.hidePop();
			else
				mNearby.showPop(v, false);
			break;
			
		case R.id.where_type:
			this.windowshow();
			if(mType.isShow())
				mType.hidePop();
			else
				mType.showPop(v, false);
			break;
			
		case R.id.where_sort:
			this.windowshow();
			if(mSort.isShow())
				mSort.hidePop();
			else
				mSort.showPop(v, false);
			break;

		}
	}
	
	/**
	 * The dialog opened here is closed in MapAsyTask.onPostExecute whether or not the map opens.
	 */
	private void initMap(){
		ToolHelper.showDialog(mContext);
		new MapAsyTask().execute();
	}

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
	
	MarqueeTextView title;

	/**
	 * Two sort choices; the listener stores the chosen bean's code, and getUrl turns anything but
	 * "1" into "0".
	 */
	private List<PopBean> getPopBeansSorts() {
		List<PopBean> popBeansSorts = new ArrayList<PopBean>();
		PopBean b0 = new PopBean("0","","","","", "默认排序");
		PopBean b1 = new PopBean("1","","","","", "人均低→高");
		popBeansSorts.add(b0);
		popBeansSorts.add(b1);
		return popBeansSorts;
	}

	/**
	 * Category choices for the type popup; the listener stores the chosen bean's code as category,
	 * and a blank code means getUrl sends no category.
	 */
	private List<PopBean> getPopBeansTypes() {
		List<PopBean> list1 = new ArrayList<PopBean>();
		PopBean b0 = new PopBean("", "", "", "", "", "全部分类");
		PopBean b5 = new PopBean("5", "", "", "", "", "火锅");
		PopBean b6 = new PopBean("6", "", "", "", "", "川菜");
		PopBean b7 = new PopBean("7", "", "", "", "", "海鲜");
		PopBean b8 = new PopBean("8", "", "", "", "", "粤菜");
		PopBean b9 = new PopBean("9", "", "", "", "", "自助餐");
		PopBean b10 = new PopBean("10", "", "", "", "", "韩国料理");
		PopBean b11 = new PopBean("11", "", "", "", "", "西餐");
		PopBean b12 = new PopBean("12", "", "", "", "", "小吃简餐");
		PopBean b16 = new PopBean("16", "", "", "", "", "本帮江浙菜");
		PopBean b17 = new PopBean("17", "", "", "", "", "日本料理");
		PopBean b18 = new PopBean("18", "", "", "", "", "东北菜");
		PopBean b19 = new PopBean("19", "", "", "", "", "贵州菜");
		PopBean b20 = new PopBean("20", "", "", "", "", "台湾菜");
		PopBean b21 = new PopBean("21", "", "", "", "", "湘菜");
		PopBean b22 = new PopBean("22", "", "", "", "", "新疆/清真");
		PopBean b23 = new PopBean("23", "", "", "", "", "素菜");
		PopBean b24 = new PopBean("24", "", "", "", "", "东南亚菜");
		PopBean b25 = new PopBean("25", "", "", "", "", "面包甜点");
		PopBean b26 = new PopBean("26", "", "", "", "", "其他");

		list1.add(b0);
		list1.add(b5);
		list1.add(b6);
		list1.add(b7);
		list1.add(b8);
		list1.add(b9);
		list1.add(b10);
		list1.add(b11);
		list1.add(b12);
		list1.add(b16);
		list1.add(b17);
		list1.add(b18);
		list1.add(b19);
		list1.add(b20);
		list1.add(b21);
		list1.add(b22);
		list1.add(b23);
		list1.add(b24);
		list1.add(b25);
		list1.add(b26);
		return list1;
	}
	
	/**
	 * Distance choices for the nearby popup, added with the unlimited entry first; the listener
	 * stores the chosen bean's id as radius.
	 */
	private List<PopBean> getPopBeansNear() {
		List<PopBean> popBeansNear = new ArrayList<PopBean>();
		PopBean b6 = new PopBean("6","10000","","","", "距离不限");
		PopBean b0 = new PopBean("0","0.5","","","", "500米内");
		PopBean b1 = new PopBean("1","1","","","", "1公里内");
		PopBean b2 = new PopBean("2","2","","","", "2公里内");
		PopBean b3 = new PopBean("3","4","","","", "4公里内");
		PopBean b4 = new PopBean("4","8","","","", "8公里内");
		PopBean b5 = new PopBean("5","10","","","", "10公里内");
		popBeansNear.add(b6);
		popBeansNear.add(b0);
		popBeansNear.add(b1);
		popBeansNear.add(b2);
		popBeansNear.add(b3);
		popBeansNear.add(b4);
		popBeansNear.add(b5);
		return popBeansNear;
	}

	/**
	 * Runs before every filter popup is toggled, so the popups are refilled and their listeners
	 * replaced each time. Each listener updates its button text and filter field, then reloads.
	 */
	private void windowshow(){
		mType.initSortPop(mContext, getPopBeansTypes());
		mType.setListeners(new PopWindowShowLoader.PopListeners() {
			@Override
			public void onClickItem(PopBean bean) {
				whereType.setText(bean.getZwmc());
				category = bean.getCode();
				startLoad();
			}
		});
		
		mNearby.initSortPop(mContext, getPopBeansNear());
		mNearby.setListeners(new PopWindowShowLoader.PopListeners() {
			@Override
			public void onClickItem(PopBean bean) {
				whereNearby.setText(bean.getZwmc());
				radius = bean.getId();
				startLoad();
			}
		});

		mSort.initSortPop(mContext, getPopBeansSorts());
		mSort.setListeners(new PopWindowShowLoader.PopListeners() {

			@Override
			public void onClickItem(PopBean bean) {
				whereSort.setText(bean.getZwmc());
				sort = bean.getCode();
				startLoad();
			}
		});

	}

	/**
	 * Reloads with the current filters; the refresh is ended by the load callbacks, not here.
	 */
	@Override
	public void onRefresh(RefreshableView view) {
		startLoad();
	}
	
	private class MapAsyTask extends AsyncTask<Void, Void, Boolean> {

		@Override
		protected Boolean doInBackground(Void... params) {
			// Runs off the main thread, so toasts are posted with runOnUiThread; returning false
			// keeps onPostExecute from opening the map.
			if(items == null || items.size()==0){
				runOnUiThread(() -> ToastUtil.showMessage(mContext, "暂无数据!"));
				return false;
			}
			MapList maplist = new MapList();
			List<MapItem> mapItems = new ArrayList<MapItem>();
			for (ResItemBean item : items) {
				MapItem mapItem = new MapItem();
				String latStr = "";
				String lngStr = "";
				String name = item.getName();
				String id = item.getId();
				latStr = item.getLat();
				lngStr = item.getLng();
				// Rows missing latitude, longitude, id or name are skipped, as are rows whose
				// coordinates fail to parse, so the map may show fewer markers than the list has
				// rows.
				if(StringUtil.isNullOrEmpty(latStr)||StringUtil.isNullOrEmpty(lngStr)||StringUtil.isNullOrEmpty(id)||StringUtil.isNullOrEmpty(name))
					continue;
				try {
					double lat = Double.parseDouble(latStr);
					double lng = Double.parseDouble(lngStr);
					mapItem.setLatitude(lat);
					mapItem.setLongitude(lng);
					mapItem.setName(name);
					mapItem.setId(id);
				} catch (NumberFormatException e) {
					e.printStackTrace();
					continue;
				}
				mapItems.add(mapItem);
			}
			if(mapItems==null || mapItems.size()==0){
				runOnUiThread(() -> ToastUtil.showMessage(mContext, "经纬度获取失败!"));
				return false;
			}
			maplist.setName("附近餐饮");
			maplist.setSource(5);
			maplist.setList(mapItems);
			// The map screen opens only if saving under the "map.list" key returns true.
			return TourApplication.I.saveObject(maplist, "map.list");
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			ToolHelper.dismissDialog();
			// The dialog is dismissed first on both outcomes, and MapActivity is started without
			// extras only for a true result.
			if(result.booleanValue()){
				Intent intent = new Intent(mContext, MapActivity.class);
				startActivity(intent);
			}
		}
	}
	
}
