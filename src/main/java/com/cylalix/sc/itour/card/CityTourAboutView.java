/*
 * Layout widget that shows a tour's about text and traffic route, each folded to three lines with
 * a tap-to-expand control. The constructor inflates the layout and wires the views and click
 * handlers, and initData must be called afterwards with a TourDetailBean to fill in the text. Both
 * blocks are rendered from HTML, and the decision to show each toggle waits until layout has
 * measured the text. The text of each toggle label records whether its block is expanded.
 */
package com.cylalix.sc.itour.card;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylalix.sc.itour.R;
import com.cylalix.sc.itour.card.bean.TourDetailBean;
import com.cylalix.sc.itour.utils.ToastUtil;

public class CityTourAboutView extends LinearLayout {
	TourDetailBean detailBean;

	TextView content2;

	TextView content3;

	View show2;

	View show3;

	TextView show2tv;

	TextView show3tv;

	ImageView show2img;

	ImageView show3img;
	/**
	 * Delegates to the two-argument constructor with no attributes, so code-built and XML-built
	 * instances go through the same setup.
	 */
	public CityTourAboutView(Context context) {
		this(context,null);
	}

	public CityTourAboutView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Inflates with this as the parent, so the children are attached here and the findViewById
		// calls in initView can find them.
		LayoutInflater.from(context).inflate(R.layout.city_tour_about, this);
		initView();
		
	}
	
	/**
	 * With a null bean it only shows the no-data toast and leaves the text unchanged; calling it
	 * again with a new bean replaces both texts.
	 */
	public void initData(TourDetailBean bean) {
		detailBean = bean;
		if(detailBean == null){
			ToastUtil.showMessage(getContext(), R.string.connect_nodata);
		}else{
			// The bean's text is treated as HTML, so any markup it contains is rendered instead of
			// being shown literally.
			content2.setText(Html.fromHtml(detailBean.getAbout()));
			content3.setText(Html.fromHtml(detailBean.getTrafficRoute()));
			// Posted so the line count is read after layout; a count above three reveals the
			// expand control. For example, a four-line route shows show3, while a three-line one
			// does not.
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
		
	}

	/**
	 * Binds the views and sets the toggle handlers once; each handler flips between unlimited
	 * lines with the "收起" label and three lines with the "更多" label.
	 */
	private void initView() {
		content2 = (TextView)findViewById(R.id.content2);
		content3 = (TextView)findViewById(R.id.content3);
		
		show2 = findViewById(R.id.show2);
		show3 = findViewById(R.id.show3);

		show2tv = (TextView) findViewById(R.id.show2tv);
		show3tv = (TextView) findViewById(R.id.show3tv);

		show2img = (ImageView) findViewById(R.id.show2img);
		show3img = (ImageView) findViewById(R.id.show3img);

		show2.setOnClickListener(new OnClickListener() {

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

		// Mirrors the content2 handler for the traffic route block, using show3tv's text as its
		// state.
		show3.setOnClickListener(new OnClickListener() {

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
