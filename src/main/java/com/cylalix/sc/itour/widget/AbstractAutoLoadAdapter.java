/*
 * Keeps a list adapter and fetches further pages of items over HTTP when asked. startLoadMore
 * creates a LoadMoreManager, which sends a GET or POST through FinalHttp. Both callbacks pass the
 * response text, or "" on failure, to LoadMoreTask, which parses it off the main thread with
 * loadMoreItem and then merges the items and refreshes the list. The flag mIsLoadingMore and the
 * mLoadMoreManager reference are set together at the start of a load and cleared together when it
 * ends, so only one load runs at a time. mHasMoreData stops further loads once a short page
 * arrives. Subclasses supply the URL, the optional request body and the parsing.
 */
package com.cylalix.sc.itour.widget;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ArrayAdapter;

import com.cylalix.wicity.core.afinal.FinalHttp;
import com.cylalix.wicity.core.afinal.http.AjaxCallBack;

import java.util.List;

import org.apache.http.HttpEntity;

public abstract class AbstractAutoLoadAdapter<T> extends ArrayAdapter<T> {

	public static final String TAG = AbstractAutoLoadAdapter.class
			.getSimpleName();
	/**
	 * Static, so setAppCountPerPage on one adapter changes the page size for every adapter
	 * instance.
	 */
	public static int APP_COUNT_PER_PAGE = 20;
	private boolean mHasMoreData;
	private boolean mIsLoadingMore;
	private LoadMoreManager mLoadMoreManager;
	private ListViewStateListener mListViewStateListener;
	
	public AbstractAutoLoadAdapter(Context context, List<T> objects) {
		super(context, 0, objects);
		mIsLoadingMore = false;
		mHasMoreData = true;
		
		// An initial list smaller than a page means nothing more to fetch: with 15 items and a
		// page size of 20, startLoadMore never requests. The list must not be null.
		if (objects.size() < getAppCountPerPage()) {
			setHasMoreData(false);
		}
	}

	public void setHasMoreData(boolean hasData) {
		mHasMoreData = hasData;
	}

	public boolean hasMoreData() {
		return mHasMoreData;
	}
	
	public void setListViewStateListener(ListViewStateListener listViewStateListener) {
		mListViewStateListener = listViewStateListener;
	}
	
	public int getAppCountPerPage(){
		return APP_COUNT_PER_PAGE;
	}

	public void setAppCountPerPage(int num){
		APP_COUNT_PER_PAGE = num;
	}
	/**
	 * 加载数据的方法
	 * 
	 * @param jsonData
	 * @return
	 */
	public abstract List<T> loadMoreItem(String jsonData);
	
	/**
	 * Receives the total item count given to startLoadMore, from which the subclass builds the
	 * next page's URL.
	 */
	public abstract String computeUrl(int size);
	
	/**
	 * A non-null entity makes the load a POST with that body; null makes it a GET. It is called
	 * more than once per load.
	 */
	public abstract HttpEntity getHttpEntity();
	
	private void showLoadingView() {
		if (mListViewStateListener != null) {
			mListViewStateListener.showLoadingView();
		}
	}
	
	private void hideLoadingView() {
		if (mListViewStateListener != null) {
			mListViewStateListener.hideLoadingView();
		}
	}
	
	@SuppressWarnings("unused")
	private void showRetryView() {
		if (mListViewStateListener != null) {
			mListViewStateListener.showRetryView();
		}
	}
	
	/**
	 * 网络连接发送变化
	 * @param connected
	 */
	private void notifyNetworkStateChange(boolean connected){
		if (mListViewStateListener != null) {
			mListViewStateListener.onNetworkStateChange(connected);
		}
	}
	
	private void refreshAdapter() {
		notifyDataSetChanged();
	}
	
	public void startLoadMore(int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
		// Returns early while a request is in flight or after a short page has marked the end of
		// the data.
		if (true == mIsLoadingMore || false == hasMoreData()) {
			return;
		}
		

		// The manager is non-null only during a load; LoadMoreTask clears it when it finishes or
		// is cancelled.
		if (mLoadMoreManager == null) {
			mLoadMoreManager = new LoadMoreManager(firstVisibleItem, visibleItemCount, totalItemCount);
			mLoadMoreManager.execute();
		}
	}
	
	
	private void mergeListData(List<T> listData){
		if(listData!=null){
			int listData_size = listData.size();
			for(int i =0;i<listData_size;i++){
				add(listData.get(i));
			}
		}
	}
	
