// Stand-in for the Baidu map SDK (not served by any registry): a popup of bitmaps above a point.
// The bitmaps are drawn side by side, centred above the point and raised by yOffset; a tap on one
// reaches the PopupClickListener.
package com.baidu.mapapi.map;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class PopupOverlay {

	private final MapView mapView;
	private final PopupClickListener listener;
	private Bitmap[] bitmaps;
	private GeoPoint point;
	private int yOffset;

	public PopupOverlay(MapView mapView, PopupClickListener listener) {
		this.mapView = mapView;
		this.listener = listener;
		if (mapView != null) {
			mapView.popup = this;
		}
	}

	public void showPopup(Bitmap[] bitmaps, GeoPoint point, int yOffset) {
		this.bitmaps = bitmaps;
		this.point = point;
		this.yOffset = yOffset;
		if (mapView != null) {
			mapView.invalidate();
		}
	}

	public void hidePop() {
		bitmaps = null;
		point = null;
		if (mapView != null) {
			mapView.invalidate();
		}
	}

	/** Where bitmap i lies, or null if the popup is hidden or has no such bitmap. */
	private Rect rectOf(int i) {
		if (bitmaps == null || point == null || bitmaps[i] == null) {
			return null;
		}
		int total = 0;
		for (Bitmap b : bitmaps) {
			total += b == null ? 0 : b.getWidth();
		}
		Point p = mapView.toPixels(point);
		int left = p.x - total / 2;
		for (int j = 0; j < i; j++) {
			left += bitmaps[j] == null ? 0 : bitmaps[j].getWidth();
		}
		int bottom = p.y - yOffset;
		return new Rect(left, bottom - bitmaps[i].getHeight(), left + bitmaps[i].getWidth(), bottom);
	}

	void draw(Canvas canvas) {
		for (int i = 0; bitmaps != null && i < bitmaps.length; i++) {
			Rect r = rectOf(i);
			if (r != null) {
				canvas.drawBitmap(bitmaps[i], r.left, r.top, null);
			}
		}
	}

	/** Returns true if the tap hit a bitmap of the shown popup. */
	boolean tap(float x, float y) {
		for (int i = 0; bitmaps != null && i < bitmaps.length; i++) {
			Rect r = rectOf(i);
			if (r != null && r.contains((int) x, (int) y)) {
				if (listener != null) {
					listener.onClickedPopup(i);
				}
				return true;
			}
		}
		return false;
	}
}
