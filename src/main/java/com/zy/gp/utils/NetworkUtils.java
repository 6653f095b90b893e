/*
 * Singleton that reports whether the device has a connected network, using the ConnectivityManager
 * of the context passed in.
 */
package com.zy.gp.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {
	private static NetworkUtils instance = new NetworkUtils();

	private NetworkUtils() {
	}

	public static NetworkUtils getInstance() {
		return instance;
	}

	/** 判断网络是否可用 */
	public boolean isNetworkConnected(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		// With no active network the info is null, which counts as not connected.
		return info != null && info.isConnected();
	}
}
