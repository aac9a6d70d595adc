// Stand-in for the Baidu map SDK (not served by any registry): a location fix for the map.
package com.baidu.mapapi.map;

public class LocationData {

	public double latitude;
	public double longitude;
}
