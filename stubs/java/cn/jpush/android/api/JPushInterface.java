/*
 * Stand-in for JPush's JPushInterface (cn.jpush.android.api), a push service that is not rebuilt here: it keeps the
 * intent action and extra names the app's receiver reads, and its calls for start-up, an account's alias and an
 * opened notification do nothing. Nothing is sent or received over a network.
 */
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
	public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
	public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
	public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
	public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
	public static final String ACTION_RICHPUSH_CALLBACK = "cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK";
	public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";
	public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
	public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
	public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";
	public static final String EXTRA_MSG_ID = "cn.jpush.android.MSG_ID";

	/**
	 * Empty here, so no registration or message broadcast ever arrives; the real JPush init starts
	 * the push service.
	 */
	public static void init(Context context) {
	}

	public static void setAlias(Context context, String alias) {
	}

	public static void reportNotificationOpened(Context context, String msgId) {
	}
}
