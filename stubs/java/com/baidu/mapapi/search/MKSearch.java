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

	public int setDrivingPolicy(int policy) {
		drivingPolicy = policy;
		return 0;
	}

	public int setTransitPolicy(int policy) {
		transitPolicy = policy;
		return 0;
	}

	public int drivingSearch(String startCity, final MKPlanNode start, String endCity, final MKPlanNode end) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (listener == null) {
					return;
				}
				if (hasPoints(start, end)) {
					listener.onGetDrivingRouteResult(
							new MKDrivingRouteResult(start, new MKRoutePlan(new MKRoute(start.pt, end.pt))), 0);
				} else {
					listener.onGetDrivingRouteResult(null, ERROR_NO_RESULT);
				}
			}
		});
		return 0;
	}

	public int transitSearch(String city, final MKPlanNode start, final MKPlanNode end) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (listener == null) {
					return;
				}
				if (hasPoints(start, end)) {
					listener.onGetTransitRouteResult(
							new MKTransitRouteResult(start, new MKTransitRoutePlan(start.pt, end.pt)), 0);
				} else {
					listener.onGetTransitRouteResult(null, ERROR_NO_RESULT);
				}
			}
		});
		return 0;
	}

	public int walkingSearch(String startCity, final MKPlanNode start, String endCity, final MKPlanNode end) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (listener == null) {
					return;
				}
				if (hasPoints(start, end)) {
					listener.onGetWalkingRouteResult(
							new MKWalkingRouteResult(start, new MKRoutePlan(new MKRoute(start.pt, end.pt))), 0);
				} else {
					listener.onGetWalkingRouteResult(null, ERROR_NO_RESULT);
				}
			}
		});
		return 0;
	}

	/** After this no answers are delivered. */
	public void destory() {
		listener = null;
	}

	private static boolean hasPoints(MKPlanNode start, MKPlanNode end) {
		return start != null && end != null && start.pt != null && end.pt != null;
	}
}
