/*
 * Lazily created singleton whose phCollectItem adds an item to the logged-in user's collection on
 * the server. It reports the outcome to a PhListener as a status string and a message. The status
 * is either the server result code "000" or "004", or one of the NETERROR, ACTIONDOWN and
 * ISLOGINNOW markers. getInstance replaces the shared static Context on every call, so the dialog
 * and the request use the latest caller's context.
 */
package com.cylalix.sc.itour.card;

import android.content.Context;

import com.cylalix.sc.itour.card.bean.Commonbean;
import com.cylalix.sc.itour.card.manager.CommonDetailManager;
import com.cylalix.sc.itour.utils.HttpUtil;
import com.cylalix.sc.itour.utils.PreferenceUtils;
import com.cylalix.sc.itour.utils.ToolHelper;
import com.cylalix.sc.itour.widget.AbstractWebLoadManager;
import com.cylalix.wicity.core.StringUtil;

import java.util.LinkedHashMap;
import java.util.Map;

public class TourCardUtils {
	
	private static TourCardUtils sInstance;
	private static Context mContext;
	private String NETERROR = "netError";
	private String ACTIONDOWN = "actionDown";
	private String ISLOGINNOW = "isLoginNow";
	
	private TourCardUtils(Context context) {
		mContext = context;
	}
	
	/**
	 * The first call creates the instance; every call, later ones included, overwrites mContext
	 * with the given context.
	 */
	public static TourCardUtils getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new TourCardUtils(context);
		}
		mContext = context;
		return sInstance;
	}
	
	private PhListener phListener;
	
	public interface PhListener{
		public void actionComp(String status,String msg);
	}
	/**
	 * Adds an item to the logged-in user's collection and reports the result to the listener.
	 */
	public  void phCollectItem(int collectType,String foreignId, PhListener phListener){
		boolean isLogin=PreferenceUtils.getConfiguration().hasLogin();
		// When not logged in, the listener is told at once with ISLOGINNOW and no request is sent.
		if(!isLogin){//没登录
			phListener.actionComp(ISLOGINNOW, "请先登陆");
		}else{
			// The field is set, but the callbacks below use the parameter, which shadows it.
			this.phListener = phListener;
			String userid = PreferenceUtils.getConfiguration().getUserId();
			
			Map<String, String> params = new LinkedHashMap<String, String>();
			params.put("collectType", String.valueOf(collectType));
			params.put("foreignId", foreignId);
			params.put("userId", userid);
			// Parameters are encoded in the order collectType, foreignId, userId. For example,
			// type 1 and id "42" give collectType=1&foreignId=42&userId=... as the query string.
			String url = "http://203.0.113.10/sctravelcms/task/collect!addCollect.action?"+HttpUtil.encodeParameters(params);
			
			CommonDetailManager manager = new CommonDetailManager(mContext,url ,"nothing");
			manager.setManagerListener(new AbstractWebLoadManager.OnWebLoadListener<Commonbean>() {
				@Override
				public void OnStart() {
					ToolHelper.showDialog(mContext);
				}
				
				@Override
				public void OnPaserComplete(Commonbean t) {
					ToolHelper.dismissDialog();
					// A null bean or an empty result code produces no callback at all; only the
					// dialog closes.
					if(phListener != null && t != null && ! StringUtil.isNullOrEmpty(t.getResult_code())){
						// "000" and "004" are passed on as the status itself; any other code is
						// reported as ACTIONDOWN.
						if("000".equals(t.getResult_code())){
							phListener.actionComp(t.getResult_code(), "收藏成功");
						}else if("004".equals(t.getResult_code())){
							phListener.actionComp(t.getResult_code(), "已经收藏过了");
						}else{
							phListener.actionComp(ACTIONDOWN, "操作失败");
						}
					}
				}
				
				@Override
				public void OnError(String error) {
					ToolHelper.dismissDialog();
					if(phListener != null){
						// Errors pass the manager's error text as the message, with NETERROR as
						// the status.
						phListener.actionComp(NETERROR, error);
					}
				}
				
				@Override
				public void OnCancel() {
				}
			});
			manager.startManager();
		}
		
	}
}
