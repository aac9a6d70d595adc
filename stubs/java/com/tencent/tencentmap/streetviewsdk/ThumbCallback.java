// Stand-in for the street-view SDK (not served by any registry; only StreetViewShow is in the tree):
// what ThumbLoader reports while loading a thumbnail.
package com.tencent.tencentmap.streetviewsdk;

import java.io.InputStream;

public interface ThumbCallback {

	boolean onStream(InputStream in);

	void onError(Exception e);

	boolean onData(byte[] bytes);
}
