// Stand-in for the street-view SDK (not served by any registry; only StreetViewShow is in the tree):
// the state of the shown street view.
package com.tencent.tencentmap.streetviewsdk;

public class StreetViewStatus {

	public float yawAngle;
	public float pitchAngle;
	public int latitudeE6;
	public int longitudeE6;
	public String svid;
}
