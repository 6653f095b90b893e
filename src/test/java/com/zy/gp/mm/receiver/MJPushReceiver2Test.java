/*
 * Sends JPush-style broadcasts to the app and follows what its receiver does with them. On a
 * received notification the receiver may start PushDataSaveService, which the tests create and run
 * by hand. On an opened notification it starts a screen, which the tests then build. Module pushes
 * carry a type and a bottomposition that choose both the table to sync and the module the main
 * screen opens on. Notice pushes carry the notice itself as JSON, which is stored and then shown.
 */
package com.zy.gp.mm.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.zy.gp.R;
import com.zy.gp.ScreenTest;
import com.zy.gp.TestServer;
import com.zy.gp.i.gp.bll.BLLGradutiondStudentWeekly;
import com.zy.gp.i.gp.model.ModelGradutiondStudentWeekly;
import com.zy.gp.i.gt.bll.BLLGradutionpStudentQuestion;
import com.zy.gp.i.gt.model.ModelGradutionpStudentQuestion;
import com.zy.gp.i.moi.bll.BLLStudentHomeWork;
import com.zy.gp.mm.service.PushDataSaveService;
import com.zy.gp.mm.ui.MainActivity;
import com.zy.gp.other.notice.bll.BLLNotice;
import com.zy.gp.other.notice.moodle.ModelNotice;
import com.zy.gp.other.notice.ui.NoticeDetailActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Pushes as JPush broadcasts them: a notification received, then opened. */
@RunWith(RobolectricTestRunner.class)
public class MJPushReceiver2Test {
	private final Application app = RuntimeEnvironment.getApplication();

	private void push(String action, String extras) {
		// The extras travel as a raw JSON string under EXTRA_EXTRA. Idling the main looper runs
		// the receiver before push returns.
		app.sendBroadcast(new Intent(action).putExtra(JPushInterface.EXTRA_EXTRA, extras));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Receives and opens the push; returns the screen that opening it starts. */
	private Intent receiveAndOpen(String extras) {
		push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, extras);
		// This is null when the receiver started no service. Otherwise the service is created and
		// given one start command, and that command is what stores the push's data.
		Intent service = shadowOf(app).getNextStartedService();
		if (service != null)
			Robolectric.buildService(PushDataSaveService.class, service).create().startCommand(0, 1);
		push(JPushInterface.ACTION_NOTIFICATION_OPENED, extras);
		// This returns null if opening started no activity; callers would then fail on
		// getComponent.
		return shadowOf(app).getNextStartedActivity();
	}

