/*
 * Process-wide singleton list of open activities. getScreenManager creates the instance lazily
 * under a lock, while push and pop are not synchronized and are meant for the main thread.
 */
package evtenia.net.mobile.qimooclive.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 打开的界面登记表，用于返回键和退出登录
 */
public class ActivityManager {
	private static ActivityManager instance;
	private final List<Activity> activities = new ArrayList<Activity>();

	public static synchronized ActivityManager getScreenManager() {
		if (instance == null) {
			instance = new ActivityManager();
		}
		return instance;
	}

	public void pushActivity(Activity activity) {
		// An activity is listed at most once, so repeated pushes are ignored.
		if (!activities.contains(activity)) {
			activities.add(activity);
		}
	}

	public void popActivity(Activity activity) {
		if (activity != null) {
			activities.remove(activity);
			// Removes the activity first, then finishes it only if it is not already finishing. A
			// pop made while an activity is finishing therefore does not call finish again.
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
	}

	public void popAllActivity() {
		// Iterates over a copy because popActivity removes from the live list. Looping over the
		// original would throw ConcurrentModificationException.
		for (Activity activity : new ArrayList<Activity>(activities)) {
			popActivity(activity);
		}
	}
}
