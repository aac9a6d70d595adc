/*
 * Shows the detail card for one scenic spot. startLoad requests the spot's details by its id, and
 * the detail listener fills in the address, cover image and price list, then starts a second
 * request for the photos shown in the advert slider. The loaded TourDetailBean is kept in
 * detailBean and shared by the click handlers, which show a no-data toast while it is null. Clicks
 * open the map or a street view, show the booking notice, or switch the price list between its
 * first entry and all entries. The host must forward onPause and onResume so the slider stops and
 * restarts.
 */
package com.cylalix.sc.itour.card;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cylalix.sc.itour.R;
import com.cylalix.sc.itour.TourApplication;
import com.cylalix.sc.itour.activity.BaseActivity;
import com.cylalix.sc.itour.activity.LoginActivity;
import com.cylalix.sc.itour.activity.MapActivity;
import com.cylalix.sc.itour.activity.SpotBookActivity;
import com.cylalix.sc.itour.bean.AdvertisSchema;
import com.cylalix.sc.itour.bean.IColumnAdvert;
import com.cylalix.sc.itour.bean.MapItem;
import com.cylalix.sc.itour.bean.MapList;
import com.cylalix.sc.itour.bean.ToursItemBean;
import com.cylalix.sc.itour.card.bean.TourDetailBean;
import com.cylalix.sc.itour.card.bean.TourPrice;
import com.cylalix.sc.itour.card.manager.TourDetailManager;
import com.cylalix.sc.itour.tourlines.manager.TourImagesBeanManager;
import com.cylalix.sc.itour.utils.HttpUtil;
import com.cylalix.sc.itour.utils.PreferenceUtils;
import com.cylalix.sc.itour.utils.ToastUtil;
import com.cylalix.sc.itour.utils.ToolHelper;
import com.cylalix.sc.itour.widget.AbstractWebLoadManager;
import com.cylalix.sc.itour.widget.AdvertView;
import com.cylalix.sc.itour.widget.ImageHelper;
import com.cylalix.sc.itour.widget.WebImageView;
import com.cylalix.wicity.core.StringUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/*
 * 旅游景点详情
 */
public class CityTourDetailLView extends LinearLayout implements View.OnClickListener {

	/**
	 * Base address for the detail request; it ends with "?" so the parameters encoded by
	 * HttpUtil.encodeParameters can be appended directly, as startLoad does.
	 */
	private static final String TOURS_DETAILS = "http://203.0.113.11/sctravelcms/task/scenicZoneInterface!getScenicZoneDetail.action?";
	/**
	 * Base address for the photo request, built the same way by startLoadImages.
	 */
	private static final String TOUR_IMGS = "http://203.0.113.11/sctravelcms/task/scenicZoneInterface!getScenicZonePhotos.action?";

	/**
	 * data1 holds only the first price and data2 holds all prices; both are views over the list
	 * given to setUpView, or one shared empty list when there are no prices.
	 */
	private List<TourPrice> data1,data2;
	/**
	 * The list the adapter currently shows, always data1 or data2; the more_price toggle reads its
	 * size to pick the other one.
	 */
	private List<TourPrice> datas;
	private TextView tv_layout1;
	ListView listview;
	private View layout1;
	private TextView textView4;
	private TextView textView5;
	View frame_qt;
	ScrollView mScrollView;
	WebImageView tourimg_all;
	ImageView adCenter;
	View layout3;
	TextView more_price;
	private AdvertView advertView;
	ToursItemBean bean;
	List<AdvertisSchema> advertisSchemas;
	TourDetailBean detailBean;

	public TourDetailBean getDetailBean() {
		return detailBean;
	}

	Context mContext;

	public CityTourDetailLView(Context context) {
		this(context, null);
	}

