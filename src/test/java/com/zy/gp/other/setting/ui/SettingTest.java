/*
 * Drives the settings screens through Robolectric the way a user would. Every test opens
 * SettingAcitvity as the menu does, through AsyncGotoSetting from a bare FragmentActivity host,
 * then clicks rows to reach the personal, password, help and about screens. The password tests
 * save a login row in BLLLogin and then check the three places a new password must land: the
 * server's student row, the shared preferences and that login row. The update tests add a row to
 * the server's update table and follow the dialog to the install intent. Toasts and dialogs are
 * read through Robolectric's shadows, so the main looper is idled after clicks that post work.
 */
package com.zy.gp.other.setting.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;

import com.zy.gp.R;
import com.zy.gp.ScreenTest;
import com.zy.gp.mm.bll.BLLLogin;
import com.zy.gp.mm.moodle.ModelLogin;
import com.zy.gp.other.setting.async.AsyncGotoSetting;
import com.zy.gp.utils.MD5Encryption;
import com.zy.gp.utils.UpdateManager;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The settings jobs (name, personal information, password, help and about, update check, exit) against the stand-in. */
public class SettingTest extends ScreenTest {
	/**
	 * Plays the left menu's part. AsyncGotoSetting starts settings from it, so its next started
	 * intent is the one settings() picks up.
	 */
	private FragmentActivity host;

	@Before
	public void openHost() {
		host = setup(FragmentActivity.class, null);
	}

	@Test
	public void settingsShowTheStudentsName() {
		assertEquals("张三", text(settings(), R.id.tv_username));
	}

	/** A user outside the student group has no student record; settings open without a name. */
	@Test
	public void settingsOfANonStudentOpen() {
		// Written before settings() so that SettingAcitvity finds this user and type already
		// stored when it is created.
		host.getSharedPreferences("admin", 0).edit().putString("username", "T001").putString("type", "教师组").commit();
		SettingAcitvity s = settings();
		assertEquals("设置", s.getTitle().toString());
		assertEquals("", text(s, R.id.tv_username));
	}

	@Test
	public void personalInformation() {
		Activity p = open(settings(), R.id.rl_personal, SettingPersonalActivity.class);
		assertEquals("2010001", text(p, R.id.tv_xh));
		assertEquals("软件技术1班", text(p, R.id.tv_bjmc));
		assertEquals("浙江省杭州市西湖区文一路1号", text(p, R.id.tv_jtdz));
	}

	@Test
	public void changePassword() {
		Activity cp = changePass();
		submit(cp, "123456", "654321", "654321");
		await(() -> "密码修改成功".equals(ShadowToast.getTextOfLatestToast()));
		// The server's login compares PassWord with what the client sends, so the stored value
		// must be the MD5 of the new password, not the plain text.
		assertEquals(MD5Encryption.getMD5Str("654321"), server.rows("student").get(0).get("PassWord"));
		// what LoadingActivity logs in with at the next start: only the MD5 the server takes
		assertEquals(MD5Encryption.getMD5Str("654321"), cp.getSharedPreferences("userinfogradutionpractice", 0).getString("password", ""));
		// The login row that changePass() saved must carry the new MD5 as well.
		assertEquals(MD5Encryption.getMD5Str("654321"), ((ModelLogin) login().select("").get(0)).getPassword());
	}

	@Test
	public void changePasswordRefusals() {
		Activity cp = changePass();
		// Each case is the old password, the new one, the repeat and the expected toast: a wrong
		// old password, two new entries that differ, and empty new fields.
		String[][] cases = { { "000000", "654321", "654321", "旧密码不正确，修改失败！" },
				{ "123456", "654321", "654320", "新密码两次输入不一致，修改失败！" }, { "123456", "", "", "输入框内容为空，请输入完整" } };
		for (String[] c : cases) {
			submit(cp, c[0], c[1], c[2]);
			assertEquals(c[3], ShadowToast.getTextOfLatestToast());
		}
		// No refusal may reach the server, so the student row still holds the MD5 of 123456, the
		// same value changePass() stored locally.
		assertEquals(MD5Encryption.getMD5Str("123456"), server.rows("student").get(0).get("PassWord"));
	}

	@Test
	public void helpAndAboutPages() {
		SettingAcitvity s = settings();
		// Help takes two steps: first the help screen opens, then its own ll_help row opens
		// SettingDetailAcitvity.
		Activity help = open(open(s, R.id.ll_help, SettingHelpActivity.class), R.id.ll_help, SettingDetailAcitvity.class);
		assertEquals("帮助", help.getTitle().toString());
		// One child in fl_content shows that the detail screen put its page into the frame.
		assertEquals(1, ((android.view.ViewGroup) help.findViewById(R.id.fl_content)).getChildCount());
		assertEquals("关于", open(s, R.id.ll_about, SettingDetailAcitvity.class).getTitle().toString());
	}

