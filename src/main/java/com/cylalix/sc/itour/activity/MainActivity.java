/*
 * Hosts the app's main screen: a title bar with search, map, sort and city buttons above one
 * content fragment, which switchContent or doSearch swaps depending on the menu entry, the "favor"
 * launch extra or a keyword-search broadcast. mFragment is the state that nearly every handler
 * reads to decide what to do, from sorting and searching to building the map list. Alongside the
 * UI it keeps a cursor over unread message rows to drive the menu's message badge, binds to and
 * starts MsgService, reports a visit to the server, and uploads any stored Umeng visit records on
 * resume. In onCreate the layout must be set before initUI, because initUI finds the views and
 * then calls switchContent, which uses them.
 */
package com.cylalix.sc.itour.activity;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.database.ContentObserver;
import android.database.Cursor;
import android.database.DataSetObserver;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.app.Fragment;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.slidingmenu.lib.SlidingMenu;
import com.umeng.analytics.MobclickAgent;
import com.cylalix.sc.itour.R;
import com.cylalix.sc.itour.TourApplication;
import com.cylalix.sc.itour.bean.MapItem;
import com.cylalix.sc.itour.bean.MapList;
import com.cylalix.sc.itour.bean.PopBean;
import com.cylalix.sc.itour.bean.ToursItemBean;
import com.cylalix.sc.itour.bean.Umeng;
import com.cylalix.sc.itour.card.bean.Commonbean;
import com.cylalix.sc.itour.card.manager.CommonDetailManager;
import com.cylalix.sc.itour.fragment.AllTourFragment;
import com.cylalix.sc.itour.fragment.CityTourFragment;
import com.cylalix.sc.itour.fragment.ProvinceTourFragment;
import com.cylalix.sc.itour.fragment.TourLinesFragment;
import com.cylalix.sc.itour.fragment.UserFavorFragment;
import com.cylalix.sc.itour.fragment.UserOrderFragment;
import com.cylalix.sc.itour.fragment.UserSettingFragment;
import com.cylalix.sc.itour.hotel.ChooseOneCityActivity;
import com.cylalix.sc.itour.hotel.HotelMainFragment;
import com.cylalix.sc.itour.hotel.bean.HotelListItem;
import com.cylalix.sc.itour.pollmsg.db.FezoMsgProviders;
import com.cylalix.sc.itour.pollmsg.service.MsgService;
import com.cylalix.sc.itour.pollmsg.service.MsgServiceManager;
import com.cylalix.sc.itour.restaurant.ResMainFragment;
import com.cylalix.sc.itour.restaurant.bean.ResItemBean;
import com.cylalix.sc.itour.utils.HttpUtil;
import com.cylalix.sc.itour.utils.PreferenceUtils;
import com.cylalix.sc.itour.utils.ToastUtil;
import com.cylalix.sc.itour.utils.ToolHelper;
import com.cylalix.sc.itour.widget.AbstractWebLoadManager;
import com.cylalix.sc.itour.widget.PopWindowShowLoader;
import com.cylalix.wicity.core.StringUtil;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.apache.http.HttpEntity;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends BaseMenuActivity implements
		View.OnClickListener {

	/**
	 * These title-bar buttons are shown or hidden by switchContent and doSearch for each content
	 * type; onClick routes their clicks by view id.
	 */
	private ImageButton leftBtn;
	private ImageButton search;
	private ImageButton map;

	private TextView title;

	/**
	 * Read from the launch intent's "favor" extra: 0 or 1 opens the all-tours page, 2 tour lines,
	 * 3 restaurants, 4 hotels, and any other value opens no fragment at start.
	 */
	private int type = 0;

	private View titlelay;
	private ImageView titleimg;
	private ImageButton compare;
	
	/**
	 * The fragment currently shown in frame_container. The search, sort, map and city-result
	 * handlers all branch on its runtime type, so it must be updated whenever the container is
	 * replaced.
	 */
	private Fragment mFragment;
	
	PopWindowShowLoader popWindowShow;
	/**
	 * Built once, on first use, by getPopBeansOrderType and then reused for every sort popup.
	 */
	List<PopBean> popBeansOrderType;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Automatic per-activity duration tracking is turned off; onResume and onPause report this
		// screen to MobclickAgent instead.
		MobclickAgent.openActivityDurationTrack(false);
		MobclickAgent.onError(this);
		setContentView(R.layout.main_view);
		// 如果经纬度为0，做一次定位
		requestLocation();
		initUI();
		// The broadcast receiver registered here is unregistered in onDestroy, so every created
		// activity is paired with exactly one unregister.
		register();
		listenerDb();

		MsgServiceManager manager = new MsgServiceManager(this);
		manager.startService();

		// Reports a visit to the server once per creation of this activity.
		upDataToService();
	}
	
	/**
	 * Opens an external viewer in a new task for a fixed RTSP stream, declared as video/3gpp, so
	 * any installed player that handles that type and scheme can take it.
	 */
	public void paly(){
		Intent sysint = new Intent(Intent.ACTION_VIEW);     
		sysint.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);     
		String rtsp = "rtsp://203.0.113.10:554/cam/realmonitor?channel=1&subtype=1&authbasic=BASIC_AUTH_PLACEHOLDER";
		Uri uri = Uri.parse(rtsp);                             
		sysint.setDataAndType(uri, "video/3gpp");            
		startActivity(sysint); 
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// TourApplication.umengs holds visit records gathered since the last resume. They are
		// saved under Umeng.key before the static is cleared, so the upload in sendUmeng reads
		// them back from storage and they survive if the upload fails.
		if(TourApplication.umengs!=null){
			((TourApplication)getApplication()).saveObject((Serializable)TourApplication.umengs, Umeng.key);
			TourApplication.umengs=null;
			sendUmeng();
		}
	}

	private Cursor mCursor;
	private MyContentObserver mObserver;
	private MyDataSetObserver mDataObserver;

	/**
	 * Queries the message provider for rows whose readtime is "0" and keeps the cursor open so its
	 * observers fire when the data changes. Any previous cursor is closed first, because initTag
	 * calls this again when a requery fails.
	 */
	private void listenerDb() {
		if (mCursor != null) {
			mCursor.close();
		}
		mCursor = getContentResolver().query(FezoMsgProviders.MSG_CONTENT_URI,
				null, "readtime = ?  ", new String[] { "0" }, null);
		// New observer instances are created on every call. The content observer's callbacks are
		// posted through the handler field, which is set at construction, so it is already
		// non-null here.
		mObserver = new MyContentObserver();
		mDataObserver = new MyDataSetObserver();
		if (mCursor != null) {
			mCursor.registerContentObserver(mObserver);
			mCursor.registerDataSetObserver(mDataObserver);
		}
	}

	private void initUI() {
		// The view lookups below must finish before the switch at the end, because switchContent
		// changes the visibility of these views.
		type = getIntent().getIntExtra("favor", 0);
		title = (TextView) findViewById(R.id.title);
		titleimg = (ImageView) findViewById(R.id.titleimg);
		titlelay = findViewById(R.id.titlelay);
		titlelay.setOnClickListener(this);
		leftBtn = (ImageButton) findViewById(R.id.leftBtn);
		leftBtn.setOnClickListener(this);

		search = (ImageButton) findViewById(R.id.search);
		search.setOnClickListener(this);
		map = (ImageButton) findViewById(R.id.map);
		map.setOnClickListener(this);
		compare = (ImageButton) findViewById(R.id.compare);
		compare.setOnClickListener(this);
		
		// Created here because onDestroy and the compare click call isShow on it without a null
		// check.
		popWindowShow = new PopWindowShowLoader();
		switch (type) {
		case 0:
		case 1:
			switchContent(R.id.tour_jddq);
			break;
		case 2:
			switchContent(R.id.tour_route);
			break;
		case 3:
			switchContent(R.id.tour_cyms);
			break;
		case 4:
			switchContent(R.id.tour_jdzs);
			break;
		}

	}

	/**
	 * Both coordinates are checked separately, so a zero in either one triggers a location request
	 * through the application instance.
	 */
	private void requestLocation() {
		if (TourApplication.currentLatitude == 0
				|| TourApplication.currentLongitude == 0) {
			TourApplication.I.requestLocation();
		}
	}

	private IntentFilter mFilter;
	BroadcastReceiver mreceiver = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {
			// The "tag" and "keyword" extras use the same tag numbering that onClick passes to
			// TourSearchActivity, so a search page can broadcast its result back here.
			if (intent.getAction().equals("keywordsearch_action")) {
				int tag = intent.getIntExtra("tag", 0);
				String keyword = intent.getStringExtra("keyword");
				doSearch(tag,keyword);
			}
		}
	};

	private void register() {
		mFilter = new IntentFilter();
		mFilter.addAction("keywordsearch_action");
		registerReceiver(mreceiver, mFilter);
	}

	/**
	 * Each case sets which title-bar buttons show, then creates a new fragment and title only when
	 * the current fragment is not already of that type, so picking the same menu entry twice keeps
	 * the existing fragment and its state. An unknown id changes nothing but still reaches
	 * showContent and the touch-mode update.
	 */
	public void switchContent(int id) {
		switch (id) {
		case R.id.tour_jddq:
			search.setVisibility(View.GONE);
			map.setVisibility(View.GONE);
			compare.setVisibility(View.GONE);
			titleimg.setVisibility(View.GONE);
			if (mFragment == null || !(mFragment instanceof AllTourFragment)) {
				mFragment = new AllTourFragment();
				title.setText("热门景点");
				replaceFragment(R.id.frame_container, mFragment);
			}
			break;
		case R.id.tour_cdjd:
			search.setVisibility(View.VISIBLE);
			map.setVisibility(View.VISIBLE);
			compare.setVisibility(View.VISIBLE);
			titleimg.setVisibility(View.VISIBLE);
			if (mFragment == null || !(mFragment instanceof CityTourFragment)) {
				mFragment = new CityTourFragment();
				// The city-tour title is the current city name from TourApplication, which
				// onActivityResult also updates after the user picks a city.
				title.setText(TourApplication.city);
				replaceFragment(R.id.frame_container, mFragment);
			}
			break;
		case R.id.tour_scjd:
			search.setVisibility(View.VISIBLE);
			map.setVisibility(View.VISIBLE);
			compare.setVisibility(View.VISIBLE);
			titleimg.setVisibility(View.GONE);
			if (mFragment == null || !(mFragment instanceof ProvinceTourFragment)) {
			    mFragment= new ProvinceTourFragment();
				title.setText("省外景点");
				replaceFragment(R.id.frame_container, mFragment);
			}
			break;
		case R.id.tour_route:
			search.setVisibility(View.VISIBLE);
			map.setVisibility(View.GONE);
			compare.setVisibility(View.GONE);
			titleimg.setVisibility(View.GONE);
			if (mFragment == null || !(mFragment instanceof TourLinesFragment)) {
				mFragment = new TourLinesFragment();
				title.setText("旅游线路");
				replaceFragment(R.id.frame_container, mFragment);
			}
			break;
		case R.id.tour_cyms:
			search.setVisibility(View.VISIBLE);
			map.setVisibility(View.VISIBLE);
			compare.setVisibility(View.GONE);
			titleimg.setVisibility(View.GONE);
			if (mFragment == null || !(mFragment instanceof ResMainFragment)) {
				mFragment = new ResMainFragment();
				title.setText("餐饮美食");
				replaceFragment(R.id.frame_container, mFragment);
			}
			break;
		case R.id.tour_jdzs:
			search.setVisibility(View.VISIBLE);
			map.setVisibility(View.VISIBLE);
			compare.setVisibility(View.GONE);
			titleimg.setVisibility(View.GONE);
			if (mFragment == null || !(mFragment instanceof HotelMainFragment)) {
				mFragment = new HotelMainFragment();
				title.setText("酒店住宿");
				replaceFragment(R.id.frame_container, mFragment);
			}
			break;
		case R.id.user_favor:
			search.setVisibility(View.GONE);
			map.setVisibility(View.GONE);
			compare.setVisibility(View.GONE);
			titleimg.setVisibility(View.GONE);
			if (mFragment == null || !(mFragment instanceof UserFavorFragment)) {
				mFragment = new UserFavorFragment();
				title.setText("我的收藏");
				replaceFragment(R.id.frame_container, mFragment);
			}
			break;
		case R.id.user_order:
			search.setVisibility(View.GONE);
			map.setVisibility(View.GONE);
			compare.setVisibility(View.GONE);
			titleimg.setVisibility(View.GONE);
			if (mFragment == null || !(mFragment instanceof UserOrderFragment)) {
				mFragment = new UserOrderFragment();
				title.setText("我的订单");
				replaceFragment(R.id.frame_container, mFragment);
			}
			break;
		case R.id.user_more:
			search.setVisibility(View.GONE);
			map.setVisibility(View.GONE);
			compare.setVisibility(View.GONE);
			titleimg.setVisibility(View.GONE);
			if (mFragment == null
					|| !(mFragment instanceof UserSettingFragment)) {
				mFragment = new UserSettingFragment();
				title.setText("我的设置");
				replaceFragment(R.id.frame_container, mFragment);
			}
			break;
		}
		showContent();
		// Swiping the sliding menu open over the content is disabled only while the all-tours page
		// is shown; every other page allows full-screen swipes.
		if (mFragment != null && mFragment instanceof AllTourFragment) {
			if (mSlidingMenu != null) {
				mSlidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
			}
		} else {
			if (mSlidingMenu != null) {
				mSlidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
			}
		}
	}
	
	/**
	 * Unlike switchContent, this always builds a fresh fragment, even if one of the same type is
	 * shown, so the new "keyword" argument takes effect. A null keyword is passed as an empty
	 * string. Only the search and map buttons are updated here, and the sliding-menu touch mode is
	 * left as it was.
	 */
	private void doSearch(int tag,String keyword){
		switch (tag) {
		case 0:
			search.setVisibility(View.VISIBLE);
			map.setVisibility(View.GONE);
			mFragment = new TourLinesFragment();
			title.setText("旅游线路");
			Bundle bundle = new Bundle();
			bundle.putString("keyword", keyword==null?"":keyword);
			mFragment.setArguments(bundle);
			replaceFragment(R.id.frame_container, mFragment);
			break;
		case 1:
			search.setVisibility(View.VISIBLE);
			map.setVisibility(View.VISIBLE);
			mFragment = new ResMainFragment();
			title.setText("餐饮美食");
			Bundle bundle1 = new Bundle();
			bundle1.putString("keyword", keyword==null?"":keyword);
			mFragment.setArguments(bundle1);
			replaceFragment(R.id.frame_container, mFragment);
			break;
		case 2:
			search.setVisibility(View.VISIBLE);
			map.setVisibility(View.VISIBLE);
			mFragment = new HotelMainFragment();
			title.setText("酒店住宿");
			Bundle bundle2 = new Bundle();
			bundle2.putString("keyword", keyword==null?"":keyword);
			mFragment.setArguments(bundle2);
			replaceFragment(R.id.frame_container, mFragment);
			break;
		}
		showContent();
	}

	/**
	 * A single Intent is created up front and shared by the search branches below.
	 */
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.titlelay:
			chooseCity();
			break;
		case R.id.leftBtn:
			showMenu();
			break;
		case R.id.search:
			// On city or province tour pages the search button leads to the all-tours page instead
			// of the search screen. Tours, restaurants and hotels open TourSearchActivity with tag
			// 0, 1 or 2, and that screen's broadcast comes back into doSearch.
			if (mFragment != null
					&& (mFragment instanceof CityTourFragment || mFragment instanceof ProvinceTourFragment)) {
				switchContent(R.id.tour_jddq);
			} else if (mFragment != null && mFragment instanceof TourLinesFragment) {
				intent.setClass(this, TourSearchActivity.class);
				intent.putExtra("tag", 0);
				startActivity(intent);
			} else if (mFragment != null && mFragment instanceof ResMainFragment) {
				intent.setClass(this, TourSearchActivity.class);
				intent.putExtra("tag", 1);
				startActivity(intent);
			} else if (mFragment != null
					&& mFragment instanceof HotelMainFragment) {
				intent.setClass(this, TourSearchActivity.class);
				intent.putExtra("tag", 2);
				startActivity(intent);
			}
			break;
		case R.id.compare:
			// The sort popup is rebuilt with fresh items and a fresh listener before every toggle,
			// so a click on an item always acts on the current mFragment.
			windowShow();
			if(popWindowShow.isShow()){
				popWindowShow.hidePop();
			}else{
				popWindowShow.showPop(v, false);
			}
			break;
		case R.id.map:
			// The progress dialog shown here is dismissed in MapAsyTask.onPostExecute, whatever
			// the task's result.
			ToolHelper.showDialog(this);
			new MapAsyTask().execute();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Only city and province tour fragments react to a sort choice; on any other page a chosen
	 * item is ignored.
	 */
	private void windowShow(){
    	if(popWindowShow==null){
    		popWindowShow = new PopWindowShowLoader();
    	}
		popWindowShow.initSortPop(this, getPopBeansOrderType());
    	popWindowShow.setListeners(new PopWindowShowLoader.PopListeners() {
			@Override
			public void onClickItem(PopBean bean) {
				if(mFragment!=null){
					if(mFragment instanceof CityTourFragment){
						((CityTourFragment)mFragment).initOrderType(bean.getCode());
					}else if(mFragment instanceof ProvinceTourFragment){
						((ProvinceTourFragment)mFragment).initOrderType(bean.getCode());
					}
				}
			}
		});
    }
	
	/**
	 * Each PopBean's first argument is the sort code passed to initOrderType. Two of the four
	 * codes name the same price field, one with a leading minus and one without, so they are kept
	 * as separate entries.
	 */
	private List<PopBean> getPopBeansOrderType() {
		if(popBeansOrderType==null){
			popBeansOrderType = new ArrayList<PopBean>();
			PopBean bean = new PopBean("distance","","","","","推荐排序");
			PopBean bean1 = new PopBean("-szoneHits","","","","","人气");
			PopBean bean3 = new PopBean("szoneVipPrice","","","","","价格低-高");
			PopBean bean4 = new PopBean("-szoneVipPrice","","","","","价格高-低");
			
			popBeansOrderType.add(bean);
			popBeansOrderType.add(bean1);
			popBeansOrderType.add(bean3);
			popBeansOrderType.add(bean4);
		}
		return popBeansOrderType;
	}

	/**
	 * The "point" value 2000 matches the result code that onActivityResult handles, which is how
	 * the picked city is recognised on return.
	 */
	private void chooseCity() {
		Intent choose = new Intent(MainActivity.this,
				ChooseOneCityActivity.class);
		if (TourApplication.city != null) {
			choose.putExtra("cityName", TourApplication.city);
		}
		choose.putExtra("title", "切换城市");
		choose.putExtra("quanguo", false);
		choose.putExtra("isSc", true);
		choose.putExtra("point", 2000);
		// 传递回来
		startActivityForResult(choose, 0);
	}

	@Override
	protected void onActivityResult(int requestCode, final int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// This switches on the result code, not the request code. The city is applied only when it
		// is non-empty, differs from the current one and a city-tour page is showing; on any other
		// page the choice is discarded and TourApplication.city is left unchanged.
		switch (resultCode) {
		case 2000:
			if (data != null) {
				String city = data.getStringExtra("cityName");
				if (!StringUtil.isNullOrEmpty(city)
						&& !city.equals(TourApplication.city) && mFragment != null
						&& mFragment instanceof CityTourFragment) {
					// The changed flag and the new city are stored in TourApplication before
					// initOrderType(null) runs, so the fragment sees the new city when it reloads.
					TourApplication.changed = true;
					TourApplication.city = city;
					((CityTourFragment) mFragment).initOrderType(null);
					title.setText(TourApplication.city);
				}
			}
			break;
		}
	}

	private class MyContentObserver extends ContentObserver {

		public MyContentObserver() {
			super(handler);
		}

		@Override
		public void onChange(boolean selfChange) {
			super.onChange(selfChange);
			// Every change to the observed message rows updates the badge count through initTag.
			initTag();
			System.out.println("MyContentObserver");
		}

	}

	private class MyDataSetObserver extends DataSetObserver {
		@Override
		public void onChanged() {
			System.out.println("MyDataSetObserver");
		}
	}

	/**
	 * The message badge shows the count of matching rows after requery (or a new query, once the
	 * inbox has closed the database), and shows 0 when there is no cursor.
	 */
	private void initTag() {
		if (mCursor == null) {
			if (behindMenuFragment != null) {
				behindMenuFragment.showMessageTag(0);
			}
		} else {
			if (!mCursor.requery()) {
				listenerDb();
			}
			behindMenuFragment.showMessageTag(mCursor.getCount());
		}
	}

	/**
	 * Created when the activity is constructed, on the main thread, so content-observer callbacks
	 * are delivered on the UI thread.
	 */
	private Handler handler = new Handler();

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with register() in onCreate.
		unregisterReceiver(mreceiver);
		// The observers are unregistered and the cursor closed only if it is still open, because
		// initTag may have replaced or closed the cursor through listenerDb.
		if (mCursor != null && !mCursor.isClosed()) {
			mCursor.unregisterContentObserver(mObserver);
			mCursor.unregisterDataSetObserver(mDataObserver);
			mCursor.close();
		}
		// mService is set only after a bind through mConnection has connected, so the stop request
		// is made only for a service this activity has reached.
		if (mService != null) {
			MsgServiceManager manager = new MsgServiceManager(this);
			manager.stopService(mService);
		}
		
		if(popWindowShow.isShow()){
			popWindowShow.hidePop();
		}
	}

	MsgService mService;
	boolean mBound;

	private ServiceConnection mConnection = new ServiceConnection() {
		public void onServiceConnected(ComponentName className, IBinder service) {
			// The binder is cast to MsgService.LocalBinder, so this connection works only with the
			// in-process binder that MsgService returns.
			MsgService.LocalBinder binder = (MsgService.LocalBinder) service;
			mService = binder.getService();
			mService.setIsplay(true);
			mBound = true;
		}

		@Override
		public void onServiceDisconnected(ComponentName arg0) {
			mBound = false;
		}
	};

	@Override
	protected void onStart() {
		// The binding is released in onStop only when mBound is true. mBound is true once the
		// service is bound, before onServiceConnected has run.
		Intent intent = MsgService.getIntent();
		mBound = bindService(intent, mConnection, Context.BIND_AUTO_CREATE);
		super.onStart();
	}

	@Override
	protected void onStop() {
		if (mBound) {
			unbindService(mConnection);
			mBound = false;
		}
		super.onStop();
	}

	/**
	 * If the telephony service gives no device id, a random UUID takes its place. LinkedHashMap
	 * keeps insertion order, so the query string lists mobile, uuid and imsi in that order, and
	 * the uuid parameter is freshly random on every call.
	 */
	private void upDataToService() {
		String deviceId = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE))
				.getDeviceId();
		if (deviceId == null) {
			deviceId = UUID.randomUUID().toString();
		}
		String userid = PreferenceUtils.getConfiguration().getUserId();
		Map<String, String> params = new LinkedHashMap<String, String>();
		params.put("mobile", userid);
		params.put("uuid", UUID.randomUUID().toString());
		params.put("imsi", deviceId);

		String url = "http://203.0.113.11/sctravelcms/task/clientInterface!appvisit.action?"
				+ HttpUtil.encodeParameters(params);

		AbstractWebLoadManager<String> manager = new AbstractWebLoadManager<String>(
				this, url) {

			@Override
			protected String paserJSON(String dataJson) {
				return null;
			}
		};
		manager.startManager();
	}
	
	/**
	 * Turns the coordinates of the current page's list into a MapList, saves it in the background,
	 * then opens MapActivity only if the save succeeded. With a null fragment, or one of any other
	 * type, the empty MapList is saved as it is.
	 */
	private class MapAsyTask extends AsyncTask<Void, Void, Boolean>{

		@Override
		protected Boolean doInBackground(Void... params) {
			MapList maplist = new MapList();
			List<MapItem> mapItems = new ArrayList<MapItem>();
			if(mFragment!=null){
				if(mFragment instanceof CityTourFragment){
					List<ToursItemBean> items = ((CityTourFragment) mFragment).beans;
					if(items==null){
						return false;
					}
					for(ToursItemBean item:items){
						MapItem mapItem = new MapItem();
						double lat,lng=0.0;
						// The value is split at its comma: for "30.5,104.0" the first part, 30.5,
						// becomes the latitude and 104.0 the longitude. Entries that fail to parse
						// are skipped, and a tour list can end up empty and still be saved.
						String lnglat = item.getLngLat();
						if(!StringUtil.isNullOrEmpty(lnglat)&&lnglat.contains(",")){
							try {
								lat = Double.parseDouble(lnglat.split(",")[0]);
								lng = Double.parseDouble(lnglat.split(",")[1]);
								mapItem.setLatitude(lat);
								mapItem.setLongitude(lng);
								mapItem.setId(item.getId());
								mapItem.setName(item.getName());
								
								mapItems.add(mapItem);
							} catch (NumberFormatException e) {
								e.printStackTrace();
							}
						}
					}
					// Source 0 marks tour points. Hotels use 1 and restaurants use 5, so
					// MapActivity can tell the lists apart.
					maplist.setSource(0);
					maplist.setName(title.getText().toString());
					maplist.setList(mapItems);
					
				}else if(mFragment instanceof ProvinceTourFragment){
					List<ToursItemBean> items = ((ProvinceTourFragment) mFragment).beans;
					if(items==null){
						return false;
					}
					for(ToursItemBean item:items){
						MapItem mapItem = new MapItem();
						double lat,lng=0.0;
						String lnglat = item.getLngLat();
						if(!StringUtil.isNullOrEmpty(lnglat)&&lnglat.contains(",")){
							try {
								lat = Double.parseDouble(lnglat.split(",")[0]);
								lng = Double.parseDouble(lnglat.split(",")[1]);
								mapItem.setLatitude(lat);
								mapItem.setLongitude(lng);
								mapItem.setId(item.getId());
								mapItem.setName(item.getName());
								
								mapItems.add(mapItem);
							} catch (NumberFormatException e) {
								e.printStackTrace();
							}
						}
					}
					maplist.setSource(0);
					maplist.setName(title.getText().toString());
					maplist.setList(mapItems);
					
				}else if(mFragment instanceof HotelMainFragment){
					if(((HotelMainFragment)mFragment).items==null){
						// Toasts are posted with runOnUiThread because doInBackground runs off the
						// main thread.
						runOnUiThread(() -> ToastUtil.showMessage(MainActivity.this,"暂无数据!"));
						return false;
					}
					List<HotelListItem> items = ((HotelMainFragment)mFragment).items;
					for(HotelListItem item:items){
						MapItem mapItem = new MapItem();
						double lat,lng=0.0;
						String latStr = item.getBaidu_lat();
						String lngStr = item.getBaidu_lng();
						String hotelName = item.getHotelName();
						String id = item.getId();
						// A hotel is placed on the map only when its latitude, longitude, id and
						// name are all non-empty and both coordinates parse as doubles.
						if(!StringUtil.isNullOrEmpty(latStr)&&!StringUtil.isNullOrEmpty(lngStr)&&
								!StringUtil.isNullOrEmpty(id)&&!StringUtil.isNullOrEmpty(hotelName)
								){
							try {
								lat = Double.parseDouble(latStr);
								lng = Double.parseDouble(lngStr);
								mapItem.setLatitude(lat);
								mapItem.setLongitude(lng);
								mapItem.setId(id);
								mapItem.setName(hotelName);
								
								mapItems.add(mapItem);
							} catch (NumberFormatException e) {
								e.printStackTrace();
							}
						}
					}
					maplist.setSource(1);
					maplist.setName(title.getText().toString());
					// Unlike the tour branches, hotels and restaurants with no usable coordinates
					// end the task with a toast and no save, so no map opens.
					if(mapItems==null||mapItems.size()==0){
						runOnUiThread(() -> ToastUtil.showMessage(MainActivity.this,"获取经纬度失败!"));
						return false;
					}
					maplist.setList(mapItems);
					
				}else if(mFragment instanceof ResMainFragment){
					if(((ResMainFragment)mFragment).items==null){
						runOnUiThread(() -> ToastUtil.showMessage(MainActivity.this,"暂无数据!"));
						return false;
					}
					List<ResItemBean> items = ((ResMainFragment)mFragment).items;
					for(ResItemBean item:items){
						MapItem mapItem = new MapItem();
						double lat,lng=0.0;
						String latStr = item.getLat();
						String lngStr = item.getLng();
						String name = item.getName();
						String id = item.getId();
						// A restaurant missing any of the four fields is skipped with continue,
						// which has the same effect as the hotel branch's combined condition.
						if(StringUtil.isNullOrEmpty(latStr)||StringUtil.isNullOrEmpty(lngStr)||
								StringUtil.isNullOrEmpty(id)||StringUtil.isNullOrEmpty(name)){
							continue;
						}
						try {
							lat = Double.parseDouble(latStr);
							lng = Double.parseDouble(lngStr);
							mapItem.setLatitude(lat);
							mapItem.setLongitude(lng);
							mapItem.setId(id);
							mapItem.setName(name);
							
							mapItems.add(mapItem);
						} catch (NumberFormatException e) {
							e.printStackTrace();
						}
						
					}
					maplist.setSource(5);
					maplist.setName(title.getText().toString());
					if(mapItems==null||mapItems.size()==0){
						runOnUiThread(() -> ToastUtil.showMessage(MainActivity.this,"获取经纬度失败!"));
						return false;
					}
					maplist.setList(mapItems);
				}
			}
			
			// The list is saved under "map.list", and the result of the save decides in
			// onPostExecute whether MapActivity starts.
			return TourApplication.I.saveObject(maplist,"map.list");
		}
		
		@Override
		protected void onPostExecute(Boolean saved) {
			super.onPostExecute(saved);
			ToolHelper.dismissDialog();
			if(saved){
				Intent intent = new Intent(MainActivity.this, MapActivity.class);
	    		MainActivity.this.startActivity(intent);
			}
		}
		
		
	}
	
	/**
	 * True while no upload is running. It is set to false in OnStart and back to true in every
	 * terminal callback, so sendUmeng does not start a second upload while one is in flight.
	 */
	boolean isEnd = true;

	private void sendUmeng() {
		
		if(!isEnd){
			return;
		}
		// The records come from storage, where onResume saved them, not from the static field. A
		// null or empty list means there is nothing to send.
		List<Umeng> umengs = (List<Umeng>)((TourApplication)getApplication()).readObject(Umeng.key);
		
		if(umengs==null||umengs.size()==0){
			return;
		}

		CommonDetailManager manager = new CommonDetailManager(this,
				"http://203.0.113.15:8080/statservice/visit", "code");
		manager.setManagerListener(new AbstractWebLoadManager.OnWebLoadListener<Commonbean>() {

			@Override
			public void OnStart() {
				isEnd = false;
			}

			@Override
			public void OnCancel() {
				isEnd = true;
			}

			@Override
			public void OnError(String error) {
				isEnd = true;
			}

			@Override
			public void OnPaserComplete(Commonbean bean) {
				if (bean != null) {

					// The stored records are cleared only when the response's szoneStrategy equals
					// this code, ignoring case. On any other response, or on an error, they stay
					// in storage and are sent again on a later resume.
					if (bean.getSzoneStrategy() != null
							&& bean.getSzoneStrategy().equalsIgnoreCase(
									"000000")) {
						((TourApplication)getApplication()).clearObject(Umeng.key);
					}

				}
				isEnd = true;
			}

		});
		manager.startManager(buildCodeRequestEntity(umengs));
	}
	
	/**
	 * Sends the JSON text as a single UTF-8 form field named "json". If that encoding is
	 * unsupported the entity stays null and is still passed to the manager.
	 */
	private HttpEntity buildCodeRequestEntity(List<Umeng> umengs) {
		HttpEntity entity = null;
		List<BasicNameValuePair> nameValuePair = new ArrayList<BasicNameValuePair>();
		nameValuePair.add(new BasicNameValuePair("json",
				buildActiveCodeRequestEntity(umengs)));
		try {
			entity = new UrlEncodedFormEntity(nameValuePair, "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return entity;
	}

	/**
	 * Builds one JSON object per record, each with the same fixed set of keys. The value returned
	 * is the array's text, so a null or empty list gives "[]", and a JSONException gives null.
	 */
	private String buildActiveCodeRequestEntity(List<Umeng> umengs) {
		JSONObject pobj = new JSONObject();
		try {
			JSONArray array = new JSONArray();
			if(umengs!=null&&umengs.size()>0){
				for(Umeng umeng:umengs){
					JSONObject obj = new JSONObject();
					obj.put("deviceId", umeng.getDeviceId() );
					obj.put("mobile", umeng.getMobile());
					obj.put("appVersion", umeng.getAppVersion());
					obj.put("mobile",umeng.getMobile());
					obj.put("url", umeng.getUrl());
					obj.put("enterTime", umeng.getEnterTime());
					obj.put("cityName", umeng.getCityName());
					obj.put("scenicName", umeng.getScenicName());
					obj.put("videoName", umeng.getVideoName());
					obj.put("imei", umeng.getImei());
					obj.put("isLogin", umeng.getIsLogin());
					obj.put("imageName",  umeng.getImageName());
					obj.put("onlineTime",umeng.getOnlineTime());
					obj.put("lineName", umeng.getLineName());
					obj.put("type", umeng.getType());
					obj.put("data", umeng.getData());
					obj.put("operator", umeng.getOperator());
					obj.put("network", umeng.getNetwork());
					array.put(obj);
				}
				
			}
			pobj.put("json",array);
			return array.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

}
