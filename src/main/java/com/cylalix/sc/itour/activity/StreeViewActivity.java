/*
 * Street view screen. Depending on the intent, it asks the StreetViewShow singleton for a panorama
 * by svid or by latitude and longitude. The SDK answers through the StreetViewListener callbacks.
 * A returned view replaces the loading tip inside the container, error callbacks change the tip's
 * text, and onDestroy releases the singleton.
 */
package com.cylalix.sc.itour.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.cylalix.sc.itour.R;
import com.tencent.tencentmap.streetviewsdk.StreetViewListener;
import com.tencent.tencentmap.streetviewsdk.StreetViewShow;
import com.tencent.tencentmap.streetviewsdk.map.basemap.GeoPoint;
import com.tencent.tencentmap.streetviewsdk.overlay.Overlay;

/**
 * 街景：按svid或经纬度显示街景
 */
public class StreeViewActivity extends BaseActivity implements StreetViewListener, View.OnClickListener {

	public static final String STREETVIEW_KEY = "YOUR_STREETVIEW_KEY";

	private FrameLayout container;
	private TextView tip;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.streetviewdemo);
		((TextView) findViewById(R.id.title)).setText("街景");
		ImageButton leftBtn = (ImageButton) findViewById(R.id.leftBtn);
		leftBtn.setOnClickListener(this);
		container = (FrameLayout) findViewById(R.id.container);
		tip = (TextView) findViewById(R.id.tip);
		tip.setText("正在加载街景…");
		// An svid extra takes priority; the lat and lng string extras are read only when it is
		// absent.
		String svid = getIntent().getStringExtra("svid");
		if (svid != null) {
			StreetViewShow.getInstance().showStreetView(this, svid, this, 0, 0, STREETVIEW_KEY);
		} else {
			// GeoPoint takes integers, so each coordinate is scaled by 1E6 and truncated. For
			// example, 30.657 becomes 30657000.
			GeoPoint point = new GeoPoint((int) (Double.parseDouble(getIntent().getStringExtra("lat")) * 1E6),
					(int) (Double.parseDouble(getIntent().getStringExtra("lng")) * 1E6));
			StreetViewShow.getInstance().showStreetView(this, point, 100, this, 0, 0, STREETVIEW_KEY);
		}
	}

	@Override
	public void onClick(View v) {
		finish();
	}

	@Override
	protected void onDestroy() {
		StreetViewShow.getInstance().destory();
		super.onDestroy();
	}

	@Override
	public void onViewReturn(final View view) {
		// SDK callbacks are handled by posting to the UI thread, since views may only be changed
		// there.
		runOnUiThread(new Runnable() {
			public void run() {
				tip.setVisibility(View.GONE);
				container.addView(view);
			}
		});
	}

	/**
	 * Error callbacks only change the tip text. The tip stays visible and nothing retries the
	 * load.
	 */
	private void showTip(final String text) {
		runOnUiThread(new Runnable() {
			public void run() {
				tip.setText(text);
			}
		});
	}

	@Override
	public void onNetError() {
		showTip("网络错误，无法加载街景");
	}

	@Override
	public void onDataError() {
		showTip("街景数据错误");
	}

	@Override
	public void onAuthFail() {
		showTip("街景授权验证失败，暂时无法查看街景");
	}

	@Override
	public Overlay getOverlay() {
		return null;
	}

	@Override
	public void onLoaded() {
	}
}
