// Stand-in for the Baidu map SDK (not served by any registry): the answer to a driving route search.
package com.baidu.mapapi.search;

public class MKDrivingRouteResult {

	private final MKPlanNode start;
	private final MKRoutePlan plan;

	MKDrivingRouteResult(MKPlanNode start, MKRoutePlan plan) {
		this.start = start;
		this.plan = plan;
	}

	/** The plan at index, or null; the result has plan 0 only. */
	public MKRoutePlan getPlan(int index) {
		return index == 0 ? plan : null;
	}

	public MKPlanNode getStart() {
		return start;
	}
}
