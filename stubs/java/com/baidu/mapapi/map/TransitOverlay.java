// Stand-in for the Baidu map SDK (not served by any registry): draws a transit route.
package com.baidu.mapapi.map;

import android.app.Activity;
import android.graphics.Canvas;

import com.baidu.mapapi.search.MKTransitRoutePlan;

public class TransitOverlay extends Overlay {

	private MKTransitRoutePlan plan;

	public TransitOverlay(Activity activity, MapView mapView) {
	}

	public void setData(MKTransitRoutePlan plan) {
		this.plan = plan;
	}

	/**
	 * Only start and end count here; the SDK spans the whole route.
	 */
	public int getLatSpanE6() {
		return plan == null ? 0 : Math.abs(plan.getStart().getLatitudeE6() - plan.getEnd().getLatitudeE6());
	}

	public int getLonSpanE6() {
		return plan == null ? 0 : Math.abs(plan.getStart().getLongitudeE6() - plan.getEnd().getLongitudeE6());
	}

	@Override
	void draw(Canvas canvas, MapView mapView) {
		if (plan != null) {
			mapView.drawRoute(canvas, plan.getStart(), plan.getEnd());
		}
	}
}
