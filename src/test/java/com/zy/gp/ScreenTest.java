/*
 * Base for the screen tests. Before each test it starts the local SchoolServer with its seed data
 * and writes a logged-in student into the app's preferences. After each test it tears down every
 * activity built through setup and stops the server. The helpers open screens as the app would,
 * confirm editors, look up server rows, and poll the main looper until asynchronous work has
 * finished.
 */
package com.zy.gp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import com.actionbarsherlock.app.SherlockFragmentActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import stubserver.SchoolServer;

/** Screens' tests: the school server's stand-in with the seed's data and student 2010001 logged in; screens torn down. */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTest {
	/**
	 * Every activity built through setup is kept here so tearDown can run its pause, stop and
	 * destroy.
	 */
	private final List<ActivityController<?>> controllers = new ArrayList<ActivityController<?>>();
	protected SchoolServer server;

	@Before
	public void startServer() {
		server = TestServer.start();
		TestServer.login(RuntimeEnvironment.getApplication(), "2010001");
	}

	@After
	public void tearDown() {
		for (ActivityController<?> c : controllers)
			c.pause().stop().destroy();
		TestServer.stop(); // the next test starts from the seed again
	}

	/** Clicks a button of the fragment, hosted as the main screen hosts it, and starts the screen it opens. */
	protected <T extends Activity> T open(Fragment fragment, int button, Class<T> screen) {
		// A bare SherlockFragmentActivity hosts the fragment in place of the main screen, and it
		// is torn down after the test like any other screen.
		FragmentActivity host = setup(SherlockFragmentActivity.class, null);
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
		// The commit runs now, so the fragment's view exists before the click.
		host.getSupportFragmentManager().executePendingTransactions();
		fragment.getView().findViewById(button).performClick();
		Intent intent = next(host);
		// The click must have started exactly the expected screen class.
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return setup(screen, intent);
	}

	/** The submit item (0), then 确定 in its confirmation. */
	protected static void confirm(Activity editor) {
		shadowOf(editor).clickMenuItem(0);
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		// Idling afterwards runs whatever the confirmation posted to the main thread.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected <T extends Activity> T setup(Class<T> cls, Intent intent) {
		ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
		controllers.add(c);
		return c.get();
	}

	protected static Intent next(Activity from) {
		return get(() -> shadowOf(from).getNextStartedActivity());
	}

	protected Map<String, String> row(String table, String field, String value) {
		for (Map<String, String> r : server.rows(table))
			if (value.equals(r.get(field)))
				return r;
		// No matching row fails the test. A row that lacks the field never matches, because equals
		// is called on the value that was passed in.
		throw new AssertionError(table + " has no " + field + "=" + value);
	}

	protected static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * Searches the view tree depth-first for a TextView whose whole text equals the given text.
	 */
	protected static boolean shows(View v, String text) {
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString()))
			return true;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				if (shows(((ViewGroup) v).getChildAt(i), text))
					return true;
		return false;
	}

	/** Waits for the running fetch threads of the given class, then runs what they posted to the screen. */
	protected static void fetched(Class<? extends Thread> fetch) throws InterruptedException {
		for (Thread t : Thread.getAllStackTraces().keySet())
			if (fetch.isInstance(t))
				t.join(10000);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper until the condition holds (AsyncTasks and fetch threads run on their own), at most 10 s. */
	public static void await(BooleanSupplier condition) {
		get(() -> condition.getAsBoolean() ? Boolean.TRUE : null);
	}

	public static <T> T get(Supplier<T> value) {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			// Idling first runs what background work has posted before the value is read.
			shadowOf(Looper.getMainLooper()).idle();
			T v = value.get();
			if (v != null)
				return v;
			// This is checked only after a null value, so a value that turns up right at the
			// deadline still counts. Past 10 s the test fails with timed out.
			assertTrue("timed out", System.currentTimeMillis() < end);
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}
}
