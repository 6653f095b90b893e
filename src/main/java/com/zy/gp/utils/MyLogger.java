/*
 * Shared logger: each method passes its message to android.util.Log at one level, always under the
 * tag TAG, and the two-argument error also logs the exception's stack trace.
 */
package com.zy.gp.utils;

import android.util.Log;

/**
 * 日志输出（android.util.Log），各类通过getInstance()取得
 */
public class MyLogger {

	private static final String TAG = "gp";
	private static MyLogger instance = new MyLogger();

	public static MyLogger getInstance() {
		return instance;
	}

	public void i(String msg) {
		Log.i(TAG, msg);
	}

	public void w(String msg) {
		Log.w(TAG, msg);
	}

	public void debug(String msg) {
		Log.d(TAG, msg);
	}

	public void error(String msg) {
		Log.e(TAG, msg);
	}

	public void error(String msg, Exception e) {
		Log.e(TAG, msg, e);
	}
}
