// Stand-in for the Baidu map SDK's RouteOverlay: keeps the route it is given; nothing is drawn.
package com.baidu.mapapi.map;

import android.app.Activity;

import com.baidu.mapapi.search.MKRoute;

public class RouteOverlay extends Overlay {

	private final Activity activity;
	private final MapView mapView;
	private MKRoute route;

	public RouteOverlay(Activity activity, MapView mapView) {
		this.activity = activity;
		this.mapView = mapView;
	}

	public void setData(MKRoute route) {
		this.route = route;
	}
}
