/*
 * Collects a ticket booking for one ticket type and submits it. The ticket data and spot name
 * arrive as intent extras, and the other views are filled from them. The minus and plus buttons
 * change the ticket count and total; the date label opens a picker. The book button checks the
 * form, including timeValid against the lead-day and cutoff rules, then sends the order through
 * SpotBookManager. onWebLoadListener receives the reply and, on success, opens
 * SpotBookResultActivity with the values shown on screen.
 */
package com.cylalix.sc.itour.activity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.cylalix.sc.itour.R;
import com.cylalix.sc.itour.bean.SpotBook;
import com.cylalix.sc.itour.card.bean.TourPrice;
import com.cylalix.sc.itour.manager.SpotBookManager;
import com.cylalix.sc.itour.utils.DesUtil;
import com.cylalix.sc.itour.utils.HttpUtil;
import com.cylalix.sc.itour.utils.PreferenceUtils;
import com.cylalix.sc.itour.utils.StringUtils;
import com.cylalix.sc.itour.utils.ToastUtil;
import com.cylalix.sc.itour.utils.ToolHelper;
import com.cylalix.sc.itour.widget.AbstractWebLoadManager;
import com.cylalix.wicity.core.StringUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * @Description 景区门票--门票预定(填写预定订单)
 */
public class SpotBookActivity extends BaseActivity implements View.OnClickListener {
	private TextView title;
	private ImageButton leftBtn;
	private TextView type;//门票名称
	private TextView price;//门票价格
	private TextView sun_tip;
	private TextView date;//游玩日期
	/**
	 * The count is read back from this view's text by changeNumber and book, so it must always
	 * hold a plain integer.
	 */
	private TextView numbers;//门票张数,每次最多订99张，最少为1张
	private TextView total_price;//门票总金额,需要根据门票单价和张数实时动态计算
	private ImageButton minus;//数量减
	private ImageButton plus;//数量加
	private EditText name;//取票人
	private EditText phone;//手机号码
	private EditText idcard;//身份证号码
	private Button book_btn;//提交预定按钮
	private TourPrice tourPrice;
	private String spotName;
	
