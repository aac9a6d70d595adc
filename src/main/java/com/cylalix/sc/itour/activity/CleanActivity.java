/*
 * Screen with one button that empties the app's file caches and the saved map marker list, then
 * reports how many files went. The back button only finishes the activity; any other click runs
 * the clearing.
 */
package com.cylalix.sc.itour.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.cylalix.sc.itour.R;
import com.cylalix.sc.itour.TourApplication;
import com.nostra13.universalimageloader.utils.StorageUtils;

/**
 * 清除缓存：图片缓存和保存的数据
 */
public class CleanActivity extends BaseActivity implements View.OnClickListener {

	private TextView title, result;
	private ImageButton leftBtn;
	private Button clean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.clean_view);
		title = (TextView) findViewById(R.id.title);
		title.setText("清除缓存");
		leftBtn = (ImageButton) findViewById(R.id.leftBtn);
		leftBtn.setOnClickListener(this);
		result = (TextView) findViewById(R.id.result);
		clean = (Button) findViewById(R.id.clean_btn);
		clean.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.leftBtn) {
			finish();
			return;
		}
		TourApplication app = TourApplication.I;
		// Adds the counts TourApplication.clearFile returns for two directories: the itour_data
		// directory from StorageUtils and the app's internal cache directory.
		int count = TourApplication.clearFile(StorageUtils.getOwnCacheDirectory(this, "itour_data"))
				+ TourApplication.clearFile(getCacheDir());
		// The success or failure text depends only on removing the saved map.list object, and the
		// file count appears only in the success text.
		boolean ok = app.clearObject("map.list");
		result.setText(ok ? "缓存已清除，共删除" + count + "个文件" : "清除缓存失败，请重试");
	}
}
