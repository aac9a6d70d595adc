/*
 * A settings screen with three entries, each opening its own activity with no extras:
 * CleanActivity, WelcomeActivity and FeedbackActivity. onActivityCreated wires the entries once
 * the host activity exists, and the fragment handles all their clicks.
 */
package com.cylalix.sc.itour.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cylalix.sc.itour.R;
import com.cylalix.sc.itour.activity.CleanActivity;
import com.cylalix.sc.itour.activity.FeedbackActivity;
import com.cylalix.sc.itour.activity.WelcomeActivity;

public class UserSettingFragment extends Fragment implements View.OnClickListener {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.more_view, null);
	}

	private View clean;
	private View feedback;
	private View welcome;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initUI();
	}

	private void initUI() {
		// The entries are looked up through the host activity's view hierarchy, so the inflated
		// layout must already be attached when onActivityCreated runs, or the lookup returns null.
		clean = getActivity().findViewById(R.id.clean);
		clean.setOnClickListener(this);
		welcome = getActivity().findViewById(R.id.welcome);
		welcome.setOnClickListener(this);
		feedback = getActivity().findViewById(R.id.feedback);
		feedback.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The target class is chosen by the clicked view's id, and an unmatched id starts nothing.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.clean:
			intent.setClass(getActivity(), CleanActivity.class);
			startActivity(intent);
			break;
		case R.id.welcome:
			intent.setClass(getActivity(), WelcomeActivity.class);
			startActivity(intent);
			break;
		case R.id.feedback:
			intent.setClass(getActivity(), FeedbackActivity.class);
			startActivity(intent);
			break;
		}
	}
}
