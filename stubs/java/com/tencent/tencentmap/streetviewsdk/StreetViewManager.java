// Stand-in for the street-view SDK (not served by any registry; only StreetViewShow is in the tree):
// the engine's state. No street is ever loaded here, so there is no street info.
package com.tencent.tencentmap.streetviewsdk;

import com.tencent.tencentmap.streetviewsdk.data.StreetInfo;

public class StreetViewManager {

	private static StreetViewManager instance;

	public static synchronized StreetViewManager getInstance() {
		if (instance == null) {
			instance = new StreetViewManager();
		}
		return instance;
	}

	/** The loaded street, or null when none is loaded. */
	public StreetInfo getStreetInfo() {
		return null;
	}
}
