/*
 * Lists the current user's favorites of one category and lets the user open or delete them. The
 * "type" extra (1 to 4) selects the tip text, the collectType sent, the FavorList sublist copied
 * into datas, the row layout and the detail activity. loadFavData fetches through
 * UserFavorManager, and its listener refills datas in place, so the adapter wrapping that same
 * list only needs notifyDataSetChanged. In delete mode, taps flip each Favor's checked flag.
 * sureDel then collects the checked collect ids, sends them to the delete action and reloads on
 * success.
 */
package com.cylalix.sc.itour.activity;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.cylalix.sc.itour.R;
import com.cylalix.sc.itour.bean.Favor;
import com.cylalix.sc.itour.bean.FavorList;
import com.cylalix.sc.itour.card.TourDetailTAbMainActivity;
import com.cylalix.sc.itour.card.bean.Commonbean;
import com.cylalix.sc.itour.card.manager.CommonDetailManager;
import com.cylalix.sc.itour.hotel.HotelDetailsActivity;
import com.cylalix.sc.itour.manager.UserFavorManager;
import com.cylalix.sc.itour.restaurant.ResDetailsActivity;
import com.cylalix.sc.itour.tourlines.TourLinesDetailActivity;
import com.cylalix.sc.itour.utils.HttpUtil;
import com.cylalix.sc.itour.utils.PreferenceUtils;
import com.cylalix.sc.itour.utils.ToastUtil;
import com.cylalix.sc.itour.widget.AbstractWebLoadManager.OnWebLoadListener;
import com.cylalix.wicity.core.StringUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FavorActivity extends BaseActivity implements OnClickListener {

	private ListView listview;
	private TextView title;
	private ImageButton rightBtn, leftBtn;
	private ListAdapter adapter;

	// 弹出删除确认
	private View bom_dellay, cancelDel, sureDel;
	// 默认没有选择删除
	private boolean deleteCollect = false;
	private TextView fav_tip;
	private Button lookBtn;
	/**
	 * Defaults to 0 when the extra is absent. A value outside 1 to 4 matches no case, so no tip,
	 * list or detail target is set.
	 */
	private int type;
	private String typeName = "";
	private List<Favor> datas = new ArrayList<Favor>();
	private View emptyView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_favor_info_view);
		initUI();
	}

	private void initUI() {
		type = getIntent().getIntExtra("type", 0);
		typeName = getIntent().getStringExtra("typeName");
		title = (TextView) findViewById(R.id.title);
		title.setText(typeName);
		leftBtn = (ImageButton) findViewById(R.id.leftBtn);
		leftBtn.setOnClickListener(this);
		rightBtn = (ImageButton) findViewById(R.id.rightBtn);
		rightBtn.setOnClickListener(this);
		rightBtn.setImageResource(R.drawable.icon_img_delbtn);
		rightBtn.setVisibility(View.VISIBLE);
		fav_tip = (TextView) findViewById(R.id.fav_tip);
		lookBtn = (Button) findViewById(R.id.lookBtn);
		lookBtn.setOnClickListener(this);
		bom_dellay = findViewById(R.id.bom_dellay);
		cancelDel = findViewById(R.id.cancelDel);
		sureDel = findViewById(R.id.sureDel);
		cancelDel.setOnClickListener(this);
		sureDel.setOnClickListener(this);
		switch (type) {
		case 1:
			fav_tip.setText(getString(R.string.favor_spot_tip));
			break;
		case 2:
			fav_tip.setText(getString(R.string.favor_route_tip));
			break;
		case 3:
			fav_tip.setText(getString(R.string.favor_restaurant_tip));
			break;
		case 4:
			fav_tip.setText(getString(R.string.favor_hotel_tip));
			break;

		}

		listview = (ListView) findViewById(R.id.listview);
		emptyView = findViewById(R.id.empty_view);
		// setupView must run before loadFavData, because the load callback calls
		// adapter.notifyDataSetChanged and adapter is created there.
		setupView();
		loadFavData(type);
	}

	private void setupView() {
		adapter = new ListAdapter(this, datas);
		listview.setAdapter(adapter);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Favor favor = (Favor) parent.getAdapter().getItem(position);
				// In delete mode a tap only toggles the row's checked state and redraws the list;
				// it never opens the detail page.
				if (deleteCollect) {
					favor.setChecked(!favor.isChecked());
					adapter.notifyDataSetChanged();
					return;
				}
				goTo(favor);
			}
		});
	}

	private void goTo(Favor favor) {
		String id = favor.getId();
		String name = favor.getName();
		// Favorites without an id do nothing on click. Each detail activity reads its own extra
		// keys: id/name for types 1 and 2, ID/NAME for 3, HOTEL_ID/HOTEL_NAME for 4.
		if (!StringUtil.isNullOrEmpty(id)) {
			Intent intent = new Intent();
			intent.putExtra("onlineTime", favor.getOnlineTime());
			switch (type) {
			case 1:// 景点
				intent.setClass(FavorActivity.this,
						TourDetailTAbMainActivity.class);
				intent.putExtra("id", id);
				intent.putExtra("name", name);
				break;
			case 2:
				intent.setClass(this, TourLinesDetailActivity.class);
				intent.putExtra("id", id);
				intent.putExtra("name", name);
				break;
			case 3:
				intent.setClass(this, ResDetailsActivity.class);
				intent.putExtra("ID", id);
				intent.putExtra("NAME", name);
				break;
			case 4:
				intent.setClass(this, HotelDetailsActivity.class);
				intent.putExtra("HOTEL_ID", id);
				intent.putExtra("HOTEL_NAME", name);

				break;

			}
			startActivity(intent);
		}
	}

	private void loadFavData(int type) {
		// LinkedHashMap keeps userId ahead of collectType in the encoded query string.
		Map<String, String> params = new LinkedHashMap<String, String>();
		params.put("userId", PreferenceUtils.getConfiguration().getUserId());
		params.put("collectType", type + "");
		String url = "http://203.0.113.11/sctravelcms/task/collect!getCollectList.action?"
				+ HttpUtil.encodeParameters(params);
		UserFavorManager manager = new UserFavorManager(FavorActivity.this, url);
		manager.setManagerListener(onWebLoadListener);
		manager.startManager();
	}

	/**
	 * Replaces the content with the sublist for type, e.g. type 3 takes getCateList. For any other
	 * type datas is left unchanged, but the empty view is still set from its size.
	 */
	private void notifyView(FavorList t) {
		switch (type) {
		case 1:// 景点
			datas.clear();
			datas.addAll(t.getSzoneList());
			break;
		case 2:
			datas.clear();
			datas.addAll(t.getGroupList());
			break;
		case 3:
			datas.clear();
			datas.addAll(t.getCateList());
			break;
		case 4:
			datas.clear();
			datas.addAll(t.getHotelList());
			break;
		default:
			break;
		}
		adapter.notifyDataSetChanged();
		if (datas.size() == 0) {
			emptyView.setVisibility(View.VISIBLE);
		} else {
			emptyView.setVisibility(View.GONE);
		}
	}

	private OnWebLoadListener<FavorList> onWebLoadListener = new OnWebLoadListener<FavorList>() {

		@Override
		public void OnStart() {
			showDialog();
		}

		@Override
		public void OnCancel() {

		}

		@Override
		public void OnError(String errorMsg) {
			// An error only closes the progress dialog and shows no message, so the previous list
			// stays on screen.
			dismissDialog();
		}

		@Override
		public void OnPaserComplete(FavorList t) {
			dismissDialog();
			// A null result and a result code other than "000" both end in the same failure toast;
			// only "000" refreshes the list.
			if (t == null) {
				ToastUtil.showMessage(FavorActivity.this, "加载失败");
				return;
			}
			if (t.getResult_code().equals("000")) {

				notifyView(t);
			} else {
				ToastUtil.showMessage(FavorActivity.this, "加载失败");
			}
		}

	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.lookBtn:
			Intent intent = new Intent(this, MainActivity.class);
			intent.putExtra("favor", type);
			startActivity(intent);
			break;
		case R.id.leftBtn:
			finish();
			break;
		case R.id.rightBtn:
			// rightBtn toggles delete mode, while cancelDel always leaves it. Leaving does not
			// reset the items' checked flags.
			deleteCollect = !deleteCollect;
			updateDeleteMode();
			break;
		case R.id.cancelDel:
			deleteCollect = false;
			updateDeleteMode();
			break;
		case R.id.sureDel:
			// This dialog is closed in onPostExecute when nothing is checked, or otherwise by the
			// delete request's listener.
			showDialog();
			new DeleteItem().execute();
			break;
		}
	}

	class DeleteItem extends AsyncTask<Void, Void, String> {

		@Override
		protected String doInBackground(Void... params) {
			// Joins the collect ids of checked items, each followed by a comma, e.g. checked ids 7
			// and 9 give "7,9,". An empty list or no checked item gives "".
			if (datas == null || datas.size() == 0)
				return "";
			StringBuffer sb = new StringBuffer();
			for (Favor favor : datas) {
				if (favor.isChecked()) {
					sb.append(favor.getCollectId()).append(",");
				}
			}
			return sb.toString();
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// An empty result means nothing was selected, so no delete request is sent.
			if (StringUtil.isNullOrEmpty(result)) {
				dismissDialog();
				ToastUtil.showMessage(FavorActivity.this, "没有可以删除的");
			} else {
				loadDeleteItem(result);
			}

		}
	}

	private void loadDeleteItem(String ids) {
		Map<String, String> params = new LinkedHashMap<String, String>();
		// All selected ids go in the single collectId parameter as the comma-separated string
		// built by DeleteItem.
		params.put("collectId", ids);
		params.put("userId", PreferenceUtils.getConfiguration().getUserId());
		String url = "http://203.0.113.11/sctravelcms/task/collect!deleteCollect.action?"
				+ HttpUtil.encodeParameters(params);
		CommonDetailManager manager = new CommonDetailManager(
				FavorActivity.this, url, "loadDeleteItem");
		manager.setManagerListener(new OnWebLoadListener<Commonbean>() {

			@Override
			public void OnStart() {

			}

			@Override
			public void OnCancel() {

			}

			@Override
			public void OnError(String errorMsg) {
				dismissDialog();
				ToastUtil.showMessage(FavorActivity.this, errorMsg);
			}

			@Override
			public void OnPaserComplete(Commonbean t) {
				dismissDialog();
				// Success needs a non-null bean whose result code is exactly "000". The list is
				// then fetched again with the same type, which rebuilds datas from the server
				// while delete mode stays on.
				if (t != null && !StringUtil.isNullOrEmpty(t.getResult_code())
						&& "000".equals(t.getResult_code())) {
					ToastUtil.showMessage(FavorActivity.this, "删除成功");
					loadFavData(type);
				} else {
					ToastUtil.showMessage(FavorActivity.this, "删除失败，请重试");
				}

			}
		});
		manager.startManager();
	}

	/**
	 * Shows or hides the confirm bar and redraws the rows, so the right-hand image switches
	 * between checkboxes and the arrow.
	 */
	private void updateDeleteMode() {
		if (deleteCollect) {
			bom_dellay.setVisibility(View.VISIBLE);
		} else {
			bom_dellay.setVisibility(View.GONE);
		}
		adapter.notifyDataSetChanged();
	}

	/**
	 * Passes 0 as the layout resource because getView inflates user_favor_info_view_item itself.
	 */
	private class ListAdapter extends ArrayAdapter<Favor> {

		private Context mContext;

		public ListAdapter(Context mContext, List<Favor> objects) {
			super(mContext, 0, objects);
			this.mContext = mContext;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Favor favor = getItem(position);
			ViewHolder holder;
			// Rows are recycled: a view is inflated only when convertView is null, and its
			// ViewHolder is kept as the tag. Each case below sets every field's visibility again,
			// because a reused row still carries the previous item's state.
			if (convertView == null) {
				

				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.user_favor_info_view_item, null);
				holder = new ViewHolder();
				holder.title = (TextView) convertView.findViewById(R.id.title);
				holder.subtitle = (TextView) convertView
						.findViewById(R.id.subtitle);
				holder.hits = (TextView) convertView.findViewById(R.id.hits);
				holder.ratingbar = (RatingBar) convertView
						.findViewById(R.id.star);
				holder.price = (TextView) convertView.findViewById(R.id.price);
				holder.imgright = (ImageView) convertView
						.findViewById(R.id.imgright);
				convertView.setTag(holder);

			} else {
				holder = (ViewHolder) convertView.getTag();

			}
			holder.title.setText(favor.getName());
			String str_price = favor.getPrice();

			switch (type) {
			case 1:
				holder.subtitle.setVisibility(View.VISIBLE);
				holder.subtitle.setText(favor.getKeywords());
				if (StringUtil.isNullOrEmpty(favor.getHits())) {
					holder.hits.setVisibility(View.GONE);
				} else {
					holder.hits.setVisibility(View.VISIBLE);
					holder.hits.setText(favor.getHits());
				}
				holder.ratingbar.setVisibility(View.GONE);
				holder.price.setVisibility(View.GONE);

				break;
			case 2:
				holder.subtitle.setVisibility(View.VISIBLE);
				holder.subtitle.setText(favor.getAbout());
				if (StringUtil.isNullOrEmpty(favor.getHits())) {
					holder.hits.setVisibility(View.GONE);
				} else {
					holder.hits.setVisibility(View.VISIBLE);
					holder.hits.setText(favor.getHits());
				}
				holder.ratingbar.setVisibility(View.GONE);
				holder.price.setVisibility(View.VISIBLE);
				// A missing price, "0" or "-1" shows a fixed text instead of an amount.
				if (StringUtil.isNullOrEmpty(str_price) || str_price.equals("0")
						|| str_price.equals("-1")) {
					holder.price.setText("实时计价");
				} else {
					// For example, price "120" becomes "￥120" followed by htmlText's colored
					// suffix, and Html.fromHtml renders that markup.
					holder.price.setText(Html.fromHtml("￥" + favor.getPrice()
							+ htmlText("#2F384E", "起")));
				}
				break;
			case 3:
				holder.subtitle.setVisibility(View.VISIBLE);
				holder.subtitle.setText(favor.getOperateType());
				if (StringUtil.isNullOrEmpty(favor.getHits())) {
					holder.hits.setVisibility(View.GONE);
				} else {
					holder.hits.setVisibility(View.VISIBLE);
					holder.hits.setText(favor.getHits());
				}
				holder.ratingbar.setVisibility(View.GONE);
				holder.price.setVisibility(View.VISIBLE);

				if (StringUtil.isNullOrEmpty(str_price) || str_price.equals("0")
						|| str_price.equals("-1")) {
					holder.price.setText("实时计价");
				} else {
					holder.price.setText(Html.fromHtml("人均￥" + favor.getPrice()));
				}

				break;
			case 4:
				holder.subtitle.setVisibility(View.GONE);
				if (StringUtil.isNullOrEmpty(favor.getHits())) {
					holder.hits.setVisibility(View.GONE);
				} else {
					holder.hits.setVisibility(View.VISIBLE);
					holder.hits.setText(favor.getHits());
				}

				holder.ratingbar.setVisibility(View.VISIBLE);
				// When parsing throws NumberFormatException, the trace is printed and the rating
				// stays at 3.5.
				float grade = 3.5f;
				try {
					grade = Float.parseFloat(favor.getGrade());
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
				holder.ratingbar.setRating(grade);

				holder.price.setVisibility(View.VISIBLE);
				if (StringUtil.isNullOrEmpty(str_price) || str_price.equals("0")
						|| str_price.equals("-1")) {
					holder.price.setText("实时计价");
				} else {
					holder.price.setText(Html.fromHtml("￥" + favor.getPrice()
							+ htmlText("#2F384E", "起")));
				}

				break;
			}

			// In delete mode the right image is a checkbox that mirrors isChecked; otherwise it is
			// the arrow.
			if (deleteCollect) {
				if (favor.isChecked()) {
					holder.imgright
							.setImageResource(R.drawable.checkbox_checked);
				} else {
					holder.imgright.setImageResource(R.drawable.checkbox);
				}
			} else {
				holder.imgright.setImageResource(R.drawable.arrow_selector);
			}

			return convertView;

		}

		class ViewHolder {

			TextView subtitle, hits, price;
			TextView title;
			RatingBar ratingbar;

			ImageView imgright;

		}

		/**
		 * Wraps s in a font tag with the given color and pads it with spaces. A null or empty s is
		 * returned unchanged.
		 */
		public String htmlText(String col, String s) {
			if (s != null && s.length() != 0)
				s = " <font color=\"" + col
						+ "\">" + s + "</font> ";
			return s;
		}

	}

}
