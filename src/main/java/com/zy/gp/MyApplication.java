/*
 * Initialises the push SDK when the process starts, and lets a caller bind this device to a
 * username alias.
 */
package com.zy.gp;

import android.app.Application;

public class MyApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		cn.jpush.android.api.JPushInterface.init(this);
	}

	/**
	 * 为该账号注册极光推送
	 */
	public void setJPushAlias(String username) {
		cn.jpush.android.api.JPushInterface.setAlias(this, username);
	}
}
