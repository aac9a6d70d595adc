/*
 * Sliding-menu base activity: onCreate places a BehindMenuFragment in slide_menu_frame behind the
 * content and sets the SlidingMenu's shadow, offset, fade and full-screen touch mode. Back presses
 * use a two-step exit. The first press sets isExit, shows a toast and posts task to clear the flag
 * after 3000 ms. A second press within that time finishes the activity and calls
 * TourApplication.I.appExit().
 */
package com.cylalix.sc.itour.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Window;
import android.widget.Toast;

import com.slidingmenu.lib.SlidingMenu;
import com.slidingmenu.lib.app.SlidingFragmentActivity;
import com.cylalix.sc.itour.R;
import com.cylalix.sc.itour.TourApplication;
import com.cylalix.sc.itour.fragment.BehindMenuFragment;

public class BaseMenuActivity extends SlidingFragmentActivity{
	
	protected SlidingMenu mSlidingMenu;

	protected BehindMenuFragment behindMenuFragment;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setBehindContentView(R.layout.slide_menu_layout);
		// On a fresh start the fragment is created and added. After recreation the fragment
		// manager has already restored it, so it is looked up by container id instead of being
		// added a second time.
		if (savedInstanceState == null) {
			behindMenuFragment = new BehindMenuFragment();
			replaceFragment(R.id.slide_menu_frame, behindMenuFragment);
		} else {
			behindMenuFragment = (BehindMenuFragment) this.getSupportFragmentManager()
					.findFragmentById(R.id.slide_menu_frame);
		}

		mSlidingMenu = getSlidingMenu();

		mSlidingMenu.setShadowWidthRes(R.dimen.shadow_width);
		mSlidingMenu.setShadowDrawable(R.drawable.shadow);

		mSlidingMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		mSlidingMenu.setFadeDegree(0.35f);
		mSlidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
	}

	public void replaceFragment(int id, Fragment fragment) {

		FragmentManager fragmentManager = this.getSupportFragmentManager();

		FragmentTransaction transaction = fragmentManager
				.beginTransaction();

		transaction.replace(id, fragment);

		// commitAllowingStateLoss lets the replace go through even after state was saved, but such
		// a change may be lost if the activity is later restored.
		transaction.commitAllowingStateLoss();

	}

	// 再按一次退出：3秒内再次按返回键才退出应用
	private boolean isExit = false;
	private Handler tExit = new Handler();
	private Runnable task = new Runnable() {
		@Override
		public void run() {
			isExit = false;
		}
	};

	@Override
	public void onBackPressed() {
		if (!isExit) {
			isExit = true;
			Toast.makeText(this, R.string.str_exit_toast,
					Toast.LENGTH_SHORT).show();
			tExit.postDelayed(task, 3000);
		} else {
			finish();
			TourApplication.I.appExit();
		}
	}	

}
