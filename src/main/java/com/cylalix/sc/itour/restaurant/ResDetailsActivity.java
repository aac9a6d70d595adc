/*
 * Shows one restaurant's details as swipeable pages (dishes, introduction, comments) under a tab
 * strip, with a header button for collecting it and a fourth tab that opens the nearby screen.
 * onCreate reads the restaurant id, name and starting tab from the launching intent, then builds
 * the views. The dish view is loaded first, and the other pages take their data from it, so the
 * introduction page and the nearby tab act only once the dish view holds a detail bean. Collecting
 * sends a web request built from the stored user id and this restaurant's id, and the returned
 * result code is turned into a toast.
 */
package com.cylalix.sc.itour.restaurant;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;

import com.cylalix.sc.itour.R;
import com.cylalix.sc.itour.TourApplication;
import com.cylalix.sc.itour.activity.BaseActivity;
import com.cylalix.sc.itour.activity.LoginActivity;
import com.cylalix.sc.itour.hotel.CommentsView;
import com.cylalix.sc.itour.hotel.NearByActivity;
import com.cylalix.sc.itour.hotel.bean.HotelListItem;
import com.cylalix.sc.itour.tourlines.manager.TourLinesCollectManager;
import com.cylalix.sc.itour.utils.CityUtils;
import com.cylalix.sc.itour.utils.HttpUtil;
import com.cylalix.sc.itour.utils.PreferenceUtils;
import com.cylalix.sc.itour.utils.ToastUtil;
import com.cylalix.sc.itour.utils.ToolHelper;
import com.cylalix.sc.itour.widget.AbstractWebLoadManager;
import com.cylalix.sc.itour.widget.CommonPageAdapter;
import com.cylalix.sc.itour.widget.MarqueeTextView;
import com.cylalix.sc.itour.widget.SwipeableViewPager;
import com.cylalix.sc.itour.widget.TabPageIndicator;
import com.cylalix.wicity.core.StringUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class ResDetailsActivity extends BaseActivity {

	/**
	 * Page views handed to the adapter in tab order; their positions must match the indexes the
	 * tab and page listeners switch on.
	 */
	private ArrayList<View> list;
	private CommonPageAdapter mAdapter;
	/**
	 * Tab titles; only the first three have a page in list, and the fourth index is handled
	 * entirely by the tab listener.
	 */
	private String[] titles = { "菜型", "介绍", "点评", "附近" };
	private TabPageIndicator mIndicator;
	private SwipeableViewPager viewPager;
	ResDetailLView dishView;
	ResDetailRView introView;
	CommentsView commentsView;
	HotelListItem itemBean;
	/**
	 * Tab to show first, taken from the "INDEX" extra; 0 (dishes) when the extra is absent.
	 */
	private int mIndex = 0;
	private String id;
	private String name;
	private Context context;
	Button btn_back;
	private String phone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.hotel_detail);

		context = this;
		
		// getData must run before initView, since the title, the comments view and the first load
		// all read name and id.
		getData();
		initView();

	}

	private void getData() {
		Intent inte = getIntent();
		mIndex = inte.getIntExtra("INDEX", 0);
		id  = inte.getStringExtra("ID") ;
		name = inte.getStringExtra("NAME");

		System.out.println("" + name);
		// A missing or blank name falls back to the app name, so the header title and the comments
		// view never get an empty name.
		if (StringUtil.isNullOrWhitespaces(name)) {
			name = getString(R.string.app_name);
		}

	}

	private void initView() {

		btn_back = (Button) findViewById(R.id.goto_back);
		btn_back.setVisibility(View.VISIBLE);
		
		btn_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		MarqueeTextView title = (MarqueeTextView) findViewById(R.id.hotel_title);
		title.setText(name);

		ImageButton collectButton = (ImageButton) findViewById(R.id.goto_search);
		findViewById(R.id.goto_map).setVisibility(View.GONE);
		findViewById(R.id.goto_submit).setVisibility(View.GONE);
		collectButton.setVisibility(View.VISIBLE);
		collectButton.setImageResource(R.drawable.icon_collection);
		collectButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Collecting needs both the login flag and a non-blank stored account; if either
				// is missing, the login screen opens and this tap does nothing more.
				boolean isLogin = PreferenceUtils.getConfiguration().hasLogin();
				if (isLogin) {
					phone = PreferenceUtils.getConfiguration().getAccount();
					if (!StringUtil.isNullOrWhitespaces(phone)) {
						gotoCollect();
					} else {
						Intent intent = new Intent(context, LoginActivity.class);
			
						startActivity(intent);
					}
				} else {
					Intent intent = new Intent(context, LoginActivity.class);
					
					startActivity(intent);
				}

			}
		});
		viewPager = (SwipeableViewPager) findViewById(R.id.viewpager);
		mIndicator = (TabPageIndicator) findViewById(R.id.tab_indicator);
		list = new ArrayList<View>();
		dishView = new ResDetailLView(this);
		introView = new ResDetailRView(this);
		commentsView = new CommentsView(this, name, 4);
		list.add(dishView);
		list.add(introView);
		list.add(commentsView);

		mAdapter = new CommonPageAdapter(context, list, titles);
		viewPager.setAdapter(mAdapter);
		mIndicator.setTitle(titles);
		mIndicator.setlastItemLost(true);
		mIndicator.setOnTabChangeListener(new TabPageIndicator.OnTabChangeListener() {
			@Override
			public void tabChange(TabPageIndicator.TabView tabView) {
				int index = tabView.getIndex();
				// the last tab opens the nearby screen instead of a page
				if (index == 3) {
					// Nothing happens on this tab until the dish page has loaded a detail bean,
					// and nothing happens either when that bean lacks a longitude or a latitude.
					if (dishView.getDetailBean() != null) {
						String cityName;
						if (!StringUtil.isNullOrWhitespaces(dishView
								.getDetailBean().getCity())) {
							cityName = getCityNameByAreaCode(
									getApplicationContext(), dishView
											.getDetailBean().getCity());
						} else {
							cityName = TourApplication.city;
						}
						// Example: a detail city code not found in the city map becomes "成都" via
						// getCityNameByAreaCode, and a blank code uses the app's current city; any
						// resulting name not found as "#name#" in TourApplication.SCCity is also
						// replaced by "成都".
						if (!TourApplication.SCCity.contains("#" + cityName
								+ "#")) {
							cityName = "成都";
						}
						if (!StringUtil.isNullOrWhitespaces(dishView
								.getDetailBean().getLng())
								&& !StringUtil.isNullOrWhitespaces(dishView
										.getDetailBean().getLat())) {
							double x, y;
							// Each coordinate is parsed separately, so an unparsable latitude
							// falls back to the device's current latitude while a valid longitude
							// is still used.
							try {
								y = Double.parseDouble(dishView.getDetailBean()
										.getLat());
							} catch (NumberFormatException e) {
								e.printStackTrace();
								y = TourApplication.currentLatitude;
							}
							try {
								x = Double.parseDouble(dishView.getDetailBean()
										.getLng());
							} catch (NumberFormatException e) {
								e.printStackTrace();
								x = TourApplication.currentLongitude;
							}
							Intent intent = new Intent(context,
									NearByActivity.class);
							intent.putExtra("FROM", 3);
							intent.putExtra("LNG", x);
							intent.putExtra("LAT", y);
							intent.putExtra("CITYNAME", cityName);
							startActivity(intent);
						}
					}
				} else {
					// Tabs 0 to 2 only move the pager; onPageSelected then syncs the indicator and
					// loads that page.
					viewPager.setCurrentItem(index);
				}
			}
		});
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int state) {
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int position) {
				// Keeps the indicator in step with swipes, then loads the page now shown: dishes
				// reload by id, the introduction is filled from the dish view's bean if one
				// exists, and comments are rechecked.
				mIndicator.setCurrentItem(position);
				switch (position) {
				case 0:
					dishView.startLoad(id);
					break;
				case 1:
					if (dishView.getDetailBean() != null) {
						introView.setupView(dishView.getDetailBean());
					}
					break;
				case 2:
					commentsView.startCheck();
					break;
				case 3:
					break;
				default:
					break;
				}
			}
		});
		// The dish page is loaded here whatever mIndex is, since the introduction page and the
		// nearby tab both read the bean this load produces.
		dishView.startLoad(id);
		viewPager.setCurrentItem(mIndex);

	}
	
	// Reverse lookup of a city name by its area code, falling back to Chengdu
	public String getCityNameByAreaCode(Context context, String code) {
		Map<String, String> mapSCCityNames = CityUtils.getInstance(context)
				.getSCCityMap();
		// Searches by value, so the map runs from name to code; a null or empty code, or one not
		// among the values, returns "成都" without scanning. If two names share a code, the first
		// one the iterator reaches is returned.
		if (StringUtil.isNullOrEmpty(code) || !mapSCCityNames.containsValue(code)) {
			return "成都";
		} else {
			Iterator<Map.Entry<String, String>> iter = mapSCCityNames.entrySet()
					.iterator();
			while (iter.hasNext()) {
				Map.Entry<String, String> entry = iter.next();
				if (entry.getValue().equals(code))
					return entry.getKey();
			}
		}
		return "成都";
	}

	protected void gotoCollect() {
		// The listener shows a progress dialog on start and dismisses it on error or when parsing
		// completes.
		TourLinesCollectManager mananger = new TourLinesCollectManager(this,
				getCollectUrl());
		mananger.setManagerListener(new AbstractWebLoadManager.OnWebLoadListener<Map<String, String>>() {

			@Override
			public void OnStart() {
				ToolHelper.showDialog(context);
			}

			@Override
			public void OnCancel() {

			}

			@Override
			public void OnError(String error) {
				ToolHelper.dismissDialog();
				ToastUtil.showMessage(context, R.string.error_server);
			}

			@Override
			public void OnPaserComplete(Map<String, String> t) {
				ToolHelper.dismissDialog();
				// A null map or an empty result_code shows the generic failure toast; a non-empty
				// code outside the listed ones shows no toast.
				if (t != null) {
					String code = t.get("result_code");
					if (!TextUtils.isEmpty(code)) {
						if ("000".equals(code)) {
							ToastUtil.showMessage(context, "餐馆收藏成功!");
						} else if ("001".equals(code)) {
							ToastUtil.showMessage(context, "登录手机号不能为空!");
						} else if ("002".equals(code)) {
							ToastUtil.showMessage(context, "收藏类型不能为空!");
						} else if ("003".equals(code)) {
							ToastUtil.showMessage(context, "收藏内容不能为空!");
						} else if ("004".equals(code)) {
							ToastUtil.showMessage(context, "餐馆已收藏!");
						} else if ("110".equals(code)) {
							ToastUtil.showMessage(context, "内部异常!");
						}
					} else {
						ToastUtil.showMessage(context, "收藏失败!");
					}
				} else {
					ToastUtil.showMessage(context, "收藏失败!");
				}
			}
		});
		mananger.startManager();
	}

	private String getCollectUrl() {
		String userid = PreferenceUtils.getConfiguration().getUserId();
		// LinkedHashMap keeps userId, collectType and foreignId in insertion order in the query
		// string; collectType is always "3" on this screen.
		Map<String, String> params = new LinkedHashMap<String, String>();
		params.put("userId", userid);
		params.put("collectType", "3");
		params.put("foreignId", id);
		return "http://203.0.113.11/sctravelcms/task/collect!addCollect.action?"
				+ HttpUtil.encodeParameters(params);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Forwards the pause to the dish view so it can react to the activity lifecycle.
		if (dishView != null) {
			dishView.onPause();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (dishView != null) {
			dishView.onResume();
		}
		if (commentsView != null) {
			// On resume only the comments page is rechecked, and only when it is the visible page,
			// so returning to this screen on page 2 refreshes the comments.
			if (viewPager.getCurrentItem() == 2) {
				commentsView.startCheck();
			}
		}
	}

}
