/*
 * Lists the audio clips of a scenic zone fetched from a web service and hands a chosen clip's URL
 * to an outside audio player. Loading needs the zone id: startLoad(String) builds the request URL
 * and starts a ToursPlayersManager. Its listener shows a progress dialog, then fills the list
 * through setUpView on success, or shows a toast on an error or an empty result. The no-argument
 * startLoad does nothing, so startLoad(String) is the only path shown here that loads data.
 */
package com.cylalix.sc.itour.hotel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import com.cylalix.sc.itour.R;
import com.cylalix.sc.itour.hotel.adapter.ToursPlayersBeanAdapter;
import com.cylalix.sc.itour.hotel.bean.ToursPlayersBean;
import com.cylalix.sc.itour.hotel.manager.ToursPlayersManager;
import com.cylalix.sc.itour.utils.HttpUtil;
import com.cylalix.sc.itour.utils.ToastUtil;
import com.cylalix.sc.itour.utils.ToolHelper;
import com.cylalix.sc.itour.widget.AbstractWebLoadManager;
import com.cylalix.sc.itour.widget.AutoLoadListView;
import com.cylalix.wicity.core.StringUtil;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * [景区音频列表界面]<br/>
 */

public class VoicepaiView extends NearByView
{

    private Activity mActivity;
    View play;
    private AutoLoadListView listview;

    public VoicepaiView(Context context){
        super(context);
        // The view must be built with an Activity context, or this cast throws ClassCastException.
        mActivity = (Activity) getContext();

        LayoutInflater.from(context).inflate(R.layout.daolanp_view, this);
        initUI();
    }

    private void initUI(){
        listview = (AutoLoadListView) findViewById(R.id.listview);
    }

    public void startLoad(String szoneId){
        // A null or empty id sends no request and leaves the list as it was.
        if(!StringUtil.isNullOrEmpty(szoneId))
        {
            // LinkedHashMap keeps insertion order, so the encoded query lists szoneId before
            // resourceType after the '?'.
            Map<String, String> params = new LinkedHashMap<String, String>();
            params.put("szoneId", szoneId);
            params.put("resourceType", "2");
            String url = "http://203.0.113.11/sctravelcms/task/scenicZoneInterface!getScenicZoneAudio.action?"
                    + HttpUtil.encodeParameters(params);
            ToursPlayersManager manager = new ToursPlayersManager(getContext(), url);
            manager.setManagerListener(mListener);
            manager.startManager();
        }
    }

    /**
     * The dialog opened in OnStart is dismissed in both OnError and OnPaserComplete.
     */
    AbstractWebLoadManager.OnWebLoadListener<List<ToursPlayersBean>> mListener =
            new AbstractWebLoadManager.OnWebLoadListener<List<ToursPlayersBean>>()
            {
                @Override
                public void OnStart(){
                    ToolHelper.showDialog(getContext());
                }

                @Override
                public void OnCancel(){

                }

                @Override
                public void OnError(String error){
                    ToolHelper.dismissDialog();
                    ToastUtil.showMessage(getContext(), R.string.error_server);
                }

                @Override
                public void OnPaserComplete(List<ToursPlayersBean> t){
                    ToolHelper.dismissDialog();
                    // A null or empty result counts as no data: a toast is shown and any earlier
                    // list is kept.
                    if(t != null && t.size() > 0)
                    {
                        setUpView(t);
                    } else
                    {
                        ToastUtil.showMessage(getContext(), R.string.connect_nodata);
                    }

                }
            };

    public void setUpView(List<ToursPlayersBean> t){
        // A new adapter replaces any earlier list; it holds the full result, so it is marked as
        // having no more data.
        ToursPlayersBeanAdapter adapter = new ToursPlayersBeanAdapter(mActivity, t);
        listview.setAdapter(adapter);
        listview.setVisibility(View.VISIBLE);
        listview.setOnItemClickListener(mItemClickListener);
        adapter.setHasMoreData(false);
    }

    private AdapterView.OnItemClickListener mItemClickListener = new AdapterView.OnItemClickListener()
    {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id){

            ToursPlayersBean bean = (ToursPlayersBean) parent.getAdapter().getItem(position);
            // Items without a URL only show a toast.
            if(!StringUtil.isNullOrEmpty(bean.getUrl()))
            {
                paly(bean.getUrl());
            } else
            {
                ToastUtil.showMessage(getContext(), "没有视频地址");
            }

        }
    };

    /**
     * No-op; loading happens only through startLoad(String) with a zone id.
     */
    @Override
    public void startLoad(){

    }

    @Override
    public void refrsh(){

    }

    public void paly(String url){
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri = Uri.parse(url);
        // The MIME type is fixed as "audio/mp3", so the system offers apps that handle that type.
        // startActivity throws ActivityNotFoundException if none does.
        intent.setDataAndType(uri, "audio/mp3");
        getContext().startActivity(intent);

    }
}