	public CityTourDetailLView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		LayoutInflater.from(context).inflate(R.layout.card_tour_detail_l, this);
		initView();
	}

	private void initView() {
		// Only ShowTitle acts: tapping a slide's title opens its image through gotoMoreImg, while
		// item taps do nothing.
		advertView = (AdvertView) findViewById(R.id.adviews);
		advertView.setAdertListener(new AdvertView.OnAdertListener() {

			@Override
			public void OnItem(String action, IColumnAdvert advert) {

			}

			@Override
			public void ShowTitle(IColumnAdvert advert) {
				gotoMoreImg(advert);
			}
		});
		mScrollView = (ScrollView) findViewById(R.id.ScrollView);
		tv_layout1 = (TextView) findViewById(R.id.tv_layout1);
		listview = (ListView) findViewById(R.id.listview);
		layout1 = findViewById(R.id.layout1);
		textView4 = (TextView) findViewById(R.id.textView4);
		textView5 = (TextView) findViewById(R.id.textView5);
		frame_qt = findViewById(R.id.frame_qt);
		tourimg_all = (WebImageView) findViewById(R.id.tourimg_all);
		adCenter = (ImageView) findViewById(R.id.adCenter);
		layout3 = findViewById(R.id.layout3);
		more_price = (TextView) findViewById(R.id.more_price);

		layout1.setOnClickListener(this);
		frame_qt.setOnClickListener(this);
		layout3.setOnClickListener(this);
		more_price.setOnClickListener(this);
	}

	private void initData(ViewPager v) {

		// Hands the outer ViewPager to the advert view, with no column, before each load.
		advertView.setColumn(null, v);
	}

	private void gotoMoreImg(IColumnAdvert advert) {
		if (advert != null) {
			// Nothing is shown when the advert is null or has no image URL.
			if (!StringUtil.isNullOrEmpty(advert.getImageUrl())) {
				ToolHelper.showImg(getContext(), advert.getImageUrl());
			}
		}
	}

	/**
	 * bean must be non-null; it is kept because startLoadImages and MapAsyTask later read its id
	 * and name, and its id is the only query parameter of the detail URL.
	 */
	public void startLoad(ToursItemBean bean, ViewPager v) {

		initData(v);
		this.bean = bean;
		Map<String, String> params = new LinkedHashMap<String, String>();
		params.put("id", bean.getId());
		String url = TOURS_DETAILS + HttpUtil.encodeParameters(params);
		TourDetailManager tourDetalisManager = new TourDetailManager(
				mContext,url);
		tourDetalisManager.setManagerListener(mListener);
		tourDetalisManager.startManager();

	}

	/**
	 * 门票价格资讯
	 */
	AbstractWebLoadManager.OnWebLoadListener<TourDetailBean> mListener = new AbstractWebLoadManager.OnWebLoadListener<TourDetailBean>() {

		@Override
		public void OnStart() {
			ToolHelper.showDialog(mContext);
		}

		@Override
		public void OnPaserComplete(TourDetailBean result) {
			// The progress dialog opened in OnStart is closed on success and on error alike.
			ToolHelper.dismissDialog();
			if (result != null) {

				// setupView also starts the photo request, so photos are requested once on either
				// branch: through setupView here, or through the direct call when the reply is
				// empty.
				setupView(result);
				// Once set, the click handlers and the adapter's call button stop showing the
				// no-data toast.
				detailBean = result;
				setUpView(result.getPrices());
			} else {

				ToastUtil.showMessage(mContext, R.string.connect_nodata);
				startLoadImages();
			}

		}

		@Override
		public void OnCancel() {

		}

		@Override
		public void OnError(String errorMsg) {
			// No photo request is made after a failed detail request, so the slider stays empty.
			ToolHelper.dismissDialog();
			ToastUtil.showMessage(mContext, R.string.error_server);

		}

	};

	private void setupView(TourDetailBean result) {
		if (result != null) {
			tv_layout1.setText(result.getAddress());
			// The placeholder adCenter is hidden only when the cover image loads; on failure it
			// stays visible.
			tourimg_all.setURLAsync(result.getIcon(),
					new ImageHelper.ImageViewStateListener() {

						@Override
						public void iSSuccess() {
							adCenter.setVisibility(View.GONE);

						}

						@Override
						public void iSError() {

						}
					});
			startLoadImages();
		}
	}

	private void setUpView(List<TourPrice> datas) {
		// Example: prices A, B, C give data1 = [A] and data2 = [A, B, C], and the list first shows
		// only A.
		if (datas != null && datas.size() > 0) {
			data1 = datas.subList(0, 1);
			data2 = datas.subList(0, datas.size());
			
		} else {
			// With no prices both fields share one empty list, so the more_price toggle finds
			// data2 too small and shows the no-more toast.
			data1 = new ArrayList<TourPrice>();
			data2 = data1;
		}
		
		this.datas = data1;
		adapter = new ListAdapter(getContext(), this.datas);
		listview.setAdapter(adapter);
		listview.setVisibility(View.VISIBLE);
	}

	/**
	 * 门票图片咨询
	 */
	public void startLoadImages() {

		Map<String, String> params = new LinkedHashMap<String, String>();
		// Reads the bean stored by startLoad, so this must not run before startLoad.
		params.put("id", bean.getId());

		String url = TOUR_IMGS + HttpUtil.encodeParameters(params);

		TourImagesBeanManager imagesManager = new TourImagesBeanManager(
				mContext,url);
		imagesManager.setManagerListener(mImgListener);
		imagesManager.startManager();
	}

	AbstractWebLoadManager.OnWebLoadListener<List<AdvertisSchema>> mImgListener = new AbstractWebLoadManager.OnWebLoadListener<List<AdvertisSchema>>() {

		@Override
		public void OnStart() {

		}

		@Override
		public void OnPaserComplete(List<AdvertisSchema> result) {

			if (result != null) {
				// The list is kept in advertisSchemas after the slider gets it; a null reply only
				// shows a toast and leaves the slider as it was.
				advertView.loadAd(result);
				advertisSchemas = result;
			} else {
				ToastUtil.showMessage(mContext, R.string.img_nodata);
			}

		}

		@Override
		public void OnCancel() {

		}

		@Override
		public void OnError(String errorMsg) {

		}
	};

	/**
	 * Stops the slider's automatic paging; a LinearLayout gets no lifecycle callbacks of its own,
	 * so the host has to call this.
	 */
	public void onPause() {
		if (advertView != null) {
			advertView.cancelAutoSlide();
		}
	}

	protected void onResume() {

		if (advertView != null) {
			// Restarts the automatic paging that onPause stopped.
			advertView.startAutoSlide();
		}
	}

	ListAdapter adapter;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout1:
			// The map needs coordinates from detailBean, so it is built in the background by
			// MapAsyTask behind a progress dialog that its onPostExecute closes.
			if(detailBean==null){
				ToastUtil.showMessage(getContext(), R.string.connect_nodata);
			}else{
				ToolHelper.showDialog(getContext());
				new MapAsyTask().execute();
			}
			break;
		case R.id.frame_qt:
			tourMapTree();
			break;
		//展开更多票型
		case R.id.more_price:
			// Switching needs more than one price in total; with one price or none the toast says
			// there are no more ticket types.
			if(data2!=null&&data2.size()>1&&datas!=null&&datas.size()>0){
				// Showing only the first price switches to all prices, and anything else switches
				// back; with 3 prices the list goes 1, 3, 1 rows and the label reads "收起" while
				// all 3 are shown.
				if(datas.size()==1){
					datas = data2;
				}else{
					datas = data1;
				}			
				adapter = new ListAdapter(getContext(), datas);
				listview.setAdapter(adapter);
				// The list sits inside a ScrollView, so after each switch its height is set to fit
				// every row.
				setListViewHeightBasedOnChildren();
				if(datas.size()>1){
					more_price.setText("收起");
				}else{
					more_price.setText("显示更多票型");
				}			
			}else{
				ToastUtil.showMessage(getContext(), "没有更多票型");
			}
			break;
		case R.id.layout3:
			if(detailBean==null){
				ToastUtil.showMessage(getContext(), R.string.connect_nodata);
			}else{
				ToolHelper.openDataText(getContext(), detailBean.getTicketNotice(), "预定须知");
			}
			
			break;
		default:
			break;
		}

	}

	/**
	 * Measures every row the adapter produces at its natural size and sets the list's height to
	 * their sum plus the dividers between rows.
	 */
	public void setListViewHeightBasedOnChildren() {
		// 获取ListView对应的Adapter
		ListAdapter listAdapter = (ListAdapter) listview.getAdapter();
		if (listAdapter == null) {
			return;
		}

		int totalHeight = 0;
		for (int i = 0; i < listAdapter.getCount(); i++) { // listAdapter.getCount()返回数据项的数目
			View listItem = listAdapter.getView(i, null, listview);
			// A measure spec of 0 is UNSPECIFIED with size 0, so each row reports the height it
			// wants with no width limit.
			listItem.measure(0, 0); // 计算子项View 的宽高
			totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
		}

		ViewGroup.LayoutParams params = listview.getLayoutParams();
		// Dividers fall only between rows, hence count minus one; three rows of 60 px with a 2 px
		// divider give 180 + 4 = 184 px.
		params.height = totalHeight
				+ (listview.getDividerHeight() * (listAdapter.getCount() - 1));
		// listView.getDividerHeight()获取子项间分隔符占用的高度
		// params.height最后得到整个ListView完整显示需要的高度
		listview.setLayoutParams(params);
	}

	/**
	 * Without a network it shows a toast. When getOwnedStreetView is 1, Wi-Fi tries the Hq URL and
	 * then the Sq URL, while any other connection uses only the Sq URL. Otherwise the getSosoPano
	 * value goes to ToolHelper.JumpStreetView. Each missing URL ends in the no-data toast.
	 */
	private void tourMapTree() {
		

			if(detailBean == null){
				ToastUtil.showMessage(getContext(), R.string.connect_nodata);
			}else{
				if(isNetworkAvailable()==TOUR_NOT_NET){
					ToastUtil.showMessage(getContext(), "请检查网络是否可用！");
				}else{
					if(detailBean.getOwnedStreetView() == 1){
						if(isNetworkAvailable()==TOUR_WIFI_NET){// Wi-Fi
							if(!StringUtil.isNullOrWhitespaces(detailBean.getHqStreetViewUrl())){
								BaseActivity.openURLActivity(mContext, detailBean.getHqStreetViewUrl(), detailBean.getName());
							}else{
								if(!StringUtil.isNullOrWhitespaces(detailBean.getSqStreetViewUrl())){
									BaseActivity.openURLActivity(mContext, detailBean.getSqStreetViewUrl(), detailBean.getName());
								}else{
									ToastUtil.showMessage(getContext(), R.string.connect_nodata);
								}
							}			
						}else{
							if(!StringUtil.isNullOrWhitespaces(detailBean.getSqStreetViewUrl())){
								BaseActivity.openURLActivity(mContext, detailBean.getSqStreetViewUrl(), detailBean.getName());
							}else{
								ToastUtil.showMessage(getContext(), R.string.connect_nodata);
							}				
						}
					
					}else{
						if(!StringUtil.isNullOrWhitespaces(detailBean.getSosoPano())){
							ToolHelper.JumpStreetView(getContext(),detailBean.getSosoPano());
						}else{
							ToastUtil.showMessage(getContext(), R.string.connect_nodata);
						}				
				
					}
				}
			
			}

	}
	/**
	 * Any connected type is greater than TOUR_NOT_NET, and isNetworkAvailable relies on that
	 * ordering to stop its scan.
	 */
	private final int TOUR_NOT_NET = -1, TOUR_WIFI_NET = 1, TOUR_PH_NET = 0;//定义变量要与以上数字对应

	/**
	 * Returns the type of the first connected network found: TOUR_WIFI_NET for Wi-Fi, TOUR_PH_NET
	 * for any other type, or TOUR_NOT_NET when none is connected or the service is missing. A
	 * disconnected Wi-Fi entry followed by a connected mobile entry gives 0.
	 */
	public int isNetworkAvailable() {
		ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		int flag = TOUR_NOT_NET;
		if (cm == null) {
			return TOUR_NOT_NET; // -1ERROR
		} else {

			NetworkInfo[] info = cm.getAllNetworkInfo();
			if (info != null) {
				for (int i = 0; i < info.length; i++) {
					
					if (info[i].getState() == NetworkInfo.State.CONNECTED) {
						if (info[i].getType() == ConnectivityManager.TYPE_WIFI) {
							flag = TOUR_WIFI_NET; // 1Wi-Fi
						} else
							flag = TOUR_PH_NET;// 0mobile netWork
					}
					// Stops at the first connected entry, so a later connected Wi-Fi entry does
					// not replace an earlier connected mobile one.
					if (flag>TOUR_NOT_NET)
						break;
				}

			}
			return flag;

		}

	}
	
	
	/**
	 * Binds each price to a row with its VIP price, saving and ticket name, plus call and book
	 * buttons that read detailBean from the enclosing view.
	 */
	private class ListAdapter extends ArrayAdapter<TourPrice> {
        private Context mContext;
        
        public ListAdapter(Context context, List<TourPrice> objects) {
            super(context, 0, objects);
            mContext = context;
            
        }

        public View getView(int position, View convertView, ViewGroup parent) {
        	final TourPrice item = getItem(position);
            // Rows are reused when given, but their views are looked up and their listeners set
            // again for every position, so a recycled row acts for its new item.
            if (convertView == null)
                convertView = LayoutInflater.from(mContext).inflate(R.layout.city_price_item, null);
            TextView textView4 = (TextView) convertView.findViewById(R.id.textView4);
            TextView textView5 = (TextView) convertView.findViewById(R.id.textView5);
            TextView textView3 = (TextView) convertView.findViewById(R.id.textView3);
            Button call_button = (Button) convertView.findViewById(R.id.call);
            Button book_button = (Button) convertView.findViewById(R.id.book);         	
            textView4.setText("￥"+item.getVipPrice());
            // The saving is the ticket price minus the VIP price, so 120 and 90 show "省￥" followed
            // by 30.
            textView5.setText("省￥"+(item.getTicketPrice()-item.getVipPrice()));
            textView3.setText(item.getTicketName());
            
            call_button.setOnClickListener(new OnClickListener() {
    			
    			@Override
    			public void onClick(View v) {
    				if(detailBean==null){
    					ToastUtil.showMessage(getContext(), R.string.connect_nodata);
    				}else{
    					ToolHelper.callMobile(getContext(), detailBean.getPhone());
    				}
    				
    			}
    		});
            
            book_button.setOnClickListener(new OnClickListener() {
    			
    			@Override
    			public void onClick(View v) {
    				Intent intent = new Intent();
    				// Logged-in users go to booking with the chosen price and the spot name;
    				// everyone else goes to the login screen, which gets no price.
    				if (PreferenceUtils.getConfiguration().hasLogin()) {
    					intent.setClass(mContext, SpotBookActivity.class);
    					intent.putExtra("tourPrice", item);
    					intent.putExtra("spotName", detailBean.getName());
    				} else {
    					intent.setClass(mContext, LoginActivity.class);
    				}
    				mContext.startActivity(intent);

    			}
    		});
			return convertView;    	
		}
		
	}
	
	
	/**
	 * Saves a MapList for this spot under the key "map.list" through TourApplication.I.saveObject
	 * off the main thread, then opens MapActivity.
	 */
	private class MapAsyTask extends AsyncTask<Void, Void, Boolean> {

		@Override
		protected Boolean doInBackground(Void... arg0) {
			MapList maplist = new MapList();
			List<MapItem> mapItems = new ArrayList<MapItem>();
			MapItem mapItem = new MapItem();

			String lnglat = detailBean.getLngLat();
			// The value is split at the comma, with the first part taken as latitude and the
			// second as longitude: "30.5,104.1" gives latitude 30.5 and longitude 104.1. Without a
			// comma, or with a number that does not parse, the item list stays empty but the
			// MapList is still saved.
			if (!StringUtil.isNullOrEmpty(lnglat) && lnglat.contains(",")) {
				try {
					double latitude = Double.parseDouble(lnglat
							.split(",")[0]);
					double longitude = Double.parseDouble(lnglat.split(",")[1]);
					mapItem.setLatitude(latitude);
					mapItem.setLongitude(longitude);
					mapItem.setId(bean.getId());
					mapItem.setName(bean.getName());
					mapItems.add(mapItem);
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}

			}
			maplist.setName(bean.getName());
			maplist.setSource(2);
			maplist.setList(mapItems);
			return TourApplication.I.saveObject(maplist, "map.list");
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			// Closes the dialog opened by the click handler, then opens the map whether or not
			// saving succeeded.
			ToolHelper.dismissDialog();
			Intent intent = new Intent(getContext(),
					MapActivity.class);
			getContext().startActivity(intent);
		}

	}


}
