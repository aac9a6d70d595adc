// Stand-in for the street-view SDK (not served by any registry; only StreetViewShow is in the tree):
// the panorama view. Panoramas come from the vendor's server and engine, so this is a blank View.
package com.tencent.tencentmap.streetviewsdk;

import android.content.Context;
import android.view.View;

public class StreetView extends View {

	private final String svid;
	private final StreetViewCallback callback;

	public StreetView(Context context, String svid, StreetViewCallback callback) {
		super(context);
		this.svid = svid;
		this.callback = callback;
	}

	/** The svid of the panorama being shown; none is ever loaded here, so null. */
	public static String getCurrentSvid() {
		return null;
	}
}
