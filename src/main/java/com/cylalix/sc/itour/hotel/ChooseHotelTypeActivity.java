/*
 * Lets the user narrow a hotel search by price range, star rating and hotel brand, starting from
 * the values passed in the launching Intent and handing the final choice back as the result. init
 * reads the three extras, starts the brand-list download and then builds the UI. The download's
 * listener fills the brand list through setup, which relies on hotelList and hotelSelected being
 * assigned by initUI. The two radio groups turn checked IDs into filter strings kept in prices and
 * stars, while setPriced and setStars move a blue check-mark highlight from the button held in
 * oldPrice or oldStar to the new one. Each section header toggles its own panel, and submit
 * returns the current state.
 */
package com.cylalix.sc.itour.hotel;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TextView;

import com.cylalix.sc.itour.R;
import com.cylalix.sc.itour.activity.BaseActivity;
import com.cylalix.sc.itour.hotel.adapter.HotHetelAdapter;
import com.cylalix.sc.itour.hotel.manager.HotHotelManager;
import com.cylalix.sc.itour.widget.AbstractWebLoadManager.OnWebLoadListener;
import com.cylalix.sc.itour.widget.AutomatchListView;
import com.cylalix.sc.itour.widget.MarqueeTextView;

import java.util.ArrayList;
import java.util.List;

