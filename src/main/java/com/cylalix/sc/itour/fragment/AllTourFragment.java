/*
 * Shows the tour home screen: a search box, an auto-sliding advert strip, a list of hot tour
 * groups and a row of four topic buttons. At startup, loadData fetches the groups. mListener then
 * fills the list and buttons from the result and starts a one-item scenic-zone request, whose
 * result only causes the cached adverts to be loaded again. The fourth button opens a popup of
 * topics. The topics are fetched once through mPopListener and kept in popBeans, so later presses
 * rebuild the popup from that list. Advert taps open a page or a tour detail and add a click
 * record to the static list in TourApplication.
 */
package com.cylalix.sc.itour.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.cylalix.sc.itour.R;
import com.cylalix.sc.itour.TourApplication;
import com.cylalix.sc.itour.activity.BaseActivity;
import com.cylalix.sc.itour.adapter.ToursTypeGroupAdapter;
import com.cylalix.sc.itour.bean.AdvertisSchema;
import com.cylalix.sc.itour.bean.IColumnAdvert;
import com.cylalix.sc.itour.bean.PopBean;
import com.cylalix.sc.itour.bean.ToursItemBean;
import com.cylalix.sc.itour.bean.ToursTypeGroupbean;
import com.cylalix.sc.itour.bean.ToursTypebean;
import com.cylalix.sc.itour.bean.Umeng;
import com.cylalix.sc.itour.card.SearchTourActivity;
import com.cylalix.sc.itour.card.TourDetailTAbMainActivity;
import com.cylalix.sc.itour.card.TypeItemAcivity;
import com.cylalix.sc.itour.manager.ToursItemBeanManager;
import com.cylalix.sc.itour.manager.ToursPicGroupsManager;
import com.cylalix.sc.itour.manager.ToursTypeGroupsManager;
import com.cylalix.sc.itour.utils.DateTimeUtils;
import com.cylalix.sc.itour.utils.HttpUtil;
import com.cylalix.sc.itour.utils.ToastUtil;
import com.cylalix.sc.itour.utils.ToolHelper;
import com.cylalix.sc.itour.widget.AbstractWebLoadManager;
import com.cylalix.sc.itour.widget.AdvertView;
import com.cylalix.sc.itour.widget.AutomatchListView;
import com.cylalix.sc.itour.widget.PopWindowUp;
import com.cylalix.wicity.core.StringUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AllTourFragment extends Fragment implements View.OnClickListener {

	Activity mActivity;
	View mParent;

	private EditText search_edt;
	private ImageButton search_btn;

	private Button hot_bom_btn1;
	private Button hot_bom_btn2;
	private Button hot_bom_btn3;
	private Button hot_bom_btn4;
	private View bomLayout;
	private AdvertView advertView;

	private AutomatchListView list;
	PopWindowUp popWindowShow;
	List<PopBean> popBeans;

	/**
	 * Handles the topic list fetched by showPop. A non-empty result is turned into popBeans, and
	 * the popup opens at once, so the first press of the fourth button still shows it.
	 */
	private AbstractWebLoadManager.OnWebLoadListener<List<ToursTypeGroupbean>> mPopListener = new AbstractWebLoadManager.OnWebLoadListener<List<ToursTypeGroupbean>>() {
		public void OnStart() {
			ToolHelper.showDialog(mActivity);
		}

		public void OnCancel() {
			ToolHelper.dismissDialog();
		}

		public void OnError(String error) {
			ToolHelper.dismissDialog();
			ToastUtil.showMessage(mActivity, R.string.error_server);

		}

		// The progress dialog is dismissed before any check, so it closes on both the empty and
		// the filled result.
		public void OnPaserComplete(List<ToursTypeGroupbean> t) {
			ToolHelper.dismissDialog();
			if (t == null || t.size() <= 0) {
				ToastUtil.showMessage(mActivity, R.string.connect_nodata);

				return;
			}
			setPopBeansType(t);
		};
	};

	/**
	 * Handles the hot group list from loadData. On success the dialog stays up until setupView
	 * posts its dismissal.
	 */
	private AbstractWebLoadManager.OnWebLoadListener<List<ToursTypeGroupbean>> mListener = new AbstractWebLoadManager.OnWebLoadListener<List<ToursTypeGroupbean>>() {

		public void OnStart() {
			ToolHelper.showDialog(mActivity);
		};

		public void OnCancel() {
			ToolHelper.dismissDialog();
		};

		public void OnError(String error) {
			ToolHelper.dismissDialog();
			ToastUtil.showMessage(mActivity, R.string.error_server);
		};

		public void OnPaserComplete(List<ToursTypeGroupbean> t) {
			if (t == null || t.size() <= 0) {
				ToolHelper.dismissDialog();
				ToastUtil.showMessage(mActivity, R.string.connect_nodata);
				return;
			}
			setupView(t);
			// The scenic-zone request is chained here, so it only starts after a non-empty group
			// list has been shown.
			loadNoticData();
		};
	};
	private AdapterView.OnItemClickListener mItemClickListener = new AdapterView.OnItemClickListener() {

		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			ToursTypeGroupbean bean = (ToursTypeGroupbean) parent
					.getAdapter().getItem(position);
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.all_tour_view, null);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The root view and activity are captured here rather than in onCreateView, because
		// getView only returns the inflated layout after that method returns.
		mParent = getView();
		mActivity = getActivity();
		// The popup holder must exist before initUI, since button clicks and onDestroy call it
		// without a null check.
		popWindowShow = new PopWindowUp();
		initUI();
	}

	private void initUI() {

		list = (AutomatchListView) mParent.findViewById(R.id.tour_listView);
		View finger = mParent.findViewById(R.id.empty);
		// Tapping the empty view retries the group request, so a failed or empty load can be
		// repeated.
		finger.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loadData();
			}
		});
		list.setEmptyView(finger);
		search_edt = (EditText) mParent.findViewById(R.id.search_edt);
		search_btn = (ImageButton) mParent.findViewById(R.id.search_btn);
		search_btn.setOnClickListener(this);
		hot_bom_btn1 = (Button) mParent.findViewById(R.id.hot_bom_btn1);
		hot_bom_btn2 = (Button) mParent.findViewById(R.id.hot_bom_btn2);
		hot_bom_btn3 = (Button) mParent.findViewById(R.id.hot_bom_btn3);
		hot_bom_btn4 = (Button) mParent.findViewById(R.id.hot_bom_btn4);
		bomLayout = mParent.findViewById(R.id.bomLayout);
		hot_bom_btn1.setOnClickListener(this);
		hot_bom_btn2.setOnClickListener(this);
		hot_bom_btn3.setOnClickListener(this);
		hot_bom_btn4.setOnClickListener(this);
		advertView = (AdvertView) mParent.findViewById(R.id.adviews);
		advertView.setAdertListener(new AdvertView.OnAdertListener() {

			@Override
			public void ShowTitle(IColumnAdvert iAdvert) {
				// Adverts with no id are ignored, so a tap on them neither navigates nor records a
				// click.
				if (iAdvert == null
						|| StringUtil.isNullOrWhitespaces(iAdvert.getid())) {
					return;
				}
				String urlid = iAdvert.getid();
				// An id starting with "http" or "wap" is opened as a page titled with the advert
				// text. Any other id is treated as a tour id and wrapped in a ToursItemBean for
				// the detail screen.
				if (urlid.startsWith("http") || urlid.startsWith("wap")) {// 或H5或者wap
					BaseActivity.openURLActivity(mActivity, urlid,
							iAdvert.getTextName());
				} else {
					ToursItemBean bean = new ToursItemBean();
					bean.setId(iAdvert.getid());
					bean.setName(iAdvert.getTextName());
					Intent intent = new Intent();
					intent.setClass(mActivity, TourDetailTAbMainActivity.class);
					intent.putExtra("bean", bean);
					startActivity(intent);
				}
				// The click is recorded only when the advert carries an AdvertisSchema. That
				// object supplies the online time and URL for the record.
				AdvertisSchema bean = (AdvertisSchema) iAdvert.getObject();
				if (bean != null) {
					UmengCount(bean.getOnlineTime(), bean.getmUrl(),
							iAdvert.getTextName());
				}

			}

			@Override
			public void OnItem(String msg, IColumnAdvert iAdvert) {

			}
		});
		// The group request, the empty column setup and the cached-advert display run in this
		// order. Only loadData waits on the network.
		loadData();
		initData(null);
		setupAdvert();

	}

	/**
	 * 记录友盟自动图片点击数据
	 * 
	 * @param onlineTime
	 * @param url
	 * @param imageName
	 */
	private void UmengCount(String onlineTime, String url, String imageName) {
		// The shared record list is reloaded from storage under Umeng.key whenever it is null or
		// empty. This means an empty in-memory list is replaced by the stored one before the new
		// record is added.
		if (TourApplication.umengs == null
				|| TourApplication.umengs.size() == 0) {
			TourApplication app = (TourApplication) mActivity
					.getApplication();
			TourApplication.umengs = (List<Umeng>) app
					.readObject(Umeng.key);
		}
		// Storage may hold nothing, so a fresh list is created to keep the add below from failing.
		if (TourApplication.umengs == null)
			TourApplication.umengs = new ArrayList<Umeng>();
		Umeng umeng = new Umeng(3);
		umeng.setEnterTime(DateTimeUtils.Datetime2String(
				DateTimeUtils.getDateTimeNow(), 4));
		umeng.setImageName(imageName);
		umeng.setOnlineTime(onlineTime);
		umeng.setUrl(url);
		TourApplication.umengs.add(umeng);
	}

	private void setupAdvert() {
		// Reads adverts cached under "tour_advertisschema". Nothing is shown if that cache is
		// missing or empty, or if the advert view is absent.
		List<AdvertisSchema> list = (List<AdvertisSchema>) TourApplication.I
				.readObject("tour_advertisschema");

		if (list != null && list.size() > 0 && advertView != null) {
			advertView.loadAd(list);
		}
	}

	/**
	 * Always called with null, so the advert view is given neither a column nor a ViewPager.
	 */
	private void initData(ViewPager vp) {
		advertView.setColumn(null, vp);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.search_btn:
			gotoSearchTourActivity();
			break;
		// The first three buttons share a handler that uses their own label as the business type.
		// The fourth opens the topic popup instead.
		case R.id.hot_bom_btn1:
		case R.id.hot_bom_btn2:
		case R.id.hot_bom_btn3:
			showList(v);
			break;
		case R.id.hot_bom_btn4:
			showPop(v);
			break;

		default:
			break;
		}
	}

	/**
	 * With topics cached, the popup is rebuilt and toggled: an open popup closes, a closed one
	 * opens and the button takes its pressed look. Without topics, they are requested, and
	 * mPopListener opens the popup when they arrive.
	 */
	private void showPop(View v) {
		if (getPopBeansType() != null) {
			windowShow();
			if (popWindowShow.isShow()) {
				popWindowShow.hidePop();
			} else {
				popWindowShow.showPop(v, true);
				changeBtn(true);
			}
		} else {
			Map<String, String> params = new LinkedHashMap<String, String>();
			params.put("city", TourApplication.city);
			// This business type is the same literal that initBomButton looks for on the last
			// group, so the popup lists the same topic family as the buttons.
			params.put("businessType", "主题标签推荐");
			String url = "http://203.0.113.11/sctravelcms/task/business!getNoticeList.action?"
					+ HttpUtil.encodeParameters(params);

			ToursTypeGroupsManager manager = new ToursTypeGroupsManager(
					mActivity, url);
			manager.setManagerListener(mPopListener);
			manager.startManager();
		}
	}

	/**
	 * Treats an empty list like null, so an empty earlier result leads to a new request on the
	 * next press.
	 */
	private List<PopBean> getPopBeansType() {
		return popBeans != null && popBeans.size() > 0 ? popBeans : null;
	}

	private void setPopBeansType(List<ToursTypeGroupbean> t) {
		if (t != null && t.size() > 0) {
			// Only the first group's items become popup entries. Each entry gets the title as its
			// first and last constructor argument and empty strings for the other four.
			final List<ToursTypebean> types = t.get(0).getList();
			if (types != null && types.size() > 0) {
				popBeans = new ArrayList<PopBean>();
				for (ToursTypebean bean : types) {
					PopBean popBean = new PopBean(bean.getTitle(), "", "", "", "",
							bean.getTitle());
					popBeans.add(popBean);
				}
				windowShow();
				if (popWindowShow.isShow()) {
					popWindowShow.hidePop();
				} else {
					popWindowShow.showPop(hot_bom_btn4, true);
					changeBtn(true);
				}
			}
		}

	}

	private void windowShow() {
		// Re-initialises the popup with the current topics and listeners on each call. An entry
		// with an empty code is ignored when tapped.
		popWindowShow.initSortPop(getActivity(), getPopBeansType());
		popWindowShow.setListeners(new PopWindowUp.PopListeners() {
			@Override
			public void onClickItem(PopBean bean) {
				if (!StringUtil.isNullOrEmpty(bean.getCode())) {
					Intent intent = new Intent(getActivity(),
							TypeItemAcivity.class);
					intent.putExtra("businessType", bean.getCode());
					getActivity().startActivity(intent);
				}
			}

			@Override
			public void onDismiss() {
				// Closing the popup by any route restores the fourth button's normal look.
				changeBtn(false);
			}
		});
	}

	/**
	 * The pressed state swaps both the background and the text colour selector. The normal state
	 * restores the other pair.
	 */
	private void changeBtn(boolean pressed) {
		if (hot_bom_btn4 != null) {
			if (pressed) {
				ColorStateList csl = getResources().getColorStateList(
						R.color.text_color_white_black_selector);
				hot_bom_btn4
						.setBackgroundResource(R.drawable.hot_btn_r_selector);
				if (csl != null) {
					hot_bom_btn4.setTextColor(csl);
				}
			} else {
				ColorStateList csl = getResources().getColorStateList(
						R.color.text_color_black_white_selector);
				hot_bom_btn4.setBackgroundResource(R.drawable.hot_btn_selector);
				if (csl != null) {
					hot_bom_btn4.setTextColor(csl);
				}
			}
		}
	}

	private void showList(View v) {
		Button btn = (Button) v;
		// The button's visible label is passed as the business type, so the labels set in
		// initBomButton decide what each button opens.
		String label = (String) btn.getText();
		if (!StringUtil.isNullOrEmpty(label)) {
			Intent intent = new Intent(getActivity(), TypeItemAcivity.class);
			intent.putExtra("businessType", label);
			getActivity().startActivity(intent);
		}

	}

	@Override
	public void onPause() {
		super.onPause();
		// The slide timer is stopped while the fragment is paused and restarted on resume, so it
		// only runs while the screen is in the foreground.
		if (advertView != null) {
			advertView.cancelAutoSlide();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (advertView != null) {
			advertView.startAutoSlide();
		}
	}

	/** 去搜索页面 */
	private void gotoSearchTourActivity() {
		// A null or empty field shows a toast and stops. A non-empty value is trimmed before it is
		// sent as the keyword.
		if (search_edt.getText() == null
				|| StringUtil.isNullOrEmpty(search_edt.getText().toString())) {
			ToastUtil.showMessage(getActivity(), "请填写内容");
			return;
		}

		Intent i = new Intent(getActivity(), SearchTourActivity.class);
		i.putExtra("keyword", search_edt.getText().toString().trim());
		startActivity(i);
	}

	public void loadData() {
		// LinkedHashMap keeps the insertion order, so the query string lists city first and then
		// page size 10.
		Map<String, String> params = new LinkedHashMap<String, String>();
		params.put("city", TourApplication.city);
		params.put("pagesize", "10");
		String url = "http://203.0.113.11/sctravelcms/task/business!getHotNoticeList.action?"
				+ HttpUtil.encodeParameters(params);

		ToursPicGroupsManager manager = new ToursPicGroupsManager(mActivity,
				url);
		manager.setManagerListener(mListener);
		manager.startManager();
	}

	protected void setupView(List<ToursTypeGroupbean> t) {
		// A result that arrives after the activity has gone or is finishing is dropped.
		if (getActivity() == null || getActivity().isFinishing()) {
			return;
		}

		// Every group except the last goes into the list. The last group feeds the buttons
		// instead; for example, with four groups, indices 0 to 2 are listed and index 3 labels the
		// buttons.
		ToursTypeGroupAdapter adapter = new ToursTypeGroupAdapter(mActivity,
				t.subList(0, t.size() - 1));
		list.setAdapter(adapter);

		list.setVisibility(View.VISIBLE);
		list.setOnItemClickListener(mItemClickListener);
		// Posting the dismissal lets it run after the list's pending layout work rather than
		// before.
		list.post(new Runnable() {

			@Override
			public void run() {
				ToolHelper.dismissDialog();
			}
		});
		adapter.setHasMoreData(false);
		initBomButton(t);

	}

	private void initBomButton(List<ToursTypeGroupbean> t) {
		// Buttons are shown only when the last group has the topic business type and holds at
		// least three items. Items 0, 1 and 2 label the first three buttons, and the fourth always
		// gets a fixed label.
		if (t != null && t.size() > 0
				&& "主题标签推荐".equals(t.get(t.size() - 1).getBusinessType())) {
			List<ToursTypebean> list = t.get(t.size() - 1).getList();
			if (list.size() > 2) {
				bomLayout.setVisibility(View.VISIBLE);
				hot_bom_btn1.setText(list.get(0).getTitle());
				hot_bom_btn2.setText(list.get(1).getTitle());
				hot_bom_btn3.setText(list.get(2).getTitle());
				hot_bom_btn4.setText("更多");
			}

		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Closes an open popup so it does not outlive the fragment.
		if (popWindowShow.isShow()) {
			popWindowShow.hidePop();
		}
	}

	private void loadNoticData() {
		Map<String, String> params = new LinkedHashMap<String, String>();
		params.put("areaId", TourApplication.city);
		// Location is sent as "longitude,latitude" from the shared location data. One item is
		// requested, from page 1.
		params.put("lngLat", TourApplication.locData.longitude + "," + TourApplication.locData.latitude);
		params.put("pagesize", "1");
		params.put("currpage", "1");
		String url = "http://203.0.113.11/sctravelcms/task/scenicZoneInterface!getScenicZoneList.action?"
				+ HttpUtil.encodeParameters(params);

		ToursItemBeanManager manager = new ToursItemBeanManager(mActivity, url);
		manager.setManagerListener(mNoticListener);
		manager.startManager();
	}

	private AbstractWebLoadManager.OnWebLoadListener<List<ToursItemBean>> mNoticListener = new AbstractWebLoadManager.OnWebLoadListener<List<ToursItemBean>>() {

		public void OnStart() {
		};

		public void OnCancel() {
		};

		public void OnError(String error) {
		};

		// The returned items are not read. A non-null result only triggers another display of the
		// cached adverts.
		public void OnPaserComplete(List<ToursItemBean> t) {
			if (t != null) {
				setupAdvert();
			}
		};
	};
}
