/*
 * Keeps its tabs in one LinearLayout inside the scroll view, and setTitle rebuilds them. All tabs
 * share one click listener that selects by index and then notifies. Selection is only the views'
 * selected state, which drives each tab's text colour and underline; no current index is stored.
 */
package com.cylalix.sc.itour.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylalix.wicity.core.DisplayUtils;

/**
 * Strip of tabs, one per title, that scrolls sideways when they do not fit. A tap selects the tab
 * and tells the OnTabChangeListener, which moves the ViewPager; the pager's onPageSelected calls
 * setCurrentItem back. With setlastItemLost(true) the last tab is an action: a tap on it tells
 * the listener but leaves the selection where it was.
 */
public class TabPageIndicator extends HorizontalScrollView {

	public interface OnTabChangeListener {
		void tabChange(TabView tabView);
	}

	private static final int COLOR_SELECTED = 0xFF1E88E5;
	private static final int COLOR_NORMAL = 0xFF444444;

	private final LinearLayout tabLayout;
	private OnTabChangeListener onTabChangeListener;
	private boolean lastItemLost;

	private final OnClickListener tabClick = new OnClickListener() {
		@Override
		public void onClick(View v) {
			TabView tab = (TabView) v;
			// Skips selecting only when the tapped tab is the last one and setlastItemLost(true)
			// was called; the listener is told either way.
			if (!(lastItemLost && tab.getIndex() == tabLayout.getChildCount() - 1)) {
				setCurrentItem(tab.getIndex());
			}
			if (onTabChangeListener != null) {
				onTabChangeListener.tabChange(tab);
			}
		}
	};

	public TabPageIndicator(Context context) {
		this(context, null);
	}

	public TabPageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
		// With fill viewport and weight-1 tabs, the spare width is shared among the tabs when the
		// titles fit; when they don't fit, the strip scrolls.
		setFillViewport(true);
		tabLayout = new LinearLayout(context);
		addView(tabLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	public void setOnTabChangeListener(OnTabChangeListener listener) {
		onTabChangeListener = listener;
	}

	public void setlastItemLost(boolean lost) {
		lastItemLost = lost;
	}

	/** Replaces the tabs with one per title and selects the first. */
	public void setTitle(String[] titles) {
		tabLayout.removeAllViews();
		for (int i = 0; i < titles.length; i++) {
			TabView tab = new TabView(getContext(), i);
			tab.setText(titles[i]);
			tab.setOnClickListener(tabClick);
			tabLayout.addView(tab, new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, 1));
		}
		// With no titles, getChildAt(0) is null and nothing scrolls.
		setCurrentItem(0);
	}

	/** Selects tab item and scrolls it to the middle of the strip. */
	public void setCurrentItem(int item) {
		for (int i = 0; i < tabLayout.getChildCount(); i++) {
			tabLayout.getChildAt(i).setSelected(i == item);
		}
		// An index out of range selects no tab and gives null here, so nothing scrolls.
		final View tab = tabLayout.getChildAt(item);
		if (tab != null) {
			// Posted because freshly added tabs have no width or position until the next layout
			// pass.
			post(new Runnable() {
				@Override
				public void run() {
					// Centres the tab: in a 400 px strip, a tab at left 500 with width 100 scrolls
					// to 500 - 150 = 350. For the first tabs the target is below 0, and the scroll
					// view holds it inside its scroll range.
					smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
				}
			});
		}
	}

	/** A tab; the selected one is coloured and underlined. */
	public static class TabView extends TextView {
		private final int index;
		private final Paint linePaint = new Paint();
		private final int lineHeight = DisplayUtils.dipToPixel(3);

		public TabView(Context context, int index) {
			super(context);
			this.index = index;
			setGravity(Gravity.CENTER);
			setSingleLine(true);
			setTextSize(15);
			int pad = DisplayUtils.dipToPixel(12);
			setPadding(pad, 0, pad, 0);
			// The first matching state set wins. The empty set matches any state, so it must come
			// last as the fallback.
			setTextColor(new ColorStateList(new int[][] { { android.R.attr.state_selected }, {} },
					new int[] { COLOR_SELECTED, COLOR_NORMAL }));
			linePaint.setColor(COLOR_SELECTED);
		}

		public int getIndex() {
			return index;
		}

		@Override
		protected void onDraw(Canvas canvas) {
			super.onDraw(canvas);
			if (isSelected()) {
				// A bar lineHeight tall across the tab's bottom edge.
				canvas.drawRect(0, getHeight() - lineHeight, getWidth(), getHeight(), linePaint);
			}
		}
	}
}
