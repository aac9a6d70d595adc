/*
 * Shows a list of hotels near the user, fetched from a web endpoint and filtered by price, star,
 * keyword, sort order and distance. Each filter or refresh change rebuilds the request URL in
 * getUrl and starts a new HotelListManager, whose listener hands the parsed list to setup. setup
 * keeps that list in items, which the map button later turns into map points on a background task
 * before opening the map screen. The stay dates start from HotelMainFragment, can be changed on
 * the date screen, and are passed to the detail screen when a hotel is tapped.
 */
package com.cylalix.sc.itour.hotel;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;

import com.cylalix.sc.itour.R;
import com.cylalix.sc.itour.TourApplication;
import com.cylalix.sc.itour.activity.BaseActivity;
import com.cylalix.sc.itour.activity.MapActivity;
import com.cylalix.sc.itour.activity.TourSearchActivity;
import com.cylalix.sc.itour.bean.MapItem;
import com.cylalix.sc.itour.bean.MapList;
import com.cylalix.sc.itour.bean.PopBean;
import com.cylalix.sc.itour.hotel.adapter.HotelListAdapter;
import com.cylalix.sc.itour.hotel.bean.HotelListItem;
import com.cylalix.sc.itour.hotel.manager.HotelListManager;
import com.cylalix.sc.itour.utils.ToastUtil;
import com.cylalix.sc.itour.utils.ToolHelper;
import com.cylalix.sc.itour.widget.AbstractWebLoadManager;
import com.cylalix.sc.itour.widget.AutoLoadListView;
import com.cylalix.sc.itour.widget.MarqueeTextView;
import com.cylalix.sc.itour.widget.PopWindowShowLoader;
import com.cylalix.sc.itour.widget.RefreshableView;
import com.cylalix.wicity.core.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives its own button clicks and pull-to-refresh callbacks, so onClick and onRefresh are the
 * entry points for user actions.
 */
