/*
 * Placeholder for a NearByView slot: it inflates its layout and always shows the no-data panel,
 * while its refresh and load hooks do nothing.
 */
package com.cylalix.sc.itour.hotel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.cylalix.sc.itour.R;
import com.cylalix.sc.itour.widget.AutoLoadListView;
import com.cylalix.sc.itour.widget.RefreshableView;

public class DaoyouView extends NearByView {
	private AutoLoadListView mListView;
	private RefreshableView mRefreshView;
	private Context mContext;
	private String url = "";
	private LinearLayout layout_nodata;
	private int from = 1;

	public DaoyouView(Context context,int from) {
		super(context);
		mContext = context;
		LayoutInflater.from(context).inflate(R.layout.daolan_view, this);
		this.from = from;
		initView();
	}

	private void initView() {
		layout_nodata = (LinearLayout) findViewById(R.id.layout_nodata);
		// Visible from construction, since startLoad and refrsh never replace it.
		layout_nodata.setVisibility(View.VISIBLE);
	}

	@Override
	public void refrsh() {

	}

	@Override
	public void startLoad() {
	}
}
