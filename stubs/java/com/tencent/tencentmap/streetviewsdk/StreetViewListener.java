// Stand-in for the street-view SDK (not served by any registry; only StreetViewShow is in the tree):
// what the app hears from StreetViewShow.
package com.tencent.tencentmap.streetviewsdk;

import android.view.View;

import com.tencent.tencentmap.streetviewsdk.overlay.Overlay;

public interface StreetViewListener {

	void onViewReturn(View view);

	void onNetError();

	void onDataError();

	void onAuthFail();

	Overlay getOverlay();

	void onLoaded();
}
