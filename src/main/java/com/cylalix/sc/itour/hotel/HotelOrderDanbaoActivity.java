/*
 * Collects credit-card guarantee details for a hotel booking and checks them. It writes them into
 * the shared HotelOrderActivity.mParams map and then opens HotelOrderDetailActivity, which submits
 * the order. The "cardDesc" intent extra fills the tips line. The expiry row opens a year-month
 * picker, and updateDate stores its result in the calendar field, the year and month strings and
 * the expiry label. The ID-type row opens a two-item chooser that sets curIndex and its label.
 * gotoOrder reads all of this only when the next button is pressed, so both pickers must have been
 * used first or validation stops there.
 */
package com.cylalix.sc.itour.hotel;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylalix.sc.itour.R;
import com.cylalix.sc.itour.activity.BaseActivity;
import com.cylalix.sc.itour.utils.ToastUtil;
import com.cylalix.sc.itour.widget.MarqueeTextView;
import com.cylalix.sc.itour.widget.date.MyDatePicker;
import com.cylalix.wicity.core.StringUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Map;

public class HotelOrderDanbaoActivity extends BaseActivity implements
		OnClickListener {

	private Context mContext;
	private TextView danbao_tips, danbao_cardtime, danbao_idcardtype;
	private EditText danbao_cardid, danbao_cvv2, danbao_name, danbao_idcard;
	private LinearLayout danbao_layout, danbao_layout_cardtime,
			danbao_layout_idcardtype;
	/**
	 * Holds the last confirmed expiry; it starts at the current date, so the picker first opens on
	 * today.
	 */
	private Calendar calendar = Calendar.getInstance();
	private Button btn_next;
	/**
	 * Index into items of the chosen ID type, 0 by default; it preselects the chooser and is sent
	 * as puidtype.
	 */
	private int curIndex = 0;
	private String cardDesc;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView, otherwise the framework throws once
		// content has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.hotel_order_danbao);
		mContext = this;
		cardDesc = getIntent().getStringExtra("cardDesc");
		initView();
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
		tv_title.setText("信用卡担保");
		findViewById(R.id.goto_search).setVisibility(View.GONE);
		findViewById(R.id.goto_map).setVisibility(View.GONE);
		findViewById(R.id.goto_submit).setVisibility(View.GONE);
		danbao_tips = (TextView) findViewById(R.id.danbao_tips);
		danbao_cardtime = (TextView) findViewById(R.id.danbao_cardtime);
		danbao_idcardtype = (TextView) findViewById(R.id.danbao_idcardtype);
		danbao_cardid = (EditText) findViewById(R.id.danbao_cardid);
		danbao_cvv2 = (EditText) findViewById(R.id.danbao_cvv2);
		danbao_name = (EditText) findViewById(R.id.danbao_name);
		danbao_idcard = (EditText) findViewById(R.id.danbao_idcard);
		danbao_layout = (LinearLayout) findViewById(R.id.danbao_layout);
		danbao_layout_cardtime = (LinearLayout) findViewById(R.id.danbao_layout_cardtime);
		danbao_layout_idcardtype = (LinearLayout) findViewById(R.id.danbao_layout_idcardtype);
		danbao_layout_cardtime.setOnClickListener(this);
		danbao_layout_idcardtype.setOnClickListener(this);
		btn_next = (Button) findViewById(R.id.btn_next);
		btn_next.setOnClickListener(this);
		setupView();
	}

	private void setupView() {
		// Falls back to "-" when the extra is missing, empty or only whitespace.
		if (!StringUtil.isNullOrWhitespaces(cardDesc)) {
			danbao_tips.setText(cardDesc);
		} else {
			danbao_tips.setText("-");
		}
	}

	private void gotoOrder() {
		// Checks run in screen order and stop at the first failure with a toast, so only one
		// message shows per press.
		if (StringUtil.isNullOrWhitespaces(danbao_cardid.getText().toString())) {
			ToastUtil.showMessage(mContext, "请输入正确的信用卡号");
			return;
		}
		// The expiry label stays empty until a date is confirmed in the picker, so passing this
		// check also means year and month have been set.
		if (StringUtil.isNullOrWhitespaces(danbao_cardtime.getText()
				.toString())) {
			ToastUtil.showMessage(mContext, "请选择正确的有效期");
			return;
		}
		// Only length is checked: any three characters pass, such as "123", while "12" or "1234"
		// fail.
		if (StringUtil.isNullOrWhitespaces(danbao_cvv2.getText().toString())
				|| danbao_cvv2.getText().toString().length() != 3) {
			ToastUtil.showMessage(mContext, "请输入正确的CVV2号");
			return;
		}
		// The label is filled only by the chooser, so this fails until the user actually picks a
		// type, even though index 0 is preselected in the dialog.
		if (StringUtil.isNullOrWhitespaces(danbao_idcardtype.getText()
				.toString())) {
			ToastUtil.showMessage(mContext, "请选择证件类型");
			return;
		}
		if (StringUtil.isNullOrWhitespaces(danbao_name.getText().toString())) {
			ToastUtil.showMessage(mContext, "请输入正确的姓名");
			return;
		}
		if (StringUtil.isNullOrWhitespaces(danbao_idcard.getText().toString())) {
			ToastUtil.showMessage(mContext, "请输入正确的证件号码");
			return;
		}

		// This is the shared instance, not a copy, so these puts change the parameters
		// HotelOrderDetailActivity reads.
		Map<String, String> map = HotelOrderActivity.mParams;

		map.put("isNeedCard", "1");
		map.put("pucardno", danbao_cardid.getText().toString());
		map.put("puname", danbao_name.getText().toString());
		map.put("puyear", year);
		map.put("pumonth", month);
		map.put("pucode", danbao_cvv2.getText().toString());
		// Sends the chooser index as text: "0" for the first item and "1" for the second.
		map.put("puidtype", curIndex + "");
		map.put("puidno", danbao_idcard.getText().toString());

		HotelOrderActivity.mParams = map;

		Intent intent = new Intent(mContext, HotelOrderDetailActivity.class);
		// The detail screen opens only when both shared objects exist, since it builds its request
		// from mParams and its summary from mInfo.
		if (HotelOrderActivity.mParams != null
				&& HotelOrderActivity.mInfo != null) {
			startActivity(intent);
		}

	}

	private String[] items = { "身份证", "护照" };
	private String year, month;

	private void showIdCard() {
		new AlertDialog.Builder(this).setTitle("选择证件类型")
				.setSingleChoiceItems(items, curIndex, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						curIndex = which;
						danbao_idcardtype.setText(items[which]);
					}
				}).show();
	}

	private void showTime() {
		showDateDialog();
	}

	/**
	 * The month is stored 1-based and unpadded while the label is zero-padded; Calendar.MONTH 2
	 * gives a label ending in "-03" and a month of "3".
	 */
	private void updateDate() {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
		danbao_cardtime.setText(sdf.format(calendar.getTime()));
		year = calendar.get(Calendar.YEAR) + "";
		month = (calendar.get(Calendar.MONTH) + 1) + "";
	}

	private void showDateDialog() {
		LayoutInflater inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View viewContent = inflater.inflate(R.layout.date_picker_dialog2, null);
		final MyDatePicker mDatePicker = (MyDatePicker) viewContent.findViewById(R.id.datePicker);
		// Seeds the picker from the last confirmed value, so reopening shows the previous choice.
		mDatePicker.init(calendar.get(Calendar.YEAR),
				calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), null);
		new AlertDialog.Builder(mContext)
				.setTitle("选择有效期年月").setView(viewContent)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// calendar changes only on confirm; cancel has a null listener and just
						// closes, leaving the earlier expiry in place.
						calendar.set(Calendar.YEAR, mDatePicker.getYear());
						calendar.set(Calendar.MONTH, mDatePicker.getMonth());
						calendar.set(Calendar.DAY_OF_MONTH,
								mDatePicker.getDayOfMonth());
						updateDate();
					}

				}).setNegativeButton("取消", null).show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.danbao_layout_cardtime:
			showTime();
			break;
		case R.id.danbao_layout_idcardtype:
			showIdCard();
			break;
		case R.id.btn_next:
			gotoOrder();
			break;
		default:
			break;
		}
	}

	/**
	 * DatePickerDialog subclass whose two constructors pass straight through to the framework
	 * constructors.
	 */
	public class MyDatePickerDialog extends DatePickerDialog {

		public MyDatePickerDialog(Context context, int theme,
				OnDateSetListener callBack, int year, int monthOfYear,
				int dayOfMonth) {
			super(context, theme, callBack, year, monthOfYear, dayOfMonth);
		}

		public MyDatePickerDialog(Context context, OnDateSetListener callBack,
				int year, int monthOfYear, int dayOfMonth) {
			super(context, callBack, year, monthOfYear, dayOfMonth);
			// Relabels the positive button and routes its clicks to the dialog's own onClick,
			// through which DatePickerDialog delivers the chosen date to callBack.
			setButton("确定",this);
		}
	}

}
