/*
 * Lets the user pick check-in and check-out dates for a hotel stay on a calendar limited to the
 * next four months, and returns them to the caller. initData reads both dates as yyyy-MM-dd
 * strings, plus which one to edit first. A radio group switches which date the calendar edits, and
 * each tap overwrites startDate or endDate. On submit, checkDate must find check-in strictly
 * before check-out, and then both strings go back under the same extra keys.
 */
package com.cylalix.sc.itour.hotel;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RadioGroup;

import com.cylalix.sc.itour.R;
import com.cylalix.sc.itour.activity.BaseActivity;
import com.cylalix.sc.itour.utils.ToastUtil;
import com.cylalix.sc.itour.widget.MarqueeTextView;
import com.cylalix.sc.itour.widget.calendar.CalendarPickerView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 
 * 选择入住离店时间页面
 */
public class HotelChooseTimeActivity extends BaseActivity implements
		View.OnClickListener {
	private RadioGroup rg_search_title;
	/**
	 * Both strings use yyyy-MM-dd. startDate must arrive non-null, because equals is called on it
	 * in onCreate.
	 */
	String startDate = null;
	String endDate = null;
	/**
	 * True while the check-in tab is active; it decides which field a calendar tap overwrites.
	 */
	boolean is_start = true;
	Calendar calendar = Calendar.getInstance();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.hotel_choose_time);
		initData();
		final Calendar nextYear = Calendar.getInstance();
		// Despite its name, nextYear ends the selectable range four months from today.
		nextYear.add(Calendar.MONTH, 4);
		final CalendarPickerView calendar = (CalendarPickerView) findViewById(R.id.calendar_view);

		Date d = new Date(System.currentTimeMillis());
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		String now = sdf.format(d);
		// Parsing today's string gives today's midnight, which is earlier than the current time
		// passed after it, so today is passed as new Date() instead.
		if (startDate.equals(now)) {
			calendar.init(new Date(), new Date(), nextYear.getTime());
		} else {
			calendar.init(getDate(startDate), new Date(), nextYear.getTime());
		}

		findViewById(R.id.goto_submit).setVisibility(View.VISIBLE);
		((Button) findViewById(R.id.goto_submit)).setText("完成");
		findViewById(R.id.goto_search).setVisibility(View.GONE);
		findViewById(R.id.goto_map).setVisibility(View.GONE);
		findViewById(R.id.goto_back).setOnClickListener(this);
		findViewById(R.id.goto_submit).setOnClickListener(this);
		((MarqueeTextView) findViewById(R.id.hotel_title)).setText("选择日期");
		rg_search_title = (RadioGroup) findViewById(R.id.rg_search_title);
		// Re-initialises the calendar for the tab the caller chose: index 0 opens on check-in, and
		// any other value opens on check-out.
		if (index == 0) {
			rg_search_title.check(R.id.rb_search_title1);
			is_start = true;
			Date date = new Date(System.currentTimeMillis());
			SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
			String nowStr = sf.format(date);
			if (startDate.equals(nowStr)) {
				calendar.init(new Date(), new Date(), nextYear.getTime());
			} else {
				calendar.init(getDate(startDate), new Date(), nextYear.getTime());
			}
		} else {
			rg_search_title.check(R.id.rb_search_title2);
			is_start = false;
			calendar.init(getDate(endDate), new Date(), nextYear.getTime());
		}
		rg_search_title.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (checkedId == R.id.rb_search_title1) {// 入住
					is_start = true;
					Date d = new Date(System.currentTimeMillis());
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
					String now = sdf.format(d);
					if (startDate.equals(now)) {
						calendar.init(new Date(), new Date(), nextYear.getTime());
					} else {
						calendar.init(getDate(startDate), new Date(), nextYear.getTime());
					}
				} else if (checkedId == R.id.rb_search_title2) {
					is_start = false;
					calendar.init(getDate(endDate), new Date(), nextYear.getTime());
				}
			}
		});

		calendar.setOnDateSelectedListener(new CalendarPickerView.OnDateSelectedListener() {

			@Override
			public void onDateSelected(Date date) {
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
				if (is_start) {
					startDate = sdf.format(date);
				} else {
					endDate = sdf.format(date);
				}
			}
		});
	}

	public void gotoChange(Calendar nextYear, int checkedId) {
	}

	/**
	 * Null, empty or unparsable strings fall back to the current time, so a missing date never
	 * throws here.
	 */
	private Date getDate(String str) {
		Date d;
		if (str == null || "".equals(str)) {
			d = new Date();
		} else {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			try {
				d = sdf.parse(str);
			} catch (ParseException e) {
				d = new Date();
				e.printStackTrace();
			}
		}
		return d;
	}

	/**
	 * Taken from HOTEL_TIME_INDEX in the launching intent, 0 when absent.
	 */
	private int index = 0;

	private void initData() {
		Intent inte = getIntent();
		startDate = inte.getStringExtra("HOTEL_START_TIME");
		endDate = inte.getStringExtra("HOTEL_END_TIME");
		index = inte.getIntExtra("HOTEL_TIME_INDEX", 0);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.goto_back:
			finish();
			break;
		case R.id.goto_submit:
			gotoBack();
			break;
		default:
			break;
		}
	}

	private void gotoBack() {
		// checkDate returns 1, 0 or -1 like compareTo. Only -1, meaning check-in before check-out,
		// passes, so equal dates are rejected.
		if (checkDate(startDate, endDate) >= 0) {
			ToastUtil.showMessage(getApplicationContext(), "离店日期必须大于入住日期!");
			return;
		}
		Intent data = new Intent();
		data.putExtra("HOTEL_START_TIME", startDate);
		data.putExtra("HOTEL_END_TIME", endDate);
		// Result code 0, with both dates under the same keys initData read.
		setResult(0, data);
		finish();
	}

	private int checkDate(String des, String source) {
		Date d = getDate(des);
		Date s = getDate(source);
		if (d.getTime() > s.getTime())
			return 1;
		else if (d.getTime() == s.getTime())
			return 0;
		else
			return -1;
	}

}
