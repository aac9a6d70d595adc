/*
 * Fetches one URL with FinalHttp, which is set up with a 30000 timeout and no retries, and turns
 * the response into a T. The response text is parsed on a background thread by the subclass's
 * paserJSON. The listener gets OnStart before the request, OnError with a message from a string
 * array on failure, OnPaserComplete with the parsed value, or OnCancel if parsing is cancelled.
 * Set the listener before calling startManager, or OnStart is not delivered.
 */
package com.cylalix.sc.itour.widget;

import android.content.Context;
import android.os.AsyncTask;

import com.cylalix.sc.itour.R;
import com.cylalix.wicity.core.afinal.FinalHttp;
import com.cylalix.wicity.core.afinal.http.AjaxCallBack;

import java.io.UnsupportedEncodingException;
import java.net.ConnectException;

import org.apache.http.HttpEntity;
import org.apache.http.client.HttpResponseException;

public abstract class AbstractWebLoadManager<T> {
	private FinalHttp mFinalHttp;
	private OnWebLoadListener<T> mOnWebLoadListener;
	private String mUrl;
	protected Context mContext;
	private String mEncoding;
	
	public interface OnWebLoadListener<T>{
		 void OnStart();
		 void OnCancel();
		 void OnError(String errorMsg);
		 void OnPaserComplete(T result);
	}
	
	public AbstractWebLoadManager(Context context,String url){
		mUrl = url;
		mFinalHttp = new FinalHttp();
		mFinalHttp.configTimeout(30000);
		mFinalHttp.configRequestExecutionRetryCount(0);
		mContext = context;
		// A null encoding means the response text is parsed as received, without re-decoding.
		mEncoding = null;
	}
	
	public AbstractWebLoadManager(Context context,String url,String encoding){
		mUrl = url;
		mFinalHttp = new FinalHttp();
		mFinalHttp.configTimeout(30000);
		mFinalHttp.configRequestExecutionRetryCount(0);
		mContext = context;
		mEncoding = encoding;
	}
	
	public void startManager(){
		if(mOnWebLoadListener!=null){
			mOnWebLoadListener.OnStart();
		}
		mFinalHttp.get(mUrl, ajaxCallBack);
	}
	
	public void startManager(HttpEntity httpEntity){
		if(mOnWebLoadListener!=null){
			mOnWebLoadListener.OnStart();
		}
		mFinalHttp.post(mUrl,httpEntity, null, ajaxCallBack);
	}
	
	public void setManagerListener(OnWebLoadListener<T> onWebLoadListener){
		mOnWebLoadListener = onWebLoadListener;
	}
	
	/**
	 * This single callback is shared by the GET and POST paths and by repeated startManager calls.
	 */
	private AjaxCallBack ajaxCallBack = new AjaxCallBack() {
		@Override
		public void onFailure(Throwable t, int errorNo,
				String strMsg) {
			super.onFailure(t, errorNo, strMsg);
			if (t != null) {
				if (mOnWebLoadListener != null) {
					// Index into R.array.net_error: 1 for an HTTP status error, 2 for a refused
					// connection, 0 for anything else, so the array needs at least three entries.
					int code = 0;
					if(t instanceof HttpResponseException){
						code = 1;
					}else if(t instanceof ConnectException){
						code = 2;
					}
					mOnWebLoadListener.OnError(mContext
							.getResources().getStringArray(R.array.net_error)[code]);
				}
			}
		}

		@Override
		public void onSuccess(Object t) {
			super.onSuccess(t);
			// A null success body produces no listener call at all.
			if(t!=null){
				stateOKPaser(t.toString());
			}
		}
		
	};
	
	private void stateOKPaser(String data) {
		if (mEncoding == null) {
			String json = new String(data);
			startJsonPaser(json);
		} else {
			try {
				// Turns the text into bytes with the platform default charset, then decodes those
				// bytes as mEncoding; an unknown encoding name only prints a stack trace and no
				// callback follows.
				String json = new String(data.getBytes(),mEncoding);
				startJsonPaser(json);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}

	}
	
	/**
	 * Parses off the main thread and then hands the result, which may be null, to the listener on
	 * the main thread.
	 */
	private class JSONPaserTask extends AsyncTask<String, Void, T>{
		
		@Override
		protected T doInBackground(String... params) {
			return paserJSON(params[0]);
		}

		@Override
		protected void onPostExecute(T result) {
			if(mOnWebLoadListener!=null){
				mOnWebLoadListener.OnPaserComplete(result);
			}
			super.onPostExecute(result);
		}

		@Override
		protected void onCancelled() {
			if(mOnWebLoadListener!=null){
				mOnWebLoadListener.OnCancel();
			}
			super.onCancelled();
		}
		
	}
	
	protected void startJsonPaser(String json){
		// Protected, so subclasses can feed text straight into parsing without a network request.
		new JSONPaserTask().execute(json);
	}

	protected abstract T paserJSON(String json);
	
}
