// Stand-in for the street-view SDK (not served by any registry; only StreetViewShow is in the tree):
// what a StreetView reports to StreetViewShow.
package com.tencent.tencentmap.streetviewsdk;

import com.tencent.tencentmap.streetviewsdk.overlay.OverlayManager;

public interface StreetViewCallback {

	boolean onNetException();

	boolean onParserException();

	void onLoadOverlay(OverlayManager om);

	void onStreetLoaded();
}
