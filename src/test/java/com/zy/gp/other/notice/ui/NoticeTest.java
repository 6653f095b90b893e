/*
 * Drives NoticeActivity, whose pager holds a college tab and a department tab, each an XListView
 * filled from the server's notice table. Pull to refresh is simulated with raw touch events. The
 * main looper is then advanced through the fragment's 2 s delay so its fetch runs, and newer
 * notices are expected at the top. The rule tests tell an empty refresh from a failed one, and
 * check that a pull by someone outside the student group still ends the refreshing state.
 */
package com.zy.gp.other.notice.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import com.zy.gp.R;
import com.zy.gp.ScreenTest;
import com.zy.gp.TestServer;
import com.zy.gp.other.notice.moodle.ModelNotice;
import com.zy.gp.widget.xlistview.XListView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The notice jobs (both tabs, pull to refresh, a notice's content) against the school server's stand-in. */
public class NoticeTest extends ScreenTest {

	@Test
	public void bothTabsListTheirOwnNotices() {
		NoticeActivity a = open();
		XListView college = list(a, 0), department = list(a, 1);
		// Each page loads on its own, so both lists are awaited before either is read.
		await(() -> titles(college).size() == 2 && titles(department).size() == 2);
		assertEquals(List.of("毕业设计中期检查通知", "关于2014届毕业实习安排的通知"), titles(college));
		assertEquals(List.of("论文格式要求", "系部实习动员会"), titles(department));
	}

	@Test
	public void pullToRefreshBringsANewNotice() {
		XListView college = list(open(), 0);
		await(() -> titles(college).size() == 2);
		// The added notice has ClassId "2", which the college tab shows, and a date later than the
		// seeded ones.
		server.rows("notice").add(new HashMap<String, String>(Map.of("ID", "505", "Title", "选课通知",
				"AddDate", "2014-06-01 08:00:00", "ClassId", "2", "NewSource", "教务处", "NewContent", "6月选课。")));
		pull(college);
		await(() -> titles(college).size() == 3);
		// Being the newest, it lands at index 0 after the header, and the refreshing state has
		// ended.
		assertEquals("选课通知", titles(college).get(0));
		assertFalse(college.isPullRefreshing());
	}

	@Test
	public void aNoticeOpensWithItsContentFetched() {
		NoticeActivity a = open();
		XListView department = list(a, 1);
		await(() -> titles(department).size() == 2);
		department.performItemClick(null, 1, 0); // row 0 is the refresh header
		Intent intent = shadowOf(a).getNextStartedActivity();
		NoticeDetailActivity detail = setup(NoticeDetailActivity.class, intent);
		TextView title = (TextView) detail.findViewById(R.id.tv_gradutionp_student_checknotification_detail_title);
		TextView content = (TextView) detail.findViewById(R.id.tv_gradutionp_student_checknotification_detail_content);
		assertEquals("论文格式要求", title.getText().toString());
		// The list row has no content; the detail screen fetches it after opening, hence the wait.
		await(() -> content.getText().toString().equals("论文格式请参照系部下发的模板。"));
	}

	// ---------- rules ----------

	/** Nothing newer on the server is no failure; a server that cannot be reached is. */
	@Test
	public void refreshWarnsOnlyWhenTheServerFails() {
		XListView department = list(open(), 1); // its top notice is the server's latest
		await(() -> titles(department).size() == 2);
		pull(department);
		await(() -> !department.isPullRefreshing());
		// A refresh that finds nothing new shows no toast at all and leaves both rows in place.
		assertNull(ShadowToast.getTextOfLatestToast());
		assertEquals(2, titles(department).size());

		TestServer.stop();
		pull(department);
		await(() -> !department.isPullRefreshing());
		// With the server stopped the same pull shows the network toast, and the list keeps its
		// two rows.
		assertEquals("网络连接异常，请稍后重试", ShadowToast.getTextOfLatestToast());
		assertEquals(2, titles(department).size());
	}

	/** A user outside the student group fetches nothing on a pull; the refresh still ends on both tabs. */
	@Test
	public void aNonStudentsPullEnds() {
		// The role is read from the "admin" preferences under "type"; here it is set to a group
		// other than the students'.
		RuntimeEnvironment.getApplication().getSharedPreferences("admin", 0).edit().putString("type", "教师组").commit();
		NoticeActivity a = open();
		for (int page = 0; page < 2; page++) {
			XListView lv = list(a, page);
			await(() -> titles(lv).size() == 2);
			pull(lv);
			// This is checked right after pull has waited out the 2 s, so the refresh ended
			// without any fetch.
			assertFalse(lv.isPullRefreshing());
		}
	}

	// ---------- helpers ----------

	/** NoticeActivity as the left menu starts it (no extras). */
	private NoticeActivity open() {
		return setup(NoticeActivity.class, new Intent(RuntimeEnvironment.getApplication(), NoticeActivity.class));
	}

	/** The list of a tab's page (0 college, 1 department). */
	private static XListView list(NoticeActivity a, int page) {
		// FragmentPagerAdapter tags its pages "android:switcher:<pager id>:<position>". This
		// lookup works only while the page's fragment exists and has a view.
		return (XListView) a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_notice + ":" + page)
				.getView().findViewById(R.id.lv);
	}

	private static List<String> titles(XListView lv) {
		List<String> titles = new ArrayList<String>();
		// Counting starts after the header views, so the refresh header is never read as a notice.
		for (int i = lv.getHeaderViewsCount(); i < lv.getCount(); i++)
			titles.add(((ModelNotice) lv.getItemAtPosition(i)).getTitle());
		return titles;
	}

	/** A finger drawn down the list from its top, then the 2 s the fragment waits before it asks. */
	private static void pull(XListView lv) {
		long t = SystemClock.uptimeMillis();
		// The finger goes down at y 10 and moves to y 300, all with one time stamp. The drag is
		// long enough that the list is refreshing on release, as the assertion checks before the
		// wait.
		lv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 10, 0));
		lv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 50, 300, 0));
		lv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 50, 300, 0));
		assertTrue(lv.isPullRefreshing());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
	}

}
