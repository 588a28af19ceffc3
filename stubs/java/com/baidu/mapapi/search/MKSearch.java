// Stand-in for the Baidu map SDK's MKSearch: Baidu's search servers can't be had, so every search is answered with no result.
package com.baidu.mapapi.search;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.BMapManager;
import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MKSearch {

	/** Non-zero: nothing was found. */
	private static final int NOT_FOUND = 100;

	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private BMapManager manager;
	private MKSearchListener listener;
	private int drivingPolicy;

	public boolean init(BMapManager manager, MKSearchListener listener) {
		this.manager = manager;
		this.listener = listener;
		return true;
	}

	/** Sends the search; the listener is answered later on the main thread. */
	public int poiSearchNearBy(String key, GeoPoint center, int radius) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onGetPoiResult(null, 0, NOT_FOUND);
				}
			}
		});
		return 0;
	}

	/**
	 * Only stored, since every search here answers with no result, while the Baidu SDK plans
	 * driving routes by this policy.
	 */
	public int setDrivingPolicy(int policy) {
		drivingPolicy = policy;
		return 0;
	}

	/** Sends the search; the listener is answered later on the main thread. */
	public int drivingSearch(String startCity, MKPlanNode start, String endCity, MKPlanNode end) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onGetDrivingRouteResult(null, NOT_FOUND);
				}
			}
		});
		return 0;
	}
}
