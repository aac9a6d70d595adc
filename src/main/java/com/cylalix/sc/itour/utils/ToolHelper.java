/*
 * Static helpers that hold one shared loading dialog and start Android screens through intents:
 * the dialer, the SMS composer, street view, a text or HTML page and an image viewer. They also
 * offer string checks and URL encoding. The only shared state is the static dialog field. The
 * String overload of showDialog dismisses the held dialog before creating and storing a new one,
 * so the field always refers to the latest dialog, and dismissDialog acts on that one.
 */
package com.cylalix.sc.itour.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.cylalix.sc.itour.R;
import com.cylalix.sc.itour.activity.StreeViewActivity;
import com.cylalix.sc.itour.card.SimpleImageActivity;
import com.cylalix.sc.itour.widget.LoadingDialog;
import com.cylalix.wicity.core.StringUtil;
import com.cylalix.wicity.core.manager.ThemeManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ToolHelper {
	/**
	 * Holds only the most recently shown dialog; showing another first dismisses the held one.
	 */
	private static LoadingDialog mProgressDialog;

	public static void showDialog(Context context) {
		// Shows the default loading text only when no dialog is held or the held one is hidden, so
		// repeated calls while one is visible do nothing; the message overloads instead always
		// replace it.
		if (mProgressDialog == null || (!mProgressDialog.isShowing())) {
			showDialog(context, R.string.commondialog_loadingtxt);
		}
	}

	/**
	 * 显示对话框
	 * 
	 * @param context
	 * @param resId
	 */
	public static void showDialog(Context context, int resId) {
		String msg = context.getString(resId);
		showDialog(context, msg);

	}

	/**
	 * 显示对话框
	 * 
	 * @param context
	 * @param msg
	 */
	public static void showDialog(Context context, String msg) {
		// Dismissing first keeps the earlier dialog from staying on screen after the field is
		// overwritten and its reference is lost.
		dismissDialog();
		mProgressDialog = new LoadingDialog(context, R.style.CustomProgressDialog);
        mProgressDialog.setMsg(msg);
        mProgressDialog.show();
	}

	/**
	 * 取消对话框显示
	 */
	public static void dismissDialog() {
		// The field is not cleared after dismissing, so later calls dismiss the same dialog again;
		// any exception from dismiss is swallowed.
		if (mProgressDialog != null) {
			try {
				mProgressDialog.dismiss();
			} catch (Exception e) {
				//dialog already detached. 容错处理
			}
		}
	}
	
	
	public static void callMobile(Context context,String mobile){
		if(StringUtil.isNullOrEmpty(mobile)){
			ToastUtil.showMessage(context, "号码不可用");
		}else{
			//用intent启动拨打电话
			Intent myIntentDial = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+mobile));
			// ACTION_DIAL opens the dialer with the number filled in but does not place the call.
			context.startActivity(myIntentDial);
		}
	}
	
	/**
	 * 验证是不是纯数字
	 * @param str
	 * @return
	 */
	public static boolean isPlusNumber(String str){
		String regEx = "^\\d+$"; 
		Pattern pattern = Pattern.compile(regEx); 
		Matcher matcher = pattern.matcher(str); 
		// With ^ and $ anchors, find is true only when the whole string is one or more digits:
		// "12345" passes, while "123-45", "+123" and "" fail.
		return matcher.find(); 
	}
	
	 public static void sendSMS(Context act,String mobile,String content)
     {
		 if(StringUtil.isNullOrEmpty(mobile)){
				ToastUtil.showMessage(act, "号码不可用");
			}else{
				// Numbers with a plus sign, spaces or dashes are rejected here, so only plain
				// digit strings reach the SMS intent.
				if(!isPlusNumber(mobile)){
					ToastUtil.showMessage(act, "号码不可用");
				}else{
					// A null body becomes an empty extra, so the composer opens with no prefilled
					// text.
					if (content == null) {
						content = "";
					}

					if (mobile != null) {
						Uri smsUri = Uri.parse("smsto:" + mobile);
						Intent it = new Intent(Intent.ACTION_SENDTO, smsUri);
						// FLAG_ACTIVITY_NEW_TASK lets this start from a Context that is not an
						// Activity.
						it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						it.putExtra("sms_body", content);
						act.startActivity(it);
					}
				}
			}
    }
	 
	 public static String  urlToUtf(String  msg)
	 {
	    try {
	    	 // Null or empty input is returned unchanged, as is the original text if encoding
	    	 // throws; otherwise "a b&c" becomes "a+b%26c".
	    	 if(!StringUtil.isNullOrEmpty(msg)){
	    		 msg = URLEncoder.encode(msg,"utf-8");
	    	 }
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return msg;
	 }
	 
	 public static boolean isEmpty(String str)
	 {
		 // True for null or a zero-length string; whitespace such as " " counts as not empty.
		 if(str==null||"".equals(str)||str.length()==0)
			 return true;
		 else
			 return false;
	 }
	 
	 public static boolean isEmpty(Object obj)
	 {
		 // Only null or an object equal to "" (an empty String) counts as empty; an empty
		 // collection returns false.
		 if(obj==null||"".equals(obj))
			 return true;
		 else
			 return false;
	 }
	 
	 /**
	     * 
	     * @Title: 跳转街景
	     * @return void
	     */
	    public static void JumpStreetView(Context context,String lat,String lng)
	    {
	    	// "0" is rejected by exact string match, so "0.0" or "0.000" still pass as
	    	// coordinates.
	    	if(TextUtils.isEmpty(lat)||"0".equals(lat) ||TextUtils.isEmpty(lng)||"0".equals(lng)){
	    		ToastUtil.showMessage(context, "无效的经纬度坐标!");
	    	}else{
	    		Intent intent = new Intent(context, StreeViewActivity.class);
				intent.putExtra("lat", lat);
				intent.putExtra("lng", lng);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
	    	}
	    }
	    /**
	     * 
	     * @Title: 跳转街景
	     * @return void
	     */
	    public static void JumpStreetView(Context context,String id)
	    {
	    	if (TextUtils.isEmpty(id)) {
				ToastUtil.showMessage(context, "无街景数据");
			} else {
				Intent intent = new Intent(context, StreeViewActivity.class);
				// Passes the street view id under "svid" instead of the coordinates that the other
				// overload sends.
				intent.putExtra("svid", id);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			}
	    }
	    

		/**
		 * 打开显示文本、html信息的页面
		 * 
		 * @param data
		 */
		public static void openDataText(Context context , String data ,String title) {
			if(StringUtil.isNullOrWhitespaces(title)){
				// A null, empty or blank title falls back to the theme's "app_name" string.
				title = ThemeManager.getInstance().getString("app_name");
			}
			Intent i = new Intent();
			// The target is named by package and class strings, so renaming that activity does not
			// show up as a compile error here.
			i.setClassName("com.cylalix.sc.itour",
					"com.cylalix.sc.itour.card.TextHtmlActivity");
			i.putExtra("msg", data);
			i.putExtra("title", title);
			context.startActivity(i);
		}
		
		  public static void showImg(Context context, String url){
				Intent i = new Intent(context, SimpleImageActivity.class);
				// The url is passed as given, with no empty check.
				i.putExtra("url", url);
				context.startActivity(i);
		  }
		  
	    
}
