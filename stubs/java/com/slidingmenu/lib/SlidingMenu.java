// Stand-in for the SlidingMenu library (not served by any registry): a layout of two layers, the
// content and, above it, the menu ("behind" view). The menu layer is hidden until showMenu(); when
// shown it leaves a strip of the content visible at the right (the behind offset), and a tap on that
// strip shows the content again. No sliding animation; shadow, fade and touch mode are kept only.
package com.slidingmenu.lib;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {

	public static final int TOUCHMODE_MARGIN = 0;
	public static final int TOUCHMODE_FULLSCREEN = 1;
	public static final int TOUCHMODE_NONE = 2;

	private final FrameLayout contentLayer;
	private final FrameLayout menuLayer;
	private int behindOffset;
	private int shadowWidth;
	private int shadowDrawableRes;
	private float fadeDegree;
	private int touchModeAbove = TOUCHMODE_MARGIN;

	public SlidingMenu(Context context) {
		super(context);
		contentLayer = new FrameLayout(context);
		menuLayer = new FrameLayout(context);
		// The menu layer takes every touch on it, so none falls through to the content below.
		menuLayer.setClickable(true);
		menuLayer.setVisibility(View.GONE);
		addView(contentLayer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		// Added second, so the menu draws over the content; in the library the menu lies behind
		// and the content slides aside to uncover it.
		addView(menuLayer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setContent(View view) {
		contentLayer.removeAllViews();
		contentLayer.addView(view);
	}

	public void setMenu(View view) {
		menuLayer.removeAllViews();
		menuLayer.addView(view);
	}

	public void showMenu() {
		menuLayer.setVisibility(View.VISIBLE);
	}

	public void showContent() {
		menuLayer.setVisibility(View.GONE);
	}

	public void toggle() {
		if (isMenuShowing()) {
			showContent();
		} else {
			showMenu();
		}
	}

	public boolean isMenuShowing() {
		return menuLayer.getVisibility() == View.VISIBLE;
	}

	public void setBehindOffsetRes(int resId) {
		behindOffset = getResources().getDimensionPixelSize(resId);
		LayoutParams lp = (LayoutParams) menuLayer.getLayoutParams();
		lp.rightMargin = behindOffset;
		menuLayer.setLayoutParams(lp);
	}

	public void setShadowWidthRes(int resId) {
		shadowWidth = getResources().getDimensionPixelSize(resId);
	}

	public void setShadowDrawable(int resId) {
		shadowDrawableRes = resId;
	}

	public void setFadeDegree(float degree) {
		fadeDegree = degree;
	}

	public void setTouchModeAbove(int mode) {
		// Stored only, so no drag ever opens the menu here; in the library the mode sets where a
		// drag can open it.
		touchModeAbove = mode;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// With the menu shown, touches on the visible strip of content come here instead.
		return isMenuShowing() && ev.getX() >= getWidth() - behindOffset;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isMenuShowing()) {
			return super.onTouchEvent(event);
		}
		// A tap on the strip of content closes the menu.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			showContent();
		}
		return true;
	}
}
