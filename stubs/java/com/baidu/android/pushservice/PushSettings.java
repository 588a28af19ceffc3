// Stand-in for the Baidu push SDK's PushSettings: no push service is here, so the call does nothing.
package com.baidu.android.pushservice;

import android.content.Context;

public class PushSettings {

	public static void enableDebugMode(Context context, boolean on) {
	}
}
