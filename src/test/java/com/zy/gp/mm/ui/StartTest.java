/*
 * Covers the app's start. The launcher opens LoadingActivity, which after its splash delay either
 * logs in from a saved login or goes on to LoginActivity, and the login screen itself is tested
 * too. A saved login is a user name, the password's MD5 and a login time in shared preferences. It
 * leads to the main screen only when it is recent enough, accepted by the server and in the
 * student group. Each path is checked by the class of the next started activity and by the toast
 * shown.
 */
package com.zy.gp.mm.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.zy.gp.R;
import com.zy.gp.ScreenTest;
import com.zy.gp.TestServer;
import com.zy.gp.mm.bll.BLLLogin;
import com.zy.gp.mm.moodle.ModelLogin;
import com.zy.gp.utils.MD5Encryption;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The splash screen with its auto-login, the login screen and what follows them. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
	private final Application app = RuntimeEnvironment.getApplication();

	/** The class of the next activity started within ~10 s. */
	private String next() {
		// The started intent is consumed, so consecutive calls return successive starts.
		return ScreenTest.get(() -> shadowOf(app).getNextStartedActivity()).getComponent().getClassName();
	}

	/** Starts the app from its launcher and returns the screen that follows the splash. */
	private String start() {
		// The package's launch intent must name LoadingActivity, so the manifest's launcher entry
		// is checked as well.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(LoadingActivity.class.getName(), launch.getComponent().getClassName());
		ActivityController<LoadingActivity> splash = Robolectric.buildActivity(LoadingActivity.class, launch).setup();
		// Advancing the main looper's clock by 2 s lets the splash's delayed step run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		String next = next();
		// The splash is destroyed before returning, so calling start twice in one test leaves no
		// splash behind.
		splash.pause().stop().destroy();
		return next;
	}

	/** What a login saves for auto-login: the user name and the MD5 of the password. */
	private void saveLogin(String password, long daysAgo) {
		// The login time is days ago converted to milliseconds, e.g. 15 days is 15 × 24 × 3600 ×
		// 1000 = 1,296,000,000 ms before now. daysAgo is a long, so the product cannot overflow
		// int.
		app.getSharedPreferences("userinfogradutionpractice", 0).edit().putString("username", "2010001")
				.putString("password", MD5Encryption.getMD5Str(password)).putString("logintime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
						.format(new Date(System.currentTimeMillis() - daysAgo * 24 * 3600 * 1000))).commit();
	}

	@Test
	public void withoutASavedLoginOfTheLast15DaysTheLoginScreenFollows() throws Exception {
		assertEquals(LoginActivity.class.getName(), start());
		saveLogin("123456", 15);
		// A login saved 15 days ago falls outside the window, while the 14-day case below is
		// accepted.
		assertEquals(LoginActivity.class.getName(), start());
	}

	@Test
	public void logsInToTheMainScreenWithTheStudentInTheMenu() throws Exception {
		TestServer.start();
		ActivityController<LoginActivity> c = Robolectric.buildActivity(LoginActivity.class).setup();
		LoginActivity login = c.get();
		EditText name = (EditText) login.findViewById(R.id.et_username);
		EditText password = (EditText) login.findViewById(R.id.et_password);
		name.setText("");
		password.setText("123456");
		login.findViewById(R.id.btn_login).performClick();
		// An empty name is refused before any request, so the toast is already there without
		// waiting.
		assertEquals("用户名不能为空", ShadowToast.getTextOfLatestToast());
		name.setText("2010001");
		password.setText("654321");
		login.findViewById(R.id.btn_login).performClick();
		ScreenTest.await(() -> "帐号或密码错误，请重新输入。".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("帐号或密码错误，请重新输入。", ShadowToast.getTextOfLatestToast());
		// A refused login starts no screen.
		assertNull(shadowOf(app).getNextStartedActivity());
		password.setText("123456");
		login.findViewById(R.id.btn_login).performClick();
		assertEquals(MainActivity.class.getName(), next());

		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		// The menu header shows the student's name and class from the login, joined by a newline.
		assertEquals("张三\n软件技术1班", ((TextView) main.get().findViewById(R.id.tv_behind)).getText().toString());
		main.pause().stop().destroy();
		c.pause().stop().destroy();

		// the password is kept only as the MD5 the server takes, and the login screen's saved one still logs in
		String md5 = MD5Encryption.getMD5Str("123456");
		// Both the preferences and the login table hold the MD5, which the login screen sends
		// unchanged on its next login.
		assertEquals(md5, app.getSharedPreferences("userinfogradutionpractice", 0).getString("password", ""));
		BLLLogin logins = new BLLLogin();
		logins.create(app);
		assertEquals(md5, ((ModelLogin) logins.select("").get(0)).getPassword());
		c = Robolectric.buildActivity(LoginActivity.class).setup();
		// No text is typed: the login screen fills its fields from the stored login, so one click
		// logs in again.
		c.get().findViewById(R.id.btn_login).performClick();
		assertEquals(MainActivity.class.getName(), next());
		c.pause().stop().destroy();
	}

	@Test
	public void aSavedLoginWithin15DaysLogsInAtStart() throws Exception {
		TestServer.start();
		saveLogin("123456", 14);
		assertEquals(MainActivity.class.getName(), start());
	}

	/** Only the student group gets the main screen; a teacher's auto-login goes on to the login screen. */
	@Test
	public void aNonStudentsAutoLoginLeadsToTheLoginScreen() throws Exception {
		// Adds a user in the teacher group whose password hash matches the saved one, so only the
		// role differs from a student's accepted login.
		TestServer.start().rows("student").add(new HashMap<String, String>(
				Map.of("UserName", "T001", "PassWord", MD5Encryption.getMD5Str("123456"), "Roles", "教师组")));
		saveLogin("123456", 0);
		// Only the user name is overridden; the password and the recent time written by saveLogin
		// stay.
		app.getSharedPreferences("userinfogradutionpractice", 0).edit().putString("username", "T001").commit();
		assertEquals(LoginActivity.class.getName(), start());
		TestServer.stop(); // the next test starts from the seed again
	}

	@Test
	public void aRefusedOrUnreachableAutoLoginLeadsToTheLoginScreen() throws Exception {
		TestServer.start();
		saveLogin("654321", 0);
		assertEquals(LoginActivity.class.getName(), start());
		// A refused password gives the credentials toast.
		assertEquals("帐号或密码错误，请重新输入。", ShadowToast.getTextOfLatestToast());
		TestServer.stop();
		saveLogin("123456", 0);
		assertEquals(LoginActivity.class.getName(), start());
		// An unreachable server gives the network toast instead, though both cases end on the
		// login screen.
		assertEquals("网络连接异常，请稍后重试", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void backOnTheLoginOrTheMainScreenExits() {
		TestServer.login(app, "2010001");
		for (Class<? extends Activity> screen : List.of(LoginActivity.class, MainActivity.class)) {
			// The splash is built first so the check covers back on the following screen finishing
			// the splash as well.
			ActivityController<LoadingActivity> splash = Robolectric.buildActivity(LoadingActivity.class).setup();
			ActivityController<? extends Activity> c = Robolectric.buildActivity(screen).setup();
			c.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			for (Activity a : new Activity[] { splash.get(), c.get() })
				assertTrue(screen.getSimpleName(), a.isFinishing());
			c.pause().stop().destroy();
			splash.pause().stop().destroy();
		}
	}
}
