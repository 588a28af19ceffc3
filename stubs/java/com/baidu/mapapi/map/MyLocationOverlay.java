// Stand-in for the Baidu map SDK's MyLocationOverlay: keeps its position and marker; a tap reaches dispatchTap when called.
package com.baidu.mapapi.map;

import android.graphics.drawable.Drawable;

public class MyLocationOverlay extends Overlay {

	private final MapView mapView;
	private LocationData data;
	private Drawable marker;

	public MyLocationOverlay(MapView mapView) {
		this.mapView = mapView;
	}

	public void setData(LocationData data) {
		this.data = data;
	}

	public void setMarker(Drawable marker) {
		this.marker = marker;
	}

	/** A tap on the position mark; not handled here. */
	protected boolean dispatchTap() {
		return false;
	}
}
