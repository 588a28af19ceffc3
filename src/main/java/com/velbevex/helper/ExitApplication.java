/*
 * Lazily made singleton holding a list of activities. addActivity registers each activity once;
 * logout1 finishes those not already finishing and empties the list.
 */
package com.velbevex.helper;

import android.app.Activity;

import java.util.LinkedList;
import java.util.List;

/**
 * Keeps the activities that register themselves, so that they can all be finished at once.
 */
public class ExitApplication {
	private static ExitApplication instance;
	/**
	 * Holds strong references, so a registered activity stays reachable until logout1 clears the
	 * list.
	 */
	private List<Activity> activityList = new LinkedList<Activity>();

	private ExitApplication() {
	}

	public static synchronized ExitApplication getInstance() {
		if (instance == null) {
			instance = new ExitApplication();
		}
		return instance;
	}

	// 添加Activity到容器中
	public void addActivity(Activity activity) {
		// contains makes a second registration of the same activity do nothing.
		if (!activityList.contains(activity)) {
			activityList.add(activity);
		}
	}

	/**
	 * Finishes every registered activity, TabActivity included, and forgets them. The process keeps
	 * running, so an activity started just before this call stays open.
	 */
	public void logout1() {
		for (Activity activity : activityList) {
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
		activityList.clear();
	}
}
