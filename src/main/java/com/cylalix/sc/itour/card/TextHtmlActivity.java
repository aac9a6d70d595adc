/*
 * Shows a title and an HTML text passed in the "title" and "msg" Intent extras, with a back button
 * that finishes the screen. onCreate calls initView to bind the views before startLoad renders
 * msg, because startLoad writes into content_Text.
 */
package com.cylalix.sc.itour.card;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.cylalix.sc.itour.R;
import com.cylalix.sc.itour.activity.BaseActivity;
import com.cylalix.wicity.core.StringUtil;

public class TextHtmlActivity extends BaseActivity {

	TextView content_Text;
	
	String msg;
	String title;
	
	Context mContext;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.tour_textactivity_detail);
		
		msg = getIntent().getStringExtra("msg");
		title = getIntent().getStringExtra("title");
		
		initView();
		startLoad(msg);
	}

	private void initView() {
		content_Text = (TextView) findViewById(R.id.content_Text);
		TextView titletv = (TextView) findViewById(R.id.title);
		titletv.setText(title);
		
		findViewById(R.id.leftBtn).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				TextHtmlActivity.this.finish();
			}
		});
	}
	
	/**
	 * Renders t through Html.fromHtml. A null or empty t shows a fixed fallback text instead. The
	 * method is public, so once the views are bound it can be called again to replace the text.
	 */
	public void startLoad(String t){
		if(!StringUtil.isNullOrEmpty(t)){
			content_Text.setText(Html.fromHtml(t));
		}else{
			content_Text.setText("没有对应数据");
		}
	}
	
		
}
