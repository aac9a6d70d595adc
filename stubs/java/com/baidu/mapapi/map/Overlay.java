// Stand-in for the Baidu map SDK (not served by any registry): the common type of the map's overlays.
package com.baidu.mapapi.map;

import android.graphics.Canvas;

public class Overlay {

	/** Draws this overlay on the map; nothing by default. */
	void draw(Canvas canvas, MapView mapView) {
	}

	/** Handles a tap at view pixels (x, y); returns true if an item of this overlay took it. */
	boolean tapItem(MapView mapView, float x, float y) {
		return false;
	}

	/** Handles a tap that no item took. */
	void tapMap(MapView mapView, float x, float y) {
	}
}
