/*
 * Offers four favourite categories as tappable views, each opening FavorActivity with a numeric
 * type and a display title. The views are looked up and wired in onActivityCreated, and the
 * fragment itself handles every click.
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
import com.cylalix.sc.itour.activity.FavorActivity;

public class UserFavorFragment extends Fragment implements
		View.OnClickListener {

	private View mParent;
	private View spot_favor;
	private View route_favor;
	private View hotel_favor;
	private View restaurant_favor;

	private Activity mActivity;
	private int startX = 0;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.user_favor_view, null);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		mParent = getView();
		mActivity = getActivity();
		initUI();
	}

	private void initUI() {
		// These views are looked up through the host activity rather than this fragment's view, so
		// the ids must exist in the activity's hierarchy by the time onActivityCreated runs.
		spot_favor = getActivity().findViewById(R.id.spot_favor);
		route_favor = getActivity().findViewById(R.id.route_favor);
		hotel_favor = getActivity().findViewById(R.id.hotel_favor);
		restaurant_favor = getActivity().findViewById(R.id.restaurant_favor);

		spot_favor.setOnClickListener(this);
		route_favor.setOnClickListener(this);
		hotel_favor.setOnClickListener(this);
		restaurant_favor.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The type values do not follow screen order: spot is 1, route 2, restaurant 3 and hotel
		// 4. Each is sent as the int extra "type" with its title in "typeName", and a click from
		// any other view starts nothing.
		Intent intent = new Intent(mActivity, FavorActivity.class);
		switch (v.getId()) {
		case R.id.spot_favor:
			intent.putExtra("type", 1);
			intent.putExtra("typeName", "景点收藏");
			startActivity(intent);
			break;
		case R.id.route_favor:
			intent.putExtra("type", 2);
			intent.putExtra("typeName", "线路收藏");
			startActivity(intent);
			break;
		case R.id.hotel_favor:
			intent.putExtra("type", 4);
			intent.putExtra("typeName", "酒店收藏");
			startActivity(intent);
			break;
		case R.id.restaurant_favor:
			intent.putExtra("type", 3);
			intent.putExtra("typeName", "餐馆收藏");
			startActivity(intent);
			break;
		}
	}
}
