// Stand-in for the Baidu map SDK (not served by any registry): keeps the map's centre and zoom.
package com.baidu.mapapi.map;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MapController {

	private static final float MIN_ZOOM = 3;
	private static final float MAX_ZOOM = 19;

	private final MapView mapView;
	GeoPoint center = new GeoPoint(0, 0);
	float zoom = 12;
	boolean clickEnabled = true;

	MapController(MapView mapView) {
		this.mapView = mapView;
	}

	public void enableClick(boolean enabled) {
		clickEnabled = enabled;
	}

	public void setZoom(float level) {
		zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, level));
		mapView.invalidate();
	}

	public void setCenter(GeoPoint point) {
		if (point != null) {
			center = point;
			mapView.invalidate();
		}
	}

	/** Moves to the point at once (no animation). */
	public void animateTo(GeoPoint point) {
		setCenter(point);
	}

	/** Picks the largest zoom at which the spans fit in the view; nothing if the view has no size yet or the spans are 0. */
	public void zoomToSpan(int latSpanE6, int lonSpanE6) {
		int w = mapView.getWidth();
		int h = mapView.getHeight();
		if (w <= 0 || h <= 0 || (latSpanE6 <= 0 && lonSpanE6 <= 0)) {
			return;
		}
		double ppd = Double.MAX_VALUE;
		if (latSpanE6 > 0) {
			ppd = Math.min(ppd, h / (latSpanE6 / 1E6));
		}
		if (lonSpanE6 > 0) {
			ppd = Math.min(ppd, w / (lonSpanE6 / 1E6));
		}
		setZoom((float) Math.floor(Math.log(ppd * 360 / 256) / Math.log(2)));
	}
}
