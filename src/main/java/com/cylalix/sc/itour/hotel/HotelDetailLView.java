/*
 * A compound view that shows one hotel's details and lets the user call it, map it, change dates
 * or order a room. startLoad stores id and dates, then starts two separate requests: a photo
 * request keyed only by id, and a details request that also carries the arrive and leave dates.
 * The photo result fills the sliding image view, and the details result fills the address, phone,
 * date labels and room list. Until details arrive, every click is ignored, and refresh re-requests
 * only the details with new dates. The host forwards onPause and onResume to stop and restart the
 * slideshow.
 */
package com.cylalix.sc.itour.hotel;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cylalix.sc.itour.R;
import com.cylalix.sc.itour.TourApplication;
import com.cylalix.sc.itour.activity.LoginActivity;
import com.cylalix.sc.itour.activity.MapActivity;
import com.cylalix.sc.itour.bean.AdvertisSchema;
import com.cylalix.sc.itour.bean.IColumnAdvert;
import com.cylalix.sc.itour.bean.MapItem;
import com.cylalix.sc.itour.bean.MapList;
import com.cylalix.sc.itour.hotel.adapter.HouseRoomAdapter;
import com.cylalix.sc.itour.hotel.bean.HotelHouse;
import com.cylalix.sc.itour.hotel.bean.HouseDetails;
import com.cylalix.sc.itour.hotel.bean.RoomDetails;
import com.cylalix.sc.itour.hotel.manager.HotelHouseManger;
import com.cylalix.sc.itour.hotel.manager.HouseDetailsManager;
import com.cylalix.sc.itour.tourlines.ImagesPlayersActivity;
import com.cylalix.sc.itour.utils.PreferenceUtils;
import com.cylalix.sc.itour.utils.ToastUtil;
import com.cylalix.sc.itour.utils.ToolHelper;
import com.cylalix.sc.itour.widget.AbstractWebLoadManager;
import com.cylalix.sc.itour.widget.AdvertView;
import com.cylalix.sc.itour.widget.AutomatchListView;
import com.cylalix.wicity.core.Log;
import com.cylalix.wicity.core.StringUtil;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class HotelDetailLView extends LinearLayout implements View.OnClickListener {
	private OnViewItemClickListener mListener;
	private LinearLayout view_map;
	private AutomatchListView list;
	private TextView houseAddr, houseTel, inHouse, outHouse;
	private FrameLayout imgFrame;
	private Context mContext;
	/**
	 * start and end are expected as yyyy-MM-dd strings, which getShow parses. hotelName and
	 * hotelAddr stay empty until setup fills them, and gotoOrder forwards them.
	 */
	private String hotelName = "", hotelAddr = "", start, end, id;
	private ScrollView layout_scrollview;
	/**
	 * Stays null until a details request returns a non-null result, and onClick and call depend on
	 * that.
	 */
	private HouseDetails mDetails = null;
	/**
	 * Set true only in setup on a non-null result, after which startLoad becomes a no-op.
	 */
	public boolean isLoaded = false;
	private AdvertView advertView;
	/**
	 * Keeps the full photo list, whereas the slider only gets at most seven of them.
	 */
	private List<AdvertisSchema> advertisSchemas;

	public HotelDetailLView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		// Inflating with this view as root attaches the layout's children, so the findViewById
		// calls in initView find them.
		LayoutInflater.from(context).inflate(R.layout.hotel_house_style_details,
				this);

		initView();
	}

	public HouseDetails getDetailBean() {
		return mDetails;
	}

	public HotelDetailLView(Context context) {
		this(context, null);
	}

	private void initView() {
		layout_scrollview = (ScrollView) findViewById(R.id.layout_scrollview);
		// The details area stays hidden until a non-null details result makes it visible.
		layout_scrollview.setVisibility(View.GONE);
		advertView =  (AdvertView)findViewById(R.id.adviews);
		advertView.setVisibility(View.GONE);
		list = (AutomatchListView) findViewById(R.id.hotel_listView);
		houseAddr = (TextView) findViewById(R.id.house_addr);
		houseTel = (TextView) findViewById(R.id.house_phone);
		inHouse = (TextView) findViewById(R.id.house_in);
		outHouse = (TextView) findViewById(R.id.house_out);

		view_map = (LinearLayout) findViewById(R.id.view_map);
		view_map.setOnClickListener(this);

		findViewById(R.id.view_map).setOnClickListener(this);
		findViewById(R.id.call_telephone).setOnClickListener(this);
		inHouse.setOnClickListener(this);
		outHouse.setOnClickListener(this);
		advertView.setColumn(null, null);
		advertView.setAdertListener(new AdvertView.OnAdertListener() {

			@Override
			public void OnItem(String arg, IColumnAdvert advert) {
			}

			@Override
			public void ShowTitle(IColumnAdvert advert) {
				// Tapping the slider's title opens the full photo gallery.
				gotoMoreImg();
			}
		});
		isLoaded = false;
	}

	private void gotoMoreImg() {
		// With fewer than two photos, such as the single one already shown, a toast replaces the
		// gallery.
		if (advertisSchemas == null || advertisSchemas.size() < 2) {
			ToastUtil.showMessage(mContext, "没有更多信息");
			return;
		}
		Intent intent = new Intent(mContext, ImagesPlayersActivity.class);
		// The cast succeeds only if the list's runtime class implements Serializable.
		intent.putExtra("advertisSchemas", (Serializable) advertisSchemas);

		mContext.startActivity(intent);
	}

	private AbstractWebLoadManager.OnWebLoadListener<HouseDetails> onWebLoadListener = new AbstractWebLoadManager.OnWebLoadListener<HouseDetails>() {

		@Override
		public void OnStart() {
			// This dialog is dismissed again in OnError and OnPaserComplete, so it does not
			// outlive the request.
			ToolHelper.showDialog(mContext);
		}

		@Override
		public void OnCancel() {
		}

		@Override
		public void OnError(String exception) {
			ToolHelper.dismissDialog();
			ToastUtil.showMessage(mContext, "" + exception);
		}

		@Override
		public void OnPaserComplete(HouseDetails result) {
			ToolHelper.dismissDialog();
			// A null result still reaches setup, which empties the room list, while the details
			// area stays hidden.
			if (result == null) {
				ToastUtil.showMessage(mContext, "没有对应数据");
			}else {
				layout_scrollview.setVisibility(View.VISIBLE);
			}
			setup(result);
		}
	};

	/**
	 * Photo errors are ignored, so the slider simply stays hidden.
	 */
	private AbstractWebLoadManager.OnWebLoadListener<RoomDetails> onHouseListener = new AbstractWebLoadManager.OnWebLoadListener<RoomDetails>() {

		@Override
		public void OnStart() {
		}

		@Override
		public void OnCancel() {
		}

		@Override
		public void OnError(String exception) {
		}

		@Override
		public void OnPaserComplete(RoomDetails result) {

			if (result != null) {
				setupAdv(result);
			}
		}
	};

	public void startLoad(String id, String start, String end) {
		// Once details have loaded, repeat calls return here, and refresh is the way to load new
		// dates.
		if (isLoaded) {
			return;
		}

		this.id = id;
		this.start = start;
		this.end = end;

		// Neither listener uses the other request's result, so the two responses may complete in
		// either order.
		HotelHouseManger mana = new HotelHouseManger(
				mContext,
				"http://203.0.113.11/sctravelcms/task/hotel!getHotelPhotosFromZhunaer.action?"
						+ "id=" + id);
		mana.setManagerListener(onHouseListener);
		mana.startManager();

		HouseDetailsManager manager = new HouseDetailsManager(mContext,
				getUrl());
		manager.setManagerListener(onWebLoadListener);
		manager.startManager();

	}

	/**
	 * The id, start and end fields are appended as they are, so they must be assigned first, as
	 * startLoad and refresh do before calling this.
	 */
	private String getUrl() {
		StringBuffer sb = new StringBuffer(
				"http://203.0.113.11/sctravelcms/task/hotel!getHotelDetailFromZhunaer.action");
		sb.append("?id=").append(id);
		sb.append("&arriveDate=").append(start);
		sb.append("&leaveDate=").append(end);

		Log.e("detail", sb.toString());
		return sb.toString();
	}

	@Override
	public void onClick(View v) {
		// Until details load, this also blocks the date-picker taps and the call button.
		if (mDetails == null) {
			return;
		}

		switch (v.getId()) {
		case R.id.view_map:
			initMap();
			break;
		case R.id.call_telephone:
			call();
			break;
		case R.id.house_in:
			// 1001: pick the check-in date
			if (mListener != null) {
				mListener.onViewItemClick(1001);
			}

			break;

		case R.id.house_out:
			// 1002: pick the check-out date
			if (mListener != null) {
				mListener.onViewItemClick(1002);
			}

			break;

		default:
			break;
		}

	}

	private void initMap() {

		MapList maplist = new MapList();
		List<MapItem> mapItems = new ArrayList<MapItem>();
		MapItem mapItem = new MapItem();

		if (mDetails != null) {
			String latStr = mDetails.getBaidu_lat();
			String lngStr = mDetails.getBaidu_lng();
			String hotelName = mDetails.getHotelname();
			String id = mDetails.getId();

			// If any coordinate, the id or the name is missing, the tap does nothing and shows no
			// message.
			if (StringUtil.isNullOrEmpty(latStr)
					|| StringUtil.isNullOrEmpty(lngStr)
					|| StringUtil.isNullOrEmpty(id)
					|| StringUtil.isNullOrEmpty(hotelName)) {
				return;
			}

			double lat = 0.0;
			double lng = 0.0;
			// A value that doesn't parse, such as "abc", leaves mapItems empty, which leads to the
			// toast below.
			try {
				lat = Double.parseDouble(latStr);
				lng = Double.parseDouble(lngStr);
				mapItem.setLatitude(lat);
				mapItem.setLongitude(lng);
				mapItem.setId(id);
				mapItem.setName(hotelName);
				mapItems.add(mapItem);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}

			if (mapItems == null || mapItems.size() == 0) {
				ToastUtil.showMessage(mContext, "经纬度获取失败!");
				return;
			}

			maplist.setName(mDetails.getHotelname() + "");
			// source 3: map opened from a hotel
			maplist.setSource(3);
			maplist.setList(mapItems);
			// The map data is handed over through the object saved under "map.list", not through
			// an intent extra, and the intent carries nothing.
			TourApplication.I.saveObject(maplist, "map.list");
			ToolHelper.dismissDialog();

			Intent intent = new Intent(mContext, MapActivity.class);
			mContext.startActivity(intent);
		}

	}

	/**
	 * Called with the details response. Null or a missing room list both give an empty adapter, so
	 * the list never keeps rooms from an earlier response.
	 */
	protected void setup(HouseDetails result) {
		if (result != null) {
			isLoaded = true;
			mDetails = result;
			hotelName = result.getHotelname();
			hotelAddr = result.getAddress();
			
			houseAddr.setText(hotelAddr);
			houseTel.setText(result.getPhone());
			// The labels use the dates that were requested, not values from the response.
			inHouse.setText("入住" + getShow(start));
			outHouse.setText("离店" + getShow(end));
			if (result.getHouses() == null) {
				findViewById(R.id.list_line).setVisibility(View.GONE);
				HouseRoomAdapter ad = new HouseRoomAdapter(mContext,
						new ArrayList<HotelHouse>());
				list.setAdapter(ad);
			} else {
				findViewById(R.id.list_line).setVisibility(View.VISIBLE);
				HouseRoomAdapter ad = new HouseRoomAdapter(mContext,
						result.getHouses());
				// Ordering needs both the login flag and a non-blank account, and failing either
				// sends the user to the login screen.
				ad.setOnOrderListener(new HouseRoomAdapter.OrderListener() {

					@Override
					public void onOrderClicked(HotelHouse item) {
						if (item != null) {
							boolean isLogin = PreferenceUtils.getConfiguration()
									.hasLogin();
							if (isLogin) {

								String phone = PreferenceUtils
										.getConfiguration().getAccount();
								if (StringUtil.isNullOrWhitespaces(phone)) {
									ToastUtil.showMessage(mContext, "请先登录!");
									Intent intent = new Intent(mContext,
											LoginActivity.class);
									mContext.startActivity(intent);
									return;
								}

								gotoOrder(item);
							} else {
								ToastUtil.showMessage(mContext, "请先登录!");
								Intent intent = new Intent(mContext,
										LoginActivity.class);
								mContext.startActivity(intent);
							}

						}

					}
				});
				list.setAdapter(ad);

			}

		} else {
			findViewById(R.id.list_line).setVisibility(View.GONE);
			HouseRoomAdapter ad = new HouseRoomAdapter(mContext,
					new ArrayList<HotelHouse>());
			list.setAdapter(ad);
		}
	}

	/**
	 * Combines the request's dates and hotel id with the chosen room's fields, and sends PRICE as
	 * an int parsed from the total price string.
	 */
	public void gotoOrder(HotelHouse item) {
		Intent inte = new Intent(mContext, HotelOrderActivity.class);
		inte.putExtra("HOTEL_ARRIVE", start);
		inte.putExtra("HOTEL_LEAVE", end);
		inte.putExtra("HID", id);
		inte.putExtra("HOTEL_NAME", hotelName);
		inte.putExtra("HOTEL_ADDR", hotelAddr);
		inte.putExtra("RID", item.getRid());
		inte.putExtra("PID", item.getPlanid());
		inte.putExtra("ROOM_NAME", item.getTitle());
		inte.putExtra("PRICE", Integer.parseInt(item.getTotalprice()));
		inte.putExtra("ISCARD", item.getIscard());
		inte.putExtra("ROOMCNT", item.getRoomCnt());
		inte.putExtra("STARTTIME", item.getStarttime());
		inte.putExtra("ENDTIME", item.getEndtime());
		inte.putExtra("CARDDESC", item.getCarddesc());

		mContext.startActivity(inte);
	}

	/**
	 * A non-null photo list shows the slider even when it is empty, but only a non-empty list is
	 * loaded into it.
	 */
	protected void setupAdv(RoomDetails result) {
		if (result.getBigList() != null) {
			advertView.setVisibility(View.VISIBLE);
			if (result.getBigList().size() != 0) {
				// show at most the first 7 images
				advertView
						.loadAd(result.getBigList().subList(0, result.getBigList().size() <= 7 ? result
								.getBigList().size() : 7));
			}

			advertisSchemas = result.getBigList();
		} else {
			advertView.setVisibility(View.GONE);
		}
	}

	/**
	 * mDetails is non-null here because onClick returns early while it is null.
	 */
	public void call() {
		String number = mDetails.getPhone();
		if (!StringUtil.isNullOrEmpty(number)) {
			ToolHelper.callMobile(mContext, number);
		} else {
			ToastUtil.showMessage(mContext, "电话号码无效!");
		}

	}

	/**
	 * Skips the isLoaded check and updates the date labels at once. Only the details request is
	 * sent again, so the photos stay as they were.
	 */
	public void refresh(String id, String start, String end) {
		this.id = id;
		this.start = start;
		this.end = end;
		inHouse.setText("入住" + getShow(start));
		outHouse.setText("离店" + getShow(end));
		HouseDetailsManager manager = new HouseDetailsManager(mContext,
				getUrl());
		manager.setManagerListener(onWebLoadListener);
		manager.startManager();
	}

	/**
	 * Reformats a yyyy-MM-dd string into the month-and-day pattern. A null string or one that
	 * fails to parse shows the current day instead.
	 */
	private CharSequence getShow(String start) {
		SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日");
		if (start != null) {
			SimpleDateFormat simple = new SimpleDateFormat("yyyy-MM-dd");
			Date date = null;
			try {
				date = simple.parse(start);
				return sdf.format(date);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		long time = System.currentTimeMillis();
		return sdf.format(new java.sql.Date(time));
	}

	public void setOnViewItemClickListener(OnViewItemClickListener listener) {
		mListener = listener;
	}

	/**
	 * Stops the slider's automatic sliding, and onResume restarts it.
	 */
	public void onPause() {

		if (advertView != null) {
			advertView.cancelAutoSlide();
		}
	}

	public void onResume() {

		if (advertView != null) {
			advertView.startAutoSlide();
		}
	}
}
