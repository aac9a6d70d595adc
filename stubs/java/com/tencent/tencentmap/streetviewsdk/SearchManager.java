// Stand-in for the street-view SDK (not served by any registry; only StreetViewShow is in the tree).
// It searches for street views near a point on the vendor's server, which is not here, so every
// search answers a net error (1) with no POI.
package com.tencent.tencentmap.streetviewsdk;

import android.content.Context;

public class SearchManager {

	private static final int NET_ERROR = 1;
	private static SearchManager instance;

	public interface SearchCallback {

		/** error: 0 found, 1 net error, 2 parse error. */
		void onStreetViewSearchResult(int error, StreetViewPoi svPoi);
	}

	public static synchronized SearchManager getInstance() {
		if (instance == null) {
			instance = new SearchManager();
		}
		return instance;
	}

	public void search(Context context, StreetViewRequest request, SearchCallback callback) {
		callback.onStreetViewSearchResult(NET_ERROR, null);
	}
}