public class HotelNearbyActivity extends BaseActivity implements View.OnClickListener, RefreshableView.RefreshListener{
	private AutoLoadListView listView;
	private LinearLayout layout_nodata;
	private Button liveTime,hotelType,hotelSort,nearby;
	private Context mContext;
	private PopWindowShowLoader mSort;
	/**
	 * Filter state read by getUrl on every load; null means the parameter is left out, and juli
	 * starts at "4000" so the first request already sends a distance.
	 */
	private String start_time=null,end_time=null,type=null,sort=null,juli="4000",hotelPrice=null,hotelHot=null,hotelStar=null;
	RefreshableView refreshview;
	/**
	 * The last list given to setup, or null after an error; the map task reads it.
	 */
	List<HotelListItem> items = new ArrayList<HotelListItem>();
	/**
	 * Holds the last URL built by getUrl, which setup passes on to HotelListAdapter.
	 */
	String url = null;
	/**
	 * Set by the sort and distance buttons before windowshow, which uses it to choose the pop-up
	 * list and the field a chosen item updates.
	 */
	boolean is_nearby = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hotel_nearby_list);
		mContext = this;
		// Views must exist before loadData, because the load callbacks touch the list, refresh
		// view and no-data layout.
		initUI();
		// Offsets 0 and 1 give the default arrive and leave dates, used only when opening details
		// and the date screen.
		start_time = HotelMainFragment.getDateLevel(0);
		end_time = HotelMainFragment.getDateLevel(1);
		loadData();
	}
	
	
	private void loadData() {
		// A new manager is made per load, so each call issues a fresh request for the current
		// filters.
		HotelListManager manager=new HotelListManager(this, getUrl());
		manager.setManagerListener(onWebLoadListener);
		manager.startManager();
	}


	/**
	 * Builds the query from the current fields, always asking for page 1 with 20 rows. For
	 * example, with only city set, juli "4000" and a known position, the tail is
	 * city=…&juli=4000&lat=…&lng=…&pagesize=20&currpage=1.
	 */
	private String getUrl() {
		StringBuffer sb = new StringBuffer("http://203.0.113.10/sctravelcms/task/hotel!getHotelListFromZhunaer.action?city=");
		sb.append(TourApplication.city);
		// Each of the three filter values is skipped when null or equal to the literal it is
		// compared with.
		if(hotelPrice!=null&&!hotelPrice.equals("不限")){
			sb.append("&price=").append(hotelPrice);
		}
		if(hotelStar!=null&&!hotelStar.equals("不限")){
			sb.append("&grade=").append(hotelStar);
		}
		if(hotelHot!=null&&!hotelHot.equals("不限")){
			// Only the keyword is passed through ToolHelper.urlToUtf before being appended.
			sb.append("&keyword=").append(ToolHelper.urlToUtf(hotelHot));
		}
		if(sort!=null){
			sb.append("&orderby=").append(sort);
		}
		if(juli!=null){
			sb.append("&juli=").append(juli);
		}
		// Position is sent only when both coordinates are non-zero, so an unknown location gives a
		// city-wide query without lat and lng.
		if(TourApplication.currentLatitude != 0 && TourApplication.currentLongitude != 0){
			sb.append("&lat=").append(TourApplication.currentLatitude);
			sb.append("&lng=").append(TourApplication.currentLongitude);
		}
			
			sb.append("&pagesize=20").append("&currpage=1");
			url=sb.toString();
			Log.e("nearby", url);
		return url;
	}


	private void initUI() {
		listView = (AutoLoadListView) findViewById(R.id.hotel_main_listView);
		refreshview = (RefreshableView) findViewById(R.id.hotel_refreshView);
		layout_nodata = (LinearLayout) findViewById(R.id.layout_nodata);
		layout_nodata.setVisibility(View.GONE);
		liveTime=(Button) findViewById(R.id.where_time);
		hotelType=(Button) findViewById(R.id.where_hotel_type);
		hotelSort=(Button) findViewById(R.id.where_default_sort);
		nearby=(Button) findViewById(R.id.where_nearby);
		MarqueeTextView txt_title = (MarqueeTextView) findViewById(R.id.hotel_title);
		txt_title.setText("附近酒店");
		refreshview.setRefreshEnabled(true);
		refreshview.setRefreshListener(this);
		hotelSort.setOnClickListener(this);
		nearby.setOnClickListener(this);
		findViewById(R.id.goto_back).setOnClickListener(this);
		findViewById(R.id.goto_search).setOnClickListener(this);
		findViewById(R.id.goto_map).setOnClickListener(this);
		hotelType.setOnClickListener(this);
		liveTime.setOnClickListener(this);
		initPopupWindow();
	}
	
	//===========================网络数据获取===============================

	private AbstractWebLoadManager.OnWebLoadListener<List<HotelListItem>> onWebLoadListener=new AbstractWebLoadManager.OnWebLoadListener<List<HotelListItem>>() {
		@Override
		public void OnCancel() {
		}

		@Override
		public void OnError(String error) {
			// Both callbacks close the dialog and end the pull-to-refresh animation; an error goes
			// through setup(null), which shows the no-data layout.
			dismissDialog();
			refreshview.finishRefresh();
			setup(null);
		}

		@Override
		public void OnPaserComplete(List<HotelListItem> t) {
			dismissDialog();
			refreshview.finishRefresh();
			setup(t);
		}

		@Override
		public void OnStart() {
			showDialog();
			// The list stays hidden until a parse completes. OnError shows the no-data view.
			listView.setVisibility(View.GONE);
		}
	};
	private AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Reads the row from the adapter rather than items, so the tapped row matches what is
			// on screen.
			HotelListItem item = (HotelListItem) parent.getAdapter().getItem(position);
			Intent inte = new Intent(HotelNearbyActivity.this, HotelDetailsActivity.class);
			inte.putExtra("HOTEL_ARRIVE", start_time);
			inte.putExtra("HOTEL_LEAVE", end_time);
			inte.putExtra("HOTEL_ID", item.getId());
			inte.putExtra("HOTEL_NAME", item.getHotelName());
			startActivity(inte);
		}
	};
