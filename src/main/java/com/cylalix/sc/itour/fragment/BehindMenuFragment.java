/*
 * Builds the side menu: three groups that open and close, plus single entries. Each tap either
 * calls the hosting MainActivity's switchContent with the tapped view's id or starts a separate
 * activity (scanner, login, register, message list). onActivityCreated must run before any other
 * member is used, because initUI fills the view fields from the inflated layout and registers this
 * fragment as the one click listener for all of them. Login state is read from PreferenceUtils'
 * configuration: onResume uses it to show the account panel, and the exit tap clears it. The
 * unread badge is set in initUI from a content-provider count and can be changed later through
 * showMessageTag.
 */
package com.cylalix.sc.itour.fragment;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import cmcc.barcode.lib.iot.barcode.decode.CaptureActivity;

import com.cylalix.sc.itour.R;
import com.cylalix.sc.itour.TourApplication;
import com.cylalix.sc.itour.activity.LoginActivity;
import com.cylalix.sc.itour.activity.MainActivity;
import com.cylalix.sc.itour.activity.RegisterActivity;
import com.cylalix.sc.itour.pollmsg.MessageDbListActivity;
import com.cylalix.sc.itour.pollmsg.db.FezoMsgProviders;
import com.cylalix.sc.itour.utils.PreferenceUtils;
import com.cylalix.sc.itour.utils.ToastUtil;

/**
 * 被弹出的项目菜单
 */
public class BehindMenuFragment extends Fragment implements View.OnClickListener {

	/**
	 * Root of the inflated menu layout, captured in onActivityCreated; every lookup in initUI
	 * except two searches under it.
	 */
	private View mParent;
	private Activity mActivity;

	/**
	 * Group headers; a tap on one toggles the matching *_child container below it.
	 */
	private View tour_ticket;
	private View tour_service;
	private View user_center;
	/**
	 * Child containers of the groups; their current visibility is the only record of whether a
	 * group is open.
	 */
	private View tour_ticket_child;
	private View tour_service_child;
	private View user_center_child;
	/**
	 * Entries that go straight to MainActivity.switchContent with their own view id.
	 */
	private View tour_cdjd;
	private View tour_scjd;
	private View tour_jddq;
	private View tour_cyms;
	private View tour_jdzs;

	private View tour_route;

	private View user_favor;
	private View user_order;
	private View user_more;
	/**
	 * Label whose text is rebuilt on every resume from the current city.
	 */
	private TextView cdjd;
	/**
	 * Arrow images beside the group headers, switched between menu_arrow_white_d and
	 * menu_arrow_white_r whenever their group is toggled.
	 */
	private ImageView ticket_indicator;
	private ImageView service_indicator;
	private ImageView user_indicator;

	/**
	 * loginView is the logged-out panel and userView the logged-in one; onResume and the exit
	 * handler always swap them as a pair.
	 */
	private View loginView, userView;
	private ImageButton login, register;
	/**
	 * title_tagTV is the unread-count badge inside userView; name shows the stored account.
	 */
	private TextView title_tagTV, name;
	private View messagefram;

