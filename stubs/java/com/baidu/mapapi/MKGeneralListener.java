// Stand-in for the Baidu map SDK (not served by any registry): engine state callbacks.
package com.baidu.mapapi;

public interface MKGeneralListener {

	void onGetNetworkState(int iError);

	/** 300 means the key was refused by the licence check. */
	void onGetPermissionState(int iError);
}
