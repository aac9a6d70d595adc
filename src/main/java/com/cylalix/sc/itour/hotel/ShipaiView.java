/*
 * Lists video streams for a place, opens a chosen video in an outside player, and then records a
 * statistics entry for that viewing. The streams come from the constructor or from loadData.
 * startLoad replays loadData with the stored streams and bean, so loadData is what fills the list.
 * Clicking an item with a video URL calls paly, which remembers the stream in palyBean. The host
 * calls onPause and onResume, which snapshot the app's traffic counters and take the difference;
 * onResume then passes palyBean to UmengCount, which adds one Umeng record to the shared
 * TourApplication.umengs list.
 */
package com.cylalix.sc.itour.hotel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.TrafficStats;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import com.cylalix.sc.itour.R;
import com.cylalix.sc.itour.TourApplication;
import com.cylalix.sc.itour.activity.wap.PhoneInfo;
import com.cylalix.sc.itour.activity.wap.PhoneUtils;
import com.cylalix.sc.itour.adapter.ToursStreamBeanAdapter;
import com.cylalix.sc.itour.bean.Umeng;
import com.cylalix.sc.itour.card.bean.TourDetailBean;
import com.cylalix.sc.itour.card.bean.VoiceStream;
import com.cylalix.sc.itour.utils.DateTimeUtils;
import com.cylalix.sc.itour.utils.PreferenceUtils;
import com.cylalix.sc.itour.utils.ToastUtil;
import com.cylalix.sc.itour.widget.AutoLoadListView;
import com.cylalix.wicity.core.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * [实拍视频列表界面]<br/>
 */

public class ShipaiView extends NearByView
{

    private static final String VIDEOTITLEKEY = "VIDEOTITLE";

    private Activity mActivity;
    View play;
    private AutoLoadListView listview;
    List<VoiceStream> streams;
    TourDetailBean bean;

    String mobile;
    String deviceId;
    String appVersion;
    private long enterTime;
    private long leaveTime;
    /**
     * entertotalBytes holds the counter at the last snapshot; leavetotalBytes holds the traffic
     * since that snapshot, not a running total.
     */
    private long entertotalBytes;
    private long leavetotalBytes;
    /**
     * Codes returned by isNetworkAvailable; TOUR_NOT_NET is the lowest, so any larger value means
     * a connected network was found.
     */
    private final int TOUR_NOT_NET = -1;
    private final int TOUR_WIFI_NET = 1;
    private final int TOUR_PH_NET = 0;
    public ApplicationInfo info;
    /**
     * Stream opened by the latest paly that still awaits counting; it is cleared only once a
     * record has been added.
     */
    VoiceStream palyBean;

    public ShipaiView(Context context, List<VoiceStream> streams){
        super(context);
        // The view must be built with an Activity context, or this cast throws ClassCastException.
        mActivity = (Activity) getContext();
        LayoutInflater.from(context).inflate(R.layout.daolanp_view, this);
        this.streams = streams;
        initUI();
        info = context.getApplicationInfo();
        enterTime = System.currentTimeMillis();
        // Received plus sent bytes for this app's uid, taken as the starting snapshot.
        entertotalBytes = TrafficStats.getUidRxBytes(info.uid) + TrafficStats.getUidTxBytes(info.uid);
    }

    private void initUI(){
        listview = (AutoLoadListView) findViewById(R.id.listview);

    }

    public void loadData(List<VoiceStream> streams, TourDetailBean bean){
        this.streams = streams;
        this.bean = bean;
        // A null or empty list hides the list view. Otherwise the adapter gets the whole list at
        // once and is told there is no more data to fetch.
        if(streams != null && streams.size() != 0)
        {
            ToursStreamBeanAdapter adapter = new ToursStreamBeanAdapter(mActivity, streams);
            listview.setAdapter(adapter);
            listview.setVisibility(View.VISIBLE);
            listview.setOnItemClickListener(mItemClickListener);
            adapter.setHasMoreData(false);
        } else
        {
            listview.setVisibility(View.GONE);
        }
    }

