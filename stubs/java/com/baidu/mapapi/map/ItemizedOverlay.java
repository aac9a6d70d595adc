// Stand-in for the Baidu map SDK (not served by any registry): markers on the map. Each item is
// drawn as its marker (or the default one) standing on its point; a tap on a marker calls
// onTap(index), a tap elsewhere calls onTap(GeoPoint, MapView).
package com.baidu.mapapi.map;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.drawable.Drawable;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.List;

public class ItemizedOverlay<Item extends OverlayItem> extends Overlay {

	private final Drawable defaultMarker;
	private final List<OverlayItem> items = new ArrayList<OverlayItem>();

	public ItemizedOverlay(Drawable defaultMarker, MapView mapView) {
		this.defaultMarker = defaultMarker;
	}

	public void addItem(OverlayItem item) {
		items.add(item);
	}

	public void removeAll() {
		items.clear();
	}

	/** Returns the item at index, or null if there is none. */
	@SuppressWarnings("unchecked")
	protected Item getItem(int index) {
		if (index < 0 || index >= items.size()) {
			return null;
		}
		return (Item) items.get(index);
	}

	/** Called when the marker of item index is tapped. */
	protected boolean onTap(int index) {
		return false;
	}

	/** Called when the map is tapped away from every marker. */
	public boolean onTap(GeoPoint pt, MapView mapView) {
		return false;
	}

	private Drawable markerOf(OverlayItem item) {
		return item.marker != null ? item.marker : defaultMarker;
	}

	/** Sets the marker's bounds: centred on the point horizontally, its bottom on the point. */
	private boolean place(MapView mapView, OverlayItem item, Drawable marker) {
		if (marker == null || item.getPoint() == null) {
			return false;
		}
		Point p = mapView.toPixels(item.getPoint());
		int w = Math.max(marker.getIntrinsicWidth(), 1);
		int h = Math.max(marker.getIntrinsicHeight(), 1);
		marker.setBounds(p.x - w / 2, p.y - h, p.x - w / 2 + w, p.y);
		return true;
	}

	@Override
	void draw(Canvas canvas, MapView mapView) {
		for (OverlayItem item : items) {
			Drawable marker = markerOf(item);
			if (place(mapView, item, marker)) {
				marker.draw(canvas);
			}
		}
	}

	@Override
	boolean tapItem(MapView mapView, float x, float y) {
		// The last drawn marker lies on top, so it is hit first.
		for (int i = items.size() - 1; i >= 0; i--) {
			OverlayItem item = items.get(i);
			Drawable marker = markerOf(item);
			if (place(mapView, item, marker) && marker.getBounds().contains((int) x, (int) y)) {
				onTap(i);
				return true;
			}
		}
		return false;
	}

	@Override
	void tapMap(MapView mapView, float x, float y) {
		onTap(mapView.fromPixels(x, y), mapView);
	}
}
