/*
 * Shows a list of group tour lines loaded from a server and lets the user narrow it with four
 * filter tabs: start city, destination city, trip length and sort order. Each filter change writes
 * one of the query fields, and startLoad then builds a fresh request URL from all of them. It
 * starts a ToursLineBeanManager whose listener either fills the list or shows the empty layout.
 * The city tabs go through ChooseOneCityActivity and come back through onActivityResult, while the
 * days and sort tabs open pop-up lists. initView must run after the layout is inflated, because
 * every later step reads the views it looks up.
 */
package com.cylalix.sc.itour.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylalix.sc.itour.R;
import com.cylalix.sc.itour.TourApplication;
import com.cylalix.sc.itour.bean.PopBean;
import com.cylalix.sc.itour.hotel.ChooseOneCityActivity;
import com.cylalix.sc.itour.tourlines.TourLinesDetailActivity;
import com.cylalix.sc.itour.tourlines.adapter.ToursLineBeanAdapter;
import com.cylalix.sc.itour.tourlines.bean.ToursLineBean;
import com.cylalix.sc.itour.tourlines.manager.ToursLineBeanManager;
import com.cylalix.sc.itour.utils.HttpUtil;
import com.cylalix.sc.itour.utils.ToastUtil;
import com.cylalix.sc.itour.utils.ToolHelper;
import com.cylalix.sc.itour.widget.AbstractWebLoadManager;
import com.cylalix.sc.itour.widget.AutoLoadListView;
import com.cylalix.sc.itour.widget.PopWindowShowLoader;
import com.cylalix.sc.itour.widget.RefreshableView;
import com.cylalix.wicity.core.manager.ThemeManager;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TourLinesFragment extends Fragment {

	private View root;
	/**
	 * Number of filter tabs. It sizes the three view arrays and bounds the loops in initView and
	 * TabViewChange, so the layout must supply tab0..tab3, textview0..textview3 and tag0..tag3.
	 */
	private int TabLength = 4;
	private FrameLayout[] tabs = new FrameLayout[TabLength];
	private TextView[] textviews = new TextView[TabLength];
	private View[] tags = new View[TabLength];
	/**
	 * Query fields that getUrl sends on every load; empty strings go out as empty parameters.
	 * startCity starts as the application's current city.
	 */
	private String startCity = TourApplication.city;
	private String EndCity = "";
	private String Days = "";
	private String SortType = "";
	private String keyword = "";
	/**
	 * Request codes that onActivityResult uses to tell which city picker returned.
	 */
	private int STRART_CITY_REQUESTCODE = 0;
	private int END_CITY_REQUESTCODE = 1;
	private int KEY_WORD_QUESTCODE = 2;
	/**
	 * popWindowShow serves the days tab and popWindowShow2 the sort tab, so each keeps its own
	 * shown state for the toggle in doAction.
	 */
	private PopWindowShowLoader popWindowShow;
	private PopWindowShowLoader popWindowShow2;
	private RefreshableView refreshview;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		root = inflater.inflate(R.layout.tour_lines_main, null);
		return root;
	}

	private ThemeManager themeManager;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		themeManager = ThemeManager.getInstance();
		// An optional "keyword" argument seeds the search before the first load; with no arguments
		// keyword stays empty.
		Bundle bundle = getArguments();
		if (bundle != null) {
			keyword = getArguments().getString("keyword");
		}
		// initView has to come before startLoad because the load callbacks touch refreshview,
		// listview and layout_nodata.
		initView();
		startLoad();
	}

	private void initView() {
		// Finds each tab's frame, label and indicator by theme name and sends every tab click to
		// tabOnClickListener, which reads the index from the view's tag.
		for (int i = 0; i < TabLength; i++) {
			textviews[i] = (TextView) root.findViewById(themeManager
					.getViewIdByName("textview" + i));
			tags[i] = root
					.findViewById(themeManager.getViewIdByName("tag" + i));
			tabs[i] = (FrameLayout) root.findViewById(themeManager
					.getViewIdByName("tab" + i));
			tabs[i].setOnClickListener(tabOnClickListener);
		}
		refreshview = (RefreshableView) root.findViewById(R.id.refreshView);
		refreshview.setRefreshEnabled(true);
		// Pull-to-refresh reloads with the current filters; the listener's OnError and
		// OnPaserComplete call finishRefresh to end it.
		refreshview
				.setRefreshListener(new RefreshableView.RefreshListener() {
					
					@Override
					public void onRefresh(RefreshableView view) {
						startLoad();
						
					}
				});

		layout_nodata = (LinearLayout) root.findViewById(R.id.layout_nodata);
		layout_nodata.setVisibility(View.GONE);
		listview = (AutoLoadListView) root.findViewById(R.id.listview);

		// Both pop-ups are created once here and reused; doAction only re-initialises their
		// contents.
		popWindowShow = new PopWindowShowLoader();
		popWindowShow2 = new PopWindowShowLoader();
	}

	private LinearLayout layout_nodata;

	private AutoLoadListView listview;

	/**
	 * Each call builds a new manager with the URL made from the current filter fields, so a reload
	 * always reflects the latest tab choices; results come back through mListener.
	 */
	public void startLoad() {
		ToursLineBeanManager manager = new ToursLineBeanManager(getActivity(),
				getUrl());
		manager.setManagerListener(mListener);
		manager.startManager();
	}

	/**
	 * Returns early when the list is null or the host activity is gone or finishing, because the
	 * callback can arrive after the user has left. A new adapter replaces the old one each time,
	 * so results are not appended.
	 */
	protected void setupView(List<ToursLineBean> t) {
		if (t == null || getActivity() == null || getActivity().isFinishing())
			return;
		ToursLineBeanAdapter adapter = new ToursLineBeanAdapter(getActivity(),
				t, getUrl());
		listview.setAdapter(adapter);
		listview.setVisibility(View.VISIBLE);
		listview.setOnItemClickListener(this.mItemClickListener);
		layout_nodata.setVisibility(View.GONE);
		listview.setVisibility(View.VISIBLE);
	}

	/**
	 * LinkedHashMap keeps the parameters in insertion order, and the request always asks for page
	 * 1 with 20 items. For example, with Days "3" and every other field empty, only the days
	 * parameter carries a value.
	 */
	private String getUrl() {
		Map<String, String> params = new LinkedHashMap<String, String>();
		params.put("startCity", startCity);
		params.put("destCity", EndCity);
		params.put("days", Days);
		params.put("orderType", SortType);
		params.put("keyword", keyword);
		params.put("pagesize", "20");
		params.put("currpage", "1");

		return "http://203.0.113.11/sctravelcms/task/groupTravel!getGroupTravelList.action?"
				+ HttpUtil.encodeParameters(params);
	}

	/**
	 * 线路列表加载回调
	 */
	AbstractWebLoadManager.OnWebLoadListener<List<ToursLineBean>> mListener = new AbstractWebLoadManager.OnWebLoadListener<List<ToursLineBean>>() {

		@Override
		public void OnStart() {
			// Opens a progress dialog that both OnError and OnPaserComplete close.
			ToolHelper.showDialog(TourLinesFragment.this.getActivity());
		}

		@Override
		public void OnCancel() {

		}

		@Override
		public void OnError(String error) {
			// Stops the pull-to-refresh spinner, closes the dialog and shows the server error
			// message; the current list is left as it was.
			TourLinesFragment.this.refreshview.finishRefresh();
			ToolHelper.dismissDialog();
			ToastUtil.showMessage(TourLinesFragment.this.getActivity(),
					R.string.error_server);
		}

		@Override
		public void OnPaserComplete(final List<ToursLineBean> t) {
			ToolHelper.dismissDialog();
			TourLinesFragment.this.refreshview.finishRefresh();
			// A null or empty result shows the no-data layout and hides the list. The previous
			// adapter stays attached but is not visible.
			if (t == null || t.size() == 0) {
				layout_nodata.setVisibility(View.VISIBLE);
				listview.setVisibility(View.GONE);
			} else {
				setupView(t);
			}
		}

	};

	/** ListView点击事件 **/
	private AdapterView.OnItemClickListener mItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// The clicked item is taken from the adapter and passed whole as the "bean" extra, so
			// ToursLineBean has to be storable in an Intent.
			ToursLineBean vo = (ToursLineBean) parent.getAdapter().getItem(
					position);
			Intent intent = new Intent(getActivity(),
					TourLinesDetailActivity.class);
			intent.putExtra("bean", vo);
			startActivity(intent);

		}

	};

	/**
	 * Marks the tapped tab as selected: its label gets the selected color and its indicator shows,
	 * while every other tab reverts. An index outside 0..3 leaves all tabs unselected.
	 */
	private void TabViewChange(int index) {
		for (int i = 0; i < TabLength; i++) {
			if (index == i) {
				textviews[i].setTextColor(0xff00b6f0);
				tags[i].setVisibility(View.VISIBLE);
			} else {
				textviews[i].setTextColor(0xff727a83);
				tags[i].setVisibility(View.GONE);
			}
		}
	}

	List<PopBean> popBeansOrderType;
	List<PopBean> popBeansDays;

	// 排序
	private List<PopBean> getPopBeansOrderType() {
		// The list is built on first use and cached. Each PopBean's first argument is the code
		// sent as orderType and its last is the label shown. The two price entries differ only by
		// a leading minus on the same field, and their labels say low-to-high and high-to-low.
		if (popBeansOrderType == null) {
			popBeansOrderType = new ArrayList<PopBean>();
			PopBean pb = new PopBean("", "", "", "", "", "推荐排序");
			PopBean pb1 = new PopBean("-gtravelHits", "", "", "", "", "人气");
			PopBean pb2 = new PopBean("gtravelVipPrice", "", "", "", "", "价格低->高");
			PopBean pb3 = new PopBean("-gtravelVipPrice", "", "", "", "",
					"价格高->低");
			popBeansOrderType.add(pb);
			popBeansOrderType.add(pb1);
			popBeansOrderType.add(pb2);
			popBeansOrderType.add(pb3);
		}
		return popBeansOrderType;
	}

	/** 天数 */
	private List<PopBean> getPopBeansDays() {
		// The list is built once and cached. Codes are single numbers or ranges such as "7-8",
		// passed unchanged as the days parameter, and the empty first code sends no day value.
		if (popBeansDays == null) {
			popBeansDays = new ArrayList<PopBean>();
			PopBean pb = new PopBean("", "", "", "", "", "不限天数");
			PopBean pb1 = new PopBean("1", "", "", "", "", "1日");
			PopBean pb2 = new PopBean("2", "", "", "", "", "2日");
			PopBean pb3 = new PopBean("3", "", "", "", "", "3日");
			PopBean pb4 = new PopBean("4", "", "", "", "", "4日");
			PopBean pb5 = new PopBean("5", "", "", "", "", "5日");
			PopBean pb6 = new PopBean("6", "", "", "", "", "6日");
			PopBean pb7 = new PopBean("7-8", "", "", "", "", "7-8日");
			PopBean pb8 = new PopBean("9-10", "", "", "", "", "9-10日");
			PopBean pb9 = new PopBean("10-0", "", "", "", "", "10日以上");
			popBeansDays.add(pb);
			popBeansDays.add(pb1);
			popBeansDays.add(pb2);
			popBeansDays.add(pb3);
			popBeansDays.add(pb4);
			popBeansDays.add(pb5);
			popBeansDays.add(pb6);
			popBeansDays.add(pb7);
			popBeansDays.add(pb8);
			popBeansDays.add(pb9);
		}
		return popBeansDays;
	}

	/**
	 * 显示天数
	 */
	private void windowshow() {
		// Runs on every tap of the days tab, re-initialising the pop-up and its listener. Picking
		// an item copies its label to the days tab, stores its code in Days and reloads.
		popWindowShow.initSortPop(getActivity(), getPopBeansDays());
		popWindowShow.setListeners(new PopWindowShowLoader.PopListeners() {

			@Override
			public void onClickItem(PopBean pb) {
				textviews[2].setText(pb.getZwmc());
				Days = pb.getCode();
				startLoad();
			}

		});
	}

	/**
	 * 显示排序
	 */
	private void windowshow2() {
		// Runs on every tap of the sort tab. A pick shows the label on the sort tab, stores its
		// code in SortType and reloads, for example "gtravelVipPrice" for the low-to-high price
		// entry.
		popWindowShow2.initSortPop(getActivity(), getPopBeansOrderType());
		popWindowShow2.setListeners(new PopWindowShowLoader.PopListeners() {

			@Override
			public void onClickItem(PopBean pb) {
				textviews[3].setText(pb.getZwmc());
				SortType = pb.getCode();
				startLoad();
			}

		});
	}

	View.OnClickListener tabOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Each tab's tag must hold its index as text. A missing tag throws
			// NullPointerException and a non-numeric tag throws NumberFormatException.
			int index = Integer.parseInt(v.getTag().toString());
			TabViewChange(index);

			doAction(index, v);
		}
	};

	private void doAction(int index, View v) {
		switch (index) {
		// Only the start-city picker gets the "isSc" flag; both pickers return the chosen name in
		// the "cityName" extra, which onActivityResult reads.
		case 0:// 出发城市
			Intent intent = new Intent(getActivity(), ChooseOneCityActivity.class);
			intent.putExtra("isSc", true);
			startActivityForResult(intent, STRART_CITY_REQUESTCODE);
			break;
		case 1:// 目的地城市
			Intent intent1 = new Intent(getActivity(), ChooseOneCityActivity.class);
			startActivityForResult(intent1, END_CITY_REQUESTCODE);
			break;
		case 2:// 天数
			windowshow();

			// A second tap on the same tab closes its pop-up; otherwise the pop-up opens anchored
			// to the tapped tab.
			if (popWindowShow.isShow()) {
				popWindowShow.hidePop();
			} else {
				popWindowShow.showPop(v, false);
			}
			break;
		case 3:// 排序
			windowshow2();
			if (popWindowShow2.isShow()) {
				popWindowShow2.hidePop();
			} else {
				popWindowShow2.showPop(v, false);
			}
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// With null data both filters stay unchanged and nothing is reloaded.
		if (data != null) {
			String cityname = data.getStringExtra("cityName");
			if (requestCode == STRART_CITY_REQUESTCODE) {
				textviews[0].setText(cityname);
				startCity = cityname;
				startLoad();
			} else if (requestCode == END_CITY_REQUESTCODE) {
				// An empty city name shows the nationwide label on the tab while EndCity stays
				// empty in the query.
				textviews[1].setText("".equals(cityname) ? "全国" : cityname);
				EndCity = cityname;
				startLoad();
			}
		}
	}
}
