/*
 * Shows the details of one hotel order whose id arrives in the intent as "orderId". initUI binds
 * the labels and immediately requests the order detail. On a "000" result notifyView fills every
 * label and stores the order in bean, which both buttons need later. Both buttons open the hotel
 * details screen for that order's hotel and differ only in the tab index they pass. Until a load
 * succeeds, they only show a no-data toast.
 */
package com.cylalix.sc.itour.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.cylalix.sc.itour.R;
import com.cylalix.sc.itour.bean.HotelOrder;
import com.cylalix.sc.itour.hotel.HotelDetailsActivity;
import com.cylalix.sc.itour.manager.HotelOrderDetailManager;
import com.cylalix.sc.itour.utils.HttpUtil;
import com.cylalix.sc.itour.utils.ToastUtil;
import com.cylalix.sc.itour.utils.ToolHelper;
import com.cylalix.sc.itour.widget.AbstractWebLoadManager;
import com.cylalix.wicity.core.StringUtil;

import java.util.LinkedHashMap;
import java.util.Map;

public class HotelBookResultMoreActivity extends BaseActivity implements View.OnClickListener{
	private TextView odercode,odertime,totalprice,hotelname,rmtype,rmnum,address,rmtime1,rmtime2,latetime,paytype,bookname,bookmobile;
	private ImageButton leftBtn;
	private Button lookHotel,commentBtn;
	private HotelOrder bean;
	private String orderId;
	private TextView title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hotel_book_result_more_view);
		initUI();
	}

	private void initUI() {
		// orderId must be read before loadData runs, since both the request parameter and the
		// order-number label use it.
		orderId = getIntent().getStringExtra("orderId");
		title = (TextView) findViewById(R.id.title);
		title.setText("订单详情");
		leftBtn = (ImageButton) findViewById(R.id.leftBtn);
		leftBtn.setOnClickListener(this);
		odercode = (TextView) findViewById(R.id.odercode);
		odertime = (TextView) findViewById(R.id.odertime);
		totalprice = (TextView) findViewById(R.id.totalprice);
		hotelname = (TextView) findViewById(R.id.hotelname);
		rmtype = (TextView) findViewById(R.id.rmtype);
		rmnum = (TextView) findViewById(R.id.rmnum);
		address = (TextView) findViewById(R.id.address);
		rmtime1 = (TextView) findViewById(R.id.rmtime1);
		rmtime2 = (TextView) findViewById(R.id.rmtime2);
		latetime = (TextView) findViewById(R.id.latetime);
		paytype = (TextView) findViewById(R.id.paytype);
		bookname = (TextView) findViewById(R.id.bookname);
		bookmobile = (TextView) findViewById(R.id.bookmobile);
		commentBtn = (Button) findViewById(R.id.commentBtn);
		lookHotel = (Button) findViewById(R.id.lookHotel);
		commentBtn.setOnClickListener(this);
		lookHotel.setOnClickListener(this);
		loadData();
	}

	private void loadData() {

		Map<String, String> params = new LinkedHashMap<String, String>();
		params.put("orderid",orderId);

		String url = "http://203.0.113.10/sctravelcms/task/hotel!getOrderDetail.action?" + HttpUtil.encodeParameters(params);
		HotelOrderDetailManager manager = new HotelOrderDetailManager(this, url);
		manager.setManagerListener(onWebLoadListener);
		manager.startManager();
	}

	private AbstractWebLoadManager.OnWebLoadListener<HotelOrder> onWebLoadListener = new AbstractWebLoadManager.OnWebLoadListener<HotelOrder>() {
		@Override
		public void OnStart() {
			// The dialog is shown through ToolHelper and dismissed on every outcome: success,
			// error and cancel alike.
			ToolHelper.showDialog(HotelBookResultMoreActivity.this);
		}
		@Override
		public void OnPaserComplete(HotelOrder t) {
			ToolHelper.dismissDialog();
			// A null order, a null result code or any code other than "000" all show the same
			// failure toast and leave bean null.
			if (t != null && t.getResult_code() != null && t.getResult_code().equals("000")) {
				notifyView(t);
			} else {
				ToastUtil.showMessage(HotelBookResultMoreActivity.this, "获取失败");
			}
		}

		@Override
		public void OnError(String error) {
			// Errors close the dialog without a message, so the screen stays with its unfilled
			// labels.
			ToolHelper.dismissDialog();
		}

		@Override
		public void OnCancel() {
			ToolHelper.dismissDialog();
		}
	};

	private void notifyView(HotelOrder detail) {
		bean = detail;
		// The order number comes from the intent's id, not from the response; every other field is
		// read from detail.
		odercode.setText("订单编号："+orderId);
		odertime.setText("下单日期："+detail.getCreateTime());
		totalprice.setText("订单金额："+"￥"+detail.getPrice());
		hotelname.setText(detail.getHname());
		rmtype.setText("房型："+detail.getTitle());
		String rm=detail.getRm();
		if(StringUtil.isNullOrEmpty(rm)){
		}
		rmnum.setText("间数："+detail.getRm()+"间");
		address.setText("地址："+ detail.getAddress());
		rmtime1.setText("入住日期："+detail.getTm1());
		rmtime2.setText("离店日期："+detail.getTm2());
		latetime.setText("最晚到店："+detail.getLatetime());
		// The payment method label is fixed text for paying at the front desk, whatever the order
		// holds.
		paytype.setText("支付方式："+"前台现付");
		bookname.setText("入住人："+detail.getGuest());
		bookmobile.setText("联系人手机："+detail.getMobile());
	}

	/**
	 * @param index 0--详细 2--评论
	 */
	private void goTo(int index) {
		// bean is set only by notifyView, so this guard catches taps made before a load finishes
		// or after one fails.
		if(bean==null){
			ToastUtil.showMessage(this, "暂无数据");
		}else{
			Intent intent = new Intent();
			String hid = bean.getHid();
			String hname = bean.getHname();
			// An order without a hotel id opens nothing and shows no message.
			if (!StringUtil.isNullOrEmpty(hid)) {
				intent.setClass(this, HotelDetailsActivity.class);
				intent.putExtra("INDEX", index);
				intent.putExtra("HOTEL_ID", hid);
				intent.putExtra("HOTEL_NAME",hname);
				startActivity(intent);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.commentBtn:
			goTo(2);
			break;
		case R.id.lookHotel:
			goTo(0);
			break;
		case R.id.leftBtn:
			finish();
			break;
		default:
			break;
		}
	}
}
