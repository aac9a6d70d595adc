/*
 * Shows a centred, screen-wide window with a progress bar while OfflineDownloadManager fetches the
 * "downloadUrl" extra under task id 0. Only the progress callback acts: below 100 it updates the
 * bar and the percent text, and at 100 or more it closes the window. The back key and clicks both
 * cancel task id 0 before closing, except that back is ignored when the "isCheck" extra is true.
 */
package com.cylalix.sc.itour.card;

import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cylalix.sc.itour.R;
import com.cylalix.sc.itour.activity.BaseActivity;
import com.cylalix.sc.itour.offline.OfflineDownloadEvent;
import com.cylalix.sc.itour.offline.OfflineDownloadManager;
import com.cylalix.sc.itour.utils.ToastUtil;

public class UpdateDownloadDialogActivity extends BaseActivity implements
		View.OnClickListener {

	private ProgressBar mProgressBar;
	private TextView tvRate, tvNum;

	private boolean isCheck;
	private String downloadUrl;

	/**
	 * Progress values are treated as percentages out of this maximum.
	 */
	private static final int MAX_PROGRESS = 100;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_update_download);
		Window dialogWindow = this.getWindow();
		WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
		WindowManager m = getWindowManager();
		Display d = m.getDefaultDisplay(); // 为获取屏幕宽、高
		p.width = d.getWidth(); // 宽度设置为屏幕宽度
		dialogWindow.setGravity(Gravity.CENTER); // 显示在中间
		dialogWindow.setAttributes(p); // 设置生效
		mProgressBar = (ProgressBar) findViewById(R.id.pb_download);
		mProgressBar.setMax(MAX_PROGRESS);
		tvRate = (TextView) findViewById(R.id.tv_percent_rate);
		tvNum = (TextView) findViewById(R.id.tv_percent_num);
		isCheck = getIntent().getBooleanExtra("isCheck", false);
		downloadUrl = getIntent().getStringExtra("downloadUrl");
		// Task id 0 appears both here and in cancelDownload, so the two calls refer to the same
		// task.
		OfflineDownloadManager.getInstance(this).startDownloadTask(0,
				downloadUrl, new OfflineDownloadEvent() {

					@Override
					public void start(int busId) {

					}

					@Override
					public void progress(int busId, int progress) {
						// Reaching 100 finishes the screen without drawing the full bar.
						if (progress >= MAX_PROGRESS) {
							finish();
						} else {
							mProgressBar.setProgress(progress);
							tvRate.setText(progress + "%");
						}
					}

					@Override
					public void error(int busId, int status) {

					}

					@Override
					public void complete(int busId) {

					}

					@Override
					public void cancal(int busId) {

					}
				}, false);
		tvNum.setVisibility(View.INVISIBLE);
	}

	private void cancelDownload() {
		OfflineDownloadManager.getInstance(this).cancelDownloadTask(0);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (!isCheck) {
				cancelDownload();
				finish();
			}
		}
		return true;
	}

	@Override
	public void onClick(View v) {
		// Both branches cancel and close; isCheck only adds a message that the update is required.
		if (isCheck) {
			cancelDownload();
			ToastUtil.showMessage(this, "亲，内容更新，必须升级后才能正常使用！");
			finish();
		} else {
			// 关闭提示框
			cancelDownload();
			finish();
		}
	}
}
