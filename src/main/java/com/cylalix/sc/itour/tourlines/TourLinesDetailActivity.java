/*
 * Shows one tour line's detail on three swipeable pages: a detail page, a second page fed from the
 * detail the first page loaded, and comments. A tab strip is kept in step with the pager, and a
 * logged-in user can add the line to their collection. The line comes from the launching intent,
 * and each visit appends a record to a list held statically on the application class. Tab clicks
 * and swipes both end in TabViewChange, and the page-change listener starts each page's load when
 * it is selected. Collecting builds a request URL from the stored user id and the line id, runs it
 * through TourLinesCollectManager, and turns the returned result code into a toast.
 */
package com.cylalix.sc.itour.tourlines;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.cylalix.sc.itour.R;
import com.cylalix.sc.itour.TourApplication;
import com.cylalix.sc.itour.activity.BaseActivity;
import com.cylalix.sc.itour.activity.LoginActivity;
import com.cylalix.sc.itour.bean.Umeng;
import com.cylalix.sc.itour.hotel.CommentsView;
import com.cylalix.sc.itour.tourlines.bean.ToursLineBean;
import com.cylalix.sc.itour.tourlines.manager.TourLinesCollectManager;
import com.cylalix.sc.itour.tourlines.views.DetailPageOne;
import com.cylalix.sc.itour.tourlines.views.DetailPageTwo;
import com.cylalix.sc.itour.utils.DateTimeUtils;
import com.cylalix.sc.itour.utils.HttpUtil;
import com.cylalix.sc.itour.utils.PreferenceUtils;
import com.cylalix.sc.itour.utils.ToastUtil;
import com.cylalix.sc.itour.utils.ToolHelper;
import com.cylalix.sc.itour.widget.AbstractWebLoadManager;
import com.cylalix.wicity.core.StringUtil;
import com.cylalix.wicity.core.manager.ThemeManager;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class TourLinesDetailActivity extends BaseActivity {
	private ToursLineBean bean;
	private ViewPager pager;
	/**
	 * Number of tabs, which sizes the tab arrays; each tab's index matches the index of its page
	 * in views, so tab 1 and page 1 belong together.
	 */
	private int TabLength = 3;
	private ThemeManager themeManager;

	private FrameLayout[] tabs = new FrameLayout[TabLength];
	private TextView[] textviews = new TextView[TabLength];
	private View[] tags = new View[TabLength];
	private View[] views = new View[3];

	private DetailPageOne pageone;
	private DetailPageTwo pagetwo;
	private CommentsView pagethree;

	private String phone;
	/**
	 * Shared by all three tabs. Each tab's tag must hold its index as text, for example "2", or
	 * parseInt throws; the parsed index both highlights the tab and moves the pager.
	 */
	View.OnClickListener tabOnClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			int id = Integer.parseInt(v.getTag().toString());
			TabViewChange(id);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lines_detail);
		// The intent may carry the whole line under "bean"; otherwise a bean is built from
		// separate id, name and onlineTime extras. Either way bean must be set before initView and
		// UmengCount read it.
		bean = (ToursLineBean) getIntent().getSerializableExtra("bean");
		if (bean == null) {
			bean = new ToursLineBean();
			bean.setId(getIntent().getStringExtra("id"));
			bean.setName(getIntent().getStringExtra("name"));
			String onlineTime = getIntent().getStringExtra("onlineTime");
			bean.setOnlineTime(onlineTime);
		}
		themeManager = ThemeManager.getInstance();
		initView();
		UmengCount(bean.getOnlineTime(), bean.getId(), bean.getName());
	}

	/**
	 * Appends one visit record to the static list on TourApplication. If that list is null or
	 * empty it is first reloaded from the object the application stored under Umeng.key, and a new
	 * list is made when nothing was stored. The line's id arrives in the url parameter.
	 */
	private void UmengCount(String onlineTime, String url, String name) {
		if (TourApplication.umengs == null
				|| TourApplication.umengs.size() == 0) {
			TourApplication app = (TourApplication) getApplication();
			TourApplication.umengs = (List<Umeng>) app.readObject(Umeng.key);
		}
		if (TourApplication.umengs == null)
			TourApplication.umengs = new ArrayList<Umeng>();
		Umeng umeng = new Umeng(5);
		umeng.setEnterTime(DateTimeUtils.Datetime2String(
				DateTimeUtils.getDateTimeNow(), 4));
		umeng.setLineName(name);
		umeng.setOnlineTime(onlineTime);
		umeng.setUrl(url);
		TourApplication.umengs.add(umeng);
	}

	private void initView() {
		((TextView) findViewById(R.id.title)).setText("旅游线路");
		ImageButton map = (ImageButton) findViewById(R.id.map);
		ImageButton search = (ImageButton) findViewById(R.id.search);
		ImageButton leftBtn = (ImageButton) findViewById(R.id.leftBtn);
		leftBtn.setBackgroundResource(R.drawable.back_btn_selector);
		map.setVisibility(View.GONE);
		search.setImageResource(R.drawable.icon_collection);
		// The search button is reused as the collect button. Collecting needs both a logged-in
		// state and a non-blank stored account; failing either opens LoginActivity instead.
		search.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				boolean isLogin = PreferenceUtils.getConfiguration()
						.hasLogin();
				if (isLogin) {
					phone = PreferenceUtils.getConfiguration().getAccount();
					if (!StringUtil.isNullOrWhitespaces(phone))
						addCollection();
					else {
						Intent intent = new Intent(TourLinesDetailActivity.this,
								LoginActivity.class);
						startActivity(intent);
					}
				} else {
					Intent intent = new Intent(TourLinesDetailActivity.this,
							LoginActivity.class);
					startActivity(intent);
				}
			}
		});
		leftBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Tab views are looked up by built names such as "textview0", "tag0" and "tab0", so the
		// layout must define one of each for every index below TabLength.
		for (int i = 0; i < TabLength; i++) {
			textviews[i] = (TextView) findViewById(themeManager
					.getViewIdByName("textview" + i));
			tags[i] = findViewById(themeManager.getViewIdByName("tag" + i));
			tabs[i] = (FrameLayout) findViewById(themeManager
					.getViewIdByName("tab" + i));
			tabs[i].setOnClickListener(tabOnClickListener);
		}
		pager = (ViewPager) findViewById(R.id.pager);
		pageone = new DetailPageOne(this);
		pagetwo = new DetailPageTwo(this);
		pagethree = new CommentsView(this, bean.getName(), 2);
		views[0] = pageone;
		views[1] = pagetwo;
		views[2] = pagethree;
		MyPagerAdapter adapter = new MyPagerAdapter(this, views);
		pager.setAdapter(adapter);
		// Each selected page starts its own load. Page two is handed the detail bean held by page
		// one, so what it shows depends on what page one has loaded by then.
		pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				TabViewChange(position);
				if (position == 0) {
					pageone.startLoad(bean, pager);
				} else if (position == 1) {
					pagetwo.startLoadData(pageone.getDetailBean());
				} else if (position == 2) {
					pagethree.startCheck();
				}
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
		// The first page is loaded directly because the pager already starts at index 0, and
		// setting the already current item does not dispatch onPageSelected.
		pageone.startLoad(bean, pager);
		pager.setCurrentItem(0);
	}

	/**
	 * Colours the chosen tab's text and shows only its indicator, hiding the others, then moves
	 * the pager to the same index.
	 */
	private void TabViewChange(int id) {
		for (int i = 0; i < TabLength; i++) {
			if (id == i) {
				textviews[i].setTextColor(0xFF00B6F0);
				tags[i].setVisibility(View.VISIBLE);
			} else {
				textviews[i].setTextColor(0xFF727A83);
				tags[i].setVisibility(View.GONE);
			}
		}
		setCurrentPage(id);
	}

	/**
	 * Serves the three prebuilt page views by position. The same instance is added back on each
	 * instantiation and removed on destroy, and isViewFromObject matches by identity.
	 */
	class MyPagerAdapter extends PagerAdapter {
		private WeakHashMap<Integer, View> map = new WeakHashMap<Integer, View>();

		private LayoutInflater mInflater;
		private Context mContext;
		public View[] views;

		public MyPagerAdapter(Context context, View[] views) {
			mInflater = LayoutInflater.from(context);
			mContext = context;
			this.views = views;
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}

		@Override
		public void finishUpdate(View container) {
		}

		@Override
		public int getCount() {
			return views.length;
		}

		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(views[position], 0);
			return views[position];
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1) {
		}

		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public void startUpdate(View container) {
		}
	}

	public void setCurrentPage(int key) {
		pager.setCurrentItem(key);
	}

	private void addCollection() {
		TourLinesCollectManager mananger = new TourLinesCollectManager(
				this, getCollectUrl());
		// The progress dialog opens in OnStart and is closed on both parse completion and error.
		mananger.setManagerListener(new AbstractWebLoadManager.OnWebLoadListener<Map<String, String>>() {

			@Override
			public void OnStart() {
				ToolHelper.showDialog(TourLinesDetailActivity.this);
			}

			@Override
			public void OnPaserComplete(Map<String, String> t) {
				ToolHelper.dismissDialog();
				// A null map or a missing or empty result_code shows the generic failure toast.
				// Each known code maps to its own message, and any other non-empty code shows
				// nothing.
				if (t != null) {
					String code = t.get("result_code");
					if (!TextUtils.isEmpty(code)) {
						if ("000".equals(code)) {
							ToastUtil.showMessage(TourLinesDetailActivity.this,
									"线路收藏成功!");
						} else if ("001".equals(code)) {
							ToastUtil.showMessage(TourLinesDetailActivity.this,
									"登录手机号不能为空!");
						} else if ("002".equals(code)) {
							ToastUtil.showMessage(TourLinesDetailActivity.this,
									"收藏类型不能为空!");
						} else if ("003".equals(code)) {
							ToastUtil.showMessage(TourLinesDetailActivity.this,
									"收藏内容不能为空!");
						} else if ("004".equals(code)) {
							ToastUtil
									.showMessage(TourLinesDetailActivity.this, "线路已收藏!");
						} else if ("110".equals(code)) {
							ToastUtil.showMessage(TourLinesDetailActivity.this,
									"内部异常!");
						}
					} else {
						ToastUtil
								.showMessage(TourLinesDetailActivity.this, "收藏失败!");
					}
				} else {
					ToastUtil.showMessage(TourLinesDetailActivity.this, "收藏失败!");
				}
			}

			@Override
			public void OnError(String errorType) {
				ToolHelper.dismissDialog();
				ToastUtil.showMessage(TourLinesDetailActivity.this,
						R.string.error_server);
			}

			@Override
			public void OnCancel() {
			}
		});
		mananger.startManager();
	}

	private String getCollectUrl() {
		String userid = PreferenceUtils.getConfiguration().getUserId();
		// A LinkedHashMap keeps the encoded parameters in insertion order: userId, then
		// collectType fixed at "2", then the line's id as foreignId.
		LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
		params.put("userId", userid);
		params.put("collectType", "2");
		params.put("foreignId", bean.getId());
		String param = HttpUtil.encodeParameters(params);
		return "http://203.0.113.11/sctravelcms/task/collect!addCollect.action?" + param;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Re-runs the comments check each time the activity resumes while the comments page at
		// index 2 is current.
		if (pagethree != null && pager.getCurrentItem() == 2)
			pagethree.startCheck();
	}

}
