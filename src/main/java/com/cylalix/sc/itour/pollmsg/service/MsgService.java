/*
 * Polls a message endpoint roughly every 30 seconds while the service lives, and plays a short
 * tone when a poll returns messages and playback is enabled. onCreate loads the tone and calls
 * start. start runs a HandlerThread whose TimeHandler loops by re-sending itself a message after
 * each sleep. Each round passes a PRESS_NET message to the main-thread handler, which calls load.
 * The isRunning_ flag, shared by both handlers and the two stop paths, ends the loop, and
 * onDestroy also quits the thread and frees the SoundPool.
 */
package com.cylalix.sc.itour.pollmsg.service;

import android.app.Service;
import android.content.Intent;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Binder;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;

import com.cylalix.sc.itour.R;
import com.cylalix.sc.itour.pollmsg.bean.MessageManager;
import com.cylalix.sc.itour.pollmsg.db.MsgDao;
import com.cylalix.sc.itour.utils.HttpUtil;
import com.cylalix.sc.itour.utils.PreferenceUtils;
import com.cylalix.sc.itour.widget.AbstractWebLoadManager;
import com.cylalix.wicity.core.StringUtil;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MsgService extends Service {

    public final static String SERVICE_VOICENAME = "com.cylalix.sc.itour.pollmsg.service.MsgService";
    static Intent vIntent = new Intent(SERVICE_VOICENAME).setPackage("com.cylalix.sc.itour");

    HandlerThread ht ;
    TimeHandler mHandler;

    @Override
    public IBinder onBind(Intent arg0) {
        return mBinder;
    }

    private final IBinder mBinder = new LocalBinder();

    public class LocalBinder extends Binder {
        public MsgService getService() {
            return MsgService.this;
        }
    }

    /**
     * One stream at most, on the system audio stream.
     */
    private SoundPool mTone = new SoundPool(1, AudioManager.STREAM_SYSTEM, 5);
    private int mToneMessId = 0;

    @Override
    public void onCreate() {
        super.onCreate();
        System.out.println("onCreate");

        mToneMessId = mTone.load(this, R.raw.window, 2);
        start();
    }

    /**
     * Stops polling from outside through the binder: clearing the flag ends the loop after the
     * current sleep, and stopSelf leads on to onDestroy for the rest of the cleanup.
     */
    public void onDestroyBySystem() {
        isRunning_ = false;
        if (mHandler != null) mHandler.removeCallbacks(ht);
        stopSelf();
        System.out.println("onDestroyBySystem");
    }

    @Override
    public void onDestroy() {
        isRunning_ = false;
        if (mHandler != null) mHandler.removeCallbacks(ht);
        if (ht != null) ht.quit();
        mTone.release();
        System.out.println("onDestroy");
        super.onDestroy();
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        System.out.println("onStart");
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    public static Intent getIntent() {
        if (vIntent == null) {
            vIntent = new Intent(SERVICE_VOICENAME).setPackage("com.cylalix.sc.itour");
        }
        return vIntent;
    }

    public void start() {
        ht = new HandlerThread(getClass().getSimpleName());
        ht.start();
        System.out.println("1  " + Thread.currentThread().getId());
        mHandler = new TimeHandler(ht.getLooper());
        // An empty message has what 0, the same code the loop re-sends, so this runs the first
        // round at once.
        Message msg = mHandler.obtainMessage();
        msg.sendToTarget();
    }

    /**
     * Message code that marks a poll request for the main-thread handler, which ignores any other
     * code.
     */
    int PRESS_NET = 20000;

    class TimeHandler extends Handler {

        public TimeHandler() { }

        public TimeHandler(Looper l) {
            super(l);
        }

        @Override
        public void handleMessage(Message msg) {
            System.out.println("2  " + Thread.currentThread().getId());
            handler.sendMessage(Message.obtain(handler, PRESS_NET));
            try {
                Thread.sleep(30000);
            }catch (Exception e){
            }

            if (isRunning_) {
                // Removing pending what-0 messages first keeps at most one round queued.
                removeMessages(0);
                Message m = obtainMessage(0);
                m.sendToTarget();
            }
        }
    }

    boolean isRunning_ = true;

    /**
     * Built with the no-argument constructor while the service is constructed, so it runs on the
     * main thread's looper.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            System.out.println("3  " + Thread.currentThread().getId());
            if (msg.what == PRESS_NET) {
                load("0");
            }
        }
    };

    /**
     * Skips the poll when not logged in or when the account is empty; otherwise the query carries
     * the user id and results reach mListener.
     */
    private void load(String category){
        boolean islogin = PreferenceUtils.getConfiguration().hasLogin();
        String accout = PreferenceUtils.getConfiguration().getAccount();

        if(islogin && !StringUtil.isNullOrEmpty(accout)){
            MessageManager manager = new MessageManager(this,
                    "http://203.0.113.10/sctravelcms/task/information!getMessage.action?"
                    + HttpUtil.encodeParameters(getQueryParams()), category);
            manager.setManagerListener(mListener);
            manager.startManager();
        }
    }

    private void test(String category){
        MsgDao msgDao = new MsgDao(MsgService.this);
        com.cylalix.sc.itour.pollmsg.bean.Message bean = new com.cylalix.sc.itour.pollmsg.bean.Message();

        bean.setUser_group_id(category);
        bean.setContent("");
        bean.setCreateTime(new Date().getTime());
        bean.setSenderName(category);
        bean.setMetadata("13123");
        bean.setSendmsgId(String.valueOf(Math.random()));
        msgDao.insert(bean,false);
    }

    AbstractWebLoadManager.OnWebLoadListener<List<com.cylalix.sc.itour.pollmsg.bean.Message>> mListener =
            new AbstractWebLoadManager.OnWebLoadListener<List<com.cylalix.sc.itour.pollmsg.bean.Message>>() {
                @Override
                public void OnStart() {
                }

                @Override
                public void OnCancel() {

                }

                @Override
                public void OnError(String error) {

                }

                @Override
                public void OnPaserComplete(List<com.cylalix.sc.itour.pollmsg.bean.Message> t) {
                    // An empty or null result stays silent; otherwise the tone plays only if
                    // isplay is set, at full volume, without looping, at rate 2.
                    if(t != null && t.size() != 0 ) {
                        if(isplay)mTone.play(mToneMessId, 1, 1, 0, 0, 2);
                    }
                }
            };

    // 查询请求参数
    private Map<String, String> getQueryParams() {
        // LinkedHashMap keeps insertion order for the encoded query; only userId is sent.
        String userid = PreferenceUtils.getConfiguration().getUserId();
        Map<String, String> params = new LinkedHashMap<String, String>();
        params.put("userId", userid);
        return params;
    }

    /**
     * False by default, so no tone plays until setIsplay(true) is called.
     */
    boolean isplay;

    public void setIsplay(boolean isplay) {
        this.isplay = isplay;
    }

}
