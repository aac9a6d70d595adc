/*
 * Lets the user pick one city from a list loaded on a background AsyncTask and returns its name
 * with the result code taken from the "point" extra. onCreate reads the extras into static and
 * instance fields, then loadData either reuses loadedlist or runs LoadCityList, whose
 * onPostExecute caches the list and calls setupView to build the sorted adapter. A side letter bar
 * calls select, which shows a floating letter overlay attached to the WindowManager and hides it
 * again one second later through mHandler and RemoveWindow. mReady allows overlay updates only
 * after the overlay is attached and while the activity is resumed. Typing in the search box
 * filters the adapter.
 */
package com.cylalix.sc.itour.hotel;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.cylalix.sc.itour.R;
import com.cylalix.sc.itour.TourApplication;
import com.cylalix.sc.itour.activity.BaseActivity;
import com.cylalix.sc.itour.adapter.TeamTravelCityAdapter;
import com.cylalix.sc.itour.bean.TeamTravelCity;
import com.cylalix.sc.itour.utils.CityUtils;
import com.cylalix.sc.itour.utils.ToastUtil;
import com.cylalix.sc.itour.widget.HotelCitySideBar;
import com.cylalix.sc.itour.widget.HotelCitySideBar.OnSelectionListener;
import com.cylalix.wicity.core.StringUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

