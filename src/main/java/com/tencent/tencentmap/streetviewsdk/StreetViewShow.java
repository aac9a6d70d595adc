/*
 * Entry point of a street view SDK: a singleton that checks the developer key, then either
 * searches for street view near a point or opens a given svid, and hands results to one registered
 * StreetViewListener. The latest showStreetView call sets the shared context, key, device id and
 * listener that packageUrl and all callbacks read. Search results and loading events come back
 * through the synchronized callback methods, which do nothing once destory has cleared the
 * listener. It also loads thumbnails on a background thread and reports the current view angles
 * and position.
 */
package com.tencent.tencentmap.streetviewsdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;

import com.tencent.tencentmap.streetviewsdk.data.StreetInfo;
import com.tencent.tencentmap.streetviewsdk.map.basemap.GeoPoint;
import com.tencent.tencentmap.streetviewsdk.overlay.Overlay;
import com.tencent.tencentmap.streetviewsdk.overlay.OverlayManager;

import java.io.InputStream;

/**
 * 街景功能提供类。
 * 该类是一个单例类。首先调取getInstance()方法获取StreetViewShow对象。
 * 激活某经纬度附近的街景可调用showStreetView(Context, GeoPoint, int, StreetViewListener, float, float, String)方法。
 * 激活某个svid街景可调用showStreetView(Context, String, StreetViewListener, float, float, String)方法。
 * 调用destory()方法可以释放资源。
 */
public class StreetViewShow implements StreetViewCallback, SearchManager.SearchCallback{
	/**
	 * Result codes passed to onStreetViewSearchResult; any other code is ignored there.
	 */
	private static final int DATA_OK = 0;
	private static final int DATA_NET_ERROR = 1;
	private static final int DATA_PARSE_ERROR = 2;
	/**
	 * Sent as the ver parameter by packageUrl.
	 */
	private static final String VER = "1.0.3";
	private Context mContext;
	private StreetViewListener mListener;
	/**
	 * Cleared by destory, so the next getInstance builds a new instance.
	 */
	private static StreetViewShow mSelf;
	private String mKey;//开发者申请的key
	private String mDeviceId;//设备识别码
	private String mAppName;//包名
	
	/**
	 * 获取单例
	 * @exception 无
	 * @return StreetViewShow 对象
	 */
	public static StreetViewShow getInstance(){
		if(mSelf == null){
			mSelf = new StreetViewShow();
		}
		return mSelf;
	}
	
	/**
	 * 对有需要的url添加SDK信息，SDK数据请求需要
	 * @param src 要请求的url
	 * @return 加上SDK信息后的url
	 */
	public String packageUrl(String src){
		// Reads fields set by the latest showStreetView call, so before any such call they read as
		// null. Parameters are appended with &, so src must already carry a query: src ending in
		// ?a=1 becomes ?a=1&pf=Android_SDK&from=…&key=…&suid=…&ver=1.0.3&nt=….
		String from = "from="+mAppName;
		String key  = "key="+mKey;
		String suid = "suid="+mDeviceId;
		String nt = "nt="+NetworkUtils.getNetworkType(mContext);
		StringBuilder sb = new StringBuilder(src);
		sb.append("&").append("pf=Android_SDK");
		sb.append("&").append(from);
		sb.append("&").append(key);
		sb.append("&").append(suid);
		sb.append("&").append("ver="+VER);
		sb.append("&").append(nt);
		return sb.toString();
	}
	
	/**
	 * 对请求poi周边街景结果的处理返回。内部方法
	 */
	@Override
	public synchronized void onStreetViewSearchResult(int error, StreetViewPoi svPoi) {
		// Results that arrive after destory, or with no listener set, are dropped.
		if(mListener == null) return;
		switch(error){
		case DATA_OK:
			//返回街景视图
			mListener.onViewReturn(new StreetView(mContext, svPoi.svid, this));
			break;
		case DATA_NET_ERROR:
			mListener.onNetError();
			break;
		case DATA_PARSE_ERROR:
			mListener.onDataError();
			break;
		}
	}
	
	/**
	 * 显示某个经纬度所在街景,如果该经纬度附近没有街景信息提示用户没有街景,有的话通过回调返回街景视图
	 * @param context 上下文
	 * @param geo 要激活街景所在的经纬度
	 * @param r 激活街景范围,单位米
	 * @param listener 激活街景结果处理接口
	 * @param yawAngle 默认视角
	 * @param pitchAngle 默认俯仰
	 * @param key 开发者申请的key
	 * @exception 无
	 */
	public synchronized void showStreetView(final Context context, GeoPoint geo, int r, StreetViewListener listener, 
			final float yawAngle, final float pitchAngle, String key){
		// All state is overwritten here, so a second call sends any pending callbacks of an
		// earlier request to the new listener.
		mContext = context;
		mAppName = context.getPackageName();
		mDeviceId = getDeviceId(context);
		mListener = listener;
		mKey = key;
		final StreetViewRequest poi = new StreetViewRequest();
		poi.point = geo;
		poi.options.radius = r;
		// The callback's msg.arg1 picks the path. 0 starts the nearby search, whose result comes
		// back through onStreetViewSearchResult; 1 reports an auth failure; any other value does
		// nothing.
		AuthChecker ac = new AuthChecker();
		ac.check(context, key, new Handler.Callback(){

			@Override
			public boolean handleMessage(Message msg) {
				switch(msg.arg1){
				case 0://鉴权成功
					//SearchManager开始查询请求周边街景信息，并设置查询结果回调
					SearchManager.getInstance().search(context, poi, StreetViewShow.this);
					//ViewController设置默认视角
					ViewController.getInstance().setYawAngle(yawAngle);
					ViewController.getInstance().setPitchAngle(pitchAngle);
					break;
				case 1://鉴权失败
					// This callback runs later, so it locks the instance and rechecks the
					// listener, which destory may have cleared in the meantime.
					synchronized(StreetViewShow.this){
						if(mListener != null){
							mListener.onAuthFail();
						}
					}
					break;
				}
				return false;
			}
		});
	}
	
