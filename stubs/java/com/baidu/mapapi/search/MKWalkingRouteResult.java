// Stand-in for the Baidu map SDK (not served by any registry): the answer to a walking route search.
package com.baidu.mapapi.search;

public class MKWalkingRouteResult {

	private final MKPlanNode start;
	private final MKRoutePlan plan;

	MKWalkingRouteResult(MKPlanNode start, MKRoutePlan plan) {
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
