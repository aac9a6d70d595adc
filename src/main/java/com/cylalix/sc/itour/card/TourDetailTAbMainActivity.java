/*
 * Shows the detail screen for one scenic spot as a swipeable set of pages under a tab strip. A
 * back button, a collect button and a share button sit in the title bar. onCreate takes the spot
 * from the launching intent and records an analytics entry. It then builds five page views and
 * starts the first page's load. Later pages load lazily from onPageSelected, mostly from data the
 * first page fetched. Sharing lists the installed apps that accept plain text on a background task
 * and shows them in a pop-up. A chosen app receives a prepared message.
 */
package com.cylalix.sc.itour.card;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.cylalix.sc.itour.R;
import com.cylalix.sc.itour.TourApplication;
import com.cylalix.sc.itour.activity.BaseActivity;
import com.cylalix.sc.itour.bean.ToursItemBean;
import com.cylalix.sc.itour.bean.Umeng;
import com.cylalix.sc.itour.card.TourCardUtils.PhListener;
import com.cylalix.sc.itour.hotel.CommentsView;
import com.cylalix.sc.itour.hotel.NearByActivity;
import com.cylalix.sc.itour.hotel.ShipaiView;
import com.cylalix.sc.itour.hotel.VoicepaiView;
import com.cylalix.sc.itour.utils.DateTimeUtils;
import com.cylalix.sc.itour.utils.PreferenceUtils;
import com.cylalix.sc.itour.utils.ToastUtil;
import com.cylalix.sc.itour.widget.CommonPageAdapter;
import com.cylalix.sc.itour.widget.PopBean;
import com.cylalix.sc.itour.widget.PopWindowShareLoader;
import com.cylalix.sc.itour.widget.PopWindowShareLoader.PopListeners;
import com.cylalix.sc.itour.widget.TabPageIndicator;
import com.cylalix.sc.itour.widget.TabPageIndicator.OnTabChangeListener;
import com.cylalix.sc.itour.widget.TabPageIndicator.TabView;
import com.cylalix.wicity.core.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class TourDetailTAbMainActivity extends BaseActivity implements
		OnClickListener {

	private Context context;
	private ImageButton leftBtn;
	private ImageButton rightBtn;
	private ImageButton rightlBtn;
	private TextView title;
	private TabPageIndicator mIndicator;
	private ViewPager viewPager;
	private LayoutInflater mInfalter;
	private CommonPageAdapter mAdapter;
	private ArrayList<View> list;
	CityTourDetailLView detailView;
	CityTourAboutView aboutView;
	private ShipaiView videoView;
	private VoicepaiView voiceView;
	CommentsView commentsView;
	/**
	 * The spot being shown. It is taken from the intent or built from separate extras, and it is
	 * non-null whenever initView has run.
	 */
	ToursItemBean bean;
	/**
	 * Page to open first, from the "INDEX" extra, default 0.
	 */
	int index;
	PopWindowShareLoader popWindowShow;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.card_tour_detail_main);
		context = this;
		mInfalter = LayoutInflater.from(this);
		bean = (ToursItemBean) getIntent().getSerializableExtra("bean");
		String name = getIntent().getStringExtra("name");
		String id = getIntent().getStringExtra("id");
		String onlineTime = getIntent().getStringExtra("onlineTime");
		// A caller may pass only id, name and onlineTime instead of a serialized bean. A minimal
		// bean is built then, but only when the id is non-empty.
		if (bean == null && !StringUtil.isNullOrEmpty(id)) {
			bean = new ToursItemBean();
			bean.setId(id);
			bean.setName(name);
			bean.setOnlineTime(onlineTime);
		}
		index = getIntent().getIntExtra("INDEX", 0);
		// With no bean, initView is skipped and every view field stays null. The null checks in
		// onPause, onResume and onDestroy are what keep those callbacks from failing.
		if (bean == null) {
			ToastUtil.showMessage(this, R.string.connect_nodata);
		} else {
			popWindowShow = new PopWindowShareLoader();
			initView();
			UmengCount(bean.getOnlineTime(),bean.getId(),bean.getName());
		}
	}

	/**
	 * Appends an analytics record for this visit to the shared static list TourApplication.umengs.
	 */
	@SuppressWarnings("unchecked")
	private void UmengCount(String onlineTime, String url,String name) {
		// When the static list is missing or empty, it is first refilled from the application's
		// stored object under Umeng.key. If that also yields null, a fresh list is made, so the
		// add below always has a list.
		if(TourApplication.umengs==null||TourApplication.umengs.size()==0){
			TourApplication app = (TourApplication) getApplication();
			TourApplication.umengs =(List<Umeng>) app.readObject(Umeng.key);
		}
		if (TourApplication.umengs == null)
			TourApplication.umengs = new ArrayList<Umeng>();
		Umeng umeng = new Umeng(4);//景区详情
		// Entry time is the current time formatted with format code 4 of DateTimeUtils.
		umeng.setEnterTime(DateTimeUtils.Datetime2String(
				DateTimeUtils.getDateTimeNow(), 4));
		umeng.setScenicName(name);
		umeng.setOnlineTime(onlineTime);
		umeng.setUrl(url);
		TourApplication.umengs.add(umeng);
	}

	/**
	 * Six tab titles, but only five page views are added below. The sixth tab, index 5, is handled
	 * in tabChange rather than by the pager.
	 */
	private String[] titles = { "门票", "简介", "视频", "导游", "点评", "附近" };

	private void initView() {
		title = (TextView) findViewById(R.id.title);
		title.setText(bean.getName());
		leftBtn = (ImageButton) findViewById(R.id.leftBtn);
		rightBtn = (ImageButton) findViewById(R.id.rightBtn);
		rightBtn.setVisibility(View.VISIBLE);
		rightlBtn = (ImageButton) findViewById(R.id.rightlBtn);
		rightlBtn.setVisibility(View.VISIBLE);
		leftBtn.setOnClickListener(this);
		rightBtn.setOnClickListener(this);
		rightlBtn.setOnClickListener(this);

		viewPager = (ViewPager) findViewById(R.id.viewpager);
		mIndicator = (TabPageIndicator) findViewById(R.id.tab_indicator);
		// Must be set before setTitle and the listeners are wired.
		mIndicator.setlastItemLost(true);

		detailView = new CityTourDetailLView(this);
		aboutView = new CityTourAboutView(this);
		videoView = new ShipaiView(this,new ArrayList<>());
		voiceView = new VoicepaiView(this);
		commentsView = new CommentsView(this, bean.getName(),1);

		list = new ArrayList<View>();
		list.add(detailView);
		list.add(aboutView);
		list.add(videoView);
		list.add(voiceView);
		list.add(commentsView);

		// The adapter and the indicator get the same titles array, so tab index i matches page
		// index i for 0 to 4.
		mAdapter = new CommonPageAdapter(context, list, titles);
		viewPager.setAdapter(mAdapter);
		mIndicator.setTitle(titles);
		mIndicator.setOnTabChangeListener(new OnTabChangeListener() {
			@Override
			public void tabChange(TabView tabView) {
				int index = tabView.getIndex();
				Intent i = new Intent();
				// the last tab opens the nearby screen instead of a page
				if (index == 5 && detailView != null) {
					if (detailView.getDetailBean() == null) {
						ToastUtil.showMessage(TourDetailTAbMainActivity.this,
								R.string.connect_nodata);
					} else {
						String longlat = detailView.getDetailBean()
								.getLngLat();
						// Expects "a,b". The first part is sent as LAT and the second as LNG, so
						// "30.6,104.0" gives LAT 30.6 and LNG 104.0. Without a comma nothing
						// happens. A part that is not a number makes Double.parseDouble throw.
						if (!StringUtil.isNullOrEmpty(longlat)
								&& longlat.contains(",")) {

							String[] longlats = longlat.split(",");
							double lat = Double.parseDouble(longlats[0]);
							double lg = Double.parseDouble(longlats[1]);
							i.setClass(TourDetailTAbMainActivity.this,
									NearByActivity.class);
							i.putExtra("LNG", lg);
							i.putExtra("LAT", lat);
							i.putExtra("FROM", 1);
							i.putExtra("CITYNAME", detailView.getDetailBean()
									.getCityName());
							startActivity(i);
						}
					}
				} else {
					viewPager.setCurrentItem(index);
				}
			}
		});
		viewPager.setOnPageChangeListener(new OnPageChangeListener() {

			@Override
			public void onPageSelected(int arg0) {
				// Keeps the tab strip in step when the user swipes rather than taps.
				mIndicator.setCurrentItem(arg0);
				// Page 0 has no case because detailView loads itself in initView. The other pages
				// reload on every selection, not just the first.
				switch (arg0) {
				case 1:
					// The about page reuses the detail data already fetched, which may still be
					// null if the first load has not finished.
					if (detailView != null)
						aboutView.initData(detailView.getDetailBean());
					break;
				case 2:
					// Video is loaded only when the detail data has a non-empty stream list.
					// Otherwise the page keeps the empty list it was built with.
					if(detailView!=null&&detailView.getDetailBean()!=null&&detailView.getDetailBean().getStreams()!=null&&detailView.getDetailBean().getStreams().size()>0){
						videoView.loadData(detailView.getDetailBean().getStreams(),detailView.getDetailBean());
					}
					break;
				case 3:
					if (voiceView != null)
						voiceView.startLoad(bean.getId());
					break;
				case 4:
					if (commentsView != null)
						commentsView.startCheck();
					break;
				}
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
		// The page-change listener is registered before setCurrentItem, so a non-zero starting
		// index triggers that page's loader through onPageSelected.
		detailView.startLoad(bean, viewPager);
		viewPager.setCurrentItem(index);

	}

	@Override
	protected void onPause() {
		super.onPause();
		if (detailView != null) {
			detailView.onPause();
		}
		if(videoView != null){
			videoView.onPause();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (detailView != null) {
			detailView.onResume();
		}
		if(videoView != null){
			videoView.onResume();
		}
		// Checking commentsView first means viewPager is never read when initView did not run. The
		// comments page refreshes on return only if it is the visible page.
		if (commentsView != null) {
			if (viewPager.getCurrentItem() == 4)
				commentsView.startCheck();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftBtn:
			finish();
			break;
		case R.id.rightlBtn:
			shareTour();
			break;
		case R.id.rightBtn:
			// Collecting needs a bean id. Type 1 and the id go to TourCardUtils, and whatever
			// message it reports back is toasted.
			if (bean == null || StringUtil.isNullOrEmpty(bean.getId())) {
				ToastUtil.showMessage(TourDetailTAbMainActivity.this, "收藏失败");
				return;
			}
			TourCardUtils.getInstance(this).phCollectItem(1, bean.getId(),
					new PhListener() {
						@Override
						public void actionComp(String sta, String mes) {
							ToastUtil.showMessage(
									TourDetailTAbMainActivity.this, mes);
						}
					});
			break;
		}
	}

	private void shareTour() {
		if (this.bean == null) {
			ToastUtil
					.showMessage(TourDetailTAbMainActivity.this, "没有可以分享的景点");
			return;
		}
		// The dialog stays up until the background query finishes and onPostExecute dismisses it.
		showDialog();
		ResolveInfoTask task = new ResolveInfoTask();
		task.execute();
	}

	/**
	 * Turns the share-capable activities into PopBeans off the UI thread, then builds the pop-up
	 * and toggles it on the UI thread.
	 */
	class ResolveInfoTask extends AsyncTask<Void, Void, List<PopBean>> {

		@Override
		protected List<PopBean> doInBackground(Void... params) {
			List<ResolveInfo> list = getShareApps();
			List<PopBean> beans = new ArrayList<PopBean>();
			if (list != null) {
				for (ResolveInfo info : list) {
					// Each entry carries the package name, the user-visible label and the
					// ResolveInfo, which is needed later to target the exact activity.
					PopBean bean = new PopBean(info.activityInfo.packageName,
							info.loadLabel(getPackageManager()).toString());
					bean.setInfo(info);
					beans.add(bean);
				}
			} else {
				return beans;
			}
			return beans;
		}

		@Override
		protected void onPostExecute(List<PopBean> result) {
			super.onPostExecute(result);
			windowshow(result);
			dismissDialog();
			// Because the popup is re-initialised each time, tapping share while it is open hides
			// it instead of reopening it.
			if (popWindowShow.isShow()) {

				popWindowShow.hidePop();
			} else {
				popWindowShow.showPop(findViewById(R.id.rightlBtn), true);
			}
		}

	}

	/**
	 * Lists activities that handle ACTION_SEND with type text/plain in the default category. The
	 * flags are 0, so no extra filtering is applied.
	 */
	public List<ResolveInfo> getShareApps() {
		List<ResolveInfo> mApps = new ArrayList<ResolveInfo>();
		Intent intent = new Intent(Intent.ACTION_SEND, null);
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		intent.setType("text/plain");
		PackageManager pManager = getPackageManager();
		mApps = pManager.queryIntentActivities(intent, 0);
		return mApps;
	}

	private void windowshow(final List<PopBean> result) {
		popWindowShow.initSortPop(this, result);
		popWindowShow.setListeners(new PopListeners() {

			@Override
			public void onClickItem(PopBean bean) {
				Intent shareIntent = new Intent(Intent.ACTION_SEND);
				ResolveInfo resolveInfo = bean.getInfo();
				// An explicit component sends the text straight to the chosen app instead of
				// showing the system chooser.
				shareIntent.setComponent(new ComponentName(
						resolveInfo.activityInfo.packageName,
						resolveInfo.activityInfo.name));
				shareIntent.setType("text/plain");
				shareIntent.putExtra(Intent.EXTRA_TEXT, getShareStr());
				shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(shareIntent);
			}

		});
	}

	/**
	 * Joins a fixed lead-in, the app name, a comma, a second phrase, the spot name and a closing
	 * phrase. The configured update URL is added at the end only when it is non-empty.
	 */
	private String getShareStr() {
		String dstr = "我正在使用";
		String dstr1 = "发现了一个很不错的景点:";
		String dstr2 = "分享给大家吧!";
		StringBuffer sb = new StringBuffer();
		String url = PreferenceUtils.getConfiguration().getString(
				"client.update.url", ""); // 地址
		sb.append(dstr).append(getString(R.string.app_name)).append(",")
				.append(dstr1).append(bean.getName()).append(dstr2);
		if (!StringUtil.isNullOrEmpty(url))
			sb.append(url);
		return sb.toString();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (popWindowShow != null && popWindowShow.isShow()) {
			popWindowShow.hidePop();
		}
		// The timed "itour_card" event starts in every onStart but ends only here, once per
		// activity lifetime.
		MobclickAgent.onEventEnd(this, "itour_card");
	}

	@Override
	protected void onStart() {
		super.onStart();
		MobclickAgent.onEventBegin(this, "itour_card");
	}
}