public class ChooseHotelTypeActivity extends BaseActivity implements
		OnClickListener {

	TextView starSelected;
	TextView priceSelected;
	TextView hotelSelected;
	Button chooseNews;
	RadioButton oldPrice = null;
	RadioButton oldStar = null;
	AutomatchListView hotelList;
	ImageView ivPrices, ivStar, ivHotel;
	RadioGroup choosePrices, chooseStars;

	/**
	 * Each section starts collapsed; the first header tap shows its panel and flips the flag to
	 * false.
	 */
	boolean is_price_close = true;// 默认收起
	boolean is_star_close = true;
	boolean is_hot_close = true;

	/**
	 * Filter values as sent back by submit: "不限" (no limit), a range or star string, or null after
	 * a reset.
	 */
	String stars = null;
	String prices = null;
	String hotel = null;

	HotHetelAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.hotel_choose_type);
		init();
	}

	private void init() {
		Intent inte = getIntent();
		prices = inte.getStringExtra("HOTEL_PRICE");
		hotel = inte.getStringExtra("HOTEL_HOT");
		stars = inte.getStringExtra("HOTEL_STAR");
		initData();
		initUI();
	}

	/**
	 * Results come back through onWebLoadListener; a successful parse with a non-null list ends in
	 * setup.
	 */
	private void initData() {
		HotHotelManager manager = new HotHotelManager(
				ChooseHotelTypeActivity.this,
				"http://203.0.113.10/sctravelcms/task/hotel!getHotelBrandList.action");
		manager.setManagerListener(onWebLoadListener);
		manager.startManager();
	}

	private void initUI() {
		choosePrices = (RadioGroup) findViewById(R.id.radioGroup1);
		chooseStars = (RadioGroup) findViewById(R.id.radioGroup2);
		starSelected = (TextView) findViewById(R.id.star_choosed);
		priceSelected = (TextView) findViewById(R.id.price_choosed);
		hotelSelected = (TextView) findViewById(R.id.hotel_choosed);
		hotelList = (AutomatchListView) findViewById(R.id.hotel_hot_list);
		findViewById(R.id.goto_search).setVisibility(View.GONE);
		findViewById(R.id.goto_map).setVisibility(View.GONE);
		ivPrices = (ImageView) findViewById(R.id.iv_prices);
		ivStar = (ImageView) findViewById(R.id.iv_star);
		ivHotel = (ImageView) findViewById(R.id.iv_hotel);
		MarqueeTextView title = (MarqueeTextView) findViewById(R.id.hotel_title);
		title.setText("筛选");
		findViewById(R.id.goto_back).setOnClickListener(this);
		findViewById(R.id.choose_star).setOnClickListener(this);
		findViewById(R.id.star_choosed).setOnClickListener(this);
		findViewById(R.id.choose_price).setOnClickListener(this);
		findViewById(R.id.price_choosed).setOnClickListener(this);
		findViewById(R.id.hotel_choosed).setOnClickListener(this);
		findViewById(R.id.choose_hotel).setOnClickListener(this);
		findViewById(R.id.hotel_type_submit).setOnClickListener(this);
		chooseNews = (Button) findViewById(R.id.goto_submit);
		chooseNews.setVisibility(View.VISIBLE);
		chooseNews.setOnClickListener(this);
		chooseNews.setText("恢复默认");
		// Must run before the restore blocks below, because it seeds oldPrice and oldStar with the
		// "不限" buttons that setPriced and setStars clear and that choose(true) dereferences.
		choose(false);
		choosePrices.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// The highlight moves first, then the checked ID is mapped to the string sent
				// back; "600-0" is the code this screen uses for the top range.
				setPriced(checkedId);
				switch (checkedId) {
				case R.id.radio0:
					prices = "不限";
					break;
				case R.id.radio1:
					prices = "600-0";
					break;
				case R.id.radio2:
					prices = "400-600";
					break;
				case R.id.radio3:
					prices = "300-400";
					break;
				case R.id.radio4:
					prices = "200-300";
					break;
				case R.id.radio5:
					prices = "0-200";
					break;
				}
			}
		});
		chooseStars.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				setStars(checkedId);
				switch (checkedId) {
				case R.id.radio10:
					stars = "不限";
					break;
				case R.id.radio11:
					stars = "5";
					break;
				case R.id.radio12:
					stars = "4";
					break;
				case R.id.radio13:
					stars = "3";
					break;
				case R.id.radio14:
					stars = "2";
					break;
				}
			}
		});
		// Restoring from the Intent only restyles the button without checking it, so the listener
		// does not fire and stars keeps the incoming value; an unknown string leaves the default
		// "不限" highlight.
		if (stars != null) {
			if (stars.equals("不限")) {
				setStars(R.id.radio10);
			} else if (stars.equals("5")) {
				setStars(R.id.radio11);
			} else if (stars.equals("4")) {
				setStars(R.id.radio12);
			} else if (stars.equals("3")) {
				setStars(R.id.radio13);
			} else if (stars.equals("2")) {
				setStars(R.id.radio14);
			}
		}
		if (prices != null) {
			if (prices.equals("不限")) {
				setPriced(R.id.radio0);
			} else if (prices.equals("600-0")) {
				setPriced(R.id.radio1);
			} else if (prices.equals("400-600")) {
				setPriced(R.id.radio2);
			} else if (prices.equals("300-400")) {
				setPriced(R.id.radio3);
			} else if (prices.equals("200-300")) {
				setPriced(R.id.radio4);
			} else {
				setPriced(R.id.radio5);
			}
		}
	}

	/**
	 * Clears the icon and grey-colours the previous star button, then marks the button for
	 * checkedId and copies its text into the header label; checkedId must be a RadioButton in this
	 * layout.
	 */
	protected void setStars(int checkedId) {
		RadioButton star = (RadioButton) findViewById(checkedId);
		if (oldStar != null) {
			oldStar.setCompoundDrawablesWithIntrinsicBounds(null, null, null,
					null);
			oldStar.setTextColor(getResources().getColor(
					R.color.dark_gray_color));
		}
		Drawable drawable = getResources().getDrawable(
				R.drawable.hotel_checked);
		star.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
		star.setTextColor(getResources().getColor(R.color.blue));
		starSelected.setText(star.getText());
		oldStar = star;
	}

	/**
	 * Same highlight swap as setStars, applied to the price group and the price header label.
	 */
	protected void setPriced(int checkID) {
		RadioButton price = (RadioButton) findViewById(checkID);
		if (oldPrice != null) {
			oldPrice.setCompoundDrawablesWithIntrinsicBounds(null, null, null,
					null);
			oldPrice.setTextColor(getResources().getColor(
					R.color.dark_gray_color));
		}
		Drawable drawable = getResources().getDrawable(
				R.drawable.hotel_checked);
		price.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
		price.setTextColor(getResources().getColor(R.color.blue));
		priceSelected.setText(price.getText());
		oldPrice = price;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.choose_price:
		case R.id.price_choosed:
			// Tapping either the section header or its summary label toggles the panel and swaps
			// the arrow icon.
			if (is_price_close) {
				// 打开
				choosePrices.setVisibility(View.VISIBLE);
				ivPrices.setBackgroundResource(R.drawable.icon_down);
				is_price_close = false;
			} else {
				choosePrices.setVisibility(View.GONE);
				ivPrices.setBackgroundResource(R.drawable.icon_up);
				is_price_close = true;
			}
			break;
		case R.id.choose_star:
		case R.id.star_choosed:
			if (is_star_close) {
				// 打开
				chooseStars.setVisibility(View.VISIBLE);
				ivStar.setBackgroundResource(R.drawable.icon_down);
				is_star_close = false;
			} else {
				chooseStars.setVisibility(View.GONE);
				ivStar.setBackgroundResource(R.drawable.icon_up);
				is_star_close = true;
			}
			break;
		case R.id.choose_hotel:
		case R.id.hotel_choosed:
			if (is_hot_close) {
				// 打开
				hotelList.setVisibility(View.VISIBLE);
				ivHotel.setBackgroundResource(R.drawable.icon_down);
				is_hot_close = false;
			} else {
				hotelList.setVisibility(View.GONE);
				ivHotel.setBackgroundResource(R.drawable.icon_up);
				is_hot_close = true;
			}
			break;
		case R.id.hotel_type_submit:
			submit();
			break;
		case R.id.goto_back:
			finish();
			break;
		case R.id.goto_submit:
			choose(true);
			break;
		}
	}

	/**
	 * 恢复默认
	 */
	private void choose(boolean flag) {
		if(flag){
			if (adapter != null) {
				adapter.initChoose(0);
			}
			// After the highlights move back to "不限", the fields are set to null rather than "不限",
			// so submit sends null for price and star until a new choice is made.
			oldPrice.setChecked(false);
			oldStar.setChecked(false);
			setPriced(R.id.radio0);
			setStars(R.id.radio10);
			hotelSelected.setText("不限");
			stars = null;
			prices = null;
			hotel = null;
		}else{
			oldPrice = (RadioButton) findViewById(R.id.radio0);
			oldStar = (RadioButton) findViewById(R.id.radio10);
			oldPrice.setTextColor(getResources().getColor(R.color.blue));
			oldStar.setTextColor(getResources().getColor(R.color.blue));
		}
		

	}

	/**
	 * 提交内容
	 */
	private void submit() {
		// The brand is read from the label rather than a field, so a reset sends the text "不限"
		// even though hotel is null.
		String hot = hotelSelected.getText().toString();
		Intent data = new Intent();
		data.putExtra("HOTEL_PRICE", prices);
		data.putExtra("HOTEL_HOT", hot);
		data.putExtra("HOTEL_STAR", stars);
		// Result code 0 is fixed; the caller reads the same three extra keys it passed in.
		this.setResult(0, data);
		finish();
	}

	protected void setup(List<String> t) {

		// "不限" is prepended at index 0, so list positions are one ahead of the downloaded list:
		// with t = [A, B] and hotel "B", items is [不限, A, B] and initChoose(2) is called.
		List<String> items = new ArrayList<String>();
		items.add(0, "不限");
		items.addAll(t);
		adapter = new HotHetelAdapter(this, items);
		hotelList.setAdapter(adapter);

		if (hotel != null) {
			// The loop does not stop at a match, so with duplicate names the last matching index
			// is the one marked.
			for (int i = 0; i < items.size(); i++) {
				if (hotel.equals(items.get(i))) {
					adapter.initChoose(i);
					hotelSelected.setText(hotel);
				}
			}
		}
		hotelList.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				String text = (String) parent.getAdapter().getItem(position);
				adapter.initChoose(position);
				hotelSelected.setText(text);

			}
		});
	}

	private OnWebLoadListener<List<String>> onWebLoadListener = new OnWebLoadListener<List<String>>() {

		@Override
		public void OnStart() {
			showDialog();
		}

		@Override
		public void OnCancel() {
		}

		// On error the dialog is closed and the brand list stays without an adapter.
		@Override
		public void OnError(String error) {
			dismissDialog();
		}

		@Override
		public void OnPaserComplete(
				List<String> t) {
			dismissDialog();
			if (null != t) {
				setup(t);
			}
		}
	};

}
