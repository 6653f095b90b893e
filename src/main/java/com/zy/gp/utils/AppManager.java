/*
 * Process-wide registry of live activities. The base activities add themselves on create and
 * remove themselves on destroy, and AppExit finishes whatever is still registered.
 */
package com.zy.gp.utils;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用程序Activity管理类：用于Activity管理和应用程序退出
 */
public class AppManager {
	private static final List<Activity> activityStack = new ArrayList<Activity>();
	private static AppManager instance = new AppManager();

	private AppManager() {
	}

	public static AppManager getAppManager() {
		return instance;
	}

	/** 添加Activity到堆栈 */
	public void addActivity(Activity activity) {
		activityStack.add(activity);
	}

	/** 结束指定的Activity */
	public void finishActivity(Activity activity) {
		activityStack.remove(activity);
		// The isFinishing check avoids a second finish() on an activity that is already closing,
		// for example when this is called from onDestroy.
		if (!activity.isFinishing()) {
			activity.finish();
		}
	}

	/** 退出应用程序：结束所有登记的Activity */
	public void AppExit(Context context) {
		// The loop walks a copy because finishActivity removes entries from the list itself.
		for (Activity activity : new ArrayList<Activity>(activityStack)) {
			finishActivity(activity);
		}
	}
}
