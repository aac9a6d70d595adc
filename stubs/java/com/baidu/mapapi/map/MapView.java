// Stand-in for the Baidu map SDK (not served by any registry): the map view. The vendor's tiles and
// native engine are not here, so it is a plain View on a flat background that keeps its overlays and
// its controller's centre and zoom, draws the overlays (markers, route lines, the popup) at their
// points, and passes taps on to them.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.List;

public class MapView extends View {

	private final List<Overlay> overlays = new ArrayList<Overlay>();
	private final MapController controller = new MapController(this);
	private final Paint routePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/** The popup made for this view, if any; set by PopupOverlay. */
	PopupOverlay popup;

	public MapView(Context context) {
		this(context, null);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setClickable(true);
		routePaint.setColor(Color.rgb(0x33, 0x66, 0xcc));
		routePaint.setStrokeWidth(6);
	}

	public List<Overlay> getOverlays() {
		return overlays;
	}

	public MapController getController() {
		return controller;
	}

	public GeoPoint getMapCenter() {
		return controller.center;
	}

	public float getZoomLevel() {
		return controller.zoom;
	}

	public void refresh() {
		invalidate();
	}

	public void onSaveInstanceState(Bundle outState) {
		outState.putFloat("mapview.zoom", controller.zoom);
		outState.putInt("mapview.lat", controller.center.getLatitudeE6());
		outState.putInt("mapview.lon", controller.center.getLongitudeE6());
	}

	public void onRestoreInstanceState(Bundle savedInstanceState) {
		if (savedInstanceState != null && savedInstanceState.containsKey("mapview.zoom")) {
			controller.setZoom(savedInstanceState.getFloat("mapview.zoom"));
			controller.setCenter(new GeoPoint(savedInstanceState.getInt("mapview.lat"),
					savedInstanceState.getInt("mapview.lon")));
		}
	}

	/**
	 * Empty here, where the Baidu MapView pauses and resumes its map engine.
	 */
	public void onPause() {
	}

	public void onResume() {
	}

	public void destroy() {
		overlays.clear();
		popup = null;
	}

	/** Pixels per degree at the current zoom: 256 pixels span the whole earth at zoom 0. */
	double pixelsPerDegree() {
		return 256 * Math.pow(2, controller.zoom) / 360.0;
	}

	/** A flat projection around the centre of the view. */
	Point toPixels(GeoPoint gp) {
		double ppd = pixelsPerDegree();
		int x = getWidth() / 2 + (int) ((gp.getLongitudeE6() - controller.center.getLongitudeE6()) / 1E6 * ppd);
		int y = getHeight() / 2 - (int) ((gp.getLatitudeE6() - controller.center.getLatitudeE6()) / 1E6 * ppd);
		return new Point(x, y);
	}

	GeoPoint fromPixels(float x, float y) {
		double ppd = pixelsPerDegree();
		int lon = controller.center.getLongitudeE6() + (int) ((x - getWidth() / 2) / ppd * 1E6);
		int lat = controller.center.getLatitudeE6() - (int) ((y - getHeight() / 2) / ppd * 1E6);
		return new GeoPoint(lat, lon);
	}

	/** Draws a route as a straight line from start to end, with a dot at each end. */
	void drawRoute(Canvas canvas, GeoPoint start, GeoPoint end) {
		if (start == null || end == null) {
			return;
		}
		Point a = toPixels(start);
		Point b = toPixels(end);
		canvas.drawLine(a.x, a.y, b.x, b.y, routePaint);
		canvas.drawCircle(a.x, a.y, 10, routePaint);
		canvas.drawCircle(b.x, b.y, 10, routePaint);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawColor(Color.rgb(0xf2, 0xef, 0xe9));
		for (Overlay overlay : overlays) {
			overlay.draw(canvas, this);
		}
		if (popup != null) {
			popup.draw(canvas);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!controller.clickEnabled) {
			return false;
		}
		if (event.getAction() == MotionEvent.ACTION_UP) {
			tap(event.getX(), event.getY());
			performClick();
		}
		return true;
	}

	/** The popup takes the tap first, then the topmost marker; otherwise every overlay hears a map tap. */
	private void tap(float x, float y) {
		if (popup != null && popup.tap(x, y)) {
			return;
		}
		List<Overlay> copy = new ArrayList<Overlay>(overlays);
		for (int i = copy.size() - 1; i >= 0; i--) {
			if (copy.get(i).tapItem(this, x, y)) {
				return;
			}
		}
		for (Overlay overlay : copy) {
			overlay.tapMap(this, x, y);
		}
	}
}
