/*
 * Reads the logged-in user's name and type from the private "admin" preferences file.
 */
package com.zy.gp.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 读取登录时保存的身份信息（SharedPreferences "admin"）
 */
public class GetSharedPreferences {
	private SharedPreferences spadmin;

	public GetSharedPreferences(Context context) {
		// Opened once per instance, and each getter reads the value stored at the time of the
		// call.
		spadmin = context.getSharedPreferences("admin", Context.MODE_PRIVATE);
	}

	/** 登录用户名，未登录时为"" */
	public String getUsername() {
		return spadmin.getString("username", "");
	}

	/** 登录类型（如"学生组"），未登录时为"" */
	public String getUserType() {
		return spadmin.getString("type", "");
	}
}
