/*
 * Menu screen for extra options: the back button closes it, and three rows open the
 * cache-cleaning, welcome and feedback screens.
 */
package com.cylalix.sc.itour.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.cylalix.sc.itour.R;

/**
 * 更多
 * 
 */
public class MoreActivity extends BaseActivity implements View.OnClickListener {

	private TextView title;
	private ImageButton leftBtn;

	private View welcome;
	private View feedback;
	private View clean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_view);
		initUI();
	}

	private void initUI() {
		title = (TextView) findViewById(R.id.title);
		title.setText("更多");
		leftBtn = (ImageButton) findViewById(R.id.leftBtn);
		leftBtn.setOnClickListener(this);

		clean = findViewById(R.id.clean);
		clean.setOnClickListener(this);
		welcome = findViewById(R.id.welcome);
		welcome.setOnClickListener(this);
		feedback = findViewById(R.id.feedback);
		feedback.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		// A fresh explicit intent is built on each click, and only the row cases fill in a target
		// and start it.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.leftBtn:
			finish();
			break;
		case R.id.clean:
			intent.setClass(this, CleanActivity.class);
			startActivity(intent);
			break;
		case R.id.welcome:
			intent.setClass(this, WelcomeActivity.class);
			startActivity(intent);
			break;
		case R.id.feedback:
			intent.setClass(this, FeedbackActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}
}
