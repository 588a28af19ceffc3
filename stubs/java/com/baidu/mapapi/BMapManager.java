// Stand-in for the Baidu map SDK's BMapManager: starts a plain engine; no key is held, so the key check is refused.
package com.baidu.mapapi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class BMapManager {

	/** Non-zero: the key check did not pass. */
	private static final int KEY_REFUSED = 1;

	private final Context context;
	private String key;
	private boolean started;

	public BMapManager(Context context) {
		this.context = context;
	}

	/**
	 * Starts the engine. A given listener is told, on the main thread, that the key was refused.
	 */
	public boolean init(String key, final MKGeneralListener listener) {
		this.key = key;
		started = true;
		if (listener != null) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					listener.onGetPermissionState(KEY_REFUSED);
				}
			});
		}
		return true;
	}

	public void destroy() {
		started = false;
	}
}
