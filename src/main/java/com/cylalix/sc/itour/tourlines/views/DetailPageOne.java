/*
 * Shows the first page of a tour line's detail screen: header text, price, introduction and an
 * image slider. startLoad fetches the detail with ToursLineDetailBeanManager; its listener fills
 * the views and then starts the photo request through TourImagesBeanManager, whose listener feeds
 * the slider. The line bean, the pager and the loaded detail are kept in fields shared by these
 * callbacks, so startLoad must run before startLoadImages or the show2 link are used. The host
 * forwards its pause and resume to onPause and onResume so the slider's auto-scroll stops and
 * restarts.
 */
package com.cylalix.sc.itour.tourlines.views;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cylalix.sc.itour.R;
import com.cylalix.sc.itour.bean.AdvertisSchema;
import com.cylalix.sc.itour.bean.IColumnAdvert;
import com.cylalix.sc.itour.tourlines.ImagesPlayersActivity;
import com.cylalix.sc.itour.tourlines.TourLineDetailMesActivity;
import com.cylalix.sc.itour.tourlines.bean.ToursLineBean;
import com.cylalix.sc.itour.tourlines.bean.ToursLineDetailBean;
import com.cylalix.sc.itour.tourlines.manager.TourImagesBeanManager;
import com.cylalix.sc.itour.tourlines.manager.ToursLineDetailBeanManager;
import com.cylalix.sc.itour.utils.HttpUtil;
import com.cylalix.sc.itour.utils.ToastUtil;
import com.cylalix.sc.itour.utils.ToolHelper;
import com.cylalix.sc.itour.widget.AbstractWebLoadManager;
import com.cylalix.sc.itour.widget.AdvertView;
import com.cylalix.wicity.core.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DetailPageOne extends LinearLayout implements View.OnClickListener{
	Context mContext;
	private TextView content,show2,tv_price;
	private AdvertView advertView;
	private RelativeLayout fee_info;
	private TextView tv_layout1,tv_layout2;
	private View layout1,layout2;
	private ToursLineDetailBean detailBean;
	private ViewPager pager;
	/**
	 * Null until a detail reply parses successfully; startLoad and the fee click both test it.
	 */
	public ToursLineDetailBean getDetailBean() {
		return detailBean;
	}

	public DetailPageOne(Context context) {
		this(context, null);
	}

	public DetailPageOne(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		LayoutInflater.from(context).inflate(R.layout.detail_pageone, this);
		initView();
	}

	private void initView() {
		advertView = (AdvertView) findViewById(R.id.adviews);
		// Tapping the slider title opens the full gallery; item taps do nothing.
		advertView.setAdertListener(new AdvertView.OnAdertListener() {
			
			@Override
			public void ShowTitle(IColumnAdvert iAdvert) {
				gotoMoreImg();
			}
			@Override
			public void OnItem(String msg, IColumnAdvert iAdvert) {}
		});
		fee_info = (RelativeLayout) findViewById(R.id.fee_info);
		tv_layout1 = (TextView) findViewById(R.id.tv_layout1);
		tv_layout2 = (TextView) findViewById(R.id.tv_layout2);
		content = (TextView) findViewById(R.id.contentmsg);
		show2 = (TextView) findViewById(R.id.show2msg);
		tv_price = (TextView) findViewById(R.id.tv_price);
	
		layout1 = findViewById(R.id.layout1);
		layout2 = findViewById(R.id.layout2);
		
		show2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// pager is set only by startLoad, and show2 becomes visible only in setupView
				// after a detail reply, so pager is non-null by the time this runs.
				pager.setCurrentItem(1);
			}
		});
		
		layout1.setOnClickListener(this);
		layout2.setOnClickListener(this);
		fee_info.setOnClickListener(this);
	}

	private void initData(ViewPager pager) {
		// Only binds the pager to the slider; the images arrive later through loadAd.
		advertView.setColumn(null, pager);
	}
	
	private void gotoMoreImg(){
		// Needs at least two images; with one or none it only shows a toast. It passes the full
		// list, not the seven-item slice shown in the slider, and the cast holds because
		// TourImagesBeanManager builds an ArrayList.
		if(advertisSchemas!=null&&advertisSchemas.size()>=2){
			Intent i = new Intent(mContext,ImagesPlayersActivity.class);
			i.putExtra("advertisSchemas", (Serializable)advertisSchemas);
			mContext.startActivity(i);
		}else{
			ToastUtil.showMessage(mContext, "没有更多信息");
		}
		
	}
	/**
	 * The list item whose id builds both request URLs; set by startLoad.
	 */
	ToursLineBean bean;
	public void startLoad(ToursLineBean lineBean,ViewPager pager) {
		// The guard skips reloading once a detail has been shown. After an error or an empty reply
		// detailBean stays null, so calling startLoad again retries the request.
		if (detailBean == null) {
			this.pager = pager;
			initData(pager);
			this.bean = lineBean;
			ToursLineDetailBeanManager manager = new ToursLineDetailBeanManager(
					mContext, getDetaiUrl(lineBean));
			manager.setManagerListener(mListener);
			manager.startManager();
		}
	}

	private String getDetaiUrl(ToursLineBean bean) {
		Map<String, String> params = new LinkedHashMap<String, String>();
		// The id is the only query parameter for both requests.
		params.put("id", bean.getId());
		return "http://203.0.113.11/sctravelcms/task/groupTravel!getGroupTravelDetail.action?"
				+ HttpUtil.encodeParameters(params);
	}

	private String getPicUrl(ToursLineBean bean) {
		Map<String, String> params = new LinkedHashMap<String, String>();
		params.put("id", bean.getId());
		return "http://203.0.113.11/sctravelcms/task/groupTravel!getGroupTravelPhotos.action?"
				+ HttpUtil.encodeParameters(params);
	}

	AbstractWebLoadManager.OnWebLoadListener<ToursLineDetailBean> mListener = new AbstractWebLoadManager.OnWebLoadListener<ToursLineDetailBean>() {

		@Override
		public void OnStart() {
			// The progress dialog opened here is closed in OnError and OnPaserComplete.
			ToolHelper.showDialog(mContext);
		}

		@Override
		public void OnCancel() {
		}

		@Override
		public void OnError(String msg) {
			ToolHelper.dismissDialog();
			ToastUtil.showMessage(mContext, R.string.error_server);
		}

		@Override
		public void OnPaserComplete(ToursLineDetailBean t) {
			ToolHelper.dismissDialog();
			if (null != t) {
				setupView(t);
				// Assigned after setupView, so code run inside setupView still sees the earlier
				// value, which is null on the first load.
				detailBean = t;
			} else {
				ToastUtil.showMessage(mContext, R.string.connect_nodata);
				// Photos are still requested when the detail is empty, so the slider can fill even
				// without text.
				startLoadImages();
			}
			
		}
	};

	private void setupView(ToursLineDetailBean t) {
		if (t != null) {
			tv_layout1.setText(t.getName());
			tv_layout2.setText(t.getPhone());
			// For example, a vipprice of "1280" shows as "￥1280", and an empty price shows only
			// the sign.
			tv_price.setText("￥"+ t.getVipprice());
			// The introduction is rendered as HTML, and the show2 link to the next page is made
			// visible only when one exists.
			if (!StringUtil.isNullOrEmpty(t.getIntroduce())) {
				content.setText(Html.fromHtml(t.getIntroduce()));
				show2.setVisibility(View.VISIBLE);
			}
			startLoadImages();
		}
	}

	public void startLoadImages() {
		TourImagesBeanManager manager = new TourImagesBeanManager(mContext,
				getPicUrl(bean));
		manager.setManagerListener(mImgListener);
		manager.startManager();
	}

	AbstractWebLoadManager.OnWebLoadListener<List<AdvertisSchema>> mImgListener = new AbstractWebLoadManager.OnWebLoadListener<List<AdvertisSchema>>() {

		@Override
		public void OnStart() {
		}

		@Override
		public void OnCancel() {
		}

		@Override
		public void OnError(String msg) {
		}

		@Override
		public void OnPaserComplete(List<AdvertisSchema> t) {
			// Null means the reply held no photos; load failures reach OnError, which does
			// nothing.
			if (null != t) {
				// the slider shows at most the first seven images
				if(t.size()>7){
					List<AdvertisSchema> templist = new ArrayList<AdvertisSchema>();
					for(int i=0;i<7;i++){
						templist.add(t.get(i));
					}
					advertView.loadAd(templist);
				}else{
					advertView.loadAd(t);
				}
				
				// For example, ten photos give a slider of the first seven, while all ten are kept
				// here for the gallery.
				advertisSchemas = t;
			} else {
				ToastUtil.showMessage(mContext, R.string.img_nodata);
			}
		}
	};
	/**
	 * Full photo list from the last successful image load, used by gotoMoreImg; null until then.
	 */
	List<AdvertisSchema> advertisSchemas;
	/**
	 * Called from the host's onPause to stop the slider's auto-scroll; onResume restarts it.
	 */
	public void onPause(){
		if (advertView != null) {
			advertView.cancelAutoSlide();
		}
	}
	
	protected void onResume(){
		if (advertView != null) {
			advertView.startAutoSlide();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fee_info:
			// Opens the full detail screen with the bean as a Serializable extra; before the
			// detail loads it only shows a toast.
			if(detailBean==null){
				ToastUtil.showMessage(mContext, "没有更多信息");
			}else{
				Intent imes = new Intent(mContext,TourLineDetailMesActivity.class);
				imes.putExtra("detailBean", detailBean);
				mContext.startActivity(imes);
			}
			break;
		case R.id.layout2:
			if(detailBean!=null&&!StringUtil.isNullOrEmpty(detailBean.getPhone())){
				String ph = detailBean.getPhone();
				// For example, "028-8888-1234" is dialed as "02888881234".
				if(ph.contains("-")){
					ph = ph.replace("-", "");
				}
				ToolHelper.callMobile(getContext(), ph);
			}else{
				ToastUtil.showMessage(getContext(),R.string.loglat_nodata);
			}
			break;
		default:
			break;
		}
	}

}
