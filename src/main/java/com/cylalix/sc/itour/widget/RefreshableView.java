/*
 * Lets touches pass to the content until a downward move is intercepted. From then on the finger
 * drives the header's top margin, and the release decides whether to refresh. The refreshing flag
 * stops all gesture handling from startRefresh until finishRefresh, so the header stays open in
 * between. canScrollUp walks the content tree, so a list or scroll view that is not at its top
 * keeps the gesture for itself.
 */
package com.cylalix.sc.itour.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cylalix.wicity.core.DisplayUtils;

/**
 * Pull-to-refresh container. A header sits above the content, hidden by a negative top margin.
 * When no content view can scroll further up, pulling down shows the header; released once it is
 * fully shown, it stays with a spinner and the listener's onRefresh runs until finishRefresh.
 */
public class RefreshableView extends LinearLayout {

	public interface RefreshListener {
		void onRefresh(RefreshableView view);
	}

	private final LinearLayout header;
	private final ProgressBar progress;
	private final TextView hint;
	private final int headerHeight = DisplayUtils.dipToPixel(50);
	private final int touchSlop;
	private RefreshListener refreshListener;
	private boolean refreshEnabled = true;
	/**
	 * True from startRefresh until finishRefresh; both touch methods return false while it is set.
	 */
	private boolean refreshing;
	private float downY;

	public RefreshableView(Context context) {
		this(context, null);
	}

	public RefreshableView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		// A move must pass this many pixels before it counts as a pull, so a tap or a small jitter
		// does not open the header.
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		header = new LinearLayout(context);
		header.setGravity(Gravity.CENTER);
		progress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		progress.setVisibility(View.GONE);
		header.addView(progress);
		hint = new TextView(context);
		hint.setPadding(DisplayUtils.dipToPixel(8), 0, 0, 0);
		hint.setText("下拉刷新");
		header.addView(hint);
		LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, headerHeight);
		lp.topMargin = -headerHeight;
		// Index 0: the children of the layout XML are added after the constructor, below it.
		addView(header, 0, lp);
	}

	public void setRefreshListener(RefreshListener listener) {
		refreshListener = listener;
	}

	public void setRefreshEnabled(boolean enabled) {
		refreshEnabled = enabled;
	}

	/** Hides the header again; called when the loading started by onRefresh has ended. */
	public void finishRefresh() {
		refreshing = false;
		progress.setVisibility(View.GONE);
		hint.setText("下拉刷新");
		setHeaderMargin(-headerHeight);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (!refreshEnabled || refreshing) {
			return false;
		}
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			// downY is taken here when a child receives the down event; after interception,
			// onTouchEvent measures the pull from it.
			downY = ev.getY();
		} else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
			// Takes only a downward move past the slop, and only when no content can scroll up;
			// after that the events go to onTouchEvent.
			return ev.getY() - downY > touchSlop && !canScrollUp(this);
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!refreshEnabled || refreshing) {
			return false;
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getY();
			return true;
		case MotionEvent.ACTION_MOVE:
			// Half the finger's travel, so the header follows with some resistance.
			int pull = (int) Math.max(0, (ev.getY() - downY) / 2);
			// With a 100 px header, a 160 px drag gives pull 80 and margin -20, while a 200 px
			// drag gives margin 0 and the release hint. The margin is capped at +100, which is
			// twice the header height minus it.
			setHeaderMargin(Math.min(pull, headerHeight * 2) - headerHeight);
			hint.setText(pull >= headerHeight ? "松开刷新" : "下拉刷新");
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// A margin of 0 or more means the header was fully shown when the finger let go.
			if (((LayoutParams) header.getLayoutParams()).topMargin >= 0) {
				startRefresh();
			} else {
				setHeaderMargin(-headerHeight);
			}
			return true;
		}
		return false;
	}

	private void startRefresh() {
		refreshing = true;
		setHeaderMargin(0);
		progress.setVisibility(View.VISIBLE);
		hint.setText("正在刷新...");
		if (refreshListener != null) {
			refreshListener.onRefresh(this);
		}
	}

	private void setHeaderMargin(int margin) {
		LayoutParams lp = (LayoutParams) header.getLayoutParams();
		lp.topMargin = margin;
		// Setting the params again is what makes the layout apply the new margin.
		header.setLayoutParams(lp);
	}

	/** True when some content view (a list, a scroll view, ...) is not at its top. */
	private boolean canScrollUp(View v) {
		if (v.getVisibility() != View.VISIBLE) {
			return false;
		}
		// Skips the container and the header, so only content views count.
		if (v != this && v != header && v.canScrollVertically(-1)) {
			return true;
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				if (canScrollUp(g.getChildAt(i))) {
					return true;
				}
			}
		}
		return false;
	}
}
