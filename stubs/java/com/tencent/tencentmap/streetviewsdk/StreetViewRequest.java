// Stand-in for the street-view SDK (not served by any registry; only StreetViewShow is in the tree):
// a search for street views near a point.
package com.tencent.tencentmap.streetviewsdk;

import com.tencent.tencentmap.streetviewsdk.map.basemap.GeoPoint;

public class StreetViewRequest {

	public static class Options {
		/** Search radius in metres. */
		public int radius;
	}

	public GeoPoint point;
	public final Options options = new Options();
}
