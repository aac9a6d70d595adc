/*
 * Shows a summary of a just-made booking using the values passed in by the booking screen. initUI
 * fills every label from intent extras, and the more button opens SpotBookResultMoreActivity with
 * the same bookId. loadData and onWebLoadListener form a detail-query path. When that path
 * succeeds, notifyView refreshes the labels from the server reply.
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
import com.cylalix.sc.itour.manager.SpotBookDetailManager;
import com.cylalix.sc.itour.utils.HttpUtil;
import com.cylalix.sc.itour.utils.ToastUtil;
import com.cylalix.sc.itour.utils.ToolHelper;
import com.cylalix.sc.itour.widget.AbstractWebLoadManager;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * @Description 景区门票预定结果提示
 */
public class SpotBookResultActivity extends BaseActivity implements View.OnClickListener {
	private TextView title;
	private ImageButton leftBtn;
	private Button more;
	private TextView spotname;
	private TextView numbers;
	private TextView oderid;
	private TextView price;
	private TextView bookname;
	private TextView bookmobile;
	private TextView type;
	/**
	 * These fields keep the intent extras so that notifyView and onClick can reuse them after
	 * initUI.
	 */
	private String bookId;
	private String spotName;
	private String totalPrice;
	private String tourType;
	private String bookName;
	private String bookPhone;
	private String ticketNum;
	
	private AbstractWebLoadManager.OnWebLoadListener<SpotBookDetail> onWebLoadListener = new AbstractWebLoadManager.OnWebLoadListener<SpotBookDetail>() {

		@Override
		public void OnStart() {
			ToolHelper.showDialog(SpotBookResultActivity.this);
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
			// Only reply code "000" updates the view; a null reply or any other code shows the
			// fetch-failed toast.
			if (result != null && result.equals("000")) {
				notifyView(t);
			}else{
				msg="获取失败";
				ToastUtil.showMessage(SpotBookResultActivity.this, msg);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.book_result_view);
		initUI();
	}

	private void initUI() {
		bookId = getIntent().getStringExtra("bookId");
		spotName = getIntent().getStringExtra("spotName");
		totalPrice= getIntent().getStringExtra("totalPrice");
		tourType = getIntent().getStringExtra("type");
		bookName = getIntent().getStringExtra("bookName");
		bookPhone = getIntent().getStringExtra("bookPhone");
		ticketNum = getIntent().getStringExtra("numbers");
		
		
		title = (TextView) findViewById(R.id.title);
		title.setText("预订结果提示");
		leftBtn = (ImageButton) findViewById(R.id.leftBtn);
		leftBtn.setOnClickListener(this);
		spotname = (TextView) findViewById(R.id.spotname);
		numbers = (TextView) findViewById(R.id.numbers);
		oderid= (TextView) findViewById(R.id.oderid);
		price = (TextView) findViewById(R.id.price);
		bookname = (TextView) findViewById(R.id.bookname);
		bookmobile = (TextView) findViewById(R.id.bookmobile);
		type = (TextView) findViewById(R.id.type);
		
		spotname.setText(spotName);
		
		// Each label joins a fixed caption with an extra. An absent extra is printed as the text
		// "null".
		oderid.setText("订单号："+bookId);
		numbers.setText("票数："+ticketNum+"张");
		price.setText("订单金额："+totalPrice);
		bookname.setText("取票人："+bookName);
		bookmobile.setText("手机号："+bookPhone);
		type.setText("门票类型："+tourType);
		
		more = (Button) findViewById(R.id.more);
		more.setOnClickListener(this);
	}

	
	
	/**
	 * Requests the order detail, using bookId as the orderCode parameter; the reply is handled by
	 * onWebLoadListener.
	 */
	private void loadData() {
		Map<String, String> params = new LinkedHashMap<String, String>();
		params.put("orderCode", bookId);
		String url = "http://203.0.113.11/sctravelcms/task/order!getBookingSzoneDetail.action?"
				+ HttpUtil.encodeParameters(params);
		SpotBookDetailManager manager = new SpotBookDetailManager(this, url);
		manager.setManagerListener(onWebLoadListener);
		manager.startManager();
	}

	
	/**
	 * Only the spot name and ticket count come from the server reply. The price, booker, phone and
	 * type stay as received from the booking screen.
	 */
	private void notifyView(SpotBookDetail detail){
		spotname.setText(detail.getOrderName());
		
		oderid.setText("订单号："+bookId);
		numbers.setText("票数："+detail.getTicketNumber()+"张");
		price.setText("订单金额："+totalPrice);
		bookname.setText("取票人："+bookName);
		bookmobile.setText("手机号："+bookPhone);
		type.setText("门票类型："+tourType);
	}
	
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.more:
			Intent intent=new Intent(SpotBookResultActivity.this,SpotBookResultMoreActivity.class);
			// The detail screen needs only the booking id, because it loads everything else
			// itself.
			intent.putExtra("bookId", bookId);
			startActivity(intent);
			break;
		case R.id.leftBtn:
			finish();
			break;
		default:
			break;
		}
	}

}
