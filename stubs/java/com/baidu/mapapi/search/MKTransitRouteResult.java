// Stand-in for the Baidu map SDK (not served by any registry): the answer to a transit route search.
package com.baidu.mapapi.search;

public class MKTransitRouteResult {

	private final MKPlanNode start;
	private final MKTransitRoutePlan plan;

	MKTransitRouteResult(MKPlanNode start, MKTransitRoutePlan plan) {
		this.start = start;
		this.plan = plan;
	}

	/** The plan at index, or null; the result has plan 0 only. */
	public MKTransitRoutePlan getPlan(int index) {
		return index == 0 ? plan : null;
	}

	public MKPlanNode getStart() {
		return start;
	}
}