	@Test
	public void aModulePushUpdatesItsTableAndOpensTheMainScreenOnItsModule() {
		TestServer.login(app, "2010001");
		BLLStudentHomeWork homework = new BLLStudentHomeWork();
		homework.create(app);
		BLLGradutionpStudentQuestion question = new BLLGradutionpStudentQuestion();
		question.create(app);
		// The local rows are seeded in a before state, question 2101 with ZT "0" and weekly 3001
		// with PYZT "False", so the sync's change to "1" and "True" can be seen.
		ModelGradutionpStudentQuestion q = new ModelGradutionpStudentQuestion();
		q.setUserName("2010001");
		q.setTWBH("2101");
		q.setZT("0");
		question.save(q);
		BLLGradutiondStudentWeekly weekly = new BLLGradutiondStudentWeekly();
		weekly.create(app);
		ModelGradutiondStudentWeekly w = new ModelGradutiondStudentWeekly();
		w.setUserName("2010001");
		w.setZJBH("3001");
		w.setPYZT("False");
		weekly.save(w);

		String[] types = { "INTERNSHIP_STUDENT_HOMEWORK", "GRADUTIONP_STUDENT_QUESTION", "GRADUTIOND_STUDENT_WEEKLY" };
		String[] titles = { "实习", "毕业设计", "毕业实习" };
		for (int pos = 0; pos < 3; pos++) {
			// bottomposition is the module's index: 0, 1 and 2 pair each type with the main screen
			// title at the same index of titles.
			Intent open = receiveAndOpen("{\"type\":\"" + types[pos] + "\",\"bottomposition\":\"" + pos + "\"}");
			assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
			ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, open).setup();
			assertEquals(titles[pos], main.get().getTitle());
			// Each main activity is destroyed before the next push so every round builds a fresh
			// one from its own intent.
			main.pause().stop().destroy();
		}
		// the syncs run off the main thread
		ScreenTest.await(() -> homework.select("").size() > 0 && "1".equals(question.select("").get(0).getZT())
				&& "True".equals(weekly.select("").get(0).getPYZT()));
		// Assignment 1202 with TypeCheck "1" must be the only row, so a sync that duplicated it
		// would fail the size check.
		assertEquals("1202/1", homework.select("").get(0).getTWBH() + "/" + homework.select("").get(0).getTypeCheck());
		assertEquals(1, homework.select("").size());
		assertEquals("1", question.select("").get(0).getZT());
		assertEquals("True", weekly.select("").get(0).getPYZT());
	}

	/** The sync's fetch waits for the server off the main thread: the main thread is free before the server answers. */
	@Test
	public void aModulePushSyncsOffTheMainThread() throws Exception {
		TestServer.login(app, "2010001");
		CountDownLatch mainFree = new CountDownLatch(1);
		// rows is the server's live homework table. Replacing row 0 with a map whose get blocks
		// holds the server's answer until the main thread counts down.
		List<Map<String, String>> rows = TestServer.start().rows("moi_homework");
		rows.set(0, new HashMap<String, String>(rows.get(0)) { // the server answers once the main thread is free
			@Override
			public String get(Object key) {
				try {
					// The wait is capped at 20 s so a blocked fetch cannot hang the run. The
					// interrupt is rethrown unchecked because get cannot declare checked
					// exceptions.
					mainFree.await(20, TimeUnit.SECONDS);
				} catch (InterruptedException e) {
					throw new RuntimeException(e);
				}
				return super.get(key);
			}
		});
		push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "{\"type\":\"INTERNSHIP_STUDENT_HOMEWORK\",\"bottomposition\":\"0\"}");
		// This line is reached only after push has returned, so counting down here shows that the
		// receiver gave the main thread back while the server was still held.
		mainFree.countDown();
		BLLStudentHomeWork homework = new BLLStudentHomeWork();
		homework.create(app);
		ScreenTest.await(() -> homework.select("").size() > 0);
		assertEquals("1202", homework.select("").get(0).getTWBH());
		TestServer.stop(); // the next test starts from the seed again
	}

	private static String notice(String title) {
		// The title is inserted without escaping, so it must be valid inside a JSON string. nid
		// 601 and ClassId "2" are the values checked after storing.
		return "{\"NoticeType\":1,\"nid\":\"601\",\"Title\":\"" + title + "\",\"AddDate\":\"2014-05-08 08:00:00\","
				+ "\"NewSource\":\"教务处\",\"ClassId\":\"2\",\"NewContent\":\"5月9日停课一天。\"}";
	}

	@Test
	public void aNoticePushIsStoredAndOpensItsNotice() {
		TestServer.login(app, "2010001");
		Intent open = receiveAndOpen(notice("停课通知"));
		List<ModelNotice> stored = bll().select("");
		assertEquals(1, stored.size());
		// Four fields are joined into one string so that a single assertion reports every mismatch
		// at once.
		assertEquals("601/停课通知/2014-05-08 08:00:00/2", stored.get(0).getNID() + "/" + stored.get(0).getTitle() + "/"
				+ stored.get(0).getAddDate() + "/" + stored.get(0).getClassId());

		assertEquals(NoticeDetailActivity.class.getName(), open.getComponent().getClassName());
		ActivityController<NoticeDetailActivity> detail = Robolectric.buildActivity(NoticeDetailActivity.class, open).setup();
		assertEquals("停课通知", text(detail, R.id.tv_gradutionp_student_checknotification_detail_title));
		assertEquals("5月9日停课一天。", text(detail, R.id.tv_gradutionp_student_checknotification_detail_content));
		detail.pause().stop().destroy();
	}

	/** A notice push whose extras are not JSON has no notice to show: its screen closes. */
	@Test
	public void aNoticePushThatIsNotJsonOpensNoNotice() {
		TestServer.login(app, "2010001");
		String cut = notice("停课通知");
		// Dropping the final brace leaves extras that are not valid JSON.
		Intent open = receiveAndOpen(cut.substring(0, cut.length() - 1));
		assertEquals(NoticeDetailActivity.class.getName(), open.getComponent().getClassName());
		ActivityController<NoticeDetailActivity> detail = Robolectric.buildActivity(NoticeDetailActivity.class, open).setup();
		// The detail screen is still started, but it finishes itself at once.
		assertTrue(detail.get().isFinishing());
		detail.pause().stop().destroy();
	}

	@Test
	public void aRepeatedNoticePushUpdatesTheStoredNotice() {
		TestServer.login(app, "2010001");
		receiveAndOpen(notice("停课通知"));
		// The second push has the same nid and a new title. A single stored row with the new title
		// shows that the store updates by id instead of adding a row.
		receiveAndOpen(notice("停课通知（更正）"));
		List<ModelNotice> stored = bll().select("");
		assertEquals(1, stored.size());
		assertEquals("停课通知（更正）", stored.get(0).getTitle());
	}

	private BLLNotice bll() {
		// A new BLL is created with the app context on every call before it is queried.
		BLLNotice bll = new BLLNotice();
		bll.create(app);
		return bll;
	}

	private static String text(ActivityController<?> c, int id) {
		return ((TextView) c.get().findViewById(id)).getText().toString();
	}
}
