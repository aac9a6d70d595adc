// Stand-in for the Baidu map SDK (not served by any registry): route search. The vendor's route
// server is not here, so each search answers with one plain route straight from the start node to
// the end node (error 0), posted to the main looper as the SDK answers asynchronously. A search
// without both points answers no result (error 1).
package com.baidu.mapapi.search;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.BMapManager;

public class MKSearch {

	private static final int ERROR_NO_RESULT = 1;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private MKSearchListener listener;
	private int drivingPolicy;
	private int transitPolicy;

	public boolean init(BMapManager manager, MKSearchListener listener) {
		this.listener = listener;
		return true;
	}

	/**
	 * Driving and transit policies are only stored; no answer reads them, while the SDK plans
	 * routes by them.
	 */
	public int setDrivingPolicy(int policy) {
		drivingPolicy = policy;
		return 0;
	}

	public int setTransitPolicy(int policy) {
		transitPolicy = policy;
		return 0;
	}

	public int drivingSearch(String startCity, final MKPlanNode start, String endCity, final MKPlanNode end) {
		return answer(start, end, (l, found) -> l.onGetDrivingRouteResult(
				found ? new MKDrivingRouteResult(start, new MKRoutePlan(new MKRoute(start.pt, end.pt))) : null, found ? 0 : ERROR_NO_RESULT));
	}

	public int transitSearch(String city, final MKPlanNode start, final MKPlanNode end) {
		return answer(start, end, (l, found) -> l.onGetTransitRouteResult(
				found ? new MKTransitRouteResult(start, new MKTransitRoutePlan(start.pt, end.pt)) : null, found ? 0 : ERROR_NO_RESULT));
	}

	public int walkingSearch(String startCity, final MKPlanNode start, String endCity, final MKPlanNode end) {
		return answer(start, end, (l, found) -> l.onGetWalkingRouteResult(
				found ? new MKWalkingRouteResult(start, new MKRoutePlan(new MKRoute(start.pt, end.pt))) : null, found ? 0 : ERROR_NO_RESULT));
	}

	/** One search's answer to the listener: the route when both points are there, else no result. */
	private interface Answer {
		void give(MKSearchListener listener, boolean found);
	}

	/** Posts the answer to the main looper, as the SDK answers asynchronously; none once the listener is gone. */
	private int answer(final MKPlanNode start, final MKPlanNode end, final Answer answer) {
		handler.post(() -> {
			if (listener != null) {
				answer.give(listener, hasPoints(start, end));
			}
		});
		return 0;
	}

	/** After this no answers are delivered. */
	public void destory() {
		listener = null;
	}

	private static boolean hasPoints(MKPlanNode start, MKPlanNode end) {
		// Without pt a node gets no result here; the SDK can also route from a node's name, looked
		// up in the given city.
		return start != null && end != null && start.pt != null && end.pt != null;
	}
}
