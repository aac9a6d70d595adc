/*
 * Shows the full details of one booking, identified by the bookId intent extra. initUI binds the
 * views and starts loadData at once. onWebLoadListener receives the reply and passes a successful
 * one to notifyView, which fills every label and stores the reply in spotBean. The comment and
 * view-spot buttons use spotBean, so they only navigate once a load has succeeded.
 */
package com.cylalix.sc.itour.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.cylalix.sc.itour.R;
import com.cylalix.sc.itour.bean.SpotBookDetail;
import com.cylalix.sc.itour.card.TourDetailTAbMainActivity;
import com.cylalix.sc.itour.manager.SpotBookDetailManager;
import com.cylalix.sc.itour.utils.HttpUtil;
import com.cylalix.sc.itour.utils.ToastUtil;
import com.cylalix.sc.itour.utils.ToolHelper;
import com.cylalix.sc.itour.widget.AbstractWebLoadManager;
import com.cylalix.wicity.core.StringUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * @Description 景区门票预定结果提示详情
 */
public class SpotBookResultMoreActivity extends BaseActivity implements View.OnClickListener {
	private String bookId;
	private TextView title;
	private ImageButton leftBtn;
	private TextView odercode;
	private TextView odertime;
	private TextView totalprice;
	private TextView spotname;
	private TextView tickettype;
	private TextView ticketnum;
	private TextView traveltime;
	private TextView ticketAddress;
	private TextView paytype;
	private TextView spotaddress;
	private TextView travelname;
	private TextView travelmobile;
	private Button commentBtn;
	private Button lookSpot;
	/**
	 * This field stays null until a successful reply, and goTo checks it before reading ids.
	 */
	private SpotBookDetail spotBean;
	private AbstractWebLoadManager.OnWebLoadListener<SpotBookDetail> onWebLoadListener = new AbstractWebLoadManager.OnWebLoadListener<SpotBookDetail>() {

		@Override
		public void OnStart() {
			ToolHelper.showDialog(SpotBookResultMoreActivity.this);
		}

		@Override
		public void OnCancel() {
			ToolHelper.dismissDialog();
		}

		@Override
		public void OnError(String retCode) {
			ToolHelper.dismissDialog();
		}

		@Override
		public void OnPaserComplete(SpotBookDetail t) {
			ToolHelper.dismissDialog();
			String msg;
			String result = t != null ? t.getResult_code() : null;
			// Any reply other than code "000" leaves the labels unset and spotBean null.
			if (result != null && result.equals("000")) {
				notifyView(t);
			}else{
				msg="获取失败";
				ToastUtil.showMessage(SpotBookResultMoreActivity.this, msg);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.spot_book_result_more_view);
		initUI();
	}

	private void initUI() {
		bookId = getIntent().getStringExtra("bookId");
		title = (TextView) findViewById(R.id.title);
		title.setText("订单详情");
		leftBtn = (ImageButton) findViewById(R.id.leftBtn);
		leftBtn.setOnClickListener(this);
		
		odercode = (TextView) findViewById(R.id.odercode);
		odertime = (TextView) findViewById(R.id.odertime);
		totalprice = (TextView) findViewById(R.id.totalprice);
		spotname = (TextView) findViewById(R.id.spotname);
		tickettype = (TextView) findViewById(R.id.tickettype);
		ticketnum = (TextView) findViewById(R.id.ticketnum);
		traveltime = (TextView) findViewById(R.id.traveltime);
		ticketAddress = (TextView) findViewById(R.id.ticketAddress);
		paytype= (TextView) findViewById(R.id.paytype);
		spotaddress= (TextView) findViewById(R.id.spotaddress);
		travelname= (TextView) findViewById(R.id.travelname);
		travelmobile= (TextView) findViewById(R.id.travelmobile);
		commentBtn= (Button) findViewById(R.id.commentBtn);
		lookSpot= (Button) findViewById(R.id.lookSpot);
		
		commentBtn.setOnClickListener(this);
		lookSpot.setOnClickListener(this);
		
		loadData();
	}
	
	
	private void loadData() {
		Map<String, String> params = new LinkedHashMap<String, String>();
		params.put("orderCode", bookId);
		String url = "http://203.0.113.11/sctravelcms/task/order!getBookingSzoneDetail.action?" + HttpUtil.encodeParameters(params);
		SpotBookDetailManager manager = new SpotBookDetailManager(this, url);
		manager.setManagerListener(onWebLoadListener);
		manager.startManager();
	}

	private void notifyView(SpotBookDetail detail){
		spotBean=detail;
		odercode.setText("订单编号："+bookId);
		odertime.setText("下单日期："+detail.getCreateTime());
		totalprice.setText("订单金额：￥"+detail.getOrderCountPrice());
		spotname.setText(detail.getOrderName());
		tickettype.setText("门票类型："+detail.getTicketType());
		ticketnum.setText("门票数量："+detail.getTicketNumber()+"张");
		
		String travelTime=detail.getTravelDate();
		// The server's travel date is shown with its weekday appended by getWeek.
		traveltime.setText("游玩时间："+getWeek(travelTime));
		ticketAddress.setText("取票地址："+detail.getTicketAddress());
		paytype.setText("支付方式："+detail.getBookMode());
		spotaddress.setText("景点地址："+detail.getAddress());
		travelname.setText("取票人："+detail.getTravelerName());
		travelmobile.setText("取票人手机："+detail.getTravelerMobile());
	}
	
	/**
	 * Parses a yyyy-MM-dd string and formats it again with the full Chinese weekday name after the
	 * date. If parsing fails, the stack trace is printed and an empty string is returned.
	 */
	private String getWeek(String time){
		String endTime="";
		SimpleDateFormat dateFormat=new SimpleDateFormat("yyyy-MM-dd",Locale.CHINESE);
		SimpleDateFormat weekFormat=new SimpleDateFormat("yyyy-MM-dd EEEE",Locale.CHINESE);
		try {
			Date date=dateFormat.parse(time);
			endTime=weekFormat.format(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return endTime;
	}
	
	/**
	 * Opens the spot's tabbed detail screen, with flag passed as INDEX to pick the starting tab. A
	 * missing load shows a no-data toast. An empty spot id returns silently.
	 */
	private void goTo(int flag){
		if(spotBean==null){
			ToastUtil.showMessage(SpotBookResultMoreActivity.this, "暂无数据");
			return;
		}
		String id=spotBean.getSzoneId();
		String name=spotBean.getOrderName();
		if(StringUtil.isNullOrEmpty(id)){
			return;
		}
		Intent intent=new Intent();
		intent.setClass(SpotBookResultMoreActivity.this,TourDetailTAbMainActivity.class);
		intent.putExtra("INDEX", flag);
		intent.putExtra("id", id);
		intent.putExtra("name", name);
		startActivity(intent);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.commentBtn:
			 // Flag 2 is passed for the comment button and 0 for viewing the spot.
			 goTo(2);
			break;
		case R.id.leftBtn:
			finish();
			break;
		case R.id.lookSpot:
			goTo(0);
			break;
		default:
			break;
		}
	}

}
