// Stand-in for the street-view SDK (not served by any registry; only StreetViewShow is in the tree):
// something drawn over a panorama.
package com.tencent.tencentmap.streetviewsdk.overlay;

public class Overlay {
}
