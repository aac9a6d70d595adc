/*
 * Shows a full-screen, focusable popup listing PopBean titles in a PopGridView, placed at the
 * window top or below an anchor, and passes the tapped bean to PopListeners before closing.
 * initSortPop must run first, since showPop does nothing while the popup is null, and each call
 * replaces the previous popup. Before each show, the grid gets the anchor's horizontal center, so
 * it matches whichever view the popup opens from.
 */
package com.cylalix.sc.itour.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cylalix.sc.itour.R;
import com.cylalix.sc.itour.bean.PopBean;

import java.util.List;

public class PopWindowShowLoader {
	private PopupWindow sortPop;
	private PopGridView gridView;
	private PopWindowShowLoader sInstance;
	private PopListeners listeners;

	/**
	 * Read at tap time, so it can be set before or after initSortPop.
	 */
	public void setListeners(PopListeners listeners) {
		this.listeners = listeners;
	}

	public PopWindowShowLoader() {
	}

	public void initSortPop(final Context context,
			List<PopBean> titles) {
		View popView = LayoutInflater.from(context).inflate(
				R.layout.pop_grid_list, null);
		// Fills the window and is focusable, so it takes key events.
		sortPop = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT, true);
		gridView = (PopGridView) popView.findViewById(R.id.gridView1);
		sortPop.setBackgroundDrawable(new BitmapDrawable());
		// titles must be non-null; an empty list leaves the grid with no adapter and no click
		// handler.
		if (titles.size() == 0 || titles.isEmpty())
			return;
		PopItemAdapter adapter = new PopItemAdapter(context, titles);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Reads the bean back from the grid's adapter, which is the PopItemAdapter set
				// above.
				PopBean item = (PopBean) parent
						.getAdapter().getItem(position);
				// Dismissal is inside this check, so with no listener the popup stays open after a
				// tap.
				if (listeners != null) {
					listeners.onClickItem(item);
					if (sortPop != null && sortPop.isShowing()) {
						sortPop.dismiss();
					}
				}
			}
		});
	}

	public void showPop(View v, boolean isTop) {
		if (sortPop != null) {
			int[] xy = new int[2];
			v.getLocationInWindow(xy);
			// This is the anchor's center in window coordinates: an anchor at x = 100 that is 61
			// px wide gives 100 + 61 / 2 = 130, since integer division drops the half.
			gridView.setBreakPoint(xy[0] + v.getWidth() / 2);
			if (isTop) {
				// Gravity.TOP pins the popup to the window's top edge; otherwise it
				// drops directly under the anchor.
				sortPop.showAtLocation(v, Gravity.TOP, 0, 0);
			} else {
				sortPop.showAsDropDown(v, 0, 0);
			}
		}
	}

	public boolean isShow() {
		return sortPop != null && sortPop.isShowing();
	}

	public void hidePop() {
		if (sortPop != null && sortPop.isShowing()) {
			sortPop.dismiss();
		}
	}

	public class PopItemAdapter extends ArrayAdapter<PopBean> {
		private LayoutInflater mInflater;
		private Context context;

		public PopItemAdapter(Context context, List<PopBean> lsit) {
			// Resource id 0 is enough because getView inflates pop_item itself.
			super(context, 0, lsit);
			mInflater = LayoutInflater.from(context);
			this.context = context;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			final PopBean bean = getItem(position);
			HolderView holderView = null;
			// Only new cells are inflated and tagged with a holder; recycled ones reuse the tagged
			// holder.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.pop_item, null);
				holderView = new HolderView();
				holderView.title = (TextView) convertView
						.findViewById(R.id.title);
				convertView.setTag(holderView);
			} else
				holderView = (HolderView) convertView.getTag();
			// Each cell shows only the bean's getZwmc text.
			holderView.title.setText(bean.getZwmc());
			return convertView;
		}

		class HolderView {
			TextView title;
		}
	}

	public interface PopListeners {
		void onClickItem(PopBean item);
	}
}
