/*
 * Screen that shows three text blocks, two of which (content2 and content3) can be expanded and
 * collapsed. onCreate reads a TourDetailBean passed in the intent under "bean". If it is missing,
 * only a toast is shown and no views are wired. Otherwise initView binds the views and click
 * handlers first, then initData decides after layout whether each expand control should appear.
 * The text of each toggle label is what records whether its block is expanded.
 */
package com.cylalix.sc.itour.card;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.cylalix.sc.itour.R;
import com.cylalix.sc.itour.activity.BaseActivity;
import com.cylalix.sc.itour.card.bean.TourDetailBean;
import com.cylalix.sc.itour.utils.ToastUtil;

public class BookAboutActivity extends BaseActivity {
	TourDetailBean detailBean;

	TextView content1;

	TextView content2;

	TextView content3;

	View show2;

	View show3;

	TextView show2tv;

	TextView show3tv;

	ImageView show2img;

	ImageView show3img;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, which is why it comes first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.book_about_main);
		detailBean = (TourDetailBean)getIntent().getSerializableExtra("bean");
		// With no bean, initView and initData are skipped, so the screen stays as inflated and the
		// toggles are not wired.
		if(detailBean == null){
			ToastUtil.showMessage(this, "没有更多信息");
		}else{
			initView();
			initData();

		}
	}
	
	/**
	 * Line counts are only known once the TextViews have been laid out, so each check is posted to
	 * run after layout. A block longer than three lines shows its toggle, while one with exactly
	 * three lines keeps it hidden.
	 */
	private void initData() {
		content2.post(new Runnable() {
			
			@Override
			public void run() {
				if (content2.getLineCount() > 3) {
					show2.setVisibility(View.VISIBLE);
				}
			}
		});
		content3.post(new Runnable() {
			
			@Override
			public void run() {
				if (content3.getLineCount() > 3) {
					show3.setVisibility(View.VISIBLE);
				}
				
			}
		});

	}
	
	private void initView() {
		content2 = (TextView) findViewById(R.id.content2);
		content3 = (TextView) findViewById(R.id.content3);

		show2 = findViewById(R.id.show2);
		show3 = findViewById(R.id.show3);

		show2tv = (TextView) findViewById(R.id.show2tv);
		show3tv = (TextView) findViewById(R.id.show3tv);

		show2img = (ImageView) findViewById(R.id.show2img);
		show3img = (ImageView) findViewById(R.id.show3img);

		// Uses the label text as state: "更多" means collapsed, so the tap lifts the line limit and
		// switches the label to "收起"; any other label collapses back to three lines.
		show2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (show2tv.getText().equals("更多")) {
					content2.setMaxLines(Integer.MAX_VALUE);
					show2tv.setText("收起");
					show2img.setImageResource(R.drawable.more_show_down);
				} else {
					content2.setMaxLines(3);
					show2tv.setText("更多");
					show2img.setImageResource(R.drawable.more_show_up);
				}
			}
		});

		// Same toggle logic as for content2, applied to content3 and its own label and icon.
		show3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (show3tv.getText().equals("更多")) {
					content3.setMaxLines(Integer.MAX_VALUE);
					show3tv.setText("收起");
					show3img.setImageResource(R.drawable.more_show_down);
				} else {
					content3.setMaxLines(3);
					show3tv.setText("更多");
					show3img.setImageResource(R.drawable.more_show_up);
				}
			}
		});

	}

}