	/**
	 * Writes the picked day as zero-padded yyyy-MM-dd, which timeValid relies on to get exactly
	 * eight digits once the dashes are removed.
	 */
	private DatePickerDialog.OnDateSetListener mDateSetListener =
			new DatePickerDialog.OnDateSetListener() {
				
				@Override
				public void onDateSet(DatePicker view, int year, int monthOfYear,
						int dayOfMonth) {
					String strMonth;
					// monthOfYear is zero-based, so a picked March arrives as 2 and is shown as
					// "03".
					if(monthOfYear+1<10){
						strMonth="0"+(monthOfYear+1);
					}else{
						strMonth=(monthOfYear+1)+"";
					}
					String strDay;
					if(dayOfMonth<10){
						strDay="0"+dayOfMonth;
					}else{
						strDay=dayOfMonth+"";
					}
					date.setText(year + "-"
							+ strMonth + "-" + strDay);
				}
			};
	private AbstractWebLoadManager.OnWebLoadListener<SpotBook> onWebLoadListener = new AbstractWebLoadManager.OnWebLoadListener<SpotBook>() {

		@Override
		public void OnStart() {
			ToolHelper.showDialog(SpotBookActivity.this);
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
		public void OnPaserComplete(SpotBook t) {
			ToolHelper.dismissDialog();
			String msg;
			String result = t != null ? t.getResult_code() : null;
			if (result != null && result.equals("000")) {
				String bookId = t.getBookId();
				if (!StringUtil.isNullOrEmpty(bookId)) {
					String travelerName = name.getText().toString();
					String travelerMobile = phone.getText().toString();
					String str_type = type.getText().toString();
					String ticketNumber = numbers.getText().toString();
					// The total is passed as the displayed text, including the currency sign,
					// because the result screen prints it as given.
					String str_price = total_price.getText().toString();
					Intent intent = new Intent(SpotBookActivity.this,
							SpotBookResultActivity.class);
					intent.putExtra("bookId", t.getBookId());
					intent.putExtra("spotName", spotName);
					intent.putExtra("totalPrice", str_price);
					intent.putExtra("type", str_type);
					intent.putExtra("bookName", travelerName);
					intent.putExtra("bookPhone", travelerMobile);
					intent.putExtra("numbers", ticketNumber);
					startActivity(intent);
					msg="预约成功";
					ToastUtil.showMessage(SpotBookActivity.this, msg);
				}
			}else{
				msg="预约失败，请稍后重试";
				ToastUtil.showMessage(SpotBookActivity.this, msg);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.spot_book_view);
		initUI();
	}

	/**
	 * tourPrice must be present in the intent, since its fields are read here with no null check.
	 */
	private void initUI() {
		tourPrice=(TourPrice)getIntent().getSerializableExtra("tourPrice");
		spotName=getIntent().getStringExtra("spotName");
		title = (TextView) findViewById(R.id.title);
		title.setText("填写订单");
		leftBtn = (ImageButton) findViewById(R.id.leftBtn);
		leftBtn.setOnClickListener(this);
		type = (TextView) findViewById(R.id.type);
		price = (TextView) findViewById(R.id.price);
		sun_tip = (TextView) findViewById(R.id.sun_tip);
		date = (TextView) findViewById(R.id.date);
		numbers = (TextView) findViewById(R.id.numbers);
		total_price = (TextView) findViewById(R.id.total_price);
		minus = (ImageButton) findViewById(R.id.minus);
		plus = (ImageButton) findViewById(R.id.plus);
		book_btn = (Button) findViewById(R.id.book_btn);
		minus.setOnClickListener(this);
		plus.setOnClickListener(this);
		book_btn.setOnClickListener(this);
		name = (EditText) findViewById(R.id.name);
		phone = (EditText) findViewById(R.id.phone);
		idcard = (EditText) findViewById(R.id.idcard);
		//填写预定信息
		type.setText(tourPrice.getTicketName());//门票名称
		price.setText("￥"+tourPrice.getVipPrice());//门票价格
		String oadvance=tourPrice.getOadvance();//当前日期预定的提前天数
		String otime=tourPrice.getOtime();//截止时间
		
		// Turns the lead days and cutoff time into text for the sun_tip format string.
		String str=getText(oadvance,otime);
		sun_tip.setText(getString(R.string.sun_tip, str));
		
		phone.setText(PreferenceUtils.getConfiguration().getAccount());
		total_price.setText("￥"+tourPrice.getVipPrice());
		
		date.setOnClickListener(this);
	}
	
	/**
	 * Builds the booking-window hint. Lead days "0" becomes the same-day word, and any other value
	 * is followed by the day unit. otime is cut to its first five characters, so "17:00:00"
	 * becomes "17:00" and "1天17:00" is returned.
	 */
	private String getText(String oadvance,String otime){
		String day;
		if("0".equals(oadvance)){
			day="当天";
		}else{
			day=oadvance+"天";
		}
		String time;
		if(otime.length()<5){
			time=otime;
		}else{
			time=otime.substring(0, 5);
		}
		return day+time;
	}
	
	/**
	 * Applies a step of -1 or +1 to the displayed count. A result of 0 or 100 is refused with a
	 * toast and leaves the count and total unchanged, which keeps the count within 1 to 99.
	 * Otherwise the total is the unit price times the count, so a price of 50 with 3 tickets shows
	 * 150 after the sign.
	 */
	private void changeNumber(int num) {
		int count = Integer.parseInt(numbers.getText().toString());
		count = count + num;
		switch (count) {
		case 0:
			ToastUtil.showMessage(SpotBookActivity.this, "一次至少订购1张");
			break;
		case 100:
			ToastUtil.showMessage(SpotBookActivity.this, "一次至多订购99张");
			break;
		default:
			numbers.setText(count + "");
			total_price.setText("￥"+(tourPrice.getVipPrice()*count));
			break;
		}
	}
	
	
	
	/**
	 * The picker opens on today's date and sets no lower or upper bound; the booking window is
	 * enforced later by timeValid.
	 */
	private void dataPickDialog(){
		Calendar calendar = Calendar.getInstance(Locale.CHINA);
		DatePickerDialog dialog = new DatePickerDialog(
				SpotBookActivity.this, 
				mDateSetListener,
				calendar.get(Calendar.YEAR), 
				calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DAY_OF_MONTH));
		dialog.show();
	}
	
	
	/**
	 * Decides whether a yyyy-MM-dd date can be booked now. The earliest day is the current moment
	 * plus the lead days. That earliest day is bookable only while the current time of day is
	 * still before the cutoff, and any later day is always bookable.
	 */
	private boolean timeValid(String time){
		String oadvance=tourPrice.getOadvance();//提前天数
		int day=Integer.parseInt(oadvance);
		String otime=tourPrice.getOtime().replace(":", "");//购票截止时间
		
		SimpleDateFormat sdf=new SimpleDateFormat("yyyyMMddHHmmss");
		Date curDate=new Date();
		long curTime = curDate.getTime();
		// Moves the current moment forward by whole days, so one lead day lands at the same time
		// of day tomorrow.
		long destTime = curTime + day * 24 * 60 * 60 * 1000;
		
		String destDate=sdf.format(new Date(destTime));
		//选择的日期加上目标日期的时间部分
		String chosenDate=time.replace("-", "");
		// Characters 8 onward are the HHmmss of the current time, and they are appended to the
		// chosen day to build a comparable 14-digit string.
		String destPart=destDate.substring(8, destDate.length());
		String chosenTime=chosenDate+destPart;//选择的日期的时间段
		destPart=destDate.substring(0, 8);
		// The earliest day's digits plus the cutoff with its colons removed, such as "1700", form
		// the limit string.
		destDate=destPart+otime;//替换掉购票截止时间
		boolean flag=true;
		// On the earliest day the strings differ only after the first eight digits. With a current
		// time of "153012" against "1700", '5' is less than '7', so the date is accepted. At
		// "180000" the date is refused.
		if(chosenDate.replace("-", "").compareTo(destDate.substring(0, 8))==0){
			//最早可订的一天：截止时间之前可订
			flag=chosenTime.compareTo(destDate)<0;
		}else{
			// On other days the first eight digits decide the comparison, so only later days pass
			// and earlier days fail.
			flag=chosenTime.compareTo(destDate)>0;
		}
		return flag;
	}
	
	/**
	 * Checks run in order, and the first failure shows a toast and stops: date picked, name, phone
	 * present, phone format, then the time window. Traveler fields are copied from the same name
	 * and phone inputs as the booking fields.
	 */
	private void book(){
		Map<String, String> params;
		String bookingName=name.getText().toString();
		String bookingMobile=phone.getText().toString();
		String travelerName=name.getText().toString();
		String travelerMobile=phone.getText().toString();
		String travelDate=date.getText().toString();
		String ticketNumber=numbers.getText().toString();
		String szonePriceId=tourPrice.getSzonePriceId();
		// A label that still contains the prompt text means no date has been picked yet.
		if(travelDate.contains("选择游玩日期")){
			ToastUtil.showMessage(SpotBookActivity.this, "请选择游玩日期");
			return ;
		}
		if(StringUtil.isNullOrEmpty(bookingName)){
			ToastUtil.showMessage(SpotBookActivity.this, "取票人不能为空");
			return ;
		}
		if(StringUtil.isNullOrEmpty(bookingMobile)){
			ToastUtil.showMessage(SpotBookActivity.this, "手机号码不能为空");
			return ;
		}
		if (!StringUtils.isChinaMobileNum(bookingMobile)) {
			ToastUtil.showMessage(SpotBookActivity.this, "手机号码不正确");
			return;
		}
		if(!timeValid(travelDate)){
			ToastUtil.showMessage(SpotBookActivity.this, "当前游玩日期不符合要求");
			return;
		}
		params = new LinkedHashMap<String, String>();
		params.put("userId", PreferenceUtils.getConfiguration().getUserId());
		params.put("bookingName",bookingName);
		// Phone numbers go through DesUtil.des before sending, while names and other fields are
		// sent as typed.
		params.put("bookingMobile",DesUtil.des(bookingMobile));
		params.put("travelerName",travelerName);
		params.put("travelerMobile",DesUtil.des(travelerMobile));
		params.put("travelDate",travelDate);
		params.put("ticketNumber",ticketNumber);
		params.put("szonePriceId",szonePriceId);
		
		String url="http://203.0.113.11/sctravelcms/task/order!addBookingSzone.action?"+ HttpUtil.encodeParameters(params);
		// The reply is delivered to onWebLoadListener, which opens the result screen on success.
		SpotBookManager mTask = new SpotBookManager(SpotBookActivity.this, url);
		mTask.setManagerListener(onWebLoadListener);
		mTask.startManager();
	}
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftBtn:
			finish();
			break;
		case R.id.date:
			dataPickDialog();
			break;
		case R.id.minus:
			changeNumber(-1);
			break;
		case R.id.plus:
			changeNumber(1);
			break;
		case R.id.book_btn:
			book();
			break;			
		default:
			break;
		}
	}

}
