// Stand-in for the Baidu map SDK's ItemizedOverlay: keeps its items; a tap reaches onTap when called.
package com.baidu.mapapi.map;

import android.graphics.drawable.Drawable;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.List;

public class ItemizedOverlay extends Overlay {

	private final Drawable defaultMarker;
	private final MapView mapView;
	private final List<OverlayItem> items = new ArrayList<OverlayItem>();

	public ItemizedOverlay(Drawable defaultMarker, MapView mapView) {
		this.defaultMarker = defaultMarker;
		this.mapView = mapView;
	}

	public void addItem(OverlayItem item) {
		items.add(item);
	}

	public OverlayItem getItem(int index) {
		return items.get(index);
	}

	/** A tap on the item at index; not handled here. */
	public boolean onTap(int index) {
		return false;
	}

	/** A tap on the map away from any item; not handled here. */
	public boolean onTap(GeoPoint pt, MapView mapView) {
		return false;
	}
}
