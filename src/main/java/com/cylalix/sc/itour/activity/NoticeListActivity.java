/*
 * Requests the first page of 20 notices for the current city and shows them in a list. Tapping a
 * row opens the notice by id. The request runs from loadData through a NoticeListManager, whose
 * listener shows a progress dialog, then hands a non-empty result to notifyView. notifyView builds
 * the adapter and the click handler. The back button closes the screen.
 */
package com.cylalix.sc.itour.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.cylalix.sc.itour.R;
import com.cylalix.sc.itour.TourApplication;
import com.cylalix.sc.itour.adapter.NoticeAdapter;
import com.cylalix.sc.itour.bean.NoticeBean;
import com.cylalix.sc.itour.card.SmallNewsActivity;
import com.cylalix.sc.itour.manager.NoticeListManager;
import com.cylalix.sc.itour.utils.HttpUtil;
import com.cylalix.sc.itour.utils.ToastUtil;
import com.cylalix.sc.itour.utils.ToolHelper;
import com.cylalix.sc.itour.widget.AbstractWebLoadManager;
import com.cylalix.sc.itour.widget.AutoLoadListView;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class NoticeListActivity extends BaseActivity implements View.OnClickListener {

	private TextView title;
	private ImageButton leftBtn;
	private AutoLoadListView listview;
	private NoticeAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.notice_list_view);
		initUI();
	}

	private void initUI() {
		title = (TextView) findViewById(R.id.title);
		title.setText("公告列表");
		leftBtn = (ImageButton) findViewById(R.id.leftBtn);
		leftBtn.setOnClickListener(this);
		listview = (AutoLoadListView) findViewById(R.id.listview);

		// The request starts at once, so the list has no adapter until a non-empty result arrives.
		loadData();
	}

	private void loadData() {
		// A LinkedHashMap keeps the query parameters in insertion order (city, pagesize, currpage)
		// when they are encoded into the URL.
		Map<String, String> params = new LinkedHashMap<String, String>();
		params.put("city", TourApplication.city);
		params.put("pagesize", "20");
		params.put("currpage", "1");
		String url = "http://203.0.113.10/sctravelcms/task/information!getInformationList.action?"
				+ HttpUtil.encodeParameters(params);
		NoticeListManager manager = new NoticeListManager(this, url);
		manager.setManagerListener(mListener);
		manager.startManager();

	}

	/**
	 * Each terminal callback dismisses the dialog that OnStart opened. An error closes it
	 * silently, with no message.
	 */
	private AbstractWebLoadManager.OnWebLoadListener<List<NoticeBean>> mListener = new AbstractWebLoadManager.OnWebLoadListener<List<NoticeBean>>() {

		@Override
		public void OnStart() {
			ToolHelper.showDialog(NoticeListActivity.this);
		}

		@Override
		public void OnCancel() {
			ToolHelper.dismissDialog();

		}

		@Override
		public void OnPaserComplete(List<NoticeBean> t) {
			ToolHelper.dismissDialog();
			// A null or empty result shows a no-data toast and leaves the list without an adapter.
			if (t != null && t.size() > 0) {
				notifyView(t);
			} else {
				ToastUtil.showMessage(NoticeListActivity.this, R.string.connect_nodata);
			}

		}

		@Override
		public void OnError(String error) {
			ToolHelper.dismissDialog();

		}
	};

	private void notifyView(List<NoticeBean> list) {
		// The adapter gets the city and page size but no currpage key, unlike the first request in
		// loadData.
		Map<String, String> params = new LinkedHashMap<String, String>();
		params.put("city", TourApplication.city);
		params.put("pagesize", "20");
		adapter = new NoticeAdapter(this, list, params);
		listview.setAdapter(adapter);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Reads the row from the list's own adapter rather than the adapter field, and its
				// id becomes the detail screen's extra.
				NoticeBean bean = (NoticeBean) parent.getAdapter().getItem(position);
				Intent intent = new Intent();
				intent.setClass(NoticeListActivity.this, SmallNewsActivity.class);
				intent.putExtra("id", bean.getId());
				startActivity(intent);

			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftBtn:
			finish();
			break;

		default:
			break;
		}

	}
}
