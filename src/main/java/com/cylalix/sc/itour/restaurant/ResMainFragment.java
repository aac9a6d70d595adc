/*
 * Lists restaurants for a chosen city from a web endpoint and lets the user filter by category,
 * change the sort order, pick another city, or open the nearby search. Each change (a
 * pull-to-refresh, a popup choice, or a city returned from the chooser) calls startLoad, which
 * rebuilds the query from the current city, keyword, category and sort fields and always requests
 * page 1. The shared load listener dismisses the dialog, ends the refresh, and then either fills
 * the list with a new adapter or shows the no-data layout. Tapping a row opens the details screen
 * with that restaurant's id and name.
 */
package com.cylalix.sc.itour.restaurant;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.cylalix.sc.itour.R;
import com.cylalix.sc.itour.TourApplication;
import com.cylalix.sc.itour.bean.PopBean;
import com.cylalix.sc.itour.hotel.ChooseOneCityActivity;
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

public class ResMainFragment extends Fragment implements View.OnClickListener,
		RefreshableView.RefreshListener {

	private AutoLoadListView mListView;
	private RefreshableView mRefreshView;
	private LinearLayout layout_nodata;
	private PopWindowShowLoader mType, mSort;
	private RadioButton whereCity, whereType, whereSort, whereNearby;
	MarqueeTextView title;

	/**
	 * City name currently filtered on; it starts as the app's city and is replaced by the
	 * chooser's result.
	 */
	private String city = null;
	private String cityCode = null;
	/**
	 * Optional search keyword from the fragment arguments; a blank keyword is left out of the
	 * query.
	 */
	private String keyword = null;
	private String category = null; // 类型
	private String sort = null;
	private String radius = "4000";
	/**
	 * Items shown in the list; set to null rather than emptied when a load returns nothing, so
	 * readers must check for null.
	 */
	public List<ResItemBean> items = new ArrayList<ResItemBean>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.res_main_view, null);
		Bundle bundle = getArguments();
		if (bundle != null) {
			// Read before startLoad so that the first request already carries the keyword.
			keyword = getArguments().getString("keyword");
		}
		initView(view, inflater);
		startLoad();
		return view;

	}

	private void initView(View view, LayoutInflater inflater) {

		mListView = (AutoLoadListView) view.findViewById(R.id.listView);
		mRefreshView = (RefreshableView) view.findViewById(R.id.refreshView);
		layout_nodata = (LinearLayout) view.findViewById(R.id.layout_nodata);
		layout_nodata.setVisibility(View.GONE);

		whereCity = (RadioButton) view.findViewById(R.id.where_city);
		whereType = (RadioButton) view.findViewById(R.id.where_type);
		whereSort = (RadioButton) view.findViewById(R.id.where_sort);
		whereNearby = (RadioButton) view.findViewById(R.id.where_nearby);

		mRefreshView.setRefreshEnabled(true);
		mRefreshView.setRefreshListener(this);

		whereCity.setOnClickListener(this);
		whereType.setOnClickListener(this);
		whereSort.setOnClickListener(this);
		whereNearby.setOnClickListener(this);

		city = TourApplication.city;
		
		whereCity.setText(city);
		initPopupWindow();

	}

	private void initPopupWindow() {

		mType = new PopWindowShowLoader();
		mSort = new PopWindowShowLoader();
	}

	/**
	 * Last request URL built by getUrl; setupView passes it to the adapter.
	 */
	String url = null;

	private String getUrl() {

		Map<String, String> params = new LinkedHashMap<String, String>();
		String cityName;
		if (city == null) {
			cityName = TourApplication.city;
		} else {
			cityName = city;
		}
		// The city is sent as an area code; getAreaCode maps an unknown name to a fixed default
		// code.
		params.put("city", getAreaCode(getActivity(), cityName));
		
		if (!StringUtil.isNullOrWhitespaces(keyword)) {
			params.put("keyword", keyword);
		}
		if (!StringUtil.isNullOrWhitespaces(category)) {
			params.put("category", category);
		}

		// Normalises sort in place: only "1" is kept, and any other value (null, "0" or anything
		// else) becomes "0", so the field is never null once a request has been built.
		if ("1".equals(sort)) {
			sort = "1"; // 低到高
		} else {
			sort = "0";
		}
		
		params.put("sort", sort);
		params.put("page", "1");
		url = "http://203.0.113.11/sctravelcms/task/cateculture!getCatecultureList.action?"
				+ HttpUtil.encodeParameters(params);
		// Logs the same URL at error level under the tag GET_RES_LIST.
		Log.e("GET_RES_LIST", "http://203.0.113.11/sctravelcms/task/cateculture!getCatecultureList.action?"
				+ HttpUtil.encodeParameters(params));
		return url;

	}

	/**
	 * Each load creates a new manager that reports to the shared listener; this method does not
	 * cancel an earlier load.
	 */
	private void startLoad() {

		ResListManager manager = new ResListManager(getActivity(), getUrl());
		manager.setManagerListener(onWebLoadListener);
		manager.startManager();
	}

	private AbstractWebLoadManager.OnWebLoadListener<ResListBean> onWebLoadListener = new AbstractWebLoadManager.OnWebLoadListener<ResListBean>() {

		@Override
		public void OnStart() {
			ToolHelper.showDialog(getActivity());
		}

		@Override
		public void OnCancel() {
			// Cancelling only ends the pull-to-refresh state.
			mRefreshView.finishRefresh();
		}

		@Override
		public void OnError(String error) {
			ToolHelper.dismissDialog();
			mRefreshView.finishRefresh();
			ToastUtil.showMessage(getActivity(), "" + error);

		}

		@Override
		public void OnPaserComplete(ResListBean t) {
			ToolHelper.dismissDialog();
			mRefreshView.finishRefresh();
			setupView(t);
		}
	};

	protected void setupView(ResListBean t) {

		// Worked example: if getAppCountPerPage returned 20, a count of 45 gives hasMore true and
		// a count of 20 gives false.
		boolean hasMore = true;
		// A null bean, a null list and an empty list all show the no-data layout and hide the
		// list.
		if (t == null || t.getResItemList() == null
				|| t.getResItemList().size() <= 0) {
			layout_nodata.setVisibility(View.VISIBLE);
			mListView.setVisibility(View.GONE);
			items = null;
		} else {
			// A new adapter is set on every load, so after any filter change the list starts again
			// from its first row.
			ResListAdapter adapter = new ResListAdapter(getActivity(),
					t.getResItemList(), url, true);
			hasMore = t.getCount() > adapter.getAppCountPerPage();
			adapter.setHasMoreData(hasMore);
			mListView.setAdapter(adapter);
			mListView.setOnItemClickListener(listener);
			layout_nodata.setVisibility(View.GONE);
			mListView.setVisibility(View.VISIBLE);
			items = t.getResItemList();
		}
	}

	private AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, final View view,
				int position, long id) {

			// The adapter's item at the tapped position is cast to ResItemBean; its id and name
			// become the "ID" and "NAME" extras that ResDetailsActivity reads.
			ResItemBean item = (ResItemBean) parent.getAdapter().getItem(
					position);
			Intent inte = new Intent(getActivity(), ResDetailsActivity.class);
			inte.putExtra("ID", item.getId());
			inte.putExtra("NAME", item.getName());
			startActivity(inte);

		}
	};

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.where_city:
			chooseCity();
			break;

		case R.id.where_nearby:
			gotoNearby();
			break;

		case R.id.where_type:
			// Both popups are rebuilt, with new listeners, on every click of type or sort;
			// clicking the same button again closes its popup if it is already showing.
			windowshow();
			if (mType.isShow()) {
				mType.hidePop();
			} else {
				mType.showPop(v, false);
			}
			break;

		case R.id.where_sort:
			windowshow();
			if (mSort.isShow()) {
				mSort.hidePop();
			} else {
				mSort.showPop(v, false);
			}
			break;
		}

	}

	private void gotoNearby() {
		Intent inte = new Intent(getActivity(), ResNearbyActivity.class);
		startActivity(inte);

	}

	private void chooseCity() {
		Intent choose = new Intent(getActivity(), ChooseOneCityActivity.class);
		// The current city is passed to the chooser when known; onActivityResult accepts only
		// request code 0 with result code 2000.
		if (city != null) {
			choose.putExtra("cityName", city);
		}

		choose.putExtra("title", "选择城市");
		choose.putExtra("quanguo", false);
		choose.putExtra("isSc", true);
		choose.putExtra("point", 2000);
		startActivityForResult(choose, 0);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		System.out.println("requestCode=" + requestCode + "-----resultCode="
				+ resultCode);

		// A null data intent is ignored; otherwise the chosen name replaces city, relabels the
		// button and reloads. A missing cityName extra sets city to null, and getUrl then falls
		// back to the app's city.
		if (resultCode == 2000 && requestCode == 0) {
			if (data != null) {
				city = data.getStringExtra("cityName");
				whereCity.setText(city);
				startLoad();
			}
		}
	}
	
	public static String getAreaCode(Context context, String cityName) {
		Map<String, String> mapSCCityNames = CityUtils.getInstance(context)
				.getSCCityMap();
		// A missing map or an unmatched name returns the fixed fallback code; otherwise the mapped
		// code is returned.
		if (mapSCCityNames == null || !mapSCCityNames.containsKey(cityName)) {
			return "124";
		} else {
			return mapSCCityNames.get(cityName);
		}
	}
	
	private List<PopBean> getPopBeansSorts() {
		List<PopBean> popBeansSorts = new ArrayList<PopBean>();
		// Picking an entry sets sort from its getCode() and the button text from getZwmc(), so "0"
		// and "1" are the values getUrl sees.
		PopBean pop_default = new PopBean("0", "", "", "", "", "默认排序");
		PopBean pop_price_l_h = new PopBean("1", "", "", "", "", "人均低→高");
		
		popBeansSorts.add(pop_default);
		popBeansSorts.add(pop_price_l_h);

		return popBeansSorts;
	}
	
	private List<PopBean> getPopBeansTypes() {
		
		   List<PopBean> list = new ArrayList<PopBean>();
	       // The "全部分类" entry has an empty code, so choosing it drops category from the query,
	       // because getUrl skips a blank category.
	       PopBean pop_default = new PopBean("", "", "", "", "", "全部分类");
	       PopBean pop_huoguo = new PopBean("5", "", "", "", "", "火锅");
	       PopBean pop_sichuan = new PopBean("6", "", "", "", "", "川菜");
	       PopBean pop_seafood = new PopBean("7", "", "", "", "", "海鲜");
	       PopBean pop_guangchen = new PopBean("8", "", "", "", "", "粤菜");
	       PopBean pop_zizhucan = new PopBean("9", "", "", "", "", "自助餐");
	       PopBean pop_hanguo = new PopBean("10", "", "", "", "", "韩国料理");
	       PopBean pop_xican = new PopBean("11", "", "", "", "", "西餐");
	       PopBean pop_jiancan = new PopBean("12", "", "", "", "", "小吃简餐");
	       PopBean pop_bencaijiangzhe = new PopBean("16", "", "", "", "", "本帮江浙菜");
	       PopBean pop_riben = new PopBean("17", "", "", "", "", "日本料理");
	       PopBean pop_dongbei = new PopBean("18", "", "", "", "", "东北菜");
	       PopBean pop_guizhou = new PopBean("19", "", "", "", "", "贵州菜");
	       PopBean pop_taiwan = new PopBean("20", "", "", "", "", "台湾菜");
	       PopBean pop_hunan = new PopBean("21", "", "", "", "", "湘菜");
	       PopBean pop_xinjiang = new PopBean("22", "", "", "", "", "新疆/清真");
	       PopBean pop_suzhai = new PopBean("23", "", "", "", "", "素菜");
	       PopBean pop_dongyanan = new PopBean("24", "", "", "", "", "东南亚菜");
	       PopBean pop_miantian = new PopBean("25", "", "", "", "", "面包甜点");
	       PopBean pop_qita = new PopBean("26", "", "", "", "", "其他");
	       
           list.add(pop_default);
           list.add(pop_huoguo);
           list.add(pop_sichuan);
           list.add(pop_seafood);
           list.add(pop_guangchen);
           list.add(pop_zizhucan);
           list.add(pop_hanguo);
           list.add(pop_xican);
           list.add(pop_jiancan);
           list.add(pop_bencaijiangzhe);
           list.add(pop_riben);
           list.add(pop_dongbei);
           list.add(pop_guizhou);
           list.add(pop_taiwan);
           list.add(pop_hunan);
           list.add(pop_xinjiang);
           list.add(pop_suzhai);
           list.add(pop_dongyanan);
           list.add(pop_miantian);
           list.add(pop_qita);

		return list;
	}
	
	private void windowshow() {
		mType.initSortPop(getActivity(), getPopBeansTypes());
		mType.setListeners(new PopWindowShowLoader.PopListeners() {

			@Override
			public void onClickItem(PopBean bean) {
				// Choosing a type sets the label, stores its code as category and reloads; the
				// sort listener below does the same for sort.
				whereType.setText(bean.getZwmc());
				category = bean.getCode();
				startLoad();

			}
		});

		mSort.initSortPop(getActivity(), getPopBeansSorts());
		mSort.setListeners(new PopWindowShowLoader.PopListeners() {

			@Override
			public void onClickItem(PopBean bean) {
				whereSort.setText(bean.getZwmc());
				sort = bean.getCode();
				startLoad();
			}
		});

	}

	@Override
	public void onRefresh(RefreshableView view) {

		// Pull-to-refresh repeats the request with the current filters.
		startLoad();
	}

}