	private class LoadMoreManager{
	
		public LoadMoreManager(int firstVisibleItem, int visibleItemCount,
				int totalItemCount) {
			mFitstVisibleItem =firstVisibleItem;
			mVisibleItemCount = visibleItemCount;
			mTotalItemCount = totalItemCount;
		}
		
		/**
		 * Only the total count is read, to build the URL.
		 */
		private final int mFitstVisibleItem;
		private final int mVisibleItemCount;
		private final int mTotalItemCount;
		
		public void execute(){
			// Set before the request is sent so that scroll calls arriving meanwhile return early
			// in startLoadMore.
			mIsLoadingMore=true;
			showLoadingView();
			FinalHttp finalHttp = new FinalHttp();
			if(getHttpEntity()!=null){
				finalHttp.post(computeUrl(mTotalItemCount),getHttpEntity(), null,new AjaxCallBack<Object>() {

							@Override
							public void onFailure(Throwable t, int errorNo,
									String strMsg) {
								super.onFailure(t, errorNo, strMsg);
								// A failure carrying a throwable still runs the task, with an
								// empty string, so loadMoreItem decides the result and the loading
								// state is reset.
								if (t != null) {
									new LoadMoreTask()
											.execute("");
								}
							}

							@Override
							public void onSuccess(Object t) {
								super.onSuccess(t);
								// A null success body is also parsed as an empty string.
								if(t!=null){
									new LoadMoreTask()
											.execute(t.toString());
								}else{
									new LoadMoreTask()
											.execute("");
								}
							}
							
					});
			}else{
				finalHttp.get(computeUrl(mTotalItemCount),new AjaxCallBack<Object>() {

							@Override
							public void onFailure(Throwable t, int errorNo,
									String strMsg) {
								super.onFailure(t, errorNo, strMsg);
								if (t != null) {
									new LoadMoreTask()
											.execute("");
								}
							}

							@Override
							public void onSuccess(Object t) {
								super.onSuccess(t);
								if(t!=null){
									new LoadMoreTask()
											.execute(t.toString());
								}else{
									new LoadMoreTask()
											.execute("");
								}
							}
							
					});
			}
			
		}
	}
	
	private class LoadMoreTask extends AsyncTask<String, Void, List<T>>{
	
		@Override
		protected void onPreExecute() {
		}

		@Override
		protected List<T> doInBackground(String... params) {
			// Runs on a background thread, so loadMoreItem should only parse and not touch the
			// adapter.
			return loadMoreItem(params[0]);
		}
		
		@Override
		protected void onCancelled() {
			// Cancellation resets the loading state without merging anything or hiding the loading
			// view.
			mIsLoadingMore = false;
			mLoadMoreManager = null;
			super.onCancelled();
		}

		@Override
		protected void onPostExecute(List<T> moreList) {
			hideLoadingView();
			// Merging before refreshing makes the single notify show every new row; a null list
			// adds nothing.
			mergeListData(moreList);
			refreshAdapter();
			// With a page size of 20, a page of 20 items keeps loading enabled, while a page of 7
			// or a null list ends it.
			if(moreList==null){
				Log.d(TAG, "*****more list is null******");
				setHasMoreData(false);
			}else if(moreList.size()< getAppCountPerPage()){
				Log.d(TAG, "*****more list size less than 10******");
				setHasMoreData(false);
			}else{
				setHasMoreData(true);
			}
			// Clearing both fields lets the next startLoadMore create a new manager.
			mIsLoadingMore = false;
			mLoadMoreManager = null;
		}
	}
	
	public boolean isLoadingMore() {
		return mIsLoadingMore;
	}
	/**
	 * 当前网络是否可用
	 * @param ctx
	 * @return
	 */
	public boolean isNetworkAvailable(Context ctx){
		boolean isAvailable = false;
		ConnectivityManager cm = (ConnectivityManager) ctx
		        .getSystemService(Context.CONNECTIVITY_SERVICE);
		 if (cm != null) {
			 NetworkInfo[] netinfo = cm.getAllNetworkInfo();
			 if(netinfo!=null){
				 // The loop does not stop early; the result is true if any reported network is
				 // connected.
				 for (int i = 0; i < netinfo.length; i++) {
					 if(netinfo[i].isConnected()){
						 isAvailable = true;
					 }
				 }
				 return isAvailable;
			 }
		 }
		return isAvailable;
	}
}
