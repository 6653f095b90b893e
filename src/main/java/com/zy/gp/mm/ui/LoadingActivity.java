/*
 * Splash screen that decides whether to log in automatically. It reads the saved username,
 * password MD5 and login time from the "userinfogradutionpractice" preferences. If all three are
 * present and the last login is 0 to 14 day numbers ago, it starts AsyncLoginForPost. Otherwise it
 * opens LoginActivity after 2 seconds.
 */
package com.zy.gp.mm.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.zy.gp.R;
import com.zy.gp.mm.async.AsyncLoginForPost;
import com.zy.gp.mm.ui.base.BaseActivity;
import com.zy.gp.utils.MyLogger;
import com.zy.gp.utils.StringUtils;

import java.util.Date;

public class LoadingActivity extends BaseActivity {

	private Context mContext;
	private MyLogger mlog = MyLogger.getInstance();

	Handler handler = new Handler();

	/**
	 * Starts LoginActivity without finishing this activity.
	 */
	Runnable gotoLogin = new Runnable() {
		@Override
		public void run() {
			Intent intent = new Intent();
			intent.setClass(mContext, LoginActivity.class);
			startActivity(intent);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_loading);
		this.mContext = this;

		SharedPreferences spuserinfo = getSharedPreferences(
				"userinfogradutionpractice", MODE_PRIVATE);
		String userName = spuserinfo.getString("username", "");
		String passWord = spuserinfo.getString("password", "");// 保存的是密码的MD5
		String logintime = spuserinfo.getString("logintime", "");

		if (!TextUtils.isEmpty(userName) && !TextUtils.isEmpty(passWord)
				&& !TextUtils.isEmpty(logintime)) {
			Date loginDate = StringUtils.toUtildate(logintime);
			Date now = StringUtils.getCurrentTimeDate();
			// Dividing epoch milliseconds by the milliseconds in a day gives whole UTC day
			// numbers, so days counts day boundaries crossed, not full 24-hour spans; for example,
			// day 19000 to day 19014 gives 14 and auto-login, while 19015 gives 15 and shows the
			// login screen.
			long lt = loginDate.getTime() / (24 * 60 * 60 * 1000);
			long ct = now.getTime() / (24 * 60 * 60 * 1000);
			int days = (int) (ct - lt);

			mlog
					.i(">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>相差 " + days + " 天");

			// A negative difference, meaning a saved time later than now, also goes to the login
			// screen.
			if (days >= 0 && days < 15) {
				new AsyncLoginForPost(mContext).execute(new String[] {
						userName, passWord });
			} else {
				handler.postDelayed(gotoLogin, 2000);
			}
		} else {
			handler.postDelayed(gotoLogin, 2000);
		}
	}

	/**
	 * Returning false without calling super bypasses the default key-down handling for every key.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}
}
