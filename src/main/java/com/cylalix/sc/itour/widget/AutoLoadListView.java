/*
 * Runs a ListView that loads further pages through an AbstractAutoLoadAdapter and shows one footer
 * at a time, either a loading row or a retry row. Loading is requested with the last cached scroll
 * values when scrolling settles at the bottom, when keyboard selection reaches the last row, or
 * when the retry button is clicked. The adapter receives this view as its ListViewStateListener
 * and calls back the show and hide methods for the two footers. Each show method adds its footer
 * only when no footer is present, and each hide method removes its own view only when some footer
 * exists.
 */
package com.cylalix.sc.itour.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cylalix.wicity.core.TYUiHelper;

public class AutoLoadListView extends ListView implements OnScrollListener,
		AdapterView.OnItemSelectedListener, ListViewStateListener,
		NetworkStateWatcher{
	
	/** 加载更多View */
	private View mLoadingView;

	/** 重试View */
	private View mRetryView;

	/**
	 * Adapter
	 */
	private AbstractAutoLoadAdapter<?> mAdapter;

	/**
	 * Latest first visible position, visible count and total count from onScroll, passed to
	 * startLoadMore by all three load triggers.
	 */
	private int mFitstVisibleItem;
	private int mVisibleItemCount;
	private int mTotalItemCount;
	/**
	 * Receives network changes; init sets it to this view, which onNetworkStateChange skips, so
	 * nothing is forwarded until another watcher is set.
	 */
	private NetworkStateWatcher mNetworkStateWatcher;

	public AutoLoadListView(Context context) {
		this(context, null);
	}

	public AutoLoadListView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public AutoLoadListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		init(context);
	}

	private void init(Context context) {

		this.setOnScrollListener(this);
		this.setOnItemSelectedListener(this);
		this.setVerticalFadingEdgeEnabled(false);
		this.setVerticalScrollBarEnabled(true);
		addLoadingView(new LoadingView(context));
		RetryView retryView = new RetryView(context);
		addRetryView(retryView, retryView.getRetryBtnId());
		setNetworkStateWatcher(this);
	}

	public void setNetworkStateWatcher(
			NetworkStateWatcher networkStateWatcher) {
		this.mNetworkStateWatcher = networkStateWatcher;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		AbstractAutoLoadAdapter<?> adapter = mAdapter;
		// getCount includes footer rows, so with a footer showing this is the footer's position;
		// reaching it by selection asks for more data.
		if (position == getCount() - 1) {
			adapter.startLoadMore(mFitstVisibleItem, mVisibleItemCount,
					mTotalItemCount);
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (null == adapter) {
			throw new IllegalArgumentException("Adapter must not be null");
		}

		if (!(adapter instanceof AbstractAutoLoadAdapter<?>)) {
			throw new IllegalArgumentException(
					"This adapter must be AutoLoadAdapter"
							+ " or the subclass of AutoLoadAdapter");
		}

		AbstractAutoLoadAdapter<?> autoLoadAdapter = (AbstractAutoLoadAdapter<?>) adapter;
		// Adds the loading footer before super.setAdapter so ListView wraps the adapter with
		// footer support, then removes it. showRetryView adds nothing here because a footer is
		// already present, and hideRetryView finds none left, so no footer remains but later show
		// calls can add one.
		showLoadingView();
		showRetryView();

		super.setAdapter(autoLoadAdapter);

		hideLoadingView();
		hideRetryView();

		// Lets the adapter drive the footers through the show and hide methods.
		autoLoadAdapter.setListViewStateListener(this);
		mAdapter = autoLoadAdapter;
	}

	/**
	 * Set loadingView for listView
	 * 
	 * @param resID
	 *            loadingView res id
	 */
	public void addLoadingView(int resID) {
		View loadingView = LayoutInflater.from(getContext()).inflate(resID,
				null);
		addLoadingView(loadingView);
	}

	/**
	 * Set retryView for listview and reflush button setOnClickListener
	 * 
	 * @param resId
	 *            retryView res id
	 * @param retryButtonID
	 *            retryView Button() res id
	 */
	public void addRetryView(int resId, int retryButtonID) {
		View retryView = LayoutInflater.from(getContext()).inflate(resId, null);
		addRetryView(retryView, retryButtonID);
	}

	/**
	 * Set the loadingView of the listView
	 * 
	 * @param view
	 */
	public void addLoadingView(View view) {
		mLoadingView = view;
	}

	/**
	 * Set the retryView of the ListView and reflush button setOnClickListener
	 * 
	 * @param view
	 *            retryView
	 * @param retryButtonID
	 *            retryView Button resID
	 */
	public void addRetryView(View view, int retryButtonID) {
		// A null view, or one without the button id, is still stored but has no retry action.
		if (view != null) {
			View v = view.findViewById(retryButtonID);

			if (v != null) {
				v.setOnClickListener(mRetryOnClickListener);
			}
		}

		mRetryView = view;
	}

	/**
	 * disabled in this class
	 * 
	 * @param v
	 */
	@Override
	public void addFooterView(View v) {
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		AbstractAutoLoadAdapter<?> adapter = mAdapter;
		if (adapter == null) {
			return;
		}

		// Touch scrolling and flinging are ignored; only the idle state checks for the bottom.
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
		} else if (scrollState != AbsListView.OnScrollListener.SCROLL_STATE_FLING) {

			if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
				// 滚动到底
				if (isScrollToBottom()) {
					adapter.startLoadMore(mFitstVisibleItem, mVisibleItemCount,
							mTotalItemCount);
				}
			}
		}
	}

	/**
	 * 判断是否滚动到最下边
	 * 
	 * @return
	 */
	private boolean isScrollToBottom() {

		// True when the last visible row is the last row: first 15 plus 5 visible equals a count
		// of 20.
		return (mFitstVisibleItem + mVisibleItemCount == getCount());
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		mFitstVisibleItem = firstVisibleItem;
		mVisibleItemCount = visibleItemCount;
		mTotalItemCount = totalItemCount;
	}

	@Override
	public void hideLoadingView() {
		if (mLoadingView != null && getFooterViewsCount() > 0) {
			// Removes the loading view only; if the retry row is the present footer,
			// removeFooterView finds nothing to remove.
			removeFooterView(mLoadingView);
		}
	}

	@Override
	public void showLoadingView() {
		if (mLoadingView != null && getFooterViewsCount() == 0) {
			// Uses the three-argument overload, which this class does not override, and adds the
			// row as not selectable; the selection then moves to it so it is on screen.
			addFooterView(mLoadingView, null, false);
			mLoadingView.setEnabled(false);
			mLoadingView.setClickable(false);
			setSelection(getCount() - 1);
		}
	}

	/**
	 * Clears the adapter's no-more-data state, takes the retry row out and asks for the next page
	 * again with the cached scroll values.
	 */
	private final OnClickListener mRetryOnClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			AbstractAutoLoadAdapter<?> adapter = mAdapter;
			if (adapter != null) {
				adapter.setHasMoreData(true);
				hideRetryView();
				adapter.startLoadMore(mFitstVisibleItem, mVisibleItemCount,
						mTotalItemCount);
			}
		}
	};

	@Override
	public void hideRetryView() {
		if (mRetryView != null && getFooterViewsCount() > 0) {
			removeFooterView(mRetryView);
		}
	}

	@Override
	public void showRetryView() {
		if (mRetryView != null && getFooterViewsCount() == 0) {
			addFooterView(mRetryView, null, false);
			setSelection(getCount() - 1);
		}
	}

	@Override
	public void onNetworkStateChange(boolean available) {

		// Forwarding only to another watcher keeps the default self-reference from calling itself
		// forever.
		if (mNetworkStateWatcher != null && mNetworkStateWatcher != this) {
			mNetworkStateWatcher.onNetworkStateChange(available);
		}
	}

	/**
	 * Default loading footer: a small progress spinner centred above a 14sp loading caption.
	 */
	class LoadingView extends LinearLayout {
		public LoadingView(Context context) {
			this(context, null);
		}

		public LoadingView(Context context, AttributeSet attrs) {
			super(context, attrs);

			this.setOrientation(LinearLayout.VERTICAL);
			this.setGravity(Gravity.CENTER);
			
			ProgressBar progressBar = new ProgressBar(context, null,
					android.R.attr.progressBarStyleSmall);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			
			this.addView(progressBar, params);
			
			TextView textView = new TextView(context);
			TYUiHelper.styleText(textView, "14sp");
			textView.setGravity(Gravity.CENTER);
			textView.setText("正在加载...");
			textView.setTextColor(getResources().getColor(android.R.color.black));
			
			this.addView(textView);
		}
	}

	/**
	 * Default retry footer: a failure message beside a retry button.
	 */
	class RetryView extends LinearLayout {

		private Button retryBtn;

		public RetryView(Context context) {
			this(context, null);
		}

		public RetryView(Context context, AttributeSet attrs) {
			super(context, attrs);

			this.setOrientation(LinearLayout.HORIZONTAL);
			
			TextView textView = new TextView(context);
			LinearLayout.LayoutParams tParams = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			// Weight 1 lets the message take the row's spare width and pushes the button to the
			// right end.
			tParams.weight = 1;
			
			textView.setLayoutParams(tParams);
			
			textView.setText("连接失败");
			textView.setTextColor(getResources().getColor(android.R.color.black));
			
			
			
			this.addView(textView);
			
			retryBtn = new Button(context);
			// Fixed id that getRetryBtnId returns, so init can find this button through
			// addRetryView and attach the retry listener.
			retryBtn.setId(0x110);
			retryBtn.setText("重试");
			retryBtn.setTextColor(getResources().getColor(android.R.color.black));
			this.addView(retryBtn);
		}

		public int getRetryBtnId() {
			return retryBtn.getId();
		}
	}
}
