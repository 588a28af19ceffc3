// Stand-in for the Baidu map SDK's MapController: keeps the centre and zoom it is given; nothing is drawn.
package com.baidu.mapapi.map;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MapController {

	private GeoPoint center;
	private float zoom;
	private boolean clickEnabled;
	private boolean zoomGesturesEnabled;

	public void enableClick(boolean enabled) {
		clickEnabled = enabled;
	}

	public void setZoom(float zoom) {
		this.zoom = zoom;
	}

	public void setCenter(GeoPoint center) {
		this.center = center;
	}

	public void animateTo(GeoPoint center) {
		this.center = center;
	}

	public void setZoomGesturesEnabled(boolean enabled) {
		zoomGesturesEnabled = enabled;
	}
}
