// Stand-in for the Baidu push SDK's PushManager: no push service is here, so the calls do nothing.
package com.baidu.android.pushservice;

import android.app.Activity;
import android.content.Context;

public class PushManager {

	public static void startWork(Context context, int loginType, String apiKey) {
	}

	public static void setNotificationBuilder(Context context, int id, CustomPushNotificationBuilder builder) {
	}

	public static void activityStarted(Activity activity) {
	}

	public static void activityStoped(Activity activity) {
	}
}
