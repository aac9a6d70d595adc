/*
 * Lists tour items for the category passed in the "businessType" extra, loading them from a server
 * and letting the user re-sort or filter by area through a five-tab indicator. Every load goes
 * through startLoadMap, which combines the shared fields orderType, cityName and businessType into
 * a query string and a form body and hands them to a ToursItemBeanManager. The manager's listener
 * passes the parsed list to setupView, which installs a fresh adapter. Tab changes,
 * pull-to-refresh and the area picker's result each change one field and then reload, and a tapped
 * row opens the detail screen with that item.
 */
package com.cylalix.sc.itour.card;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.cylalix.sc.itour.R;
import com.cylalix.sc.itour.TourApplication;
import com.cylalix.sc.itour.activity.BaseActivity;
import com.cylalix.sc.itour.adapter.ToursItemBeanAdapter;
import com.cylalix.sc.itour.bean.ToursItemBean;
import com.cylalix.sc.itour.hotel.ChooseOneCityActivity;
import com.cylalix.sc.itour.manager.ToursItemBeanManager;
import com.cylalix.sc.itour.utils.HttpUtil;
import com.cylalix.sc.itour.utils.ToastUtil;
import com.cylalix.sc.itour.utils.ToolHelper;
import com.cylalix.sc.itour.widget.AbstractWebLoadManager;
import com.cylalix.sc.itour.widget.AutoLoadListView;
import com.cylalix.sc.itour.widget.RefreshableView;
import com.cylalix.sc.itour.widget.TabPageIndicator;
import com.cylalix.wicity.core.Log;
import com.cylalix.wicity.core.StringUtil;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;

