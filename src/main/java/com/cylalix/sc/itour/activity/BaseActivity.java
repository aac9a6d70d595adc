/*
 * Base activity that hides the window title, registers itself with TourApplication.I on start, and
 * calls finishActivity on it when destroyed. Its dialog methods forward to ToolHelper. The static
 * openURLActivity builds an explicit intent by package and class name, passing the url and title
 * as the WAPURL and WAPTITLE extras.
 */
package com.cylalix.sc.itour.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import com.cylalix.sc.itour.TourApplication;
import com.cylalix.sc.itour.utils.ToolHelper;
import com.cylalix.wicity.core.StringUtil;
import com.cylalix.wicity.core.manager.ThemeManager;

public class BaseActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// This runs on every onStart, so an activity that is stopped and restarted is passed to
		// addActivity more than once.
		TourApplication.I.addActivity(this);
	}
	
	public void showDialog(){
		ToolHelper.showDialog(this);
	}
	
	public void showDialog(String tip){
		ToolHelper.showDialog(this, tip);
	}
	
	public void dismissDialog(){
		ToolHelper.dismissDialog();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		TourApplication.I.finishActivity(this);
	}
	
	// 当title为空时使用默认的APP名字
		public static void openURLActivity(Context context, String url,
				String wapTitle) {

			if (StringUtil.isNullOrWhitespaces(wapTitle)) {
				wapTitle = ThemeManager.getInstance().getString("app_name");

			}
			Intent intent = new Intent();
			intent.setClassName("com.cylalix.sc.itour",
					"com.cylalix.sc.itour.activity.wap.BrowserWapActivity");
			intent.putExtra("WAPURL", url);
			intent.putExtra("WAPTITLE", wapTitle);
			context.startActivity(intent);

		}

}
