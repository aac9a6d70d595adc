/*
 * Shows a list of tours that match a keyword passed in the launching Intent. onCreate reads the
 * keyword, wires the title, back button and pull-to-refresh view, then startLoad builds a query
 * URL from getURLParams(false) and runs a ToursItemBeanManager whose results arrive in mListener.
 * A non-empty result goes to setupView, which gives the list and the query parameters without
 * currpage to ToursItemBeanAdapter. Tapping a row opens TourDetailTAbMainActivity with that bean,
 * and pull-to-refresh repeats the same first-page request.
 */
package com.cylalix.sc.itour.card;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.cylalix.sc.itour.R;
import com.cylalix.sc.itour.activity.BaseActivity;
import com.cylalix.sc.itour.adapter.ToursItemBeanAdapter;
import com.cylalix.sc.itour.bean.ToursItemBean;
import com.cylalix.sc.itour.manager.ToursItemBeanManager;
import com.cylalix.sc.itour.utils.HttpUtil;
import com.cylalix.sc.itour.utils.ToastUtil;
import com.cylalix.sc.itour.utils.ToolHelper;
import com.cylalix.sc.itour.widget.AbstractWebLoadManager;
import com.cylalix.sc.itour.widget.AutoLoadListView;
import com.cylalix.sc.itour.widget.RefreshableView;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SearchTourActivity extends BaseActivity implements RefreshableView.RefreshListener, View.OnClickListener{
	private AutoLoadListView list;
	private Context ct;
	private String keyword;
	private String businessType;
	public List<ToursItemBean> beans;
	
	/**
	 * Builds the query parameters in insertion order, which fixes their order in the encoded query
	 * string. With isAdapter false the request asks for page 1, e.g. keyword, businessType,
	 * pagesize=20, currpage=1. With true the currpage entry is left out, so the adapter gets only
	 * keyword, businessType and pagesize.
	 */
	private Map<String, String> getURLParams(boolean isAdapter) {
		Map<String, String> params = new LinkedHashMap<String, String>();
		params.put("keyword", keyword);
		params.put("businessType",businessType);
		params.put("pagesize",  "20");
		if (!isAdapter) {
			params.put("currpage", "1");
		}
		return params;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.search_tour_list);
		// businessType is fixed here, so every search from this screen filters on the same type.
		this.businessType="热门景点";
		ct = this;
		this.keyword = getIntent().getStringExtra("keyword");
		// A missing extra becomes the empty string, so the title and the keyword parameter are
		// never null.
		if(this.keyword == null) this.keyword = "";
		// initView must run before startLoad: the listener callbacks use refreshview, and
		// setupView uses list.
		initView();
		startLoad();
	}
	RefreshableView refreshview;
	private void initView(){
		TextView title = (TextView) findViewById(R.id.title);
		title.setText(keyword);
		ImageButton leftBtn = (ImageButton) findViewById(R.id.leftBtn);
		leftBtn.setOnClickListener(this);
		
		list = (AutoLoadListView) findViewById(R.id.tour_listView);
		refreshview = (RefreshableView)findViewById(R.id.refreshView);
		refreshview.setRefreshEnabled(true);
		refreshview.setRefreshListener(this);
		
	}
	@Override
	public void onPause() {
		super.onPause();
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		
	}
	@Override
	public void onResume() {
		super.onResume();
	}
	/**
	 * Receives the outcome of every load that startLoad starts. Both error and completion close
	 * the progress dialog and end the refresh animation, so a pull-to-refresh never stays
	 * spinning. A null or empty list leaves the current adapter in place and only shows a no-data
	 * toast.
	 */
	AbstractWebLoadManager.OnWebLoadListener<List<ToursItemBean>> mListener = new AbstractWebLoadManager.OnWebLoadListener<List<ToursItemBean>>() {
		@Override
		public void OnStart() {
			ToolHelper.showDialog(ct);
		}

		@Override
		public void OnCancel() {

		}
		@Override
		public void OnError(String error) {
			refreshview.finishRefresh();
			ToolHelper.dismissDialog();
			ToastUtil.showMessage(ct, R.string.error_server);
		}

		@Override
		public void OnPaserComplete(List<ToursItemBean> t) {
			ToolHelper.dismissDialog();
			refreshview.finishRefresh();
			if (t != null && t.size() != 0) {
				setupView(t);
			} else {
				ToastUtil.showMessage(ct, R.string.connect_nodata);
			}
		}
	};
	
	@Override
	public void onRefresh(RefreshableView view) {
		startLoad();
	}
	
	public void startLoad() {
		// Every call requests page 1, so a refresh reloads from the start rather than appending.
		String url = "http://203.0.113.10/sctravelcms/task/scenicZoneInterface!getScenicZoneList.action?"+HttpUtil.encodeParameters(getURLParams(false));
		// Each call creates a new manager; nothing here cancels one that is still running.
		ToursItemBeanManager manager = new ToursItemBeanManager(ct,url);
		manager.setManagerListener(mListener);
		manager.startManager();
	}
	
	/**
	 * Replaces the adapter on every successful load and keeps the list in the public beans field.
	 */
	protected void setupView(List<ToursItemBean> t) {
		beans=t;
		ToursItemBeanAdapter adapter = new ToursItemBeanAdapter(ct,beans,getURLParams(true),true);
		list.setAdapter(adapter);
		list.setVisibility(View.VISIBLE);
		list.setOnItemClickListener(mItemClickListener);
	}
	
	private AdapterView.OnItemClickListener mItemClickListener = new AdapterView.OnItemClickListener() {

		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// The item is read from the adapter, not from beans, so the row maps to whatever the
			// current adapter holds at that position.
			ToursItemBean bean = (ToursItemBean) parent.getAdapter().getItem(position);
			Intent i = new Intent();
			i.setClass(SearchTourActivity.this, TourDetailTAbMainActivity.class);
			i.putExtra("bean", bean);
			startActivity(i);
		}
	};
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Only the back button is handled; other view ids do nothing.
		case R.id.leftBtn:
			finish();
			break;
		}
	}
}
