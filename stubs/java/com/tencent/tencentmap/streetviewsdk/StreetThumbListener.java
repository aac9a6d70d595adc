// Stand-in for the street-view SDK (not served by any registry; only StreetViewShow is in the tree):
// the answer to a thumbnail request.
package com.tencent.tencentmap.streetviewsdk;

import android.graphics.Bitmap;

public interface StreetThumbListener {

	void onGetThumb(Bitmap bitmap);

	void onGetThumbFail();
}
