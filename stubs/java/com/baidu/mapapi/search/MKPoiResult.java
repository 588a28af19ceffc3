// Stand-in for the Baidu map SDK's MKPoiResult: the places of a nearby search.
package com.baidu.mapapi.search;

import java.util.ArrayList;

public class MKPoiResult {

	private final ArrayList<MKPoiInfo> pois = new ArrayList<MKPoiInfo>();

	/**
	 * Always empty in this stub, while the Baidu SDK's result lists the places found.
	 */
	public ArrayList<MKPoiInfo> getAllPoi() {
		return pois;
	}

	public int getCurrentNumPois() {
		return pois.size();
	}
}
