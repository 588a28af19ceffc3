// Stand-in for the Baidu map SDK's MKDrivingRouteResult: the plans of a driving search.
package com.baidu.mapapi.search;

import java.util.ArrayList;

public class MKDrivingRouteResult {

	private final ArrayList<MKRoutePlan> plans = new ArrayList<MKRoutePlan>();

	/**
	 * The list is always empty in this stub, so any index throws, while the Baidu SDK's result
	 * holds the plans it found.
	 */
	public MKRoutePlan getPlan(int index) {
		return plans.get(index);
	}
}
