// Stand-in for the street-view SDK (not served by any registry; only StreetViewShow is in the tree):
// a loaded street's origin.
package com.tencent.tencentmap.streetviewsdk.data;

public class StreetInfo {

	public double orix;
	public double oriy;
}
