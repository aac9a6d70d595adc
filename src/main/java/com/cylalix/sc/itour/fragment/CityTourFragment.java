/*
 * Shows a pull-to-refresh list of scenic spots for the current city, sorted by orderType, with a
 * banner carousel above it. initUI wires up the views and starts the first loadData. Refresh and
 * initOrderType also call loadData, which builds a query from TourApplication's city and location
 * and starts a ToursItemBeanManager whose callbacks in mListener close the progress dialog and the
 * refresh spinner. A successful parse rebuilds the adapter through setupView and then loads
 * banners from a stored object. List rows and most banners open TourDetailTAbMainActivity with a
 * ToursItemBean, but banner ids starting with http or wap open a web page instead.
 */
package com.cylalix.sc.itour.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.umeng.analytics.MobclickAgent;
import com.cylalix.sc.itour.R;
import com.cylalix.sc.itour.TourApplication;
import com.cylalix.sc.itour.activity.BaseActivity;
import com.cylalix.sc.itour.adapter.ToursItemBeanAdapter;
import com.cylalix.sc.itour.bean.AdvertisSchema;
import com.cylalix.sc.itour.bean.IColumnAdvert;
import com.cylalix.sc.itour.bean.ToursItemBean;
import com.cylalix.sc.itour.card.TourDetailTAbMainActivity;
import com.cylalix.sc.itour.manager.ToursItemBeanManager;
import com.cylalix.sc.itour.utils.HttpUtil;
import com.cylalix.sc.itour.utils.ToastUtil;
import com.cylalix.sc.itour.utils.ToolHelper;
import com.cylalix.sc.itour.widget.AbstractWebLoadManager;
import com.cylalix.sc.itour.widget.AdvertView;
import com.cylalix.sc.itour.widget.AutoLoadListView;
import com.cylalix.sc.itour.widget.RefreshableView;
import com.cylalix.sc.itour.widget.ViewFlipperLayout;
import com.cylalix.wicity.core.StringUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CityTourFragment extends Fragment implements View.OnClickListener {

    private View mParent;
    private Activity mActivity;

    /**
     * The last list handed to setupView; it is replaced on every completed load.
     */
    public List<ToursItemBean> beans;

    /**
     * Sort key sent with every request and passed to the adapter; it starts as "distance".
     */
    private String orderType = "distance";

    private RefreshableView refreshview;
    private AutoLoadListView listview;
    private AdvertView advertView;

    /**
     * Loading animation, restarted on init, on pull-to-refresh and on each order change.
     */
    private ViewFlipperLayout mViewFlipperLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.city_tour_view, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mParent = getView();
        mActivity = getActivity();
        initUI();
    }

    /**
     * Called only from initUI, with a null pager, so the advert view is given a null column and a
     * null pager.
     */
    private void initData(ViewPager v) {
        advertView.setColumn(null, v);
    }

    private void initUI() {
        this.mViewFlipperLayout = (ViewFlipperLayout) this.mParent.findViewById(R.id.loadviewflipper);
        this.mViewFlipperLayout.loadViewFlipper();

        this.refreshview = (RefreshableView) this.mParent.findViewById(R.id.refreshView);
        this.refreshview.setRefreshEnabled(true);
        // A refresh reloads the list and restarts the flipper; the spinner is stopped by
        // finishRefresh in the load callbacks.
        this.refreshview.setRefreshListener(new RefreshableView.RefreshListener() {
            @Override
            public void onRefresh(RefreshableView view) {
                loadData();
            mViewFlipperLayout.loadViewFlipper();
            }
        });

        this.listview = (AutoLoadListView) this.mParent.findViewById(R.id.listview);

        this.advertView = (AdvertView) mParent.findViewById(R.id.adviews);
        this.advertView.setAdertListener(new AdvertView.OnAdertListener() {

            @Override
            public void ShowTitle(IColumnAdvert iAdvert) {
                // Null adverts and ids that are null or only whitespace are ignored.
                if ((iAdvert != null) && (!StringUtil.isNullOrWhitespaces(iAdvert.getid()))) {
                    String urlid = iAdvert.getid();
                    // Ids starting with http or wap are opened as links, with the advert text as
                    // title. Any other id is used as a scenic-spot id for a ToursItemBean that
                    // carries only id and name.
                    if ((urlid.startsWith("http")) || (urlid.startsWith("wap"))) {
                        BaseActivity.openURLActivity(mActivity, urlid, iAdvert.getTextName());
                    } else {
                        ToursItemBean bean = new ToursItemBean();
                        bean.setId(iAdvert.getid());
                        bean.setName(iAdvert.getTextName());

                        Intent intent = new Intent();
                        intent.setClass(mActivity, TourDetailTAbMainActivity.class);
                        intent.putExtra("bean", bean);
                        startActivity(intent);
                    }
                }
            }

            @Override
            public void OnItem(String msg, IColumnAdvert iAdvert) {
            }
        });
        // The advert view is set up here, before loadData can finish and setupAdvert calls loadAd
        // on it.
        this.initData(null);
        loadData();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The carousel slides only while the fragment is resumed; onResume starts it again.
        if (this.advertView != null) {
            this.advertView.cancelAutoSlide();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.advertView != null) {
            this.advertView.startAutoSlide();
        }
        MobclickAgent.flush(getActivity());
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Example: initOrderType(null) keeps the current orderType, and only if that is also empty
     * does it fall back to "distance". The flipper and list are then reloaded with the new order.
     */
    public void initOrderType(String type) {
        if (StringUtil.isNullOrEmpty(type))
            type = this.orderType;

        if (StringUtil.isNullOrEmpty(type))
            this.orderType = "distance";
        else {
            this.orderType = type;
        }
        this.mViewFlipperLayout.loadViewFlipper();
        loadData();
    }

    /**
     * Always requests page 1 with 20 items. lngLat is "longitude,latitude" from
     * TourApplication.locData, which must be non-null. LinkedHashMap keeps the keys in insertion
     * order in the encoded query.
     */
    private void loadData() {
        Map<String, String> params = new LinkedHashMap<String, String>();
        params.put("areaId", TourApplication.city);
        params.put("lngLat", TourApplication.locData.longitude + ","
                + TourApplication.locData.latitude);
        params.put("orderType", this.orderType);
        params.put("pagesize", "20");
        params.put("currpage", "1");

        String url = "http://203.0.113.10/sctravelcms/task/scenicZoneInterface!getScenicZoneList.action?"
                + HttpUtil.encodeParameters(params);

        // A new manager is made for each call; results come back through mListener.
        ToursItemBeanManager manager = new ToursItemBeanManager(mActivity, url);
        manager.setManagerListener(mListener);
        manager.startManager();
    }

    /**
     * Load callbacks: the dialog shown in OnStart is dismissed on cancel, error and completion,
     * and the refresh spinner is stopped on error and completion.
     */
    private AbstractWebLoadManager.OnWebLoadListener<List<ToursItemBean>> mListener = new AbstractWebLoadManager.OnWebLoadListener<List<ToursItemBean>>() {

        @Override
        public void OnStart() {
            ToolHelper.showDialog(mActivity);
        }

        @Override
        public void OnCancel() {
            ToolHelper.dismissDialog();
        }

        @Override
        public void OnError(String error) {
            refreshview.finishRefresh();
            ToolHelper.dismissDialog();
            ToastUtil.showMessage(mActivity, R.string.error_server);
        }

        @Override
        public void OnPaserComplete(List<ToursItemBean> tours) {
            ToolHelper.dismissDialog();
            refreshview.finishRefresh();
            // A null result is treated as no data: an empty adapter replaces the old rows and a
            // toast is shown. Banners load only after a non-null result.
            if (tours != null) {
                setupView(tours);
                setupAdvert();
            } else {
                setupView(new ArrayList<ToursItemBean>());
                ToastUtil.showMessage(mActivity, R.string.connect_nodata);
            }
        }
    };

    @SuppressWarnings("unchecked")
    private void setupAdvert() {
        // Banners come from the object stored under "tour_advertisschema"; nothing is loaded when
        // it is null or empty or when the advert view is missing.
        List<AdvertisSchema> advertisSchemas = (List<AdvertisSchema>) TourApplication.I
                .readObject("tour_advertisschema");

        if ((advertisSchemas != null) && (advertisSchemas.size() > 0) && (advertView != null)) {
            advertView.loadAd(advertisSchemas);
        }
    }

    /**
     * Gives the adapter the same query as loadData except currpage, together with the loaded rows.
     */
    protected void setupView(List<ToursItemBean> tours) {
        beans = tours;
        Map<String, String> params = new LinkedHashMap<String, String>();
        params.put("areaId", TourApplication.city);
        params.put("lngLat", TourApplication.locData.longitude + ","
                + TourApplication.locData.latitude);
        params.put("orderType", this.orderType);
        params.put("pagesize", "20");
        ToursItemBeanAdapter adapter = new ToursItemBeanAdapter(mActivity, beans, params);
        this.listview.setAdapter(adapter);
        this.listview.setVisibility(View.VISIBLE);
        this.listview.setOnItemClickListener(mItemClickListener);
    }

    private AdapterView.OnItemClickListener mItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The item is taken from the adapter rather than from beans, so the adapter decides
            // which bean a position maps to.
            ToursItemBean bean = (ToursItemBean) parent.getAdapter().getItem(position);
            Intent intent = new Intent();
            intent.setClass(mActivity, TourDetailTAbMainActivity.class);

            intent.putExtra("bean", bean);
            startActivity(intent);
        }

    };

}
