// Stand-in for the Baidu location SDK's GeofenceClient: keeps its fences and listeners; no fence is watched.
package com.baidu.location;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class GeofenceClient {

	public interface OnAddBDGeofencesResultListener {
		void onAddBDGeofencesResult(int statusCode, String geofenceRequestId);
	}

	public interface OnGeofenceTriggerListener {
		void onGeofenceTrigger(String geofenceId);
	}

	private final Context context;
	private final List<BDGeofence> geofences = new ArrayList<BDGeofence>();
	private OnGeofenceTriggerListener triggerListener;
	private boolean started;

	public GeofenceClient(Context context) {
		this.context = context;
	}

	public void registerGeofenceTriggerListener(OnGeofenceTriggerListener listener) {
		triggerListener = listener;
	}

	public void addBDGeofence(BDGeofence geofence, OnAddBDGeofencesResultListener listener) {
		// The result listener is dropped and never called, unlike the Baidu SDK, which reports the
		// outcome of adding a fence to it.
		geofences.add(geofence);
	}

	public void start() {
		started = true;
	}
}
