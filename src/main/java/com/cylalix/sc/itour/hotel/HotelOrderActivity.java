/*
 * Collects a hotel booking. It reads the hotel, room, price and date extras from the launching
 * intent, shows them with a room-count stepper and a running total, and then checks the guest name
 * and mobile number. Once it has confirmed the user is logged in, it asks a server whether the
 * order needs a card guarantee. Depending on the answer, it stores the order parameters and
 * display info in the public static mParams and mInfo before opening either the detail screen or
 * the guarantee screen. getData must run before initView, because setupView reads the fields that
 * getData fills.
 */
package com.cylalix.sc.itour.hotel;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.cylalix.sc.itour.R;
import com.cylalix.sc.itour.activity.BaseActivity;
import com.cylalix.sc.itour.activity.LoginActivity;
import com.cylalix.sc.itour.hotel.bean.HotelOrderDetailBean;
import com.cylalix.sc.itour.hotel.bean.HotelOrderResultBean;
import com.cylalix.sc.itour.hotel.manager.HotelOrderManager;
import com.cylalix.sc.itour.utils.DesUtil;
import com.cylalix.sc.itour.utils.HttpUtil;
import com.cylalix.sc.itour.utils.PreferenceUtils;
import com.cylalix.sc.itour.utils.ToastUtil;
import com.cylalix.sc.itour.widget.AbstractWebLoadManager;
import com.cylalix.sc.itour.widget.MarqueeTextView;
import com.cylalix.wicity.core.StringUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

public class HotelOrderActivity extends BaseActivity implements View.OnClickListener {

	private Context mContext;
	private String hotelName = "";
	private String start;
	private String end;
	private String hotelAddr = "";
	private String roomName;
	private String phone = "";
	private String people = "";
	private String hid;
	private String rid;
	private String pid;