	@Test
	public void updateCheckFindsANewerVersionAndHandsItToTheInstaller() {
		// the stand-in serves no apk file; its update XML stands for one
		server.rows("update").add(new HashMap<String, String>(Map.of("url", "http://127.0.0.1:18080/update.xml", "name", "gp.apk", "version", "2")));
		Activity help = open(settings(), R.id.ll_help, SettingHelpActivity.class);
		help.findViewById(R.id.ll_update).performClick();
		AlertDialog dialog = get(() -> (AlertDialog) ShadowAlertDialog.getLatestAlertDialog());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Once the dialog's positive button is pressed, the download runs and ends by starting an
		// ACTION_VIEW intent for the package installer.
		Intent install = get(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		File apk = new File(install.getData().getPath());
		// The file goes to the app's files directory under the row's name, gp.apk.
		assertEquals(new File(help.getFilesDir(), "gp.apk"), apk);
		assertTrue(apk.length() > 0);
	}

	@Test
	public void updateCheckSaysLatestOnlyWhenAskedFor() throws Exception {
		Activity help = open(settings(), R.id.ll_help, SettingHelpActivity.class);
		help.findViewById(R.id.ll_update).performClick();
		// Clicked by hand, the check tells the user with a toast that no newer version exists.
		await(() -> "当前已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
		// Cleared so that any toast seen below can only come from the check made with false.
		ShadowToast.reset();
		new UpdateManager(help, false).checkUpdate(); // as the login screen checks
		new AsyncTask<Void, Void, Void>() { // the serial executor runs it after the check
			@Override
			protected Void doInBackground(Void... params) {
				return null;
			}
		}.execute().get(10, TimeUnit.SECONDS);
		// By now the empty task has finished, so the check's background step has too. Idling runs
		// whatever that step posted to the main thread, and the asserts show that a check made
		// with false posts neither a toast nor a dialog.
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(ShadowToast.getTextOfLatestToast());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void exitFinishesTheAppsActivities() {
		SettingAcitvity s = settings();
		Activity help = open(s, R.id.ll_help, SettingHelpActivity.class);
		// The help screen stays open under settings. Exiting must finish it too, not only the
		// screen that has the button.
		s.findViewById(R.id.bt_appexit).performClick();
		((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idled so that anything the confirmation posted runs before the checks.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(s.isFinishing());
		assertTrue(help.isFinishing());
	}

	// ---------- helpers ----------

	/** SettingAcitvity as the left menu's settings button starts it: through AsyncGotoSetting. */
	private SettingAcitvity settings() {
		// The screen is started through the task, not built directly, so it gets exactly the
		// intent the task builds.
		new AsyncGotoSetting(host, SettingAcitvity.class).execute();
		return setup(SettingAcitvity.class, get(() -> shadowOf(host).getNextStartedActivity()));
	}

	/** The change-password screen, with the login row that a login leaves in db_Login. */
	private Activity changePass() {
		// Same user and MD5 as the server's student row, so 123456 is the correct old password in
		// the tests.
		ModelLogin admin = new ModelLogin();
		admin.setUsername("2010001");
		admin.setPassword(MD5Encryption.getMD5Str("123456"));
		admin.setType("学生组");
		login().save(admin);
		return open(settings(), R.id.ll_change, SettingChangePassActivity.class);
	}

	private static BLLLogin login() {
		// A fresh BLLLogin on each call; create() ties it to the application context before any
		// save or select.
		BLLLogin bll = new BLLLogin();
		bll.create(RuntimeEnvironment.getApplication());
		return bll;
	}

	/** Fills the three fields, then 提交 and 确定. */
	private static void submit(Activity cp, String old, String pass, String again) {
		((EditText) cp.findViewById(R.id.et_pass_old)).setText(old);
		((EditText) cp.findViewById(R.id.et_pass_new)).setText(pass);
		((EditText) cp.findViewById(R.id.et_pass_new_again)).setText(again);
		shadowOf(cp).clickMenuItem(0);
		((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The change runs after the confirmation. Idling the main looper lets its result toast
		// show before the caller reads it.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Clicks a row and starts the screen it opens, with the intent it gives. */
	private <T extends Activity> T open(Activity from, int row, Class<T> screen) {
		from.findViewById(row).performClick();
		Intent intent = shadowOf(from).getNextStartedActivity();
		// Checked before setup, so a click that opened a different screen fails here rather than
		// later on a missing view.
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return setup(screen, intent);
	}

}