    private AdapterView.OnItemClickListener mItemClickListener = new AdapterView.OnItemClickListener()
    {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id){
            VoiceStream bean = (VoiceStream) parent.getAdapter().getItem(position);

            // Items without a video URL only show a toast, so nothing is stored for counting.
            if(!StringUtil.isNullOrEmpty(bean.getVideoUrl()))
            {
                paly(bean);
            } else
            {
                ToastUtil.showMessage(getContext(), "没有视频地址");
            }

        }
    };

    @Override
    public void startLoad(){
        // Rebuilds the list from the stored fields; bean stays null until loadData has been given
        // one, and UmengCount then skips recording.
        loadData(streams, bean);
    }

    @Override
    public void refrsh(){

    }

    private static String VIDEO_PACKAGENAME = "com.cylalix.videoplayer";

    public void paly(VoiceStream bean){
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri = Uri.parse(bean.getVideoUrl());
        // The MIME type is fixed whatever the file is, so the system offers apps that handle that
        // type. If no app handles it, startActivity throws ActivityNotFoundException and palyBean
        // stays unset.
        intent.setDataAndType(uri, "video/3gpp");
        getContext().startActivity(intent);
        palyBean = bean;
    }

    public void onPause(){

        // Restarts the snapshot of time and byte count that onResume measures against.
        enterTime = System.currentTimeMillis();
        entertotalBytes = TrafficStats.getUidRxBytes(info.uid) + TrafficStats.getUidTxBytes(info.uid);
    }

    public void onResume(){
        leaveTime = System.currentTimeMillis();
        // Traffic since the last snapshot: a snapshot of 5000 bytes and a current count of 8200
        // store 3200.
        leavetotalBytes =
                TrafficStats.getUidRxBytes(info.uid) + TrafficStats.getUidTxBytes(info.uid) - entertotalBytes;
        if(palyBean != null)
        {
            UmengCount(palyBean);
        }
    }

    private void UmengCount(VoiceStream voiceStream){
        // The shared list is read from app storage only when it is missing or empty, and a null
        // read falls back to a new empty list.
        if(TourApplication.umengs == null || TourApplication.umengs.size() == 0)
        {
            TourApplication app = (TourApplication) mActivity.getApplication();
            TourApplication.umengs = (List<Umeng>) app.readObject(Umeng.key);
        }
        if(TourApplication.umengs == null)
            TourApplication.umengs = new ArrayList<Umeng>();
        // Both objects are needed: the stream supplies URL and video name, and bean supplies the
        // place and city names.
        if(voiceStream != null && bean != null)
        {
            mobile = PreferenceUtils.getConfiguration().getAccount();
            PhoneInfo phoneInfo = PhoneUtils.getPhoneInfo(mActivity);
            // The account saved in preferences wins; the phone number is the fallback when the
            // account is blank.
            if(StringUtil.isNullOrWhitespaces(mobile))
                mobile = phoneInfo.getTelNum();
            deviceId = phoneInfo.getDeviceid();

            // The version is looked up once and cached. After NameNotFoundException it stays null
            // and the lookup is retried on the next record.
            if(appVersion == null)
            {
                PackageManager manager;
                try
                {
                    manager = mActivity.getPackageManager();
                    PackageInfo info = manager.getPackageInfo(mActivity.getPackageName(), 0);
                    appVersion = info.versionName;
                } catch(PackageManager.NameNotFoundException e)
                {
                    e.printStackTrace();
                }
            }
            Umeng umeng = new Umeng(2);
            umeng.setDeviceId(deviceId);
            umeng.setAppVersion(appVersion);
            umeng.setMobile(mobile);
            umeng.setEnterTime(DateTimeUtils.Datetime2String(DateTimeUtils.getDateTimeNow(), 4));
            umeng.setScenicName(bean.getName());
            umeng.setData(leavetotalBytes);
            // Mobile data is stored as "1" and Wi-Fi as "2". With no connected network the field
            // is left unset.
            if(isNetworkAvailable() == TOUR_PH_NET)
                umeng.setNetwork("1");
            if(isNetworkAvailable() == TOUR_WIFI_NET)
                umeng.setNetwork("2");
            // Operator code 0 to 3 from getSimOperatorInfo, stored as text.
            umeng.setOperator("" + getSimOperatorInfo());
            String url = voiceStream.getVideoUrl();
            // Drops the query part, so "a/b.3gp?k=v" is stored as "a/b.3gp"; a URL without '?' is
            // kept whole.
            if(url != null && url.indexOf("?") != -1)
                url = url.substring(0, url.indexOf("?"));
            umeng.setUrl(url);
            umeng.setVideoName(voiceStream.getVideoName());
            umeng.setCityName(bean.getCityName());
            TourApplication.umengs.add(umeng);
            palyBean = null;
        }
    }

    /**
     * Returns the type of the first connected entry in getAllNetworkInfo order. For [mobile
     * disconnected, Wi-Fi connected] it returns 1. A null manager, a null array or no connected
     * entry returns -1.
     */
    public int isNetworkAvailable(){
        ConnectivityManager cm =
                (ConnectivityManager) mActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
        int flag = TOUR_NOT_NET;
        if(cm == null)
            return flag;
        NetworkInfo[] info = cm.getAllNetworkInfo();
        if(info != null)
        {
            for(int i = 0; i < info.length; i++)
            {
                if(info[i].getState() == NetworkInfo.State.CONNECTED)
                {
                    if(info[i].getType() == ConnectivityManager.TYPE_WIFI)
                        flag = TOUR_WIFI_NET;
                    else
                        flag = TOUR_PH_NET;
                }
                // flag rises above -1 only after a connected entry, so the loop stops at the first
                // one.
                if(flag > TOUR_NOT_NET)
                    return flag;
            }
        }
        return flag;
    }

    /**
     * Maps the SIM operator code string to 1, 2 or 3 for the listed codes; any other code, and
     * null, gives 0.
     */
    public int getSimOperatorInfo(){
        int operatorInt = 0;

        TelephonyManager mTelephonyManager =
                (TelephonyManager) mActivity.getSystemService(Context.TELEPHONY_SERVICE);
        String mOperatorString = mTelephonyManager.getSimOperator();

        if(mOperatorString != null)
        {

            if(mOperatorString.equals("46000") || mOperatorString.equals("46002"))
            {
                // 中国移动
                operatorInt = 1;
            }
            // 中国联通
            else if(mOperatorString.equals("46001"))
            {
                operatorInt = 2;

            }
            // 中国电信
            else if(mOperatorString.equals("46003"))
            {
                operatorInt = 3;
            }
        }
        return operatorInt;
    }
}
