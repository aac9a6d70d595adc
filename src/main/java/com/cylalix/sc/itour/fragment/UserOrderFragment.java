/*
 * Shows two order entries, spot orders and hotel orders, and opens the matching order activity
 * when one is tapped. The views are found inside this fragment's own view once onActivityCreated
 * runs, and the fragment is their click listener.
 */
package com.cylalix.sc.itour.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cylalix.sc.itour.R;
import com.cylalix.sc.itour.activity.HotelOrderActivity;
import com.cylalix.sc.itour.activity.SpotOrderActivity;

public class UserOrderFragment extends Fragment implements
		View.OnClickListener {
	private View mParent;
	private View spot_order;
	private View hotel_order;

	private Activity mActivity;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.user_order_view, null);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		mParent = getView();
		mActivity = getActivity();
		initUI();
	}

	private void initUI() {
		// This works only after onCreateView has returned the layout, because mParent comes from
		// getView.
		spot_order = mParent.findViewById(R.id.spot_order);
		spot_order.setOnClickListener(this);

		hotel_order = mParent.findViewById(R.id.hotel_order);
		hotel_order.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// One blank Intent per click; only its target class changes, no extras are added, and
		// clicks from other views start nothing.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.spot_order:
			intent.setClass(mActivity, SpotOrderActivity.class);
			startActivity(intent);
			break;
		case R.id.hotel_order:
			intent.setClass(mActivity, HotelOrderActivity.class);
			startActivity(intent);
			break;
		}
	}
}
