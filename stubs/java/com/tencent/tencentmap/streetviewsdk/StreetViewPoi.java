// Stand-in for the street-view SDK (not served by any registry; only StreetViewShow is in the tree):
// a found street view.
package com.tencent.tencentmap.streetviewsdk;

public class StreetViewPoi {

	public String svid;
}
