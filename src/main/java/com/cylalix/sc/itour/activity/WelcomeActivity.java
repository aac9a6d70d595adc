/*
 * Intro pager: one centred TextView is built in code for each PAGES entry and shown through
 * CommonPageAdapter. The start button, which just finishes the activity, appears only on the last
 * page.
 */
package com.cylalix.sc.itour.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cylalix.sc.itour.R;
import com.cylalix.sc.itour.widget.CommonPageAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 欢迎页：左右滑动浏览介绍，最后一页点击进入
 */
public class WelcomeActivity extends BaseActivity implements View.OnClickListener {

	private static final String[] PAGES = { "景点大全：四川景区门票、图片、语音导览", "线路、酒店、美食：出行一站搞定",
			"地图与周边：随时找到身边好去处" };

	private ViewPager viewpager;
	private Button start;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.welcome_view);
		List<View> views = new ArrayList<View>();
		// Pages are built in code, so their number and order come only from PAGES, and the
		// start-button check below follows that length.
		for (String text : PAGES) {
			TextView page = new TextView(this);
			page.setGravity(Gravity.CENTER);
			page.setTextSize(20);
			page.setText(text);
			views.add(page);
		}
		viewpager = (ViewPager) findViewById(R.id.viewpager);
		viewpager.setAdapter(new CommonPageAdapter(views));
		start = (Button) findViewById(R.id.start);
		start.setOnClickListener(this);
		viewpager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// Visibility changes only when a page is selected, so the layout's initial state
				// holds until the first swipe. With three pages, position 2 shows the button.
				start.setVisibility(position == PAGES.length - 1 ? View.VISIBLE : View.GONE);
			}
		});
	}

	@Override
	public void onClick(View v) {
		finish();
	}
}
