// Stand-in for the Baidu map SDK's MapView: a plain View holding its overlays and controller; it renders no map.
package com.baidu.mapapi.map;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class MapView extends View {

	private final List<Overlay> overlays = new ArrayList<Overlay>();
	private final MapController controller = new MapController();
	private boolean traffic;
	private boolean builtInZoomControls;
	private boolean doubleClickZooming;

	public MapView(Context context) {
		super(context);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MapView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public MapController getController() {
		return controller;
	}

	public List<Overlay> getOverlays() {
		return overlays;
	}

	public void refresh() {
		invalidate();
	}

	public void setTraffic(boolean traffic) {
		this.traffic = traffic;
	}

	public void setBuiltInZoomControls(boolean on) {
		builtInZoomControls = on;
	}

	public void setDoubleClickZooming(boolean on) {
		doubleClickZooming = on;
	}

	/**
	 * Both lifecycle calls are empty in this stub, while the Baidu SDK's MapView pauses and
	 * resumes its map rendering in them.
	 */
	public void onPause() {
	}

	public void onResume() {
	}

	public void onSaveInstanceState(Bundle outState) {
	}

	public void destroy() {
		overlays.clear();
	}
}
