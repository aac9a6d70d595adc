/*
 * Application singleton that on start initializes the cache, theme, image and offline-file
 * managers, sets up a location client and a map manager, and configures the image loader. Location
 * fixes arrive through the inner listener, which writes the shared static coordinates and picks
 * the current city from a fixed list of Sichuan cities. The class also serializes objects to and
 * from private app files and deletes cache files recursively by age. It keeps a stack of open
 * activities that screens register with addActivity before any finish or exit method can be used.
 */
package com.cylalix.sc.itour;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.MKGeneralListener;
import com.baidu.mapapi.map.LocationData;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.cylalix.sc.itour.bean.Umeng;
import com.cylalix.sc.itour.offline.CacheFileManager;
import com.cylalix.sc.itour.utils.PreferenceUtils;
import com.cylalix.wicity.core.CacheUtils;
import com.cylalix.wicity.core.StringUtil;
import com.cylalix.wicity.core.cache.ext.ImageLoaderApplication;
import com.cylalix.wicity.core.manager.ImageManager;
import com.cylalix.wicity.core.manager.ThemeManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

public class TourApplication extends ImageLoaderApplication {

	/**
	 * Set in onCreate to this instance. Static code such as MyGeneralListener reaches the
	 * application through it, so it is null until onCreate runs.
	 */
	public static TourApplication I;
	
	public static List<Umeng> umengs; 
	public static final String strKey = "YOUR_BAIDU_MAP_KEY";

	/** 定位 */
	private static BMapManager mBMapManager = null;
	/**
	 * Starts true and is cleared by MyGeneralListener when the map manager reports permission
	 * state 300.
	 */
	public boolean m_bKeyRight = true;
	/**
	 * Last accepted network fix, copied from locData by MyLocationListenner. It stays 0.00 until
	 * the first accepted fix.
	 */
	public static double currentLatitude = 0.00;
	public static double currentLongitude = 0.00;
	
	/**
	 * Created lazily by addActivity. Every other activity method reads it directly, so addActivity
	 * must have run at least once before them.
	 */
	private static Stack<Activity> activityStack;
	public static LocationClient mLocationClient = null;
	public MyLocationListenner myListener = new MyLocationListenner();
	public static LocationData locData = null;
	/**
	 * Current city, defaulting to 成都. Location fixes replace it only while changed is false.
	 */
	public static String city = "成都";
	public static final String province = "四川";
	/**
	 * Each name is wrapped in # on both sides, so a contains check for #name# matches whole names
	 * only and never a prefix of a longer name.
	 */
	public static String SCCity = "#成都#绵阳#自贡#攀枝花#泸州#德阳#广元#遂宁#内江#乐山#南充#宜宾#广安#达州#眉山#雅安#巴中#资阳#阿坝藏族羌族自治州#甘孜藏族自治州#凉山彝族自治州#";
	public static String Temperature;
	/**
	 * When true, new fixes still update the coordinates but no longer overwrite city.
	 */
	public static boolean changed = false;

	@Override
	public void onCreate() {
		super.onCreate();
		
		I = this;
		CacheUtils.init(this);
		ThemeManager.init(this);
		ImageManager.init(this);
		CacheFileManager.init(this);
		// Forces the picture-mode preference to true on every launch.
		PreferenceUtils.getConfiguration().putBoolean("pic_model", true);
		
		
		// The client is created and the listener registered here, but no fix is requested until
		// requestLocation is called.
		mLocationClient = new LocationClient(this); 
		locData = new LocationData();
		// 注册监听函数
		mLocationClient.registerLocationListener(myListener);

		initEngineManager(this);
		
		//init image loader
		initImageLoader(getApplicationContext());
	}
	
	public void initImageLoader(Context context) {
        // This configuration tuning is custom. You can tune every option, you may tune some of them,
        // or you can create default configuration by
        //  ImageLoaderConfiguration.createDefault(this);
        // method.
		File cacheDir = StorageUtils.getOwnCacheDirectory(this,  "itour_data");
        // The disk cache lives in the itour_data directory, file names are hash codes of the image
        // URIs, and LIFO order makes the most recently queued image load first.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .discCacheFileNameGenerator(new HashCodeFileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .discCache(new UnlimitedDiscCache(cacheDir))
                .writeDebugLogs() // Remove for release app
                .build();
        // Initialize ImageLoader with configuration.
        ImageLoader.getInstance().init(config);
    }

	
	public void initEngineManager(Context context) {
		// mBMapManager is static, so repeated calls keep the first manager and do not init it
		// again.
		if (mBMapManager == null) {
			mBMapManager = new BMapManager(context);
			mBMapManager.init(strKey, new MyGeneralListener());
		}
	}
	
	public static BMapManager getBMapManager() {
		return mBMapManager;
	}
	
