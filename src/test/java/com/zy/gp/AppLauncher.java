/*
 * Walks the app screen by screen under Robolectric, starting from the package's launch intent. For
 * each activity it prints the title and non-empty texts, and when gp.user is set it fills in and
 * taps the login form once. It then waits for the next started activity and repeats until none
 * comes, printing and clearing any toast shown along the way.
 */
package com.zy.gp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the app from its launcher under Robolectric as Android would, against the stand-in school server already
 * running, and prints each screen it reaches with its texts. With -Dgp.user and -Dgp.pass it logs in on the login
 * screen. Not a test (surefire's patterns skip it): run it with -Dtest=AppLauncher (README).
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {
	@Test
	public void launch() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		String user = System.getProperty("gp.user");
		while (intent != null) {
			Activity screen = Robolectric.buildActivity(
					Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
			System.out.println("== " + screen.getClass().getSimpleName() + ": " + screen.getTitle());
			print(screen.getWindow().getDecorView());
			if (user != null && screen.findViewById(R.id.btn_login) != null) {
				((EditText) screen.findViewById(R.id.et_username)).setText(user);
				((EditText) screen.findViewById(R.id.et_password)).setText(System.getProperty("gp.pass", ""));
				screen.findViewById(R.id.btn_login).performClick();
				// Clearing user limits the login to the first login form reached.
				user = null;
			}
			intent = null;
			// The wait is up to 50 rounds of 100 ms, about five seconds. The real sleep lets
			// background threads run, and idleFor runs what they posted. If no new activity starts
			// in that time, the walk ends.
			for (int i = 0; i < 50 && intent == null; i++) {
				Thread.sleep(100);
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
				intent = shadowOf(app).getNextStartedActivity();
			}
			if (ShadowToast.getTextOfLatestToast() != null) {
				System.out.println("   toast: " + ShadowToast.getTextOfLatestToast());
				ShadowToast.reset();
			}
		}
	}

	private static void print(View view) {
		if (view instanceof TextView && ((TextView) view).length() > 0) {
			// Newlines become spaces so each text prints on one line; empty TextViews are skipped
			// by the check above.
			System.out.println("   " + ((TextView) view).getText().toString().replace('\n', ' '));
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			print(((ViewGroup) view).getChildAt(i));
		}
	}
}
