/*
 * Shows the same pull-to-refresh scenic-spot list as the city screen, but for the fixed areaId
 * "nosc" instead of TourApplication.city, and with no banner. initUI starts the flipper and the
 * first loadData. loadData, refresh and initOrderType all start a ToursItemBeanManager whose
 * mListener callbacks close the dialog and spinner and then rebuild the adapter through setupView.
 * Tapping a row opens TourDetailTAbMainActivity with that row's ToursItemBean.
 */
package com.cylalix.sc.itour.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.cylalix.sc.itour.R;
import com.cylalix.sc.itour.TourApplication;
import com.cylalix.sc.itour.adapter.ToursItemBeanAdapter;
import com.cylalix.sc.itour.bean.ToursItemBean;
import com.cylalix.sc.itour.card.TourDetailTAbMainActivity;
import com.cylalix.sc.itour.manager.ToursItemBeanManager;
import com.cylalix.sc.itour.utils.HttpUtil;
import com.cylalix.sc.itour.utils.ToastUtil;
import com.cylalix.sc.itour.utils.ToolHelper;
import com.cylalix.sc.itour.widget.AbstractWebLoadManager;
import com.cylalix.sc.itour.widget.AutoLoadListView;
import com.cylalix.sc.itour.widget.RefreshableView;
import com.cylalix.sc.itour.widget.ViewFlipperLayout;
import com.cylalix.wicity.core.StringUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ProvinceTourFragment extends Fragment implements View.OnClickListener {

    private View mParent;
    private Activity mActivity;

    /**
     * refreshview's spinner is stopped only in the load callbacks.
     */
    private RefreshableView refreshview;
    private AutoLoadListView listview;

    public List<ToursItemBean> beans;

    /**
     * Sort key sent with each request, "distance" by default.
     */
    private String orderType = "distance";
    private ViewFlipperLayout mViewFlipperLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This reuses the city list layout, so the ids looked up in initUI must exist in
        // city_tour_view.
        return inflater.inflate(R.layout.city_tour_view, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mParent = getView();
        mActivity = getActivity();
        initUI();
    }

    private void initUI() {
        this.mViewFlipperLayout = (ViewFlipperLayout) this.mParent.findViewById(R.id.loadviewflipper);
        this.mViewFlipperLayout.loadViewFlipper();
        this.refreshview = (RefreshableView) mParent.findViewById(R.id.refreshView);
        this.refreshview.setRefreshEnabled(true);
        // A refresh only reloads data; unlike the city screen it does not restart the flipper.
        refreshview.setRefreshListener(new RefreshableView.RefreshListener() {
            @Override
            public void onRefresh(RefreshableView view) {
                loadData();
            }
        });
        this.listview = (AutoLoadListView) mParent.findViewById(R.id.listview);

        loadData();
    }

    /**
     * Requests page 1 of 20 items for "nosc", located by TourApplication.locData as
     * "longitude,latitude".
     */
    private void loadData() {
        Map<String, String> params = new LinkedHashMap<String, String>();
        params.put("areaId", "nosc");
        params.put("lngLat", TourApplication.locData.longitude + ","
                + TourApplication.locData.latitude);
        params.put("orderType", orderType);
        params.put("pagesize", "20");
        params.put("currpage", "1");

        String url = "http://203.0.113.10/sctravelcms/task/scenicZoneInterface!getScenicZoneList.action?"
                + HttpUtil.encodeParameters(params);

        ToursItemBeanManager manager = new ToursItemBeanManager(mActivity, url);
        manager.setManagerListener(mListener);
        manager.startManager();
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * A null or empty type resets the order to "distance" instead of keeping the current one, then
     * the list is reloaded without restarting the flipper.
     */
    public void initOrderType(String type) {
        if (StringUtil.isNullOrEmpty(type))
            orderType = "distance";
        else
            orderType = type;
        loadData();
    }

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

        // A null result clears the list to an empty adapter and shows a toast; a non-null result
        // replaces the rows.
        @Override
        public void OnPaserComplete(List<ToursItemBean> tours) {
            ToolHelper.dismissDialog();
            refreshview.finishRefresh();
            if (tours != null) {
                setupView(tours);
            } else {
                setupView(new ArrayList<ToursItemBean>());
                ToastUtil.showMessage(mActivity, R.string.connect_nodata);
            }
        }
    };

    /**
     * Same query as loadData minus currpage, passed to the adapter together with a true flag.
     */
    protected void setupView(List<ToursItemBean> tours) {
        beans = tours;
        Map<String, String> params = new LinkedHashMap<String, String>();
        params.put("areaId", "nosc");
        params.put("lngLat", TourApplication.locData.longitude + ","
                + TourApplication.locData.latitude);
        params.put("orderType", orderType);
        params.put("pagesize", "20");

        ToursItemBeanAdapter adapter = new ToursItemBeanAdapter(mActivity, beans, params, true);
        listview.setAdapter(adapter);
        listview.setVisibility(View.VISIBLE);
        listview.setOnItemClickListener(mItemClickListener);
    }

    private AdapterView.OnItemClickListener mItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The bean is read from the adapter at the tapped position and passed whole as the
            // "bean" extra.
            ToursItemBean bean = (ToursItemBean) parent.getAdapter().getItem(position);
            Intent intent = new Intent();
            intent.setClass(mActivity, TourDetailTAbMainActivity.class);
            intent.putExtra("bean", bean);
            startActivity(intent);
        }

    };

}
