/*
 * Lists the user's hotel orders in two tabs, in progress and completed, chosen by the type field
 * that loadData sends with the request. Switching tabs recolours the two labels, slides the
 * underline with translateLine and reloads from page one. Tapping a row opens the order detail
 * screen with that order's id. Each successful load replaces the adapter outright, passing it the
 * same query values minus the page number. It also toggles an empty-state view, whose button jumps
 * to the main screen.
 */
package com.cylalix.sc.itour.activity;

import android.content.Intent;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.cylalix.sc.itour.R;
import com.cylalix.sc.itour.adapter.HotelOrderAdapter;
import com.cylalix.sc.itour.bean.HotelOrder;
import com.cylalix.sc.itour.bean.HotelOrderList;
import com.cylalix.sc.itour.manager.HotelOrderListManager;
import com.cylalix.sc.itour.utils.HttpUtil;
import com.cylalix.sc.itour.utils.PreferenceUtils;
import com.cylalix.sc.itour.utils.ToastUtil;
import com.cylalix.sc.itour.utils.ToolHelper;
import com.cylalix.sc.itour.widget.AbstractWebLoadManager;
import com.cylalix.sc.itour.widget.AutoLoadListView;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class HotelOrderActivity extends BaseActivity implements View.OnClickListener{
	private TextView done,doing;
	private View emptyView;
	private TextView fav_tip;
	private AutoLoadListView listview;
	/**
	 * Current x offset of the underline in pixels; it is updated after each slide so the next one
	 * starts where the last ended.
	 */
	private int startX = 0;
	private ImageButton leftBtn;
	private ImageView lineIndicator;
	private HotelOrderAdapter adapter;
	private TextView title;
	private Button lookBtn;
	private int type = 1;//(1进行中  2已完成)

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_hotel_order_view);
		initUI();
	}

	private void initUI() {

		title = (TextView) findViewById(R.id.title);
		title.setText("酒店订单");
		leftBtn = (ImageButton) findViewById(R.id.leftBtn);
		leftBtn.setOnClickListener(this);
		doing = (TextView) findViewById(R.id.doing);
		done = (TextView) findViewById(R.id.done);
		done.setOnClickListener(this);
		doing.setOnClickListener(this);
		lineIndicator = (ImageView) findViewById(R.id.lineIndicator);
		listview = (AutoLoadListView) findViewById(R.id.listview);
		emptyView = findViewById(R.id.empty_view);
		fav_tip = (TextView) findViewById(R.id.fav_tip);
		fav_tip.setText(getString(R.string.order_hotel_tip));
		lookBtn = (Button) findViewById(R.id.lookBtn);
		lookBtn.setOnClickListener(this);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The row is read from the adapter, so it always matches the adapter installed by
				// the latest load.
				HotelOrder hotelOrder = (HotelOrder) parent.getAdapter().getItem(position);
				Intent intent =new Intent(HotelOrderActivity.this, HotelBookResultMoreActivity.class);
				intent.putExtra("orderId", hotelOrder.getOrderId());
				startActivity(intent);
			}
		});
		loadData();
	}

	public void translateLine(View v, int index) {
		// The indicator moves in steps of its own width: with a 180-pixel indicator, index 1 gives
		// toX 180 and index 0 gives 0.
		int toX = index * v.getWidth();

		// Asking for the position the indicator already holds does nothing.
		if (startX != toX) {
			Matrix matrix = new Matrix();
			matrix.postTranslate(startX, 0);
			lineIndicator.setImageMatrix(matrix);
			TranslateAnimation anim = new TranslateAnimation(startX, toX, 0, 0);
			anim.setDuration(200);
			// setFillAfter keeps the view at toX after the 200 ms animation ends instead of
			// letting it snap back.
			anim.setFillAfter(true);
			v.startAnimation(anim);
			startX = toX;
		}
	}

	private void loadData() {
		Map<String, String> params = new LinkedHashMap<String, String>();
		// userId comes from the saved configuration, and type selects which tab's orders are
		// returned.
		params.put("userId", PreferenceUtils.getConfiguration().getUserId());
		params.put("type",type+"");
		params.put("pagesize", "20");
		params.put("currpage", "1");//加载数据都从第一页开始
		String url = "http://203.0.113.10/sctravelcms/task/hotel!getOrderList.action?"
						+ HttpUtil.encodeParameters(params);
		HotelOrderListManager manager = new HotelOrderListManager(this, url);
		manager.setManagerListener(onWebLoadListener);
		manager.startManager();
	}

	private AbstractWebLoadManager.OnWebLoadListener<HotelOrderList> onWebLoadListener = new AbstractWebLoadManager.OnWebLoadListener<HotelOrderList>() {
		@Override
		public void OnStart() {
			ToolHelper.showDialog(HotelOrderActivity.this);
		}

		@Override
		public void OnPaserComplete(HotelOrderList t) {
			ToolHelper.dismissDialog();
			if (t != null && t.getResult_code().equals("000")) {
				notifyView(t);
			} else {
				ToastUtil.showMessage(HotelOrderActivity.this, "加载失败，请稍后重试");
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

	private void notifyView(HotelOrderList list) {

		Map<String, String> params = new LinkedHashMap<String, String>();
		params.put("userId", PreferenceUtils.getConfiguration().getUserId());
		params.put("type",type+"");
		params.put("pagesize", "20");
		List<HotelOrder> hotelOrderList = list.getHotelList();
		// The empty view shows for a zero-size list, yet the adapter is still replaced, so the
		// previous tab's rows disappear either way.
		if(hotelOrderList.size()==0){
			emptyView.setVisibility(View.VISIBLE);
		}else{
			emptyView.setVisibility(View.GONE);
		}
		adapter = new HotelOrderAdapter(this, hotelOrderList, params);
		listview.setAdapter(adapter);
	}
	@Override
	public void onClick(View v) {

		switch(v.getId()){
			case R.id.lookBtn:
				Intent intent = new Intent(this, MainActivity.class);
				// The empty-state button opens MainActivity with a favor extra of 4.
				intent.putExtra("favor",4);
				startActivity(intent);
				break;
			case R.id.leftBtn:
				this.finish();
				break;
			case R.id.doing:
				// Switches only when the other tab is active, so repeated taps on the current tab
				// send no request.
				if(type==2){
					doing.setTextColor(getResources().getColor(R.color.blue_deep));
					done.setTextColor(getResources().getColor(R.color.graytext8));
					type = 1;
					translateLine(lineIndicator, 0);
					loadData();
				}
				break;
			case R.id.done:
				if(type==1){
					doing.setTextColor(getResources().getColor(R.color.graytext8));
					done.setTextColor(getResources().getColor(R.color.blue_deep));
					type = 2;
					translateLine(lineIndicator, 1);
					loadData();
				}
				break;
			default:
				break;
		}
	}
}