	public void requestLocation() {
    	// Options are reset on every call to bd09ll coordinates and a 20000 ms scan span. A
    	// started client is asked for a fresh fix; otherwise starting it begins the periodic
    	// fixes.
    	mLocationClient.setLocOption(getLocationOption("bd09ll", 20000));
    	if (mLocationClient.isStarted()) {
			mLocationClient.requestLocation();
		} else {
		  	mLocationClient.start();
		}
    }
	
	public void stopLocation() {
		mLocationClient.stop();
	}

	public LocationClientOption getLocationOption(String coor, int time) {
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true); // 打开gps
		option.setCoorType(coor); // 设置坐标类型
		option.setServiceName("com.baidu.location.service_v2.9");
		option.setAddrType("all");
		// time is the interval in milliseconds between fixes; requestLocation passes 20000, so a
		// fix comes every 20 s.
		option.setScanSpan(time);
		option.setPriority(2);
		option.setPoiNumber(10);
		option.disableCache(true);
		return option;
	}
	
	public static class MyGeneralListener implements MKGeneralListener {
		@Override
		public void onGetNetworkState(int iError) {
		}

		@Override
		public void onGetPermissionState(int iError) {
			// Any other state leaves m_bKeyRight unchanged, so once it is false it stays false for
			// the process.
			if (iError == 300) {
				TourApplication.I.m_bKeyRight = false;
			}
		}
	}
	
	/**
	 * This is a non-static inner class, so each instance belongs to the application; it writes the
	 * static locData, coordinates and city.
	 */
	public class MyLocationListenner implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location == null)
                return ;
            // Only network-based fixes with both coordinates set are used, and Double.MIN_VALUE is
            // treated as no coordinate. GPS or other fix types are dropped entirely, coordinates
            // included.
            if(location != null && 
                    location.getLocType() == BDLocation.TypeNetWorkLocation && 
                    		location.getLatitude() != Double.MIN_VALUE &&
                    		location.getLongitude() != Double.MIN_VALUE) {
            	 locData.latitude = location.getLatitude();
    	         locData.longitude = location.getLongitude();
    	         currentLatitude = locData.latitude;
    	         currentLongitude = locData.longitude;
    	         
    	         if (!changed) {
				if (location != null && location.getLocType() == BDLocation.TypeNetWorkLocation) {
					String loc_city;
					// The 市 suffix is stripped, so 成都市 becomes 成都. A fix without a city reuses the
					// current city, which then still passes the list check below.
					if (!StringUtil.isNullOrEmpty(location.getCity())) {
						loc_city = location.getCity().replace("市", "");
					} else {
						loc_city = city;
					}
					// A name not in the list, for example a city in another province, leaves city
					// unchanged.
					if (SCCity.contains("#" + loc_city + "#")) {
						if (loc_city != null) {
							if (loc_city.length() >= 2) {
								// Names are cut to two characters except 攀枝花, so 阿坝藏族羌族自治州 becomes
								// 阿坝 and 成都 stays 成都.
								if (!"攀枝花".equals(loc_city)) {
									city = loc_city.substring(0, 2);
								} else {
									city = loc_city;
								}
							}
						}
					}

				}
			}
            }
        }
        
        public void onReceivePoi(BDLocation poiLocation) {}
	}
	
	/**
	 * 是否存在缓存(软拷贝)
	 * @param cachefile String
	 * @return boolean
	 */
	private boolean isExistDataCache(String cachefile){
		boolean exist = false;
		// getFileStreamPath resolves the name inside the app's private files directory, the same
		// place saveObject writes with openFileOutput.
		File data = getFileStreamPath(cachefile);
		if(data.exists())
			exist = true;
		return exist;
	}

	/**
	 * 清除Android上应用缓存目录文件(软拷贝)
	 * @param cachefile String
	 */
	public boolean clearObject(String cachefile){
		// A missing file counts as success. An existing file fails only when clearFile deletes
		// nothing.
		boolean isClearSuccess = true;
		if(isExistDataCache(cachefile)){
			File data = getFileStreamPath(cachefile);
			int count = clearFile(data);
			if(count > 0){
				isClearSuccess = true;
			}else{
				isClearSuccess = false;
			}
		}
		return isClearSuccess;
	}
	
	/** 
	 * 删除方法 这里只会删除缓存文件下的文件夹以及里面的文件
	 * @param cachedir 要删除的文件或目录
	 * @return 删除的文件数
	 */  
	public static int clearFile(File cachedir) {
		// With the current time as cutoff, every file last modified before this call is eligible
		// for deletion.
		return clearCacheFolder(cachedir, System.currentTimeMillis());
	}
	
	/** 
	 * 循环删除目录下的文件
	 * @param dir 要删除的文件或目录
	 * @param cutoffTime 只删除最后修改时间早于该时间(毫秒)的文件
	 * @return 删除的文件数
	 */   
	private static int clearCacheFolder(File dir, long cutoffTime) {
		int deletedFiles = 0;
		if (dir!= null && dir.isDirectory()) {
			try {
				// listFiles can return null for an unreadable directory. That and any other
				// exception are printed and end the loop, and the count so far is returned.
				for (File child:dir.listFiles()) {
					if (child.isDirectory()) {
						// Children are emptied first so the age check below can then delete the
						// directory itself. A directory that still holds newer files fails to
						// delete and is not counted.
						deletedFiles += clearCacheFolder(child, cutoffTime);
					}
					if (child.lastModified() < cutoffTime) {
						if (child.delete()) {
							deletedFiles++;
						}
					}
				}
			} catch(Exception e) {
				e.printStackTrace();
			}
		} else if(dir!=null && dir.isFile()) {
			if (dir.lastModified() < cutoffTime) {
				if (dir.delete()) {
					deletedFiles++;
				}
			}
		}
		return deletedFiles;
	}
	
	/**
	 * 缓存(软拷贝)对象
	 * @param ser Serializable
	 * @param file String
	 */
	public boolean saveObject(Serializable ser, String file){
		boolean isSuccess = false;
		FileOutputStream fos = null;
		ObjectOutputStream oos = null;
		try {
			// MODE_PRIVATE replaces any existing file of that name, so each file holds one object.
			fos = this.openFileOutput(file, Context.MODE_PRIVATE);
			oos = new ObjectOutputStream(fos);
			oos.writeObject(ser);
			oos.flush();
			isSuccess = true;
		} catch (Exception e) {
			e.printStackTrace();
			isSuccess = false;
		}finally{
			// Close failures are ignored, including when a stream was never opened and is still
			// null.
			try {
				oos.close();
			} catch (Exception e) {}
			try {
				fos.close();
			} catch (Exception e) {}
		}
		return isSuccess;
	}

	/**
	 * 读取(软拷贝)缓存对象
	 * @param file String
	 * @return Serializable
	 */
	public Serializable readObject(String file){
		// Returns null both for a missing file and when reading fails, so callers cannot tell the
		// two apart.
		if(!isExistDataCache(file))
			return null; 
		FileInputStream fis = null;
		ObjectInputStream ois = null;
		Serializable data = null;
		try {
			fis = this.openFileInput(file);
			ois = new ObjectInputStream(fis);
			data = (Serializable)ois.readObject();
		} catch (FileNotFoundException e) { 
		}catch (Exception e) {
			e.printStackTrace();
			//反序列化失败 - 删除缓存文件
			if(e instanceof InvalidClassException){
				// Only a class-version mismatch deletes the file; other read errors keep it for
				// the next attempt.
				File data2 = getFileStreamPath(file);
				data2.delete();    
			}
		}finally{
			try {
				ois.close();
			} catch (Exception e) {}
			try {
				fis.close();
			} catch (Exception e) {}
		}
		return data;
	}
	
	public void addActivity(Activity activity){
		if(activityStack == null){
			activityStack = new Stack<Activity>();
		}
		// An activity already tracked is not added again, so each appears at most once.
		if(!activityStack.contains(activity)){
			activityStack.add(activity);
		}
	}
	
	public Activity currentActivity(){
		// Returns the most recently added activity; on an empty stack lastElement throws.
		return activityStack.lastElement();
	}
		
	public void finishActivity(){
			Activity activity=activityStack.lastElement();
			finishActivity(activity);
	}
	public void finishActivity(Activity activity){
			if(activity!=null){
				activityStack.remove(activity);
				activity.finish();
			}
	}
	public void finishActivity(Class<?> cls){
			// 遍历副本，避免在遍历时从栈中移除元素
			for(Activity activity:new ArrayList<Activity>(activityStack)){
				// Matches the exact class only, so instances of subclasses of cls are left open.
				if(activity.getClass().equals(cls) ){
					finishActivity(activity);
				}
			}
	}
	
	public void finishOhtersActivity(){
		int len=activityStack.size();

		// Finishes every activity except the top one, which stays open and tracked.
		for(int i=0;i<len-1;i++){
			if(activityStack.get(i)!=null)
				activityStack.get(i).finish();
		}
		// Math.max keeps subList valid on an empty stack. With 3 activities, indices 0 and 1 are
		// finished and removed and the top one stays.
		activityStack.subList(0, Math.max(len-1, 0)).clear();
	}
	
	public void finishAllActivity(){
		int len=activityStack.size();
		for(int i=0;i<len;i++){
			if(activityStack.get(i)!=null)
				activityStack.get(i).finish();
		}
		activityStack.clear();
	}

	public void appExit() {
		// Stops location updates and finishes every tracked activity before ending the process.
		// Any exception silently skips the remaining steps.
		try {
			stopLocation();
			finishAllActivity();
			ActivityManager activityMgr= (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
			activityMgr.restartPackage(getPackageName());
			System.exit(0);
		} catch (Exception e) {
			
		}
	}
}
