/*
 * Drives the internship (moi) module's screens end to end. Each test opens a screen through the
 * module's content fragment and waits for the server's data to show. It then changes a server row
 * or clicks something, and checks both what the screen shows and what was stored. The job tests
 * cover the work unit, diaries, questions, assignments, score and tutor. The rule tests pin edge
 * cases such as a refresh with nothing cached, or a question already marked answered before its
 * reply was stored. The diary detail tests build their own two-week list through twoWeeks, so the
 * pager starts from locally stored rows.
 */
package com.zy.gp.i.moi.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zy.gp.R;
import com.zy.gp.ScreenTest;
import com.zy.gp.TestServer;
import com.zy.gp.i.moi.bll.BLLStudentQuestion;
import com.zy.gp.i.moi.bll.BLLStudentWeekly;
import com.zy.gp.i.moi.model.ModelStudentQuestion;
import com.zy.gp.i.moi.model.ModelStudentWeekly;
import com.zy.gp.mm.ui.frame.ContentofMOIFragment;

import java.io.Serializable;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The moi module's jobs against the school server's stand-in, then the rules they rest on. */
public class MOIStudentTest extends ScreenTest {

	// ---------- jobs ----------

	/** The refresh replaces the cached unit: it shows, and so does the screen opened again. */
	@Test
	public void viewWorkunitAndRefresh() {
		// open goes through the module fragment's button, so the button's wiring is tested along
		// with the screen.
		Activity a = open(R.id.ib_action_workunit, MOIStudentWorkunitActivity.class);
		await(() -> "杭州云帆软件有限公司".equals(text(a, R.id.tv_workunit_name)));
		assertEquals("2014-03-01 - 2014-06-30", text(a, R.id.tv_workunit_time));
		// The name is changed on the server only after the first load, so it can reach the screen
		// only through the refresh behind menu item 0.
		row("moi_unit", "UserName", "2010001").put("DWMC", "杭州星河科技有限公司");
		shadowOf(a).clickMenuItem(0);
		await(() -> "成功刷新".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("杭州星河科技有限公司", text(a, R.id.tv_workunit_name));
		// A second visit showing the new name proves that the refresh overwrote the stored copy
		// and not only the view.
		Activity again = open(R.id.ib_action_workunit, MOIStudentWorkunitActivity.class);
		await(() -> "杭州星河科技有限公司".equals(text(again, R.id.tv_workunit_name)));
	}

	@Test
	public void listOpenAndPageDiariesToTheComment() {
		Activity list = open(R.id.ib_action_diary, MOIStudentDiaryListActivity.class);
		ListView lv = (ListView) list.findViewById(R.id.lv);
		// User 2010001 has two seeded diaries. Waiting for both rows keeps the click from landing
		// before the adapter is filled.
		await(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 2);
		lv.performItemClick(null, 0, 0); // uncommented first: week 2
		// next(list) is the intent the item click started, and setup builds the detail activity
		// from it.
		Activity detail = setup(MOIStudentDiaryDetailActivity.class, next(list));
		// both pages fetch their text: this one and its neighbour (week 1)
		await(() -> shows(detail.getWindow().getDecorView(), "第二周完成了登录模块。")
				&& shows(detail.getWindow().getDecorView(), "第一周熟悉了公司的开发流程。"));
		assertEquals("2014-3-10至2014-3-16", text(detail, R.id.tv_time));
		// From list position 0, the right arrow leads to week 1. Idling the main looper lets the
		// page change and the header update run before the header is read.
		detail.findViewById(R.id.ib_goto_right).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("2014-3-3至2014-3-9", text(detail, R.id.tv_time));
		// Week 1 carries a comment, so showing its page makes the comment area visible with that
		// text.
		assertEquals(View.VISIBLE, detail.findViewById(R.id.rl_estimate).getVisibility());
		assertEquals("写得很认真，继续保持。", text(detail, R.id.tv_estimate));
	}

	/** Also the comment given later to a diary written in the app (its text is cached, its comment not). */
	@Test
	public void writeDiaryButNotAnEmptyOneThenReadItsComment() {
		// A user with no diaries makes the empty-view stub appear, and that is awaited before the
		// write menu is used.
		TestServer.login(RuntimeEnvironment.getApplication(), "2010002"); // no diaries yet
		Activity list = open(R.id.ib_action_diary, MOIStudentDiaryListActivity.class);
		ListView lv = (ListView) list.findViewById(R.id.lv);
		await(() -> list.findViewById(R.id.vs_notinfo).getVisibility() == View.VISIBLE);
		shadowOf(list).clickMenuItem(0);
		Intent write = next(list);
		Activity editor = setup(MOIStudentDiaryEditActivity.class, write);
		// Confirming with no text is refused with a toast and the editor stays open; only the
		// later confirm with text finishes it.
		confirm(editor);
		assertEquals("文本内容不可为空！", ShadowToast.getTextOfLatestToast());
		assertFalse(editor.isFinishing());
		((TextView) editor.findViewById(R.id.et_content)).setText("本周学习了交换机配置。");
		confirm(editor);
		await(editor::isFinishing);
		// Robolectric does not hand the editor's result back to the list by itself, so it is
		// delivered here, after which the list reloads with the one new diary.
		shadowOf(list).receiveResult(write, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
		await(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 1);
		// Reading the server row shows that the written text reached the server, not only the
		// local table.
		assertEquals("本周学习了交换机配置。", row("moi_weekly", "UserName", "2010002").get("ZJNR"));

		// The comment exists only on the server at this point, so the detail screen can show it
		// only by fetching it.
		row("moi_weekly", "UserName", "2010002").put("PY", "内容再具体些。");
		lv.performItemClick(null, 0, 0);
		Activity detail = setup(MOIStudentDiaryDetailActivity.class, next(list));
		await(() -> "内容再具体些。".equals(text(detail, R.id.tv_estimate)));
	}

	/** The pager preloads week 2 beside week 1 and fetches its comment (none yet): the header keeps week 1's. */
	@Test
	public void aPreloadedPagesFetchLeavesTheHeaderToThePageShown() throws Exception {
		// The pager builds week 2's page next to week 1, and week 2's fetch comes back with an
		// empty comment.
		Activity detail = setup(MOIStudentDiaryDetailActivity.class, twoWeeks());
		// The header is read only after fetched has run for the diary text service, so it reflects
		// the state after week 2's fetch.
		fetched(MOIStudentDiaryDetailActivity.DiaryFragment.getZJNRService.class);
		assertEquals(View.VISIBLE, detail.findViewById(R.id.rl_estimate).getVisibility());
		assertEquals("写得很认真，继续保持。", text(detail, R.id.tv_estimate));
	}

	/** Turned, the screen restores its pages, and week 2's page fetches again. */
	@Test
	public void aTurnedDiaryDetailRestoresItsPages() throws Exception {
		// The controller is kept so that the same activity can be recreated, as a rotation does.
		ActivityController<MOIStudentDiaryDetailActivity> c = Robolectric.buildActivity(MOIStudentDiaryDetailActivity.class, twoWeeks()).setup();
		fetched(MOIStudentDiaryDetailActivity.DiaryFragment.getZJNRService.class);
		// recreate rebuilds the activity from its saved state. The restored week 2 page fetches
		// again, so fetched is awaited a second time before checking.
		c.recreate();
		fetched(MOIStudentDiaryDetailActivity.DiaryFragment.getZJNRService.class);
		assertTrue(shows(c.get().getWindow().getDecorView(), "第二周完成了登录模块。"));
		assertEquals("写得很认真，继续保持。", text(c.get(), R.id.tv_estimate));
		// The lifecycle is driven to destroy so the activity does not outlive the test.
		c.pause().stop().destroy();
	}

	@Test
	public void listQuestionsOpenOneWithItsReplyAndAskOne() {
		Activity list = open(R.id.ib_action_question, MOIStudentQuestionListActivity.class);
		ListView lv = (ListView) list.findViewById(R.id.lv);
		await(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 2);
		// Position 1 is the answered question, which is why its reply field is awaited on the
		// detail screen.
		lv.performItemClick(null, 1, 1); // unanswered first
		Activity detail = setup(MOIStudentQuestionDetailActivity.class, next(list));
		await(() -> "每周日晚上之前提交。".equals(text(detail, R.id.tv_context_pj)));
		assertEquals("周记最晚什么时候提交？", text(detail, R.id.tv_context));
		assertEquals("2014-03-05 15:00:00", text(detail, R.id.tv_time));

		// Menu item 0 on the question list opens the ask editor, and the intent is kept so its
		// result can be returned to the list.
		shadowOf(list).clickMenuItem(0);
		Intent ask = next(list);
		Activity editor = setup(MOIStudentQuestionEditActivity.class, ask);
		((TextView) editor.findViewById(R.id.et_title)).setText("实习鉴定");
		((TextView) editor.findViewById(R.id.et_content)).setText("实习鉴定表由谁填写？");
		confirm(editor);
		await(editor::isFinishing);
		shadowOf(list).receiveResult(ask, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
		// The count goes from 2 to 3, and the new question is item 0, so a question just asked is
		// listed at the top.
		await(() -> lv.getAdapter().getCount() == 3);
		assertEquals("实习鉴定", ((ModelStudentQuestion) lv.getAdapter().getItem(0)).getBT());
	}

	@Test
	public void listOpenAndAnswerAssignment() {
		Activity list = open(R.id.ib_action_assignment, MOIStudentAssignmentListActivity.class);
		ListView lv = (ListView) list.findViewById(R.id.lv);
		await(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 2);
		lv.performItemClick(null, 0, 0); // the open one
		Activity detail = setup(MOIStudentAssignmentDetailActivity.class, next(list));
		await(() -> "请写一份一千字的实习总结。".equals(text(detail, R.id.tv_context)));
		// Tapping the reply field starts the reply editor from the detail screen, so the editor's
		// result is delivered to the detail screen and not to the list.
		detail.findViewById(R.id.tv_context_hf).performClick();
		Intent answer = next(detail);
		Activity editor = setup(MOIStudentAssignmentEditActivity.class, answer);
		((TextView) editor.findViewById(R.id.et_content)).setText("总结已写完，请老师审阅。");
		confirm(editor);
		await(editor::isFinishing);
		shadowOf(detail).receiveResult(answer, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
		assertEquals("总结已写完，请老师审阅。", text(detail, R.id.tv_context_hf));
		// The reply is also checked in the server's row for assignment 1202, so it was sent and
		// not only shown.
		assertEquals("总结已写完，请老师审阅。", row("moi_homework", "TWBH", "1202").get("HF"));
	}

	/** A score given after an empty first reply replaces the cached empty row. */
	@Test
	public void viewScoreGivenAfterAnEmptyFirstReply() {
		// User 2010003 has no score row, so the first visit shows the no-score text and stores an
		// empty result.
		TestServer.login(RuntimeEnvironment.getApplication(), "2010003"); // no score yet
		Activity a = open(R.id.ib_action_result, MOIStudentResultActivity.class);
		await(() -> "暂无成绩".equals(text(a, R.id.tv_result)));
		// server is the shared test server. A row added after the first visit must replace the
		// stored empty result when the screen is opened again.
		server.rows("moi_score").add(Map.of("UserName", "2010003", "JSXM", "陈老师", "ZZCJ", "中等"));
		Activity again = open(R.id.ib_action_result, MOIStudentResultActivity.class);
		await(() -> "中等".equals(text(again, R.id.tv_result)));
		assertEquals("陈老师", text(again, R.id.tv_tutor));
	}

	/** Also the refresh's copy of every field: the second phone number changed on the server shows. */
	@Test
	public void viewTutorAndRefresh() {
		Activity a = open(R.id.ib_action_teacher, MOIStudentTeacherActivity.class);
		await(() -> "陈老师".equals(text(a, R.id.tv_teacher_name)));
		// An empty second number is shown as a placeholder text.
		assertEquals("无", text(a, R.id.tv_teacher_telephone2));
		// Only the second number is changed, so a refresh that skips this one field would fail the
		// last assertion.
		row("moi_tutor", "UserName", "2010001").put("YDSJHM2", "13700000001");
		shadowOf(a).clickMenuItem(0);
		await(() -> "成功刷新".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("13700000001", text(a, R.id.tv_teacher_telephone2));
	}

	// ---------- rules ----------

	/** A refresh with no tutor cached (the first load failed) stores and shows the fetched one. */
	@Test
	public void tutorRefreshWithNothingCached() {
		// With the server stopped the first load fails and stores nothing. Waiting for any toast
		// makes sure that failure has finished before the server comes back.
		TestServer.stop();
		Activity a = open(R.id.ib_action_teacher, MOIStudentTeacherActivity.class);
		await(() -> ShadowToast.getTextOfLatestToast() != null);
		TestServer.start();
		shadowOf(a).clickMenuItem(0);
		await(() -> "陈老师".equals(text(a, R.id.tv_teacher_name)));
	}

	/** A question a push marked answered (ZT "1", no reply yet) fetches its reply and stores it in its row. */
	@Test
	public void questionMarkedAnsweredByAPushFetchesItsReply() {
		// Stores a local question in the state a push leaves it in: ZT "1" and no HF reply set.
		ModelStudentQuestion q = new ModelStudentQuestion();
		q.setTWBH("1101");
		q.setBT("周记的提交时间");
		q.setNR("周记最晚什么时候提交？");
		q.setZT("1");
		q.setUserName("2010001");
		q.setTypeCheck("1");
		BLLStudentQuestion bll = new BLLStudentQuestion();
		// create must be called with the application context before save or select, as with every
		// BLL in these tests.
		bll.create(RuntimeEnvironment.getApplication());
		bll.save(q);

		Activity list = open(R.id.ib_action_question, MOIStudentQuestionListActivity.class);
		ListView lv = (ListView) list.findViewById(R.id.lv);
		await(() -> lv.getAdapter() != null);
		lv.performItemClick(null, 0, 0);
		Activity detail = setup(MOIStudentQuestionDetailActivity.class, next(list));
		await(() -> "每周日晚上之前提交。".equals(text(detail, R.id.tv_context_pj)));
		// The reply is read back from the local table, which shows that the detail screen stored
		// the reply it fetched in the existing row.
		assertEquals("每周日晚上之前提交。", bll.select("").get(0).getHF());
	}

	// ---------- helpers ----------

	/** Week 1 stored with its text and comment, week 2 with its text but no comment yet (its page fetches), opened at week 1. */
	private static Intent twoWeeks() {
		BLLStudentWeekly bll = new BLLStudentWeekly();
		bll.create(RuntimeEnvironment.getApplication());
		// Each row holds id, week number, start, end, text and comment. Week 2's empty comment is
		// what makes its page fetch.
		String[][] weeks = { { "1001", "1", "2014-3-3", "2014-3-9", "第一周熟悉了公司的开发流程。", "写得很认真，继续保持。" },
				{ "1002", "2", "2014-3-10", "2014-3-16", "第二周完成了登录模块。", "" } };
		for (String[] w : weeks) {
			ModelStudentWeekly m = new ModelStudentWeekly();
			m.setZJBH(w[0]);
			m.setZC(w[1]);
			m.setKSSJ(w[2]);
			m.setJSSJ(w[3]);
			m.setZJNR(w[4]);
			m.setPY(w[5]);
			m.setUserName("2010001");
			bll.save(m);
		}
		Bundle bundle = new Bundle();
		// The list goes into the "data" extra and must be Serializable, hence the cast. "pos" is
		// the index in that list where the pager starts.
		bundle.putSerializable("data", (Serializable) bll.select(""));
		bundle.putInt("pos", 0);
		return new Intent(RuntimeEnvironment.getApplication(), MOIStudentDiaryDetailActivity.class).putExtras(bundle);
	}

	private <T extends Activity> T open(int button, Class<T> screen) {
		// Every screen is opened from the fragment the main screen shows for the 实习 module.
		return open(ContentofMOIFragment.newInstance("实习"), button, screen);
	}

}
