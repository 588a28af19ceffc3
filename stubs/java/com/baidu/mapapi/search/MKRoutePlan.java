// Stand-in for the Baidu map SDK's MKRoutePlan: the routes of one plan.
package com.baidu.mapapi.search;

import java.util.ArrayList;

public class MKRoutePlan {

	private final ArrayList<MKRoute> routes = new ArrayList<MKRoute>();

	public MKRoute getRoute(int index) {
		return routes.get(index);
	}
}
