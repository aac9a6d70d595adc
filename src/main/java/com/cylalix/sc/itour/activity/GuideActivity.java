/*
 * Hosts a two-tab pager for a place listing: a voice-guide page built from the origin type and a
 * photo page built from voice streams passed in the intent. getData must run before initView,
 * because both views are built from the extras it reads. The tab indicator and the pager drive
 * each other. The first page loads at creation and every other page starts loading when it is
 * selected. The photo view is paused and resumed along with the activity.
 */
package com.cylalix.sc.itour.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.cylalix.sc.itour.R;
import com.cylalix.sc.itour.bean.ToursItemBean;
import com.cylalix.sc.itour.card.bean.VoiceStream;
import com.cylalix.sc.itour.hotel.DaoyouView;
import com.cylalix.sc.itour.hotel.NearByView;
import com.cylalix.sc.itour.hotel.ShipaiView;
import com.cylalix.sc.itour.widget.CommonPageAdapter;
import com.cylalix.sc.itour.widget.MarqueeTextView;
import com.cylalix.sc.itour.widget.SwipeableViewPager;
import com.cylalix.sc.itour.widget.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity {
	ToursItemBean bean;
	private CommonPageAdapter mAdapter;
	private SwipeableViewPager viewPager;
	private TabPageIndicator mIndicator;
	private NearByView guideView;
	private NearByView photoView;
	private ArrayList<View> list;
	private int from = 0;
	private Context mContext;
	private String title = "";
	List<VoiceStream> streams;
	double lng = 0, lat = 0;
	private String cityName;
	private String[] titles = { "语音导游", "景点实拍" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.hotel_detail);
		mContext = this;
		getData();
		initView();
	}

	private void getData() {
		Intent intent = this.getIntent();
		// A missing FROM extra is treated as 1, so the title becomes the scenic-spot one.
		from = intent.getIntExtra("FROM", 1);// 1-景点， 2-酒店，3-餐饮，
		bean = (ToursItemBean) intent.getSerializableExtra("bean");
		// Unchecked cast; the list stored under "beans" is handed as-is to the photo page, or null
		// when the extra is absent.
		streams = (List<VoiceStream>) intent.getSerializableExtra("beans");
	}

	private void initView() {
		Button btn_back = (Button) findViewById(R.id.goto_back);
		btn_back.setVisibility(View.VISIBLE);
		btn_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.goto_search).setVisibility(View.GONE);
		findViewById(R.id.goto_map).setVisibility(View.GONE);
		findViewById(R.id.goto_submit).setVisibility(View.GONE);
		viewPager = (SwipeableViewPager) findViewById(R.id.viewpager);
		mIndicator = (TabPageIndicator) findViewById(R.id.tab_indicator);
		list = new ArrayList<View>();
		guideView = new DaoyouView(mContext, from);

		photoView = new ShipaiView(mContext, streams);

		// Any value other than 1, 2 or 3 leaves the title as the empty string set in the field.
		switch (from) {
		case 1:
			title = "景点导览";
			break;
		case 2:
			title = "酒店导览";
			break;
		case 3:
			title = "餐馆导览";
			break;
		}
		final MarqueeTextView tv_title = (MarqueeTextView) findViewById(R.id.hotel_title);
		tv_title.setText(title);
		list.add(guideView);
		list.add(photoView);

		mAdapter = new CommonPageAdapter(mContext, list, titles);
		viewPager.setAdapter(mAdapter);

		mIndicator.setTitle(titles);
		// Tab taps move the pager and the page listener below moves the indicator, so either
		// control keeps the other in step.
		mIndicator.setOnTabChangeListener(new TabPageIndicator.OnTabChangeListener() {
			@Override
			public void tabChange(TabPageIndicator.TabView tabView) {
				int index = tabView.getIndex();
				viewPager.setCurrentItem(index);
			}
		});

		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				mIndicator.setCurrentItem(position);
				((NearByView) viewPager.getChildAt(position)).startLoad();

			}

			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});

		// Only the first page is loaded here, because ViewPager does not call onPageSelected for
		// the page it shows when the adapter is first set.
		guideView.startLoad();
	}

	protected void gotoCollect() {

	}

	@Override
	protected void onPause() {
		super.onPause();
		// Forwards the activity's pause to the photo page; onResume below mirrors it with a
		// resume.
		if (photoView != null) {
			((ShipaiView) photoView).onPause();
		}
	};

	@Override
	protected void onResume() {
		super.onResume();
		if (photoView != null) {
			((ShipaiView) photoView).onResume();
		}
	};
}
