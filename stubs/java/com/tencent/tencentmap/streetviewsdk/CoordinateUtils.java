// Stand-in for the street-view SDK (not served by any registry; only StreetViewShow is in the tree):
// turns a street's x/y into a GeoPoint. x/y are taken as spherical Mercator metres.
package com.tencent.tencentmap.streetviewsdk;

import com.tencent.tencentmap.streetviewsdk.map.basemap.GeoPoint;

public class CoordinateUtils {

	private static final double EARTH_RADIUS = 6378137.0;

	public static GeoPoint toGeoPoint(int x, int y) {
		double lon = Math.toDegrees(x / EARTH_RADIUS);
		double lat = Math.toDegrees(2 * Math.atan(Math.exp(y / EARTH_RADIUS)) - Math.PI / 2);
		return new GeoPoint((int) (lat * 1E6), (int) (lon * 1E6));
	}
}
