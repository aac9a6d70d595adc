/*
 * Receives a callback when network connectivity turns on or off.
 */
package com.cylalix.sc.itour.widget;

public interface NetworkStateWatcher {

	public void onNetworkStateChange(boolean isConnected);

}
