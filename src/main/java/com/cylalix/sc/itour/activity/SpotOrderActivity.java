/*
 * Lists the signed-in user's ticket orders. onCreate wires the views and at once fetches the first
 * page through a SpotOrderListManager. The listener shows a dialog while loading. On a "000"
 * result it installs a SpotOrderAdapter over the returned orders and shows the empty view when
 * there are none. Tapping an order opens SpotBookResultMoreActivity with the order code as bookId.
 */
package com.cylalix.sc.itour.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.cylalix.sc.itour.R;
import com.cylalix.sc.itour.adapter.SpotOrderAdapter;
import com.cylalix.sc.itour.bean.SpotOrder;
import com.cylalix.sc.itour.bean.SpotOrderList;
import com.cylalix.sc.itour.manager.SpotOrderListManager;
import com.cylalix.sc.itour.utils.HttpUtil;
import com.cylalix.sc.itour.utils.PreferenceUtils;
import com.cylalix.sc.itour.utils.ToastUtil;
import com.cylalix.sc.itour.utils.ToolHelper;
import com.cylalix.sc.itour.widget.AbstractWebLoadManager;
import com.cylalix.sc.itour.widget.AutoLoadListView;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 门票订单
 */
public class SpotOrderActivity extends BaseActivity implements View.OnClickListener {

	private TextView title;
	private ImageButton leftBtn;
	private AutoLoadListView listview;
	private View emptyView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_spot_order_view);
		title = (TextView) findViewById(R.id.title);
		title.setText("门票订单");
		leftBtn = (ImageButton) findViewById(R.id.leftBtn);
		leftBtn.setOnClickListener(this);
		emptyView = findViewById(R.id.empty_view);
		listview = (AutoLoadListView) findViewById(R.id.listview);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The adapter's items are SpotOrder objects, and the detail screen receives the
				// order code as bookId, not any other id.
				SpotOrder spotOrder = (SpotOrder) parent.getAdapter().getItem(position);
				Intent intent = new Intent(SpotOrderActivity.this, SpotBookResultMoreActivity.class);
				intent.putExtra("bookId", spotOrder.getOrderCode());
				startActivity(intent);
			}
		});
		loadData();
	}

	/**
	 * Builds the query for page 1 with 20 orders for the stored user id. A new map is made on each
	 * call, so the adapter later gets its own copy rather than the map encoded into the URL.
	 */
	private Map<String, String> orderParams() {
		Map<String, String> params = new LinkedHashMap<String, String>();
		params.put("userId", PreferenceUtils.getConfiguration().getUserId());
		params.put("pagesize", "20");
		params.put("currpage", "1");
		return params;
	}

	private void loadData() {
		String url = "http://203.0.113.11/sctravelcms/task/order!getBookingSzoneList.action?"
				+ HttpUtil.encodeParameters(orderParams());
		SpotOrderListManager manager = new SpotOrderListManager(this, url);
		manager.setManagerListener(onWebLoadListener);
		// Results arrive only through the onWebLoadListener callbacks, so nothing after
		// startManager here sees the data.
		manager.startManager();
	}

	private AbstractWebLoadManager.OnWebLoadListener<SpotOrderList> onWebLoadListener = new AbstractWebLoadManager.OnWebLoadListener<SpotOrderList>() {
		@Override
		public void OnStart() {
			ToolHelper.showDialog(SpotOrderActivity.this);
		}

		@Override
		public void OnPaserComplete(SpotOrderList t) {
			ToolHelper.dismissDialog();
			// A null result, or any code other than 000, gives the same retry toast and leaves the
			// list and empty view as they were.
			if (t != null && "000".equals(t.getResult_code())) {
				List<SpotOrder> list = t.getSpotList();
				// Each successful load replaces the adapter rather than adding to it.
				emptyView.setVisibility(list.size() == 0 ? View.VISIBLE : View.GONE);
				listview.setAdapter(new SpotOrderAdapter(SpotOrderActivity.this, list, orderParams()));
			} else {
				ToastUtil.showMessage(SpotOrderActivity.this, "加载失败，请稍后重试");
			}
		}

		@Override
		public void OnError(String error) {
			ToolHelper.dismissDialog();
		}

		@Override
		public void OnCancel() {
			ToolHelper.dismissDialog();
		}
	};

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.leftBtn) {
			finish();
		}
	}
}
