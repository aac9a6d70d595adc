/*
 * Submits the hotel order built in HotelOrderActivity.mParams and shows the outcome. It then saves
 * the booking to a second endpoint before allowing navigation to the order's details. onCreate
 * binds the views with the result panels hidden and the order button disabled, reads the user id,
 * and then starts the order request. On a successful parse, setupView fills the summary from
 * HotelOrderActivity.mInfo and calls gotoBaoCun, whose "000" reply is the only thing that enables
 * the button. Both requests handle the progress dialog the same way: shown on start, dismissed on
 * cancel, error or completion.
 */
package com.cylalix.sc.itour.hotel;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylalix.sc.itour.R;
import com.cylalix.sc.itour.activity.BaseActivity;
import com.cylalix.sc.itour.activity.HotelBookResultMoreActivity;
import com.cylalix.sc.itour.hotel.bean.HotelOrderDetailBean;
import com.cylalix.sc.itour.hotel.bean.HotelOrderResultBean;
import com.cylalix.sc.itour.hotel.manager.HotelOrderManager;
import com.cylalix.sc.itour.manager.StringManager;
import com.cylalix.sc.itour.utils.HttpUtil;
import com.cylalix.sc.itour.utils.PreferenceUtils;
import com.cylalix.sc.itour.utils.ToastUtil;
import com.cylalix.sc.itour.widget.AbstractWebLoadManager.OnWebLoadListener;
import com.cylalix.sc.itour.widget.MarqueeTextView;
import com.cylalix.wicity.core.StringUtil;

import java.util.LinkedHashMap;
import java.util.Map;

public class HotelOrderDetailActivity extends BaseActivity {

