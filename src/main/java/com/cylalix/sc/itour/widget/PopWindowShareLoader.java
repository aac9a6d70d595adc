/*
 * Builds a full-screen, focusable popup with a grid of share targets, shows it centered or below
 * an anchor view, and passes the tapped entry to a callback. initSortPop must run before showPop,
 * which does nothing while the popup is null; each call builds a new popup and replaces the old
 * one. A tap forwards the entry to the registered PopListeners and then closes the popup.
 */
package com.cylalix.sc.itour.widget;

import android.content.Context;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cylalix.sc.itour.R;
import com.cylalix.wicity.core.DisplayUtils;

import java.util.List;

public class PopWindowShareLoader {
	private PopupWindow sortPop;
	private GridView gridView;
	private PopWindowShareLoader sInstance;
	private PopListeners listeners;

	/**
	 * Can be set before or after initSortPop, because the click handler reads this field at tap
	 * time.
	 */
	public void setListeners(PopListeners listeners) {
		this.listeners = listeners;
	}

	public PopWindowShareLoader() {
	}

	public void initSortPop(final Context context,
			List<PopBean> titles) {
		View popView = LayoutInflater.from(context).inflate(
				R.layout.popshare_grid_list, null);
		sortPop = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT, true);
		gridView = (GridView) popView.findViewById(R.id.gridView1);
		// A non-null background lets PopupWindow handle dismissal on outside touches and the back
		// key.
		sortPop.setBackgroundDrawable(new BitmapDrawable());
		// titles must be non-null; for an empty list the popup still exists, but its grid gets no
		// adapter and no click handler.
		if (titles.size() == 0 || titles.isEmpty())
			return;
		PopItemAdapter adapter = new PopItemAdapter(context, titles);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Reads the entry back from the grid's own adapter, which is the PopItemAdapter
				// set above.
				PopBean item = (PopBean) parent
						.getAdapter().getItem(position);
				// Dismissal sits inside this check, so with no listener a tap neither reports nor
				// closes the popup.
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
			// isTop centers the popup in the anchor's window; otherwise it drops below the anchor,
			// offset 8 dp downward after conversion to pixels.
			if (isTop) {
				sortPop.showAtLocation(v, Gravity.CENTER, 0, 0);
			} else {
				sortPop.showAsDropDown(v, 0, DisplayUtils.dipToPixel(8));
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
			// Resource id 0 is passed because getView inflates its own layout and never uses the
			// base class's view creation.
			super(context, 0, lsit);
			mInflater = LayoutInflater.from(context);
			this.context = context;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			final PopBean bean = getItem(position);
			HolderView holderView = null;
			// A recycled cell and its tagged holder are reused; only new cells are inflated and
			// looked up.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.share_pop_item, null);
				holderView = new HolderView();
				holderView.title = (TextView) convertView
						.findViewById(R.id.title);
				holderView.icon = (ImageView) convertView
						.findViewById(R.id.icon);
				convertView.setTag(holderView);
			} else
				holderView = (HolderView) convertView.getTag();
			ResolveInfo resolveInfo = bean.getInfo();
			// The label and icon are loaded from the package manager on every bind and are not
			// cached.
			holderView.title.setText(resolveInfo.loadLabel(getContext().getPackageManager()).toString());
			holderView.icon.setImageDrawable(resolveInfo.loadIcon(getContext().getPackageManager()));
			return convertView;
		}

		class HolderView {
			ImageView icon;
			TextView title;
		}
	}

	public interface PopListeners {
		void onClickItem(PopBean item);
	}
}