	private String getDeviceId(Context context){
		String deviceId = "";
		try{
			TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
			// Any exception, such as a missing telephony service, leaves the id as an empty
			// string.
			deviceId = tm.getDeviceId();
		}catch(Exception e){	}
		
		return deviceId;
	}
	
	/**
	 * 显示某个svid的街景。通过回调返回街景视图
	 * @param context 上下文
	 * @param svid 街景的svid
	 * @param listener 激活街景结果处理接口
	 * @param yawAngle 默认视角
	 * @param pitchAngle 默认俯仰
	 * @param key 开发者申请的key
	 * @exception 无
	 */
	public synchronized void showStreetView(final Context context, final String svid, StreetViewListener listener, final float yawAngle, final float pitchAngle, String key){
		mContext = context;
		mAppName = context.getPackageName();
		mDeviceId = getDeviceId(context);
		mListener = listener;
		mKey = key;
		AuthChecker ac = new AuthChecker();
		ac.check(context, key, new Handler.Callback(){
			
			@Override
			public boolean handleMessage(Message msg) {
				switch(msg.arg1){
				case 0://鉴权成功
					//ViewController设置默认视角
					ViewController.getInstance().setYawAngle(yawAngle);
					ViewController.getInstance().setPitchAngle(pitchAngle);
					//返回街景视图
					synchronized(StreetViewShow.this){
						if(mListener != null){
							// Unlike the point search, no search is made: the view for the given
							// svid is returned right after auth.
							mListener.onViewReturn(new StreetView(mContext, svid, StreetViewShow.this));
						}
					}
					break;
				case 1://鉴权失败
					synchronized(StreetViewShow.this){
						if(mListener != null){
							mListener.onAuthFail();
						}
						
					}
					break;
				}
				return false;
			}
		});
	}
	
	/**
	 * 根据svid，获取缩略图
	 * @param svid 要获取缩略图的svid
	 * @param listener 获取缩略图接口
	 * @exception 无
	 */
	public void requestStreetThumb(final String svid, final StreetThumbListener listener){
		// Each call starts a new thread, and the listener methods run on that thread, not on the
		// caller's.
		new Thread(){
			@Override
			public void run(){
				//通过图片加载器来加载缩略图
				ThumbLoader.getInstance().loadThumb(svid, new ThumbCallback() {
					
					@Override
					public boolean onStream(InputStream in) {
						return false;
					}
					
					@Override
					public void onError(Exception e) {
						listener.onGetThumbFail();
					}
					
					@Override
					public boolean onData(byte[] bytes) {
						// A failed decode is reported to the listener as a failure, just like a
						// load error.
						Bitmap bitmap = BitmapDecoder.decode(bytes);
						if(bitmap == null){
							listener.onGetThumbFail();
						}else{
							listener.onGetThumb(bitmap);
						}
						return true;
					}
				});
			}
		}.start();
	}
	
	/**
	 * 获取当前街景状态信息。方向、坐标、svid等
	 * @return 当前街景状态信息
	 * @exception 无
	 */
	public  StreetViewStatus getStreetStatus(){
		StreetViewStatus status = new StreetViewStatus();
		status.yawAngle = ViewController.getInstance().getYawAngle();
		status.pitchAngle = ViewController.getInstance().getPitchAngle();
		StreetInfo info =  StreetViewManager.getInstance().getStreetInfo();
		if(info != null){
			// The stored x and y are truncated to int and converted to a point. With no street
			// info loaded, latitudeE6 and longitudeE6 keep their default values.
			GeoPoint gp = CoordinateUtils.toGeoPoint((int)info.orix, (int)info.oriy);
			status.latitudeE6 = gp.getLatitudeE6();
			status.longitudeE6 = gp.getLongitudeE6();
		}
		status.svid = StreetView.getCurrentSvid();
		return status;
	}
	
	public synchronized void destory(){
		mListener = null;
		mContext = null;
		// Afterwards, callbacks still held by the old instance find no listener and do nothing.
		mSelf = null;
	}

	/*******************************
	 ****  以下接口被内部类调用    ***
	 *******************************/
	@Override
	public synchronized boolean onNetException() {
		if(mListener != null){
			mListener.onNetError();
		}
		return false;
	}

	@Override
	public synchronized boolean onParserException() {
		if(mListener != null){
			mListener.onDataError();
		}
		return false;
	}

	@Override
	public synchronized void onLoadOverlay(OverlayManager om) {
		if(mListener != null){
			// The listener's overlay, if any, is added each time an overlay manager is loaded.
			Overlay ol = mListener.getOverlay();
			if(ol != null){
				om.addOverlay(ol);
			}
		}
		
	}

	@Override
	public synchronized void onStreetLoaded() {
		if(mListener != null){
			mListener.onLoaded();
		}
	}

}
