// Stand-in for the street-view SDK (not served by any registry; only StreetViewShow is in the tree):
// names the current network type for the SDK's request URLs.
package com.tencent.tencentmap.streetviewsdk;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {

	/** The active network's type name (e.g. "WIFI", "MOBILE"), or "" if unknown or context is null. */
	public static String getNetworkType(Context context) {
		if (context == null) {
			return "";
		}
		try {
			ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
			return info == null ? "" : info.getTypeName();
		} catch (RuntimeException e) {
			// No permission to read the network state.
			return "";
		}
	}
}
