/*
 * Shows a detail record's address, phone, ordering text and up to seven pictures, fetched once by
 * id. startLoad builds the request, and onWebLoadListener shows a progress dialog. On success it
 * calls setupView, which fills the views and sets isLoaded, and that flag blocks later loads.
 * Until data arrives the scroll view and picture strip stay hidden and clicks do nothing. The map
 * button saves a one-item MapList and opens MapActivity, the call button dials the stored phone,
 * and onPause/onResume stop and restart picture sliding.
 */
package com.cylalix.sc.itour.restaurant;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cylalix.sc.itour.R;
import com.cylalix.sc.itour.TourApplication;
import com.cylalix.sc.itour.activity.MapActivity;
import com.cylalix.sc.itour.bean.AdvertisSchema;
import com.cylalix.sc.itour.bean.IColumnAdvert;
import com.cylalix.sc.itour.bean.MapItem;
import com.cylalix.sc.itour.bean.MapList;
import com.cylalix.sc.itour.restaurant.bean.ResDetailBean;
import com.cylalix.sc.itour.restaurant.manager.ResDetailManager;
import com.cylalix.sc.itour.tourlines.ImagesPlayersActivity;
import com.cylalix.sc.itour.utils.ToastUtil;
import com.cylalix.sc.itour.utils.ToolHelper;
import com.cylalix.sc.itour.widget.AbstractWebLoadManager;
import com.cylalix.sc.itour.widget.AdvertView;
import com.cylalix.wicity.core.Log;
import com.cylalix.wicity.core.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ResDetailLView extends LinearLayout implements View.OnClickListener {

	private Context mContext;
	private ScrollView layout_scrollview;
	private String resName = "";
	private String resAddr = "";
	private TextView res_addr;
	private TextView res_phone;
	private TextView res_order;
	private AdvertView advertView;

	private List<AdvertisSchema> advertisSchemas;

	/**
	 * Set only by setupView; while null, onClick ignores taps.
	 */
	private ResDetailBean mDetails = null;// 数据存储
	private String id;

	public ResDetailLView(Context context) {
		this(context, null);
	}

	public ResDetailLView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		LayoutInflater.from(context).inflate(R.layout.res_detail_l, this);
		initView();
	}

	public ResDetailBean getDetailBean() {
		return mDetails;
	}

	private void initView() {
		layout_scrollview = (ScrollView) findViewById(R.id.layout_scrollview);
		layout_scrollview.setVisibility(View.GONE);

		res_addr = (TextView) findViewById(R.id.res_addr);

		res_phone = (TextView) findViewById(R.id.res_phone);
		res_order = (TextView) findViewById(R.id.res_order);
		findViewById(R.id.view_map).setOnClickListener(this);
		findViewById(R.id.call_telephone).setOnClickListener(this);

		advertView = (AdvertView) findViewById(R.id.adviews);
		advertView.setVisibility(View.GONE);
		advertView.setColumn(null, null);
		advertView.setAdertListener(new AdvertView.OnAdertListener() {
			@Override
			public void OnItem(String id, IColumnAdvert iAdvert) {

			}

			@Override
			public void ShowTitle(IColumnAdvert iAdvert) {
				// Tapping the strip's title opens the full image viewer.
				gotoMoreImg();
			}
		});

		isLoaded = false;
	}

	private void gotoMoreImg() {
		// The viewer opens only with at least two pictures; otherwise a toast says there is
		// nothing more.
		if (advertisSchemas != null && advertisSchemas.size() >= 2) {
			Intent i = new Intent(mContext, ImagesPlayersActivity.class);
			// advertisSchemas is built as an ArrayList copy, so the Serializable cast holds for
			// the extra.
			i.putExtra("advertisSchemas", (Serializable) advertisSchemas);
			mContext.startActivity(i);
		} else {
			ToastUtil.showMessage(mContext, "没有更多信息");
		}
	}

	private String getUrl() {
		StringBuffer buffer = new StringBuffer("http://203.0.113.10/sctravelcms/task/cateculture!getCatecultureDetail.action");
		// The id is appended as given, without URL encoding.
		buffer.append("?id=").append(id);
		Log.e("detail", buffer.toString());
		return buffer.toString();
	}

	public void startLoad(String id) {
		// Once a load has succeeded, later calls are ignored even with a different id. A failed or
		// empty load leaves isLoaded false, so the load can be retried.
		if (!isLoaded) {
			this.id = id;
			ResDetailManager manager = new ResDetailManager(mContext, getUrl());
			manager.setManagerListener(onWebLoadListener);
			manager.startManager();
		}
	}

	private AbstractWebLoadManager.OnWebLoadListener<ResDetailBean> onWebLoadListener = new AbstractWebLoadManager.OnWebLoadListener<ResDetailBean>() {

		@Override
		public void OnStart() {
			ToolHelper.showDialog(mContext);
		}

		@Override
		public void OnCancel() {
			ToolHelper.dismissDialog();
		}

		@Override
		public void OnError(String error) {
			ToolHelper.dismissDialog();
			ToastUtil.showMessage(mContext, "" + error);
		}

		@Override
		public void OnPaserComplete(ResDetailBean t) {
			ToolHelper.dismissDialog();
			// A null result keeps the content hidden and shows a no-data toast.
			if (t == null) {
				layout_scrollview.setVisibility(View.GONE);
				ToastUtil.showMessage(mContext, "没有对应数据");
			} else {
				setupView(t);
				layout_scrollview.setVisibility(View.VISIBLE);
			}
		}
	};

	/**
	 * Set true only by setupView with a non-null bean; startLoad reads it to skip repeat loads.
	 */
	public boolean isLoaded = false;

	protected void setupView(ResDetailBean bean) {
		if (bean != null) {
			isLoaded = true;
			mDetails = bean;
			resName = bean.getName();
			resAddr = bean.getAddress();
			res_addr.setText(resAddr);
			res_phone.setText(bean.getPhone());
			// A null or blank order value shows a placeholder instead.
			res_order.setText(StringUtil.isNullOrWhitespaces(bean.getOrder()) ? "无" : bean.getOrder());
			if (bean.getPicList() != null && bean.getPicList().size() > 0) {
				advertView.setVisibility(View.VISIBLE);
				// Caps the list at 7 pictures. For example, 10 pictures keep indices 0–6, and 3
				// pictures keep all 3. The result is a copy: a subList view cannot go into an Intent.
				advertisSchemas = new ArrayList<AdvertisSchema>(bean.getPicList().subList(0, bean.getPicList().size() > 7 ? 7 : bean.getPicList().size()));
				advertView.loadAd(advertisSchemas);
			} else {
				// Clearing the list makes gotoMoreImg show its toast instead of opening the
				// viewer.
				advertisSchemas = null;
				advertView.setVisibility(View.GONE);
			}
		} else {
			mDetails = null;
		}
	}

	@Override
	public void onClick(View v) {
		if (mDetails != null) {
			switch (v.getId()) {
			case R.id.view_map:
				initMap();
				break;
			case R.id.call_telephone:
				call();
				break;
			}
		}
	}

	private void initMap() {
		MapList maplist = new MapList();
		List<MapItem> mapItems = new ArrayList<MapItem>();
		MapItem mapItem = new MapItem();
		if (mDetails != null) {
			String latStr = mDetails.getLat();
			String lngStr = mDetails.getLng();
			String resName = mDetails.getName();
			String id = mDetails.getId();
			// lat, lng, id and name must all be non-empty; otherwise the tap does nothing.
			if (!StringUtil.isNullOrEmpty(latStr) && !StringUtil.isNullOrEmpty(lngStr) && !StringUtil.isNullOrEmpty(id) && !StringUtil.isNullOrEmpty(resName)) {
				try {
					double lat = Double.parseDouble(latStr);
					double lng = Double.parseDouble(lngStr);
					mapItem.setLatitude(lat);
					mapItem.setLongitude(lng);
					mapItem.setId(id);
					mapItem.setName(resName);
					mapItems.add(mapItem);
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
				if (mapItems == null || mapItems.size() == 0) {
					ToastUtil.showMessage(mContext, "经纬度获取失败!");
				} else {
					maplist.setName(mDetails.getName() + "");
					maplist.setSource(4);
					maplist.setList(mapItems);
					// The list is handed over under the key "map.list", and the activity starts
					// only when saving reports success.
					boolean saved = TourApplication.I.saveObject(maplist, "map.list");
					ToolHelper.dismissDialog();
					if (saved) {
						Intent intent = new Intent(mContext, MapActivity.class);
						mContext.startActivity(intent);
					}
				}
			}
		}
	}

	/**
	 * mDetails must be non-null; onClick checks this, but direct callers must check it too.
	 */
	public void call() {
		String phone = mDetails.getPhone();
		if (!StringUtil.isNullOrEmpty(phone)) {
			ToolHelper.callMobile(mContext, phone);
		} else {
			ToastUtil.showMessage(mContext, "电话号码无效!");
		}
	}

	public void onPause() {
		// Pairs with onResume, which restarts the sliding stopped here.
		if (advertView != null)
			advertView.cancelAutoSlide();
	}

	public void onResume() {
		if (advertView != null)
			advertView.startAutoSlide();
	}

}
