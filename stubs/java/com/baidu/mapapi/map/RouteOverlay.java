// Stand-in for the Baidu map SDK (not served by any registry): draws a driving or walking route.
package com.baidu.mapapi.map;

import android.app.Activity;
import android.graphics.Canvas;

import com.baidu.mapapi.search.MKRoute;

public class RouteOverlay extends Overlay {

	private MKRoute route;

	public RouteOverlay(Activity activity, MapView mapView) {
	}

	public void setData(MKRoute route) {
		this.route = route;
	}

	public int getLatSpanE6() {
		return route == null ? 0 : Math.abs(route.getStart().getLatitudeE6() - route.getEnd().getLatitudeE6());
	}

	public int getLonSpanE6() {
		return route == null ? 0 : Math.abs(route.getStart().getLongitudeE6() - route.getEnd().getLongitudeE6());
	}

	@Override
	void draw(Canvas canvas, MapView mapView) {
		if (route != null) {
			mapView.drawRoute(canvas, route.getStart(), route.getEnd());
		}
	}
}