public class ChooseOneCityActivity extends BaseActivity implements
		OnSelectionListener, TextWatcher, OnItemClickListener, OnClickListener {
	private ListView mListView;
	private boolean mShowing;
	private boolean mReady;
	private TextView mDialogText;
	private WindowManager mWindowManager;
	private HotelCitySideBar mSideBar;
	private TeamTravelCityAdapter adapter;

	private EditText mSearchEditText;
	private int curItem = 0;
	private String message = "";

	private TeamTravelCity hotelCity;

	/**
	 * Static so that the static getItems, running on the background thread, can read the flags set
	 * in onCreate.
	 */
	static boolean quanguo;
	private static boolean isSC = false;
	int point;
	private ImageButton go_back_btn;

	String chhcity;
	String flagchhcity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.teamtravel_city_list);
		initContentView();
		mWindowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		// Attaching the overlay is posted so it runs after onCreate returns; mReady becomes true
		// only then, so select cannot update the overlay before it is attached.
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				mReady = true;
				WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
						WindowManager.LayoutParams.WRAP_CONTENT,
						WindowManager.LayoutParams.WRAP_CONTENT,
						WindowManager.LayoutParams.TYPE_APPLICATION,
						WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
								| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
						PixelFormat.TRANSLUCENT);
				mWindowManager.addView(mDialogText, lp);
			}

		});

		// Used as the result code in onItemClick; it defaults to 2000 when the caller does not
		// pass one.
		point = getIntent().getIntExtra("point", 2000);
		quanguo = getIntent().getBooleanExtra("quanguo", true);
		isSC = getIntent().getBooleanExtra("isSc", false);
		chhcity = getIntent().getStringExtra("cityName");
		String titlestr =getIntent().getStringExtra("title");
		if (StringUtil.isNullOrEmpty(titlestr)) {
			titlestr ="选择城市";
		}
		((TextView) findViewById(R.id.title)).setText(titlestr);
		// Keeps the raw incoming name, before the empty-string substitution below, for the
		// adapter.
		flagchhcity = chhcity;
		if (!quanguo) {
			// An empty name means the default entry: the app's current city when not nationwide,
			// otherwise "全国" (nationwide); null stays null.
			if (chhcity != null && chhcity.equals("")) {
				chhcity = TourApplication.city;
			}
		} else {
			if (chhcity != null && chhcity.equals("")) {
				chhcity = "全国";
			}

		}
		loadData();
	}

	List<TeamTravelCity> loadedlist;

	public void loadData() {

		if (loadedlist == null || loadedlist.size() == 0) {
			showDialog();
			new LoadCityList().execute(this);
		} else
			setupView(loadedlist);
	}

	private void initContentView() {
		mSideBar = (HotelCitySideBar) findViewById(R.id.sider_bar);
		mListView = (ListView) findViewById(R.id.cityList);
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mDialogText = (TextView) inflater.inflate(
				R.layout.flight_list_position, null);
		mDialogText.setVisibility(View.INVISIBLE);
		mSearchEditText = (EditText) findViewById(R.id.editText1);
		mSearchEditText.addTextChangedListener(this);
		go_back_btn = (ImageButton) findViewById(R.id.leftBtn);
		go_back_btn.setOnClickListener(this);
		go_back_btn.setVisibility(View.VISIBLE);
	}

	/**
	 * dismissDialog runs before the empty check so that an empty or failed load still closes the
	 * progress dialog.
	 */
	protected void setupView(List<TeamTravelCity> t) {
		dismissDialog();
		if (t == null || t.size() == 0) {
			return;
		}

		if (chhcity != null && !StringUtil.isNullOrEmpty(chhcity)) {
			// The first entry is overwritten with the preselected city and the "#" key. Because t
			// is loadedlist, this changes the cached list too.
			t.get(0).setCity(chhcity);
			t.get(0).setPinYin("#");
		}

		
		// A separate list instance holding the same city objects is handed to the adapter.
		List<TeamTravelCity> hotelCities = new ArrayList<TeamTravelCity>();
		for (TeamTravelCity fCity : t) {
			hotelCities.add(fCity);
		}

		mSideBar.setVisibility(View.VISIBLE);
		adapter = new TeamTravelCityAdapter(
				ChooseOneCityActivity.this, hotelCities,
				false, flagchhcity, quanguo);
		adapter.setReCall(false);
		adapter.sortByCharater();
		mSideBar.setListView(mListView);
		mListView.setAdapter(adapter);
		mListView.setTextFilterEnabled(true);
		mSideBar.setSelection(this);
		mListView.setOnItemClickListener(this);

	}

	private final class RemoveWindow implements Runnable {
		public void run() {
			removeWindow();
		}
	}

	private RemoveWindow mRemoveWindow = new RemoveWindow();
	Handler mHandler = new Handler();

	/**
	 * Resetting mPrevLetter lets the next select show the overlay again, even for the same letter.
	 */
	private void removeWindow() {
		if (mShowing) {
			mShowing = false;
			mDialogText.setVisibility(View.INVISIBLE);
			mPrevLetter = Character.MIN_VALUE;
		}
	}

	protected void onPause() {
		removeWindow();
		// Blocks select from updating the overlay until onResume sets mReady again.
		mReady = false;
		super.onPause();
	}

	protected void onDestroy() {
		mWindowManager.removeView(mDialogText);
		mReady = false;
		super.onDestroy();
	}

	protected void onResume() {
		mReady = true;
		super.onResume();
	}

	private char mPrevLetter = Character.MIN_VALUE;

	public void select(char c) {
		if (!mReady) {
			return;
		}

		char firstLetter = c;

		// The overlay is made visible only when hidden and the letter differs from the last one,
		// but its text is updated on every call.
		if (!mShowing && firstLetter != mPrevLetter) {
			mShowing = true;
			mDialogText.setVisibility(View.VISIBLE);
		}
		// The side bar's '1' key is shown as "热门" (popular).
		if ('1' == c) {
			mDialogText.setText("热门");
		} else {
			mDialogText.setText(((Character) firstLetter).toString());
		}
		// Re-posting on each call pushes the hide back 1000 ms, so the overlay stays up while the
		// user keeps moving along the bar.
		mHandler.removeCallbacks(mRemoveWindow);
		mHandler.postDelayed(mRemoveWindow, 1000);
		mPrevLetter = firstLetter;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if (adapter == null)
			return;
		// Non-empty text switches the adapter to recall mode before filtering; clearing the box
		// switches it back.
		if (s != null && s.length() != 0)
			adapter.setReCall(true);
		else
			adapter.setReCall(false);
		adapter.getFilter().filter(s);
		adapter.notifyDataSetChanged();

	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		hotelCity = (TeamTravelCity) parent.getAdapter().getItem(position);
		String ic = hotelCity.getCity();
		// "全国" is returned as an empty string, matching onCreate, which maps an incoming empty
		// name back to "全国".
		if (!StringUtil.isNullOrEmpty(ic) && ic.equals("全国")) {
			ic = "";
		}
		Intent i = new Intent();
		i.putExtra("cityName", ic);
		setResult(point, i);
		finish();

	}

	/**
	 * Runs on the LoadCityList background thread. With isSC set, it builds entries from the map's
	 * keys in map iteration order and puts the app's current city first with the "#" key;
	 * otherwise it uses the nationwide or non-nationwide list from CityUtils.
	 */
	public static List<TeamTravelCity> getItems(Context context) {
		List<TeamTravelCity> list = new ArrayList<TeamTravelCity>();
		if (isSC) {
			Map<String, String> map = CityUtils.getInstance(context)
					.getSCCityMap();
			Iterator<Entry<String, String>> iter = map.entrySet().iterator();
			while (iter.hasNext()) {
				Entry<String, String> entry = iter.next();
				TeamTravelCity city = new TeamTravelCity();
				city.setCity(entry.getKey());
				list.add(city);
			}
			if (list != null) {

				TeamTravelCity cityloc = new TeamTravelCity();
				cityloc.setCity(TourApplication.city);
				cityloc.setPinYin("#");
				list.add(0, cityloc);
			}

			return list;
		} else {
			list = CityUtils.getInstance(context).getCityListQuanguo(quanguo);
		}
		return list;

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftBtn:
			finish();
			break;
		default:
			break;
		}

	}

	/**
	 * 获取名称字符串
	 */
	private String getStringName() {
		// Shows a toast and returns "" when nothing is loaded; otherwise joins checked city names
		// with a trailing comma, so checked A and B give "A,B,".
		if (loadedlist == null || loadedlist.size() == 0) {
			ToastUtil.showMessage(this, "没有可以选择的区域");
			return "";
		}
		StringBuffer strName = new StringBuffer();
		for (TeamTravelCity city : loadedlist) {
			if (city.isChecked()) {
				String ic = city.getCity();
				if (!StringUtil.isNullOrEmpty(ic) && ic.equals("全国")) {
					ic = "";
				}
				strName.append(ic).append(",");
			}
		}
		return strName.toString();
	}

	/**
	 * doInBackground runs off the main thread, and onPostExecute runs on it, which is where the
	 * list is cached and the view is built.
	 */
	class LoadCityList extends AsyncTask<Context, Void, List<TeamTravelCity>> {

		@Override
		protected List<TeamTravelCity> doInBackground(Context... params) {
			return getItems(params[0]);
		}

		@Override
		protected void onPostExecute(List<TeamTravelCity> result) {
			loadedlist = result;
			setupView(loadedlist);
			super.onPostExecute(result);
		}
	}

}