	private Context mContext;
	private TextView detail_status, detail_tips, detail_total_price,
			detail_paytype, detail_hotelname, detail_hoteladdr,
			detail_starttime, detail_endtime, detail_arrivetime,
			detail_roomtype, detail_people, detail_phone;
	private LinearLayout detail_layout, detail_layout_tips;
	private Button btn_order;
	/**
	 * Empty until onCreate reads it from preferences; it must be set before gotoBaoCun builds its
	 * request.
	 */
	private String userId = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.hotel_order_detail);
		mContext = this;
		// initView runs before startLoad because the load callbacks write into these views.
		initView();
		userId = PreferenceUtils.getConfiguration().getUserId();
		startLoad();
	}

	private void initView() {
		Button btn_back = (Button) findViewById(R.id.goto_back);
		btn_back.setVisibility(View.VISIBLE);
		btn_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		MarqueeTextView tv_title = (MarqueeTextView) findViewById(R.id.hotel_title);
		tv_title.setText("预订结果提示");
		findViewById(R.id.goto_search).setVisibility(View.GONE);
		findViewById(R.id.goto_map).setVisibility(View.GONE);
		findViewById(R.id.goto_submit).setVisibility(View.GONE);
		detail_status = (TextView) findViewById(R.id.detail_status);
		detail_tips = (TextView) findViewById(R.id.detail_tips);
		detail_total_price = (TextView) findViewById(R.id.detail_total_price);
		detail_paytype = (TextView) findViewById(R.id.detail_paytype);
		detail_hotelname = (TextView) findViewById(R.id.detail_hotelname);
		detail_hoteladdr = (TextView) findViewById(R.id.detail_hoteladdr);
		detail_starttime = (TextView) findViewById(R.id.detail_starttime);
		detail_endtime = (TextView) findViewById(R.id.detail_endtime);
		detail_arrivetime = (TextView) findViewById(R.id.detail_arrivetime);
		detail_roomtype = (TextView) findViewById(R.id.detail_roomtype);
		detail_people = (TextView) findViewById(R.id.detail_people);
		detail_phone = (TextView) findViewById(R.id.detail_phone);
		detail_layout = (LinearLayout) findViewById(R.id.detail_layout);
		// Both panels stay hidden until a response arrives, so a failed or skipped load leaves a
		// screen showing only the title bar.
		detail_layout.setVisibility(View.GONE);
		detail_layout_tips = (LinearLayout) findViewById(R.id.detail_layout_tips);
		detail_layout_tips.setVisibility(View.GONE);
		btn_order = (Button) findViewById(R.id.btn_order);
		// Stays disabled until the saved-order reply in gotoBaoCun is "000".
		btn_order.setEnabled(false);
	}

	private void startLoad() {
		// With no parameters no request is sent, and the screen keeps its initial hidden state.
		if (HotelOrderActivity.mParams != null) {
			Map<String, String> map = HotelOrderActivity.mParams;
			// The parameters carry card and identity data, so only the endpoint is logged
			Log.e("orderUrl", "http://203.0.113.11/sctravelcms/task/hotel!orderHotelFromZhunaer.action?");
			HotelOrderManager httpManager = new HotelOrderManager(mContext,
					"http://203.0.113.11/sctravelcms/task/hotel!orderHotelFromZhunaer.action?"
					+ HttpUtil.encodeParameters(map));
			httpManager
					.setManagerListener(new OnWebLoadListener<HotelOrderResultBean>() {
						@Override
						public void OnStart() {
							showDialog();
						}
						@Override
						public void OnCancel() {
							dismissDialog();
						}
						@Override
						public void OnError(String msg) {
							dismissDialog();
							// Prefixing "" turns a null message into the text "null" instead of
							// passing null on.
							ToastUtil.showMessage(mContext, ""+msg);
						}
						@Override
						public void OnPaserComplete(HotelOrderResultBean t) {
							dismissDialog();
							setupView(t);
						}
					});
			httpManager.startManager();
		}
	}

	private void setupView(HotelOrderResultBean t) {
		detail_layout_tips.setVisibility(View.VISIBLE);
		// A null bean, such as from an unparseable reply, is shown as a failed booking with a
		// system-error message.
		if (t != null) {
			// Success needs all of these: result code "000", an order id that is neither blank nor
			// "0", and the shared booking summary; any other case shows the server's error text.
			if ("000".equals(t.getResult_code())
					&& !StringUtil.isNullOrWhitespaces(t.getOrderid()) && !"0".equals(t.getOrderid())
					&& HotelOrderActivity.mInfo != null) {
				detail_status.setText("预订成功");
				detail_tips
						.setText("恭喜您，订单提交成功。取票人的手机将收到住哪儿网的确认短信，请凭此短信前往酒店。");
				// Captured now so the later click opens the details for this order; the button
				// itself is still disabled at this point.
				final String id = t.getOrderid();
				btn_order.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						gotoOrderDetail(id);
					}
				});
				detail_layout.setVisibility(View.VISIBLE);
				HotelOrderDetailBean bean = HotelOrderActivity.mInfo;
				// Each value is appended to the label text from the layout, so the layout text
				// acts as the caption, and setupView must run only once per screen.
				detail_total_price.setText(detail_total_price.getText()
						+ bean.getTotalPrice());
				detail_paytype.setText(detail_paytype.getText()
						+ bean.getPayType());
				detail_hotelname.setText(detail_hotelname.getText()
						+ bean.getHotelName());
				detail_hoteladdr.setText(detail_hoteladdr.getText()
						+ bean.getHotelAddr());
				detail_starttime.setText(detail_starttime.getText()
						+ bean.getStartTime());
				detail_endtime.setText(detail_endtime.getText()
						+ bean.getEndTime());
				detail_arrivetime.setText(detail_arrivetime.getText()
						+ bean.getArriveTime());
				detail_roomtype.setText(detail_roomtype.getText()
						+ bean.getRoomType());
				detail_people.setText(detail_people.getText() + bean.getPeople());
				detail_phone.setText(detail_phone.getText() + bean.getPhone());
				// The save request is sent only after a confirmed booking, never on failure.
				gotoBaoCun(t);
			} else {
				detail_status.setText("预订失败");
				detail_tips.setText("" + t.getError());
				detail_layout.setVisibility(View.GONE);
			}
		}else{
			detail_status.setText("预订失败");
			detail_tips.setText("系统异常");
			detail_layout.setVisibility(View.GONE);
		}
	}

	private void gotoBaoCun(HotelOrderResultBean t) {
		// LinkedHashMap keeps insertion order, so the query string lists the parameters in the
		// order they are put here.
		Map<String, String> map = new LinkedHashMap<String, String>();
		map.put("userId", userId);
		map.put("orderid", t.getOrderid());
		map.put("key", t.getKey());
		map.put("tm1",  HotelOrderActivity.mInfo.getStartTime());
		map.put("tm2",  HotelOrderActivity.mInfo.getEndTime());
		// hid is the one value taken from the request parameters instead of the summary bean.
		map.put("hid", HotelOrderActivity.mParams.get("hid"));
		map.put("hname",  HotelOrderActivity.mInfo.getHotelName());
		// Strips the currency sign so only the amount is sent; "￥388" becomes "388".
		map.put("price", HotelOrderActivity.mInfo.getTotalPrice().replace("￥", ""));
		map.put("latetime",  HotelOrderActivity.mInfo.getArriveTime());
		map.put("rules", t.getRules());
		map.put("rm",  HotelOrderActivity.mInfo.getNum()+"");
		map.put("guest",  HotelOrderActivity.mInfo.getPeople());
		map.put("mobile",  HotelOrderActivity.mInfo.getPhone());
		map.put("title",  HotelOrderActivity.mInfo.getRoomType());
		map.put("address", HotelOrderActivity.mInfo.getHotelAddr());

		StringManager httpManager = new StringManager(
				mContext,"http://203.0.113.11/sctravelcms/task/hotel!saveOrderInfo.action?"+HttpUtil.encodeParameters(map));
		httpManager.setManagerListener(new OnWebLoadListener<String>() {

			@Override
			public void OnStart() {
				showDialog();
			}

			@Override
			public void OnCancel() {
				dismissDialog();
			}

			@Override
			public void OnError(String msg) {
				dismissDialog();
				ToastUtil.showMessage(mContext, ""+msg);
			}

			@Override
			public void OnPaserComplete(String t) {
				dismissDialog();
				// The whole response body must equal "000"; anything else, including extra
				// whitespace, counts as a failed save and leaves the button disabled.
				if ("000".equals(t)) {
					ToastUtil.showMessage(mContext, "订单保存成功!");
					btn_order.setEnabled(true);
				}else{
					ToastUtil.showMessage(mContext, "订单保存失败!");
				}
			}
		});
		httpManager.startManager();
	}

	protected void gotoOrderDetail(String orderId) {
		// The order id is passed under the "orderId" extra for the details screen.
		Intent intent = new Intent(mContext, HotelBookResultMoreActivity.class);
		intent.putExtra("orderId", orderId);
		startActivity(intent);
	}

}
