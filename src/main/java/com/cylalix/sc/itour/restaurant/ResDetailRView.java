/*
 * Fills the text fields of a ResDetailBean supplied by the caller and lets the description and
 * jtxl sections expand and collapse. setupView takes effect once, after the first non-null bean.
 * It posts line-count checks that hide a section's toggle when its text fits in three lines.
 * onClick switches each section between three lines and no limit, based on the toggle's current
 * label.
 */
package com.cylalix.sc.itour.restaurant;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cylalix.sc.itour.R;
import com.cylalix.sc.itour.restaurant.bean.ResDetailBean;
import com.cylalix.wicity.core.StringUtil;

public class ResDetailRView extends LinearLayout implements View.OnClickListener {

	private Context mContext;
	private TextView sname;
	private TextView saddr;
	private TextView jtxl;
	private TextView sdesc;
	private TextView ctts;
	private TextView ctfw;
	private TextView descMore;
	private TextView jtxlMore;
	private ScrollView layout_scrollview;
	private ResDetailBean mDetails;

	public ResDetailRView(Context context) {
		this(context, null);
	}

	public ResDetailRView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		LayoutInflater.from(context).inflate(R.layout.res_detail_r, this);
		initView();
	}

	private void initView() {
		layout_scrollview = (ScrollView) findViewById(R.id.layout_scrollview);
		layout_scrollview.setVisibility(View.GONE);
		sname = (TextView) findViewById(R.id.res_name);
		saddr = (TextView) findViewById(R.id.res_addrs);
		sdesc = (TextView) findViewById(R.id.res_desc);
		jtxl = (TextView) findViewById(R.id.jtxl);
		ctts = (TextView) findViewById(R.id.ctts);
		ctfw = (TextView) findViewById(R.id.ctfw);
		descMore = (TextView) findViewById(R.id.res_desc_more);
		jtxlMore = (TextView) findViewById(R.id.res_jtxl_more);
		descMore.setOnClickListener(this);
		jtxlMore.setOnClickListener(this);
		// The arrow drawables are loaded once here and swapped by onClick.
		up =  getResources().getDrawable(R.drawable.more_show_up);
		down =  getResources().getDrawable(R.drawable.more_show_down);
	}

	private boolean isLoaded = false;

	public void setupView(ResDetailBean details) {
		// Later calls are ignored once a non-null bean has been shown. A null bean hides the
		// content but leaves isLoaded false, so a later bean still fills it.
		if (!isLoaded) {
			mDetails = details;
			if (details != null) {
				isLoaded = true;
				layout_scrollview.setVisibility(View.VISIBLE);
				// Null or blank values show a placeholder in place of the text.
				sname.setText("名称：" + (StringUtil.isNullOrWhitespaces(details.getName()) ? "无" : details.getName()));
				saddr.setText("地址：" + (StringUtil.isNullOrWhitespaces(details.getAddress()) ? "无" : details.getAddress()));
				sdesc.setText("简介：" + (StringUtil.isNullOrWhitespaces(details.getDescription()) ? "无" : details.getDescription()));
				jtxl.setText(StringUtil.isNullOrWhitespaces(details.getTraffic()) ? "无" : details.getTraffic());
				ctts.setText(StringUtil.isNullOrWhitespaces(details.getResfeature()) ? "无" : details.getResfeature());
				ctfw.setText(StringUtil.isNullOrWhitespaces(details.getFenwei()) ? "无" : details.getFenwei());
				// Line counts are known only after layout, so the check is posted. With three
				// lines or fewer the toggle is hidden, since there is nothing to expand.
				jtxl.post(new Runnable() {
					@Override
					public void run() {
						int lineCount = jtxl.getLineCount();
						if (lineCount <= 3) {
							jtxlMore.setVisibility(View.GONE);
						}
					}
				});
				sdesc.post(new Runnable() {
					@Override
					public void run() {
						int lineCount = sdesc.getLineCount();
						if (lineCount <= 3) {
							descMore.setVisibility(View.GONE);
						}
					}
				});
			} else {
				layout_scrollview.setVisibility(View.GONE);
			}
		}
	}

	Drawable up;
	Drawable down;

	@Override
	public void onClick(View v) {
		if (mDetails != null) {
			switch (v.getId()) {
			case R.id.res_desc_more:
				// The label holds the state: the expand label switches to unlimited lines, and any
				// other label collapses back to three, the same limit the posted checks use.
				if (descMore.getText().equals("更多")) {
					sdesc.setMaxLines(Integer.MAX_VALUE);
					descMore.setText("收起");
					descMore.setCompoundDrawablesWithIntrinsicBounds(null, null, down, null);
				} else {
					sdesc.setMaxLines(3);
					descMore.setText("更多");
					descMore.setCompoundDrawablesWithIntrinsicBounds(null, null, up, null);
				}
				break;
			case R.id.res_jtxl_more:
				if (jtxlMore.getText().equals("更多")) {
					jtxl.setMaxLines(Integer.MAX_VALUE);
					jtxlMore.setText("收起");
					jtxlMore.setCompoundDrawablesWithIntrinsicBounds(null, null, down, null);
				} else {
					jtxl.setMaxLines(3);
					jtxlMore.setText("更多");
					jtxlMore.setCompoundDrawablesWithIntrinsicBounds(null, null, up, null);
				}
				break;
			}
		}
	}

}
