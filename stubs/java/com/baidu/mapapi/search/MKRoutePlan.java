// Stand-in for the Baidu map SDK (not served by any registry): a driving or walking plan of one route.
package com.baidu.mapapi.search;

public class MKRoutePlan {

	private final MKRoute route;

	MKRoutePlan(MKRoute route) {
		this.route = route;
	}

	/** The route at index, or null; the plan has route 0 only. */
	public MKRoute getRoute(int index) {
		return index == 0 ? route : null;
	}
}
