// Stand-in for the street-view SDK (not served by any registry; only StreetViewShow is in the tree):
// keeps a panorama's overlays.
package com.tencent.tencentmap.streetviewsdk.overlay;

import java.util.ArrayList;
import java.util.List;

public class OverlayManager {

	private final List<Overlay> overlays = new ArrayList<Overlay>();

	public void addOverlay(Overlay overlay) {
		overlays.add(overlay);
	}
}