	/**
	 * Room count for the order. It starts at 1 and is kept in step with the order_pre_num field by
	 * the text watcher and the stepper buttons.
	 */
	private int mNum = 1;
	/**
	 * Per-room price from the PRICE extra. getData finishes the activity when it is 0, so every
	 * total shown is mNum * mPrice with a non-zero price.
	 */
	private int mPrice = 0;
	private int tPrice = 0;
	private Button btn_order_ok;
	private RadioButton order_pre_a_time_1;
	private RadioButton order_pre_a_time_2;
	private TextView order_pre_strattime;
	private TextView order_pre_endtime;
	private TextView order_pre_time;
	private TextView order_pre_name;
	private TextView order_pre_type;
	private TextView order_pre_total_price;
	private TextView btn_num_dec;
	private TextView btn_num_inc;
	private EditText order_pre_people;
	private EditText order_pre_phone;
	private EditText order_pre_num;
	private String iscard;
	private String roomCnt;
	private String starttime;
	private String endtime;
	private String cardDesc;
	/**
	 * Filled by makeParams and makeInfo just before the next activity starts. They are public
	 * static so other classes can read them after the intent is sent.
	 */
	public static Map<String, String> mParams = null;
	public static HotelOrderDetailBean mInfo = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// FEATURE_NO_TITLE is requested before setContentView, because window features cannot be
		// changed once content has been set.
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.hotel_order_pre);
		mContext = this;
		getData();
		initView();

	}

	private void getData() {
		hid = getIntent().getStringExtra("HID");
		rid = getIntent().getStringExtra("RID");
		pid = getIntent().getStringExtra("PID");
		hotelName = getIntent().getStringExtra("HOTEL_NAME");
		hotelAddr = getIntent().getStringExtra("HOTEL_ADDR");
		roomName = getIntent().getStringExtra("ROOM_NAME");
		iscard = getIntent().getStringExtra("ISCARD");
		roomCnt = getIntent().getStringExtra("ROOMCNT");
		starttime = getIntent().getStringExtra("STARTTIME");
		endtime = getIntent().getStringExtra("ENDTIME");
		cardDesc = getIntent().getStringExtra("CARDDESC");
		mPrice = getIntent().getIntExtra("PRICE", 0);
		// Any missing identifier, name, address, card flag, room name, or a zero price shows a
		// toast and closes the screen. initView still runs afterwards, because finish only
		// schedules the close.
		if (StringUtil.isNullOrWhitespaces(hotelName)
				|| StringUtil.isNullOrWhitespaces(iscard)
				|| StringUtil.isNullOrWhitespaces(hotelAddr)
				|| StringUtil.isNullOrWhitespaces(hid)
				|| StringUtil.isNullOrWhitespaces(rid)
				|| StringUtil.isNullOrWhitespaces(pid)
				|| StringUtil.isNullOrWhitespaces(roomName) || mPrice == 0) {
			ToastUtil.showMessage(mContext, "参数丢失!");
			finish();
		} else {
			// Default to today / tomorrow when no dates were passed
			start = getIntent().getStringExtra("HOTEL_ARRIVE");
			end = getIntent().getStringExtra("HOTEL_LEAVE");
			// Both values are kept in yyyy-MM-dd form, because setupView and difDateTimeByDays
			// parse them with that pattern.
			start = (start == null ? HotelMainFragment.getDateLevel(0) : start);
			end = (end == null ? HotelMainFragment.getDateLevel(1) : end);

		}
	}

	private void initView() {

		Button btn_back = (Button) findViewById(R.id.goto_back);
		btn_back.setVisibility(View.VISIBLE);
		btn_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		((MarqueeTextView) findViewById(R.id.hotel_title)).setText("填写订单");

		findViewById(R.id.goto_search).setVisibility(View.GONE);
		findViewById(R.id.goto_map).setVisibility(View.GONE);
		findViewById(R.id.goto_submit).setVisibility(View.GONE);
		order_pre_strattime = (TextView) findViewById(R.id.order_pre_strattime);
		order_pre_endtime = (TextView) findViewById(R.id.order_pre_endtime);
		order_pre_time = (TextView) findViewById(R.id.order_pre_time);
		order_pre_name = (TextView) findViewById(R.id.order_pre_name);
		order_pre_type = (TextView) findViewById(R.id.order_pre_type);
		order_pre_total_price = (TextView) findViewById(R.id.order_pre_total_price);
		btn_num_dec = (TextView) findViewById(R.id.btn_num_dec);
		btn_num_inc = (TextView) findViewById(R.id.btn_num_inc);
		order_pre_num = (EditText) findViewById(R.id.order_pre_num);
		btn_num_dec.setOnClickListener(this);
		btn_num_inc.setOnClickListener(this);
		order_pre_a_time_1 = (RadioButton) findViewById(R.id.order_pre_a_time_1);
		order_pre_a_time_2 = (RadioButton) findViewById(R.id.order_pre_a_time_2);
		order_pre_people = (EditText) findViewById(R.id.order_pre_people);
		order_pre_phone = (EditText) findViewById(R.id.order_pre_phone);
		btn_order_ok = (Button) findViewById(R.id.btn_order_ok);
		btn_order_ok.setOnClickListener(this);

		// Recomputes mNum and the total on every edit, including edits made by the stepper buttons
		// through setText.
		order_pre_num.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				int temp = 0;
				String tempStr = s.toString();
				// Clearing the field disables both stepper buttons and sets mNum to 0, so the
				// total reads ￥0 until a number is entered.
				if (StringUtil.isNullOrWhitespaces(tempStr)) {
					btn_num_dec.setEnabled(false);
					btn_num_inc.setEnabled(false);
					temp = 0;
				} else {
					temp = Integer.parseInt(tempStr);
					// The stepper range is 1 to 999. For example, 1 enables only increment, 999
					// enables only decrement, and 5 enables both.
					if (temp <= 1) {
						btn_num_dec.setEnabled(false);
						btn_num_inc.setEnabled(true);
					}

					if (temp >= 999) {
						btn_num_dec.setEnabled(true);
						btn_num_inc.setEnabled(false);
					}

					if (temp > 1 && temp < 999) {
						btn_num_dec.setEnabled(true);
						btn_num_inc.setEnabled(true);

					}

					// Keeps the cursor at the end of the field after each change.
					order_pre_num.setSelection(tempStr.length());
				}
				mNum = temp;
				// For example, a count of 3 with mPrice 200 shows ￥600.
				order_pre_total_price.setText("￥" + mNum * mPrice);
			}
		});

		setupView();
	}

	private void setupView() {
		order_pre_strattime.setText("入住"
				+ getFormatDate(start, "yyyy-MM-dd", "MM月dd日"));
		order_pre_endtime.setText("离店"
				+ getFormatDate(end, "yyyy-MM-dd", "MM月dd日"));
		// The night count is the whole-day distance between the arrival and departure dates. It
		// shows -1 if either date cannot be parsed.
		order_pre_time.setText("共" + difDateTimeByDays(start, end, "yyyy-MM-dd")
				+ "晚");
		order_pre_name.setText(hotelName);
		order_pre_type.setText(roomName);
		order_pre_total_price.setText("￥" + mNum * mPrice);
	}

	/**
	 * Checks input in a fixed order: guest name, then mobile number, then login state. The first
	 * failure shows a toast and stops.
	 */
	private void gotoOrder() {

		people = order_pre_people.getText().toString();
		if (StringUtil.isNullOrWhitespaces(people)) {
			ToastUtil.showMessage(mContext, "请输入正确的姓名!");
			return;
		}
		phone = order_pre_phone.getText().toString();
		// Spaces are removed only for the length check, so at least 11 non-space characters are
		// required before StringUtil.isMobileNO is consulted.
		if (StringUtil.isNullOrWhitespaces(phone)
				|| phone.replace(" ", "").length() < 11
				|| !StringUtil.isMobileNO(phone)) {
			ToastUtil.showMessage(mContext, "请输入正确的手机号!");
			return;
		}

		boolean isLogin = PreferenceUtils.getConfiguration().hasLogin();
		// Both the login flag and a non-empty stored account are needed before the server check.
		// Otherwise the login screen is opened and the booking is left in place.
		if (isLogin) {
			String phone = PreferenceUtils.getConfiguration().getAccount();
			if (!StringUtil.isNullOrWhitespaces(phone)) {
				startCheck();
			} else  {
				ToastUtil.showMessage(mContext, "请先登录!");
				Intent intent = new Intent(mContext, LoginActivity.class);
				startActivity(intent);
			}
		} else {
			ToastUtil.showMessage(mContext, "请先登录!");
			Intent intent = new Intent(mContext, LoginActivity.class);
			startActivity(intent);
		}

	}

	private void startCheck() {
		// Asks the server whether this booking needs a card guarantee
		Map<String, String> params = new LinkedHashMap<String, String>();
		params.put("iscard", iscard);
		params.put("roomCnt", roomCnt);
		params.put("bookRoomCnt", mNum + "");
		params.put("starttime", starttime);
		params.put("endtime", endtime);

		// The first arrival radio maps to 22:30, and any other choice maps to 23:30. makeParams
		// uses the same rule for latetime.
		params.put("arrivetime", order_pre_a_time_1.isChecked() ? "22:30"
				: "23:30");
		String checkOrderUrl = "http://203.0.113.10/sctravelcms/task/hotel!checkNeedCardFromZhunaer.action?"
				+ HttpUtil.encodeParameters(params);
		Log.e("checkOrderUrl", checkOrderUrl);
		HotelOrderManager manager = new HotelOrderManager(mContext,
				checkOrderUrl);
		// Callbacks show a progress dialog on start and close it on cancel, error or completion.
		manager.setManagerListener(new AbstractWebLoadManager.OnWebLoadListener<HotelOrderResultBean>() {

			@Override
			public void OnStart() {
				showDialog();
			}

			@Override
			public void OnCancel() {
				dismissDialog();
			}

			@Override
			public void OnError(String cause) {
				dismissDialog();
				ToastUtil.showMessage(mContext, "" + cause);
			}

			@Override
			public void OnPaserComplete(HotelOrderResultBean t) {
				dismissDialog();
				if (t != null) {
					// Only result code "000" moves forward. An isNeedCard of "0" goes to the
					// detail screen and "1" goes to the guarantee screen. Any other value, or a
					// null result, leaves the user on this screen with no message.
					if ("000".equals(t.getResult_code())) {
						if ("0".equals(t.getIsNeedCard())) {
							makeParams("0");
							gotoDetail();
						} else if ("1".equals(t.getIsNeedCard())) {
							makeParams("1");
							gotoDanbao();
						}
					} else {
						ToastUtil.showMessage(mContext, "系统异常");
					}

				}

			}
		});
		manager.startManager();
	}

	private void gotoDanbao() {
		makeParams("1");
		makeInfo();
		Intent intent = new Intent(mContext, HotelOrderDanbaoActivity.class);
		// The CARDDESC extra is passed on to the guarantee screen as cardDesc.
		intent.putExtra("cardDesc", cardDesc);

		// makeParams and makeInfo always assign both statics just above, so this check passes
		// whenever they return.
		if (mParams != null && mInfo != null) {
			startActivity(intent);
		}
	}

	protected void gotoDetail() {
		makeParams("0");
		makeInfo();
		Intent intent = new Intent(mContext, HotelOrderDetailActivity.class);
		if (mParams != null && mInfo != null) {
			startActivity(intent);
		}
	}

	/**
	 * Builds the summary shown on the next screen. Arrival is shown as a label for the chosen
	 * radio, and the total is formatted the same way as the on-screen total.
	 */
	private HotelOrderDetailBean makeInfo() {
		HotelOrderDetailBean info = new HotelOrderDetailBean();
		info.setArriveTime(order_pre_a_time_1.isChecked() ? "23点之前" : "23点之后");
		info.setEndTime(end);
		info.setHotelAddr(hotelAddr);
		info.setHotelName(hotelName);
		info.setPayType("前台自付");
		info.setPeople(people);
		info.setPhone(phone);
		info.setTotalPrice("￥" + mPrice * mNum);
		info.setNum(mNum);
		info.setRoomType(roomName);
		info.setStartTime(start);
		mInfo = info;
		return info;
	}

	/**
	 * Collects the order fields from the current UI and intent state. The isNeedCard value passed
	 * in records the server's answer.
	 */
	public Map<String, String> makeParams(String isNeedCard) {
		// Order request parameters; the mobile number is DES-encrypted
		Map<String, String> params = new LinkedHashMap<String, String>();
		params.put("hid", hid);
		params.put("rid", rid);
		params.put("pid", pid);
		params.put("tm1", start);
		params.put("tm2", end);
		params.put("latetime",
				order_pre_a_time_1.isChecked() ? "22:30" : "23:30");
		params.put("rm", mNum + "");
		params.put("guest", people);
		// Only the mobile number is passed through DesUtil.des. The guest name and the other
		// fields are sent as entered.
		params.put("mobile", DesUtil.des(phone));
		params.put("isNeedCard", isNeedCard);
		mParams = params;
		return params;
	}

	/**
	 * Returns the absolute number of whole days between the two dates, so their order does not
	 * matter. It returns -1 for a blank argument or a parse failure. For example, dates three days
	 * apart differ by 259,200,000 ms, and dividing by 86,400,000 gives 3.
	 */
	public static long difDateTimeByDays(String date1, String date2,
			String format) {
		if (StringUtil.isNullOrWhitespaces(date1)
				|| StringUtil.isNullOrWhitespaces(date2)
				|| StringUtil.isNullOrWhitespaces(format)) {
			return -1;
		}

		long days = -1;
		SimpleDateFormat sdf = new SimpleDateFormat(format);
		try {
			Date d1 = sdf.parse(date1);
			Date d2 = sdf.parse(date2);

			long diff = d1.getTime() - d2.getTime();

			// The integer division truncates, so any leftover part of a day is dropped.
			days = Math.abs(diff / (1000 * 60 * 60 * 24));

		} catch (Exception e) {
			return -1;
		}
		return days;
	}

	/**
	 * Re-renders a date from one pattern into another. For example, a yyyy-MM-dd value becomes a
	 * month-and-day string for the labels. A blank date or a parse failure returns an empty
	 * string.
	 */
	public static String getFormatDate(String date, String oldtype,
			String newtype) {
		if (StringUtil.isNullOrWhitespaces(date)
				|| StringUtil.isNullOrWhitespaces(date)
				|| StringUtil.isNullOrWhitespaces(date)) {
			return "";
		}
		String nDate = "";

		SimpleDateFormat oldsdf = new SimpleDateFormat(oldtype);
		SimpleDateFormat newsdf = new SimpleDateFormat(newtype);

		Date cDate = null;
		Date dd = null;
		try {
			cDate = oldsdf.parse(date);
			dd = new Date(cDate.getTime());
		} catch (ParseException e) {
			return nDate;
		}
		try {
			nDate = newsdf.format(dd);
			if (nDate == null) {
				nDate = "";
			}
		} catch (Exception e) {
			e.printStackTrace();
			nDate = "";
		}
		return nDate;
	}

	@Override
	public void onClick(View v) {

		int temp = 0;
		// The field is read once before the switch, so each button works on the count that was
		// shown when it was tapped.
		String tempStr = order_pre_num.getText().toString();
		switch (v.getId()) {
		case R.id.btn_num_dec:
			if (StringUtil.isNullOrWhitespaces(tempStr)) {
				btn_num_dec.setEnabled(false);
				btn_num_inc.setEnabled(false);
			} else {
				temp = Integer.parseInt(tempStr);
				if (temp <= 1) {
					btn_num_dec.setEnabled(false);
					btn_num_inc.setEnabled(true);
				}

				if (temp >= 999) {
					btn_num_dec.setEnabled(true);
					btn_num_inc.setEnabled(false);
				}

				// Decrements only above 1, so a count of 1 never reaches 0 through this button.
				// The new text then goes through the text watcher.
				if (temp > 1 && temp <= 999) {
					order_pre_num.setText((temp - 1) + "");
				}
			}
			break;

		case R.id.btn_num_inc:
			if (StringUtil.isNullOrWhitespaces(tempStr)) {
				btn_num_dec.setEnabled(false);
				btn_num_inc.setEnabled(false);
			} else {
				temp = Integer.parseInt(tempStr);
				if (temp <= 1) {
					btn_num_dec.setEnabled(false);
					btn_num_inc.setEnabled(true);
				}
				if (temp >= 999) {
					btn_num_dec.setEnabled(true);
					btn_num_inc.setEnabled(false);
				}

				// Increments only below 999. For example, 998 becomes 999, and the watcher then
				// disables the increment button.
				if (temp >= 0 && temp < 999) {
					order_pre_num.setText((temp + 1) + "");
				}
			}
			break;

		case R.id.btn_order_ok:
			// Zero written as one to three digits is rejected before parsing, and the parsed value
			// must also be positive.
			if (StringUtil.isNullOrWhitespaces(tempStr) || "0".equals(tempStr)
					|| "00".equals(tempStr) || "000".equals(tempStr)
					|| Integer.parseInt(tempStr) <= 0) {
				ToastUtil.showMessage(mContext, "数量不能为空!");
				return;
			}
			Integer.parseInt(tempStr);
			// mNum is set again from the field right before submitting, so the ordered count
			// matches the visible text.
			mNum = Integer.parseInt(tempStr);
			gotoOrder();
			break;
		}
	}
}
