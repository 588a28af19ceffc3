// Stand-in for the Baidu map SDK's PopupOverlay: keeps what it shows and whether it is shown; nothing is drawn.
package com.baidu.mapapi.map;

import android.graphics.Bitmap;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class PopupOverlay {

	private final MapView mapView;
	/**
	 * Never called in this stub, while the Baidu SDK calls it when the popup is tapped.
	 */
	private final PopupClickListener listener;
	private Bitmap[] bitmaps;
	private GeoPoint point;
	private int yOffset;
	private boolean shown;

	public PopupOverlay(MapView mapView, PopupClickListener listener) {
		this.mapView = mapView;
		this.listener = listener;
	}

	public void showPopup(Bitmap bitmap, GeoPoint point, int yOffset) {
		showPopup(new Bitmap[] { bitmap }, point, yOffset);
	}

	public void showPopup(Bitmap[] bitmaps, GeoPoint point, int yOffset) {
		this.bitmaps = bitmaps;
		this.point = point;
		this.yOffset = yOffset;
		shown = true;
	}

	public void hidePop() {
		shown = false;
	}
}