//===========================按键相关=====================================
	@Override
	public void onClick(View  v) {
		switch (v.getId()) {
		case R.id.goto_back:
			finish();
			break;
		// Opens search with tag 2 and closes this screen, so going back from search does not
		// return here.
		case R.id.goto_search:
			Intent intent = new Intent(mContext, TourSearchActivity.class);
			intent.putExtra("tag", 2);
			startActivity(intent);
			finish();
			break;
		case R.id.goto_map:
			initMap();
			break;
		case R.id.where_time:
			chooseTime();
			break;
		case R.id.where_hotel_type:
			chooseType();
			break;
		case R.id.where_default_sort:
			is_nearby = false;
			windowshow();
			// The same button toggles the pop-up: a second tap hides it instead of reopening it.
			if(mSort.isShow()){
				mSort.hidePop();
			}else{
				mSort.showPop(v,false);
			}
			break;
		case R.id.where_nearby:
			is_nearby = true;
			windowshow();
			if(mSort.isShow()){
				mSort.hidePop();
			}else{
				mSort.showPop(v,false);
			}
			break;
		default:
			break;
		}
	}
	private void initMap() {
		ToolHelper.showDialog(mContext);
		new MapAsyTask().execute();
	}


	private void chooseTime() {
		Intent inte = new Intent(this,HotelChooseTimeActivity.class);
		inte.putExtra("HOTEL_START_TIME", start_time);
		inte.putExtra("HOTEL_END_TIME", end_time);
		// This request code is checked in onActivityResult to read back the chosen dates.
		startActivityForResult(inte, 16777219);
	}
	private void chooseType() {
		Intent choose = new Intent(this,ChooseHotelTypeActivity.class);
		choose.putExtra("HOTEL_PRICE", hotelPrice);
		choose.putExtra("HOTEL_HOT", hotelHot);
		choose.putExtra("HOTEL_STAR", hotelStar);
		startActivityForResult(choose, 16777218);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results are read only when resultCode is 0 and data is present.
		if(resultCode==0){
			if(requestCode==16777218){
				if(data!=null){
					hotelPrice=data.getStringExtra("HOTEL_PRICE");
					hotelHot=data.getStringExtra("HOTEL_HOT");
					hotelStar=data.getStringExtra("HOTEL_STAR");
					// A new type filter reloads the list at once.
					loadData();
				}
			}else if(requestCode==16777219){
				if(data!=null){
					// New dates are kept for the detail screen and shown on the button; the list
					// is not reloaded.
					start_time=data.getStringExtra("HOTEL_START_TIME");
					end_time=data.getStringExtra("HOTEL_END_TIME");
					liveTime.setText(HotelMainFragment.showDate(start_time)+"-"+HotelMainFragment.showDate(end_time));
				}
			}
		}
	}

	/**
	 * Replaces items with t even when t is null, so after an error the map button reports that
	 * there is no data.
	 */
	protected void setup(List<HotelListItem> t) {
		items = t;
		if(t==null){
			layout_nodata.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
		}else{
			// A new adapter is created per load, so an earlier list is replaced, not appended to.
			HotelListAdapter adapter=new HotelListAdapter(this,t,url,false);
			listView.setAdapter(adapter);
			listView.setVisibility(View.VISIBLE);
			listView.setOnItemClickListener(listener);
			layout_nodata.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
		}
	}
	private void initPopupWindow() {
		mSort = new PopWindowShowLoader();
	}
	//=================筛选数据获取====================
	private List<PopBean> getPopBeansSorts(){
		List<PopBean> popBeansSorts = new ArrayList<PopBean>();	
		// Two sort choices; the one clicked supplies sort through getCode in windowshow.
		PopBean popBean = new PopBean("0", "", "", "", "", "推荐排序");
		PopBean popBean1 = new PopBean("2", "", "", "", "", "价格低→高");
		popBeansSorts.add(popBean);
		popBeansSorts.add(popBean1);
		return popBeansSorts;
	}
	
	//=================popwindow点击点击事件====================
		private void windowshow() {
			if(is_nearby){
				mSort.initSortPop(this, getPopBeansNear());
			}else{
				mSort.initSortPop(this, getPopBeansSorts());
			}
			mSort.setListeners(new PopWindowShowLoader.PopListeners() {
				@Override
				public void onClickItem(PopBean bean) {
					if(is_nearby){
						nearby.setText(bean.getZwmc());
						String jl = bean.getId();
						// juli is set from the bean's id, and an id of "0" sets juli to null,
						// which drops the juli parameter from the next URL.
						if(jl.equals("0")){
							juli = null;
						}else{
							juli = jl;
						}
					}else{
						hotelSort.setText(bean.getZwmc());
						sort = bean.getCode();
					}
					// Either choice triggers a reload with the updated filters.
					loadData();
				}
			});
		}
		private List<PopBean> getPopBeansNear(){
			List<PopBean> popBeansNear = new ArrayList<PopBean>();	
			PopBean popBean = new PopBean("0", "500", "", "", "", "500米内");
			PopBean popBean1 = new PopBean("1", "1000", "", "", "", "1公里内");
			PopBean popBean2 = new PopBean("2", "2000", "", "", "", "2公里内");
			PopBean popBean3 = new PopBean("3", "4000", "", "", "", "4公里内");
			PopBean popBean4 = new PopBean("4", "8000", "", "", "", "8公里内");
			PopBean popBean5 = new PopBean("5", "10000", "", "", "", "10公里内");
			PopBean popBean6 = new PopBean("6", "0", "", "", "", "距离不限");
			popBeansNear.add(popBean);
			popBeansNear.add(popBean1);
			popBeansNear.add(popBean2);
			popBeansNear.add(popBean3);
			popBeansNear.add(popBean4);
			popBeansNear.add(popBean5);
			popBeansNear.add(popBean6);
			return popBeansNear;
		}
		@Override
		public void onRefresh(RefreshableView view) {
			// A pull-to-refresh repeats the current query.
			loadData();
		}
		private class MapAsyTask extends AsyncTask<Void, Void, Boolean>{

			@Override
			protected Boolean doInBackground(Void... params) {
				// Runs off the UI thread, so toasts are posted with runOnUiThread.
				if (items == null || items.size() == 0) {
					runOnUiThread(() -> ToastUtil.showMessage(mContext, "暂无数据!"));
					return false;
				}
				MapList maplist = new MapList();
				List<MapItem> mapItems = new ArrayList<MapItem>();
				for (HotelListItem route : items){
					MapItem mapItem = new MapItem();
					String latStr = route.getBaidu_lat();
					String lngStr = route.getBaidu_lng();
					String hotelName = route.getHotelName();
					String id = route.getId();
					// Hotels with an empty coordinate, id or name are skipped. For example, three
					// hotels where one has lat "abc" yield two map items, since parse failures are
					// skipped too.
					if (StringUtil.isNullOrEmpty(latStr)
							|| StringUtil.isNullOrEmpty(lngStr)
							|| StringUtil.isNullOrEmpty(id)
							|| StringUtil.isNullOrEmpty(hotelName)) {
						continue;
					} else {
						try {
						double lat = Double.parseDouble(latStr);
						double lng = Double.parseDouble(lngStr);
							mapItem.setLatitude(lat);
							mapItem.setLongitude(lng);
						} catch (NumberFormatException e) {
							e.printStackTrace();
							continue;
						}
						mapItem.setName(hotelName);
						mapItem.setId(id);
						mapItems.add(mapItem);
					}
				}
				if (mapItems != null && mapItems.size() != 0) {
					maplist.setName("附近酒店");
					maplist.setSource(1);
					maplist.setList(mapItems);
					// The map list is saved under "map.list" for MapActivity, and the save result
					// decides whether the map opens.
					return TourApplication.I.saveObject(maplist, "map.list");
				}else{
					runOnUiThread(() -> ToastUtil.showMessage(mContext, "经纬度获取失败!"));
					return false;
				}
			}
			@Override
			protected void onPostExecute(Boolean result) {
				super.onPostExecute(result);
				// The dialog shown in initMap is dismissed on both success and failure; the map
				// screen opens only when result is true.
				ToolHelper.dismissDialog();
				if(result){
					Intent intent = new Intent(mContext, MapActivity.class);
					startActivity(intent);
				}
			}
			
		}
}
