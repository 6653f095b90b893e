/*
 * Checks MainActivity's module switching. The home item opens a sliding menu that lists the
 * modules. Picking one hides the menu, sets the title and changes which button panel is shown, and
 * those buttons then start that module's screens. The chosen module is remembered, so a main
 * screen built afterwards opens on the last one chosen.
 */
package com.zy.gp.mm.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.zy.gp.R;
import com.zy.gp.TestServer;
import com.zy.gp.i.gp.ui.GPStudentWorkunitActivity;
import com.zy.gp.i.gt.ui.GTStudentSubjectActivity;
import com.zy.gp.i.moi.ui.MOIStudentDiaryListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private final Application app = RuntimeEnvironment.getApplication();

	/** Clicks a module button and returns the class of the screen it starts. */
	private String open(MainActivity main, int button) {
		main.findViewById(button).performClick();
		// getNextStartedActivity consumes the recorded intent, so each call sees only the screen
		// its own click started.
		return shadowOf(app).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void switchesModuleFromTheMenuAndOpensAScreenOfEach() {
		TestServer.login(app, "2010001");
		ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = c.get();
		// Idling lets the first module's panel attach before its title and buttons are used.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("实习", main.getTitle());
		assertEquals(MOIStudentDiaryListActivity.class.getName(), open(main, R.id.ib_action_diary));

		String[] titles = { "毕业设计", "毕业实习" };
		int[] buttons = { R.id.ib_action_subject, R.id.ib_action_workunit };
		String[] screens = { GTStudentSubjectActivity.class.getName(), GPStudentWorkunitActivity.class.getName() };
		// pos 1 and 2 are the menu list positions of the second and third modules, while the
		// arrays are read at pos - 1.
		for (int pos = 1; pos <= 2; pos++) {
			shadowOf(main).clickMenuItem(android.R.id.home);
			shadowOf(Looper.getMainLooper()).idle();
			View menu = main.findViewById(R.id.menu_frame);
			assertEquals(View.VISIBLE, menu.getVisibility());
			ListView list = (ListView) main.findViewById(R.id.behind_list_show);
			// The click is given the row's child view at that position. Picking a row hides the
			// menu as INVISIBLE, not GONE.
			list.performItemClick(list.getChildAt(pos), pos, pos);
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(View.INVISIBLE, menu.getVisibility());
			assertEquals(titles[pos - 1], main.getTitle());
			assertEquals(screens[pos - 1], open(main, buttons[pos - 1]));
		}
		c.pause().stop().destroy();

		// the next start opens on the module last chosen
		c = Robolectric.buildActivity(MainActivity.class).setup();
		assertEquals("毕业实习", c.get().getTitle());
		c.pause().stop().destroy();
	}
}
