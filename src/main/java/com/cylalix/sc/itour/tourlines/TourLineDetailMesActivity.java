/*
 * Shows a tour line's fee notes from a ToursLineDetailBean passed as the serializable extra
 * "detailBean". The price summary appears as HTML text, and the price details and booking notes
 * appear as two sections that can be expanded and collapsed. Each section has a text toggle and an
 * arrow image. The toggle's label doubles as its state, and the toggle is hidden once layout shows
 * the text fits in two lines.
 */
package com.cylalix.sc.itour.tourlines;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.cylalix.sc.itour.R;
import com.cylalix.sc.itour.activity.BaseActivity;
import com.cylalix.sc.itour.tourlines.bean.ToursLineDetailBean;
import com.cylalix.sc.itour.utils.ToastUtil;

public class TourLineDetailMesActivity extends BaseActivity {

	private TextView content,content1,content2;
	ToursLineDetailBean detailBean;

	private TextView show1;

	private TextView show2;

	ImageView show1img;
	ImageView show2img;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.tour_line_detail_mes);
		detailBean=(ToursLineDetailBean)this.getIntent().getSerializableExtra("detailBean");
		// With no bean, only a toast appears, and no view is looked up or filled.
		if(detailBean == null)
		{
			
			ToastUtil.showMessage(this, R.string.connect_nodata);
		}
		else
		{
			initView();
			initData();
		}
	}

	private void initData() {
		
		if(detailBean!=null){
			// Each field is rendered as HTML only when present, so a missing one leaves that view
			// as inflated.
			if(detailBean.getPriceAbout()!=null){
				content.setText(Html.fromHtml(detailBean.getPriceAbout()));
			}
			if(detailBean.getPriceInfo()!=null){
				content1.setText(Html.fromHtml(detailBean.getPriceInfo()));
			}
			if(detailBean.getBookInfo()!=null){
				content2.setText(Html.fromHtml(detailBean.getBookInfo()));
			}	
			
			// getLineCount means nothing before layout, so the check is posted to run after the
			// view has been laid out with the new text.
			content1.post(new Runnable() {
				@Override
				public void run() {
					if(content1.getLineCount() <= 2)
					{
						// INVISIBLE rather than GONE keeps the toggle's space, so nothing around
						// it shifts.
						show1.setVisibility(View.INVISIBLE);
						show1img.setVisibility(View.INVISIBLE);
					}
					
				}
			});
			content2.post(new Runnable() {
				@Override
				public void run() {
					if(content2.getLineCount() <= 2)
					{
						show2.setVisibility(View.INVISIBLE);
						show2img.setVisibility(View.INVISIBLE);
					}
					
				}
			});
		}
		
	}

	private void initView() {
		((TextView)findViewById(R.id.title)).setText("费用说明");
		findViewById(R.id.leftBtn).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				TourLineDetailMesActivity.this.finish();
			}
		});
		content=(TextView) findViewById(R.id.content);
		content1=(TextView) findViewById(R.id.content1);
		content2=(TextView) findViewById(R.id.content2);
		show1 =(TextView) findViewById(R.id.show1);
		show2 =(TextView) findViewById(R.id.show2);
		show1img =(ImageView) findViewById(R.id.show1img);
		show2img =(ImageView) findViewById(R.id.show2img);
		show1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The label is the state. "更多" (more) means collapsed, so a tap lifts the line
				// limit and switches to "收起" (collapse). Any other label restores the two-line
				// limit.
				if(show1.getText().equals("更多"))
				{
					content1.setMaxLines(Integer.MAX_VALUE);
					show1.setText("收起");
					show1img.setImageResource(R.drawable.more_show_down);
				}else
				{
					content1.setMaxLines(2);
					show1.setText("更多");
					show1img.setImageResource(R.drawable.more_show_up);
				}
				
			}
		});
		// The same label-driven toggle for the booking notes section.
		show2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(show2.getText().equals("更多"))
				{
					content2.setMaxLines(Integer.MAX_VALUE);
					show2.setText("收起");
					show2img.setImageResource(R.drawable.more_show_down);
				}else
				{
					content2.setMaxLines(2);
					show2.setText("更多");
					show2img.setImageResource(R.drawable.more_show_up);
					
				}
				
			}
		});
	}
	

}