public class TypeItemAcivity extends BaseActivity implements View.OnClickListener,
		RefreshableView.RefreshListener {
	private AutoLoadListView list;
	/**
	 * Sort key sent as the "orderType" query value; empty gives the server's default order, and
	 * tabs 3 and 4 send the same field without and with a leading minus.
	 */
	private String orderType = "";
	/**
	 * Area sent as "areaId" in the form body; it starts empty and changes only when the area
	 * picker returns, with a null or empty result mapped back to "".
	 */
	private String cityName = "";
	List<ToursItemBean> beans;
	RefreshableView refreshview;

	/**
	 * Tab titles; a title's array index is the index the tab listener switches on, so reordering
	 * them changes which action each tab runs.
	 */
	String[] titles = { "选择区域", "推荐排序", "按人气排序", "价格 :低-高", "价格:高-低" };

	TabPageIndicator mIndicator;
	
	/**
	 * Read once in onCreate; used as the screen title and for both the "theme" and "businessType"
	 * query values.
	 */
	String businessType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.typeitem_list);
		businessType = getIntent().getStringExtra("businessType");
		// initView must run before the first load, because the load listener calls refreshview and
		// list.
		initView();
		startLoadMap();
	}

	/**
	 * LinkedHashMap keeps insertion order, so the query string always comes out in the same order.
	 * With isAdapter false the map holds lngLat, orderType, theme, businessType, pagesize=20 and
	 * currpage=1; with true, currpage is left out. The location comes from TourApplication.locData
	 * as "longitude,latitude".
	 */
	private Map<String, String> getURLParams(boolean isAdapter) {
		Map<String, String> params = new LinkedHashMap<String, String>();
		params.put("lngLat", TourApplication.locData.longitude + "," + TourApplication.locData.latitude);
		params.put("orderType", orderType);
		params.put("theme", businessType);
		params.put("businessType", "热门"+businessType);
		params.put("pagesize", "20");

		if (!isAdapter)
			params.put("currpage", "1");
		return params;
	}

	/**
	 * Every call requests the first page, since the URL carries currpage=1; the area goes in the
	 * request body rather than the query string.
	 */
	public void startLoadMap() {		
		String url = "http://203.0.113.11/sctravelcms/task/scenicZoneInterface!getScenicZoneList.action?"
				+ HttpUtil.encodeParameters(getURLParams(false));
		ToursItemBeanManager manager = new ToursItemBeanManager(this, url);
		manager.setManagerListener(mListener);
		manager.startManager(buildMapHttpEntity());
	}
	

	/**
	 * Turns buildMapValue's map into a UTF-8 form body; if that encoding is rejected, the message
	 * is logged and null is returned.
	 */
	public HttpEntity buildMapHttpEntity() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		Map<String, String> map = buildMapValue();
		Iterator it = map.keySet().iterator();
		while (it.hasNext()) {
			String key = (String) it.next();
			params.add(new BasicNameValuePair(key, map.get(key)));
		}
		HttpEntity entity = null;
		try {
			entity = new UrlEncodedFormEntity(params, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			Log.d("homemain", e.getMessage());
		}
		return entity;
	}

	/**
	 * The only form field is areaId, carrying the current cityName.
	 */
	private Map<String, String> buildMapValue() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("areaId", cityName);
		return map;
	}

	AbstractWebLoadManager.OnWebLoadListener<List<ToursItemBean>> mListener = new AbstractWebLoadManager.OnWebLoadListener<List<ToursItemBean>>() {

		@Override
		public void OnStart() {
			ToolHelper.showDialog(TypeItemAcivity.this);
		}

		@Override
		public void OnCancel() {

		}

		@Override
		public void OnError(String error) {
			// Ends both the pull-to-refresh state and the loading dialog so that neither stays
			// open after a failed load.
			refreshview.finishRefresh();
			ToolHelper.dismissDialog();
			ToastUtil.showMessage(TypeItemAcivity.this, R.string.error_server);
		}

		@Override
		public void OnPaserComplete(List<ToursItemBean> t) {
			ToolHelper.dismissDialog();
			refreshview.finishRefresh();
			// Null or empty results still install an empty adapter, replacing any earlier rows,
			// before the no-data message shows.
			if (t == null || t.size() == 0) {
				setupView(new ArrayList<ToursItemBean>());
				ToastUtil.showMessage(TypeItemAcivity.this,
						R.string.connect_nodata);
				return;
			}
			setupView(t);
		}
	};

	/**
	 * Each call builds a new adapter from the page URL without currpage, the body and the full
	 * parameter map, so the adapter gets the same filters and sort as the load that produced these
	 * rows.
	 */
	protected void setupView(List<ToursItemBean> t) {
		beans = t;
		String url = "http://203.0.113.11/sctravelcms/task/scenicZoneInterface!getScenicZoneList.action?"
				+ HttpUtil.encodeParameters(getURLParams(true));
		ToursItemBeanAdapter adapter = new ToursItemBeanAdapter(this, beans,url, true, buildMapHttpEntity(), getURLParams(false));
		list.setAdapter(adapter);
		list.setVisibility(View.VISIBLE);
		list.setOnItemClickListener(mItemClickListener);
	}

	private AdapterView.OnItemClickListener mItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Uses the adapter's own item rather than the beans field, so the position maps to
			// whatever the adapter currently holds.
			ToursItemBean bean = (ToursItemBean) parent.getAdapter().getItem(
					position);

			Intent i = new Intent();
			i.setClass(TypeItemAcivity.this, TourDetailTAbMainActivity.class);
			i.putExtra("bean", bean);
			startActivity(i);
		}
	};

	private void initView() {
		TextView title = (TextView) findViewById(R.id.title);
		title.setText(businessType);
		ImageButton leftBtn = (ImageButton) findViewById(R.id.leftBtn);
		leftBtn.setOnClickListener(this);

		mIndicator = (TabPageIndicator) findViewById(R.id.tab_indicator);

		list = (AutoLoadListView) findViewById(R.id.tour_listView);
		
		refreshview = (RefreshableView) findViewById(R.id.refreshView);
		refreshview.setRefreshEnabled(true);
		refreshview.setRefreshListener(this);

		// 设置tab Title
		mIndicator.setTitle(titles);

		mIndicator.setOnTabChangeListener(new TabPageIndicator.OnTabChangeListener() {
			@Override
			public void tabChange(TabPageIndicator.TabView tabView) {
				int index = tabView.getIndex();
				Intent i;
				// Index 0 opens the area picker and waits for request code 2000; indexes 1 to 4
				// set orderType and reload at once.
				switch (index) {
				case 0:
					i = new Intent(TypeItemAcivity.this,
							ChooseOneCityActivity.class);
					i.putExtra("cityName", cityName);
					i.putExtra("quanguo", false);
					i.putExtra("isSc", true);
					startActivityForResult(i, 2000);
					break;
				case 1:
					orderType = "";
					startLoadMap();
					break;
				case 2:
					orderType = "-szoneHits";
					startLoadMap();
					break;
				case 3:
					orderType = "szoneVipPrice";
					startLoadMap();
					break;
				case 4:
					orderType = "-szoneVipPrice";
					startLoadMap();
					break;
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftBtn:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onRefresh(RefreshableView view) {
		startLoadMap();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {

		case 2000:
			if (data != null) {
				cityName = data.getStringExtra("cityName");
				// A picker result without a name resets the area to "", so the next request
				// carries an empty areaId.
				if (StringUtil.isNullOrEmpty(cityName))
					cityName = "";
				startLoadMap();
			}

			break;

		default:
			break;
		}
	}
}
