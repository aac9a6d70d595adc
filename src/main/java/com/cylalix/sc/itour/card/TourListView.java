/*
 * Lists nearby scenic spots for one coordinate string, sorted by distance, in a pull-to-refresh
 * list. Loading is guarded by the inherited isLoaded flag. A load runs only while that flag is
 * false, and both success and error set it true, so later startLoad calls do nothing. A pull to
 * refresh clears the flag and fetches again. Tapping a row opens the detail activity for that
 * spot.
 */
package com.cylalix.sc.itour.card;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.cylalix.sc.itour.R;
import com.cylalix.sc.itour.adapter.ToursItemBeanAdapter;
import com.cylalix.sc.itour.bean.ToursItemBean;
import com.cylalix.sc.itour.hotel.NearByView;
import com.cylalix.sc.itour.manager.ToursItemBeanManager;
import com.cylalix.sc.itour.utils.HttpUtil;
import com.cylalix.sc.itour.utils.ToastUtil;
import com.cylalix.sc.itour.utils.ToolHelper;
import com.cylalix.sc.itour.widget.AbstractWebLoadManager;
import com.cylalix.sc.itour.widget.AutoLoadListView;
import com.cylalix.sc.itour.widget.RefreshableView;
import com.cylalix.sc.itour.widget.RefreshableView.RefreshListener;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TourListView extends NearByView implements OnClickListener {

	private AutoLoadListView listview;
	private String longlat;
	private String cityName;
	private RefreshableView refreshview;
	private Activity mActivity;
	public List<ToursItemBean> beans;

	public TourListView(Context context,String longlat) {
		super(context);
		this.longlat = longlat;
		mActivity = (Activity) getContext();
		LayoutInflater.from(context).inflate(R.layout.tour_list_view, this);
		initUI();
	}

	private void initUI(){
		refreshview = (RefreshableView) findViewById(R.id.refreshView);
		refreshview.setRefreshEnabled(true);
		refreshview.setRefreshListener(new RefreshListener() {
			@Override
			public void onRefresh(RefreshableView view) {
				// Clearing the flag is what lets loadData run again after a finished or failed
				// load.
				isLoaded = false;
				loadData();
			}
		});
		listview = (AutoLoadListView) findViewById(R.id.listview);
	}

	/**
	 * Asks for 20 items sorted by distance around longlat. With isAdapter true, currpage is left
	 * out, and that version goes to the list adapter.
	 */
	private Map<String,String> getParams(boolean isAdapter){
		Map<String, String> params = new LinkedHashMap<String, String>();
		params.put("lngLat", longlat);
		params.put("orderType", "distance");
		params.put("pagesize", "20");
		if(!isAdapter)params.put("currpage", "1");
		return params;
	}

	@Override
	public void startLoad() {
		loadData();
	}

	@Override
	public void refrsh() {

	}

	public void loadData() {
		loadData(longlat);
	}
	/**
	 * A new coordinate string replaces the stored one, but only when no load has finished yet.
	 */
	public void loadData(String longlat) {
		if (isLoaded)
			return;
		this.longlat = longlat;
		// The query string is the encoded getParams(false), so every call asks for page 1.
		String url = "http://203.0.113.11/sctravelcms/task/scenicZoneInterface!getScenicZoneList.action?" + HttpUtil.encodeParameters(getParams(false));
		ToursItemBeanManager manager = new ToursItemBeanManager(mActivity,url);
		manager.setManagerListener(mListener);
		manager.startManager();
	}

	private AbstractWebLoadManager.OnWebLoadListener<List<ToursItemBean>> mListener = new AbstractWebLoadManager.OnWebLoadListener<List<ToursItemBean>>() {

		@Override
		public void OnStart() {
			ToolHelper.showDialog(mActivity);
		}

		@Override
		public void OnPaserComplete(List<ToursItemBean> t) {
			ToolHelper.dismissDialog();
			refreshview.finishRefresh();
			// A null result still builds an empty adapter, which also sets isLoaded, and then
			// shows a no-data toast.
			if (t != null) {
				setupView(t);
			} else {
				setupView(new ArrayList<ToursItemBean>());
				ToastUtil.showMessage(mActivity, R.string.connect_nodata);
			}
		}

		@Override
		public void OnCancel() {
			ToolHelper.dismissDialog();
		}

		@Override
		public void OnError(String error) {
			refreshview.finishRefresh();
			ToolHelper.dismissDialog();
			// A failed load also counts as loaded, so only a pull to refresh retries.
			isLoaded = true;
			ToastUtil.showMessage(mActivity, R.string.error_server);
		}
	};

	private OnItemClickListener mItemClickListener = new OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// The bean comes from the adapter, not from beans, so the position follows what the
			// list shows.
			ToursItemBean bean = (ToursItemBean) parent.getAdapter().getItem(position);
			Intent intent = new Intent();
			intent.setClass(mActivity, TourDetailTAbMainActivity.class);
			intent.putExtra("bean", bean);
			getContext().startActivity(intent);
		}
	};

	protected void setupView(List<ToursItemBean> t) {
		// Keeps the loaded list public on beans, and the adapter is built over that same list.
		beans = t;
		isLoaded = true;
		ToursItemBeanAdapter adapter = new ToursItemBeanAdapter(mActivity,beans, getParams(true));
		listview.setAdapter(adapter);
		listview.setVisibility(View.VISIBLE);
		listview.setOnItemClickListener(mItemClickListener);
	}

	@Override
	public void onClick(View v) {
	}

}
