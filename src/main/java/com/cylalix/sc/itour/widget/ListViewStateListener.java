/*
 * Callbacks for a list's loading and retry views and for changes in network connectivity.
 */
package com.cylalix.sc.itour.widget;

public interface ListViewStateListener {
	/**
	 * 显示数据加载动画
	 * 
	 */
	public void showLoadingView();

	/**
	 * 隐藏数据加载动画
	 * 
	 */
	public void hideLoadingView();

	/**
	 * 显示重试
	 * 
	 */
	public void showRetryView();

	/**
	 * 隐藏重试
	 * 
	 */
	public void hideRetryView();

	/**
	 * 网络状态改变
	 * 
	 * @param isConnected
	 */
	public void onNetworkStateChange(boolean isConnected);
}