	private Button exit;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated without a parent; the fragment manager attaches the returned view itself.
		return inflater.inflate(R.layout.behind_menu_view, null);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		mParent = getView();
		mActivity = getActivity();
		// initUI needs getView() to be non-null, so it can only run after onCreateView has
		// returned the layout.
		initUI();
	}

	private void initUI() {
		tour_ticket = mParent.findViewById(R.id.tour_ticket);
		tour_route = mParent.findViewById(R.id.tour_route);
		tour_service = mParent.findViewById(R.id.tour_service);
		user_center = mParent.findViewById(R.id.user_center);

		tour_ticket_child = mParent.findViewById(R.id.tour_ticket_child);
		tour_service_child = mParent.findViewById(R.id.tour_service_child);
		user_center_child = mParent.findViewById(R.id.user_center_child);

		tour_cdjd = mParent.findViewById(R.id.tour_cdjd);
		tour_scjd = mParent.findViewById(R.id.tour_scjd);
		tour_jddq = mParent.findViewById(R.id.tour_jddq);
		tour_cyms = mParent.findViewById(R.id.tour_cyms);
		tour_jdzs = mParent.findViewById(R.id.tour_jdzs);

		user_favor = mParent.findViewById(R.id.user_favor);
		user_order = mParent.findViewById(R.id.user_order);
		user_more = mParent.findViewById(R.id.user_more);
		// Kept as a local because only its click listener is needed afterwards.
		View tour_capture = mParent.findViewById(R.id.tour_capture);
		tour_capture.setOnClickListener(this);
		cdjd = (TextView) mParent.findViewById(R.id.cdjd);
		ticket_indicator = (ImageView) mParent.findViewById(R.id.ticket_indicator);
		service_indicator = (ImageView) mParent.findViewById(R.id.service_indicator);
		user_indicator = (ImageView) mParent.findViewById(R.id.user_indicator);
		tour_ticket.setOnClickListener(this);
		tour_route.setOnClickListener(this);
		tour_service.setOnClickListener(this);
		user_center.setOnClickListener(this);
		tour_cdjd.setOnClickListener(this);
		tour_scjd.setOnClickListener(this);
		tour_jddq.setOnClickListener(this);
		tour_cyms.setOnClickListener(this);
		tour_jdzs.setOnClickListener(this);

		user_favor.setOnClickListener(this);
		user_order.setOnClickListener(this);
		user_more.setOnClickListener(this);

		loginView = mParent.findViewById(R.id.login_view);
		userView = mParent.findViewById(R.id.user_view);
		login = (ImageButton) mParent.findViewById(R.id.login);
		register = (ImageButton) mParent.findViewById(R.id.register);
		login.setOnClickListener(this);
		register.setOnClickListener(this);

		// These two are looked up inside userView, not mParent, so the layout must place them
		// under user_view or the listener call below fails on null.
		title_tagTV = (TextView) userView.findViewById(R.id.title_tagTV);
		messagefram = userView.findViewById(R.id.messagefram);
		name = (TextView) mParent.findViewById(R.id.name);

		exit = (Button) mParent.findViewById(R.id.exit);
		exit.setOnClickListener(this);
		messagefram.setOnClickListener(this);

		// unread messages have a read time of 0
		Cursor cursor = getActivity().getContentResolver().query(FezoMsgProviders.MSG_CONTENT_URI, null,
				"readtime = ?  ", new String[] { "0" }, null);

		// The query may return null, in which case the badge keeps its layout default; otherwise
		// only the row count is used and the cursor is closed at once.
		if (cursor != null) {
			showMessageTag(cursor.getCount());
			cursor.close();
		}
	}

	/**
	 * Shows the unread badge for a count. Example: 3 sets the text "3" and makes it visible; 0 or
	 * a negative count still sets the text but hides the badge. The null check covers a call made
	 * before initUI has run.
	 */
	public void showMessageTag(int count) {
		if (title_tagTV != null) {
			if (count <= 0) {
				title_tagTV.setText(String.valueOf(count));
				title_tagTV.setVisibility(View.GONE);
			} else {
				title_tagTV.setText(String.valueOf(count));
				title_tagTV.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Refreshed on each resume, so the label follows whatever TourApplication.city holds when
		// the menu comes back to the foreground.
		cdjd.setText(TourApplication.city + "景点");
		// This only switches to the account panel. The logged-out look comes from the layout's
		// initial visibility and from the exit handler.
		if (PreferenceUtils.getConfiguration().hasLogin()) {
			name.setText(PreferenceUtils.getConfiguration().getAccount());
			loginView.setVisibility(View.GONE);
			userView.setVisibility(View.VISIBLE);
			exit.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		int visible;
		// Shared Intent, given a target class only by the login, register and message cases.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.tour_ticket:
			// Visibility is read before it changes. Example: child GONE gives arrow _d and the
			// child becomes VISIBLE; child VISIBLE gives arrow _r and the child becomes GONE.
			// INVISIBLE counts as closed. The two cases below follow the same pattern.
			visible = tour_ticket_child.getVisibility();
			ticket_indicator.setImageResource(visible != View.VISIBLE ? R.drawable.menu_arrow_white_d
					: R.drawable.menu_arrow_white_r);
			tour_ticket_child.setVisibility(visible == View.VISIBLE ? View.GONE : View.VISIBLE);
			break;
		case R.id.tour_service:
			visible = tour_service_child.getVisibility();
			service_indicator.setImageResource(visible != View.VISIBLE ? R.drawable.menu_arrow_white_d
					: R.drawable.menu_arrow_white_r);
			tour_service_child.setVisibility(visible == View.VISIBLE ? View.GONE : View.VISIBLE);
			break;
		case R.id.user_center:
			visible = user_center_child.getVisibility();
			user_indicator.setImageResource(visible != View.VISIBLE ? R.drawable.menu_arrow_white_d
					: R.drawable.menu_arrow_white_r);
			user_center_child.setVisibility(visible == View.VISIBLE ? View.GONE : View.VISIBLE);
			break;
		case R.id.tour_capture:
			Intent scanintent = new Intent(getActivity(), CaptureActivity.class);
			startActivity(scanintent);
			break;
		// These casts require the fragment to be hosted by MainActivity; any other host throws
		// ClassCastException.
		case R.id.tour_cdjd:
		case R.id.tour_scjd:
		case R.id.tour_jddq:
			((MainActivity) getActivity()).switchContent(v.getId());
			break;
		case R.id.tour_cyms:
		case R.id.tour_jdzs:
			((MainActivity) getActivity()).switchContent(v.getId());
			break;

		case R.id.tour_route:
			((MainActivity) getActivity()).switchContent(v.getId());
			break;
		case R.id.user_favor:
			// Favourites and orders go through only while logged in; otherwise a toast is shown
			// and the content stays as it is.
			if (PreferenceUtils.getConfiguration().hasLogin()) {
				((MainActivity) getActivity()).switchContent(v.getId());
			} else {
				ToastUtil.showMessage(mActivity, "暂未登录");
			}
			break;
		case R.id.user_order:
			if (PreferenceUtils.getConfiguration().hasLogin()) {
				((MainActivity) getActivity()).switchContent(v.getId());
			} else {
				ToastUtil.showMessage(mActivity, "暂未登录");
			}
			break;
		case R.id.user_more:
			((MainActivity) getActivity()).switchContent(v.getId());
			break;

		case R.id.exit:
			// Logout clears the flag and sets the account to an empty string, so name then shows
			// that empty value before the panels swap back.
			PreferenceUtils.getConfiguration().setHasLogin(false);
			PreferenceUtils.getConfiguration().setAccount("");
			name.setText(PreferenceUtils.getConfiguration().getAccount());
			userView.setVisibility(View.GONE);
			loginView.setVisibility(View.VISIBLE);
			exit.setVisibility(View.GONE);
			break;

		case R.id.login:
			intent.setClass(getActivity(), LoginActivity.class);
			startActivity(intent);
			break;
		case R.id.register:
			intent.setClass(getActivity(), RegisterActivity.class);
			startActivity(intent);
			break;
		case R.id.messagefram:
			intent.setClass(getActivity(), MessageDbListActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}
}
