/*
 * Takes a keyword and passes it on by broadcast instead of searching itself. On search it sends
 * KEYWORDSEARCH_ACTION carrying the tag and the trimmed keyword, then closes.
 */
package com.cylalix.sc.itour.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.cylalix.sc.itour.R;
import com.cylalix.sc.itour.utils.BroadCastUtils;
import com.cylalix.sc.itour.utils.ToastUtil;
import com.cylalix.wicity.core.StringUtil;

/**
 * 关键字搜索：tag 0 线路，1 餐厅，2 酒店；结果由MainActivity的广播接收者显示
 */
public class TourSearchActivity extends BaseActivity implements View.OnClickListener {

	private static final String[] TITLES = { "搜索线路", "搜索餐厅", "搜索酒店" };

	private ImageButton leftBtn;
	private TextView title;
	private EditText keyword;
	private Button search;
	private int tag;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_main);
		tag = getIntent().getIntExtra("tag", 0);
		title = (TextView) findViewById(R.id.title);
		// An out-of-range tag falls back to the first title; for example, tag 5 shows TITLES[0].
		// Only the title is clamped; the broadcast carries the tag as received.
		title.setText(TITLES[tag < 0 || tag > 2 ? 0 : tag]);
		leftBtn = (ImageButton) findViewById(R.id.leftBtn);
		leftBtn.setOnClickListener(this);
		keyword = (EditText) findViewById(R.id.keyword);
		search = (Button) findViewById(R.id.search);
		search.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftBtn:
			finish();
			break;
		case R.id.search:
			// Trimmed, so a keyword made only of spaces counts as empty and nothing is sent.
			String key = keyword.getText().toString().trim();
			if (StringUtil.isNullOrEmpty(key)) {
				ToastUtil.showMessage(this, "请输入关键字");
				return;
			}
			Intent intent = new Intent(BroadCastUtils.KEYWORDSEARCH_ACTION);
			intent.putExtra("tag", tag);
			intent.putExtra("keyword", key);
			sendBroadcast(intent);
			finish();
			break;
		default:
			break;
		}
	}
}
