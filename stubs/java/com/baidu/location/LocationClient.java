// Stand-in for the Baidu location SDK's LocationClient: a device whose position is set by the system properties location.city, location.latitude and location.longitude.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

	private final Context context;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private final List<BDNotifyListener> notifyListeners = new ArrayList<BDNotifyListener>();
	private LocationClientOption option;
	private boolean started;

	public LocationClient(Context context) {
		this.context = context;
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void registerNotify(BDNotifyListener listener) {
		// These listeners are kept but never told anything, unlike the Baidu SDK, which calls
		// onNotify near the set point.
		notifyListeners.add(listener);
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	/** Starts the client; the first fix follows on the main thread. */
	public void start() {
		started = true;
		// One fix per start or request; the option's scan span is ignored, while the Baidu SDK
		// repeats fixes at that interval.
		postFix();
	}

	public void stop() {
		started = false;
	}

	public boolean isStarted() {
		return started;
	}

	/** Asks for a fix, delivered later on the main thread; 0 when sent, 1 when the client is not started. */
	public int requestLocation() {
		if (!started) {
			return 1;
		}
		postFix();
		return 0;
	}

	private void postFix() {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				if (!started) {
					return;
				}
				// No property set: no fix, so no city and a zero position.
				BDLocation location = new BDLocation(
						Double.parseDouble(System.getProperty("location.latitude", "0")),
						Double.parseDouble(System.getProperty("location.longitude", "0")),
						System.getProperty("location.city"));
				for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
					listener.onReceiveLocation(location);
				}
			}
		});
	}
}
