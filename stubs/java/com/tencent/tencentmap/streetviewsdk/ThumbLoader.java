// Stand-in for the street-view SDK (not served by any registry; only StreetViewShow is in the tree).
// It loads thumbnails from the vendor's server, which is not here, so every load fails.
package com.tencent.tencentmap.streetviewsdk;

import java.io.IOException;

public class ThumbLoader {

	private static ThumbLoader instance;

	public static synchronized ThumbLoader getInstance() {
		if (instance == null) {
			instance = new ThumbLoader();
		}
		return instance;
	}

	public void loadThumb(String svid, ThumbCallback callback) {
		callback.onError(new IOException("street-view server not available: " + svid));
	}
}
