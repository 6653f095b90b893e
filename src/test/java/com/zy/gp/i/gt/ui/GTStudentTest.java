/*
 * Drives the student screens of the gt module under Robolectric and checks what they show against
 * rows held by the shared test server. Each job test opens a screen from the module's content
 * fragment, waits for its fetch to fill the views, and reads the text back. Screens are chained:
 * the intent one screen starts is taken with next() and used to set up the following activity.
 * Editors return their results through receiveResult, which is what makes the list or detail
 * reload. The rule tests build model rows directly with the BLL classes or the parser, then open
 * detail screens on an intent carrying a "data" list and a "pos" index.
 */
package com.zy.gp.i.gt.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zy.gp.R;
import com.zy.gp.ScreenTest;
import com.zy.gp.TestServer;
import com.zy.gp.common.AttrsDate;
import com.zy.gp.i.gt.bll.BLLGradutionpStudentQuestion;
import com.zy.gp.i.gt.bll.BLLGradutionpStudentWeekly;
import com.zy.gp.i.gt.httpdeal.DealGradutionpStudentTutor;
import com.zy.gp.i.gt.model.ModelGradutionpStudentQuestion;
import com.zy.gp.i.gt.model.ModelGradutionpStudentTutor;
import com.zy.gp.i.gt.model.ModelGradutionpStudentWeekly;
import com.zy.gp.mm.ui.frame.ContentofGTFragment;

import java.io.Serializable;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The gt module's jobs against the school server's stand-in, then the rules they rest on. */
public class GTStudentTest extends ScreenTest {

	// ---------- jobs ----------

	@Test
	public void viewTopic() {
		// The info block becomes visible only after the topic fetch returns, so waiting on it
		// keeps the asserts from reading an unfilled layout.
		Activity a = open(R.id.ib_action_subject, GTStudentSubjectActivity.class);
		await(() -> a.findViewById(R.id.ll_info).getVisibility() == View.VISIBLE);
		assertEquals("基于Android的实习管理系统", text(a, R.id.tv_subject_name));
		assertEquals("未设定", text(a, R.id.tv_subject_remark));
	}

	@Test
	public void listAndOpenDiary() {
		Activity list = open(R.id.ib_action_diary, GTStudentDiaryListActivity.class);
		ListView lv = (ListView) list.findViewById(R.id.lv);
		// Waiting for exactly two rows means both of this user's diaries have loaded, not merely
		// that the adapter was set.
		await(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 2);
		lv.performItemClick(null, 1, 1); // uncommented first: week 1 is the second row
		// The click starts an intent, and next(list) takes it, so the detail receives the same
		// list and position the list passed.
		Activity detail = setup(GTStudentDiaryDetailActivity.class, next(list));
		// both pages fetch: this one and its neighbour (week 2)
		await(() -> shows(detail.getWindow().getDecorView(), "完成开题报告初稿。")
				&& shows(detail.getWindow().getDecorView(), "完成需求分析。"));
		// The comment field sits in the header, which follows the clicked page, so it holds week
		// 1's comment even though week 2's page loaded too.
		assertEquals("开题报告思路清楚。", text(detail, R.id.tv_estimate));
	}

	@Test
	public void writeDiary() {
		Activity list = open(R.id.ib_action_diary, GTStudentDiaryListActivity.class);
		ListView lv = (ListView) list.findViewById(R.id.lv);
		await(() -> lv.getAdapter() != null);
		// Menu item 0 starts the writing screen, and its intent is kept so the editor's result can
		// be delivered against that same request.
		shadowOf(list).clickMenuItem(0);
		Intent write = next(list);
		Activity editor = setup(GTStudentDiaryEditActivity.class, write);
		((TextView) editor.findViewById(R.id.et_content)).setText("本周完成了数据库设计。");
		confirm(editor);
		await(editor::isFinishing);
		// Robolectric does not carry results between activities by itself, so the editor's result
		// code and intent are handed to the list here, which triggers its reload.
		shadowOf(list).receiveResult(write, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
		// Three rows means the new entry joined the two already there, and finding it at position
		// 0 shows the newest entry is listed first.
		await(() -> lv.getAdapter().getCount() == 3);
		assertEquals("本周完成了数据库设计。", ((ModelGradutionpStudentWeekly) lv.getAdapter().getItem(0)).getZJNR());
	}

	@Test
	public void theDefaultWeekAndTheArrowsWriteOneTextForOneWeek() {
		// The editor is set up with a null intent, as for a new entry. getWeeklyDate shifted by -7
		// days must equal what AttrsDate.getMondayOFWeek gives for a day two days later in that
		// week, so both ways of finding a week's start agree.
		GTStudentDiaryEditActivity editor = setup(GTStudentDiaryEditActivity.class, null);
		// the week from Monday 2026-12-7: from its Wednesday, as the label starts, and one week left of 2026-12-14
		assertEquals(editor.getWeeklyDate(new GregorianCalendar(2026, Calendar.DECEMBER, 14).getTime(), -7),
				new AttrsDate().getMondayOFWeek(new GregorianCalendar(2026, Calendar.DECEMBER, 9)));
	}

	@Test
	public void listAndOpenQuestionWithReply() {
		Activity list = open(R.id.ib_action_question, GTStudentQuestionListActivity.class);
		ListView lv = (ListView) list.findViewById(R.id.lv);
		await(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 2);
		lv.performItemClick(null, 1, 1); // unanswered first
		Activity detail = setup(GTStudentQuestionDetailActivity.class, next(list));
		// The reply arrives from a fetch the detail starts, so the question text and time are read
		// only after waiting on it.
		await(() -> "至少十五篇，其中外文两篇。".equals(text(detail, R.id.tv_context_pj)));
		assertEquals("参考文献至少需要几篇？", text(detail, R.id.tv_context));
		assertEquals("2014-03-06 16:00:00", text(detail, R.id.tv_time));
	}

	@Test
	public void askQuestionButNotWithAnEmptyField() {
		Activity list = open(R.id.ib_action_question, GTStudentQuestionListActivity.class);
		ListView lv = (ListView) list.findViewById(R.id.lv);
		await(() -> lv.getAdapter() != null);
		shadowOf(list).clickMenuItem(0);
		Intent ask = next(list);
		Activity editor = setup(GTStudentQuestionEditActivity.class, ask);
		((TextView) editor.findViewById(R.id.et_content)).setText("中期检查要交哪些材料？");
		confirm(editor);
		// Only the content is filled at this point, so the editor must show the empty-field toast
		// and stay open, which means nothing was sent.
		await(() -> "文本内容不可为空！".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(editor.isFinishing());
		((TextView) editor.findViewById(R.id.et_title)).setText("中期检查");
		confirm(editor);
		await(editor::isFinishing);
		shadowOf(list).receiveResult(ask, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
		await(() -> lv.getAdapter().getCount() == 3);
		assertEquals("中期检查", ((ModelGradutionpStudentQuestion) lv.getAdapter().getItem(0)).getBT());
	}

	@Test
	public void listOpenAndAnswerAssignment() {
		Activity list = open(R.id.ib_action_assignment, GTStudentAssignmentListActivity.class);
		ListView lv = (ListView) list.findViewById(R.id.lv);
		await(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 2);
		lv.performItemClick(null, 0, 0); // the open one
		Activity detail = setup(GTStudentAssignmentDetailActivity.class, next(list));
		await(() -> "请完成文献综述。".equals(text(detail, R.id.tv_context)));
		// Clicking the reply field of an open assignment starts the answer editor, and
		// next(detail) picks up that intent.
		detail.findViewById(R.id.tv_context_hf).performClick();
		Intent answer = next(detail);
		Activity editor = setup(GTStudentAssignmentEditActivity.class, answer);
		((TextView) editor.findViewById(R.id.et_content)).setText("综述已完成，共引用二十篇文献。");
		confirm(editor);
		await(editor::isFinishing);
		// Delivering the result updates the reply field at once, so the assert below needs no
		// wait.
		shadowOf(detail).receiveResult(answer, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
		assertEquals("综述已完成，共引用二十篇文献。", text(detail, R.id.tv_context_hf));
		// The server's gt_homework row with BYSJTWBH 2202 must hold the answer in HF, which proves
		// the editor sent it and did not only display it.
		assertEquals("综述已完成，共引用二十篇文献。", row("gt_homework", "BYSJTWBH", "2202").get("HF"));
	}

	@Test
	public void viewScore() {
		Activity a = open(R.id.ib_action_result, GTStudentResultActivity.class);
		await(() -> "良好".equals(text(a, R.id.tv_result)));
		assertEquals("刘老师", text(a, R.id.tv_tutor));
	}

	/** Also the refresh's copy of every field: the second phone number changed on the server shows. */
	@Test
	public void viewTutorAndRefresh() {
		Activity a = open(R.id.ib_action_teacher, GTStudentTeacherActivity.class);
		await(() -> "刘老师".equals(text(a, R.id.tv_teacher_name)));
		assertEquals("13700000002", text(a, R.id.tv_teacher_telephone2));
		// The number is changed on the server after the first load, so only a real refresh can
		// bring it onto the screen.
		row("gt_tutor", "UserName", "2010001").put("YDSJHM2", "13700000099");
		shadowOf(a).clickMenuItem(0);
		// Menu item 0 refreshes, and the success toast marks the end of that refresh, after which
		// the field must show the changed number.
		await(() -> "成功刷新".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("13700000099", text(a, R.id.tv_teacher_telephone2));
	}

	// ---------- rules ----------

	/** A tutor reply without the second mobile number element parses, the number stored as 无. */
	@Test
	public void tutorReplyWithoutSecondMobileNumber() {
		// The parser gets an item that has no YDSJHM2 element, yet it must still return the tutor
		// and fill that field with its fallback text.
		ModelGradutionpStudentTutor t = new DealGradutionpStudentTutor(RuntimeEnvironment.getApplication())
				.parserXmlObject("<Root><Item><JGH>T002</JGH><XM>刘老师</XM><YDSJHM1>13700000001</YDSJHM1></Item></Root>");
		assertEquals("刘老师", t.getXM());
		assertEquals("无", t.getYDSJHM2());
	}

	/** A topic or score that arrives after an empty first reply replaces the cached empty row. */
	@Test
	public void topicAndScoreAfterAnEmptyFirstReply() {
		// User 2010002 has no topic or score row on the server, so the first fetch on each screen
		// comes back empty.
		TestServer.login(RuntimeEnvironment.getApplication(), "2010002");
		Activity subject = open(R.id.ib_action_subject, GTStudentSubjectActivity.class);
		// For the topic screen, vs_notinfo becoming visible is the empty state, shown in place of
		// ll_info.
		await(() -> subject.findViewById(R.id.vs_notinfo).getVisibility() == View.VISIBLE);
		Activity score = open(R.id.ib_action_result, GTStudentResultActivity.class);
		await(() -> "暂无成绩".equals(text(score, R.id.tv_result)));

		// These rows are added only after both screens have cached the empty reply, so reopening
		// must fetch again rather than keep the empty row.
		server.rows("gt_subject").add(Map.of("UserName", "2010002", "KCBH", "KT2014002", "KTBT", "校园网络监控平台"));
		server.rows("gt_score").add(Map.of("UserName", "2010002", "JSXM", "刘老师", "ZZCJ", "优秀"));
		Activity subject2 = open(R.id.ib_action_subject, GTStudentSubjectActivity.class);
		await(() -> "校园网络监控平台".equals(text(subject2, R.id.tv_subject_name)));
		Activity score2 = open(R.id.ib_action_result, GTStudentResultActivity.class);
		await(() -> "优秀".equals(text(score2, R.id.tv_result)));
	}

	/** A diary written in the app, commented later: its detail fetches and shows the comment. */
	@Test
	public void diaryWrittenInTheAppShowsTheLaterComment() {
		// The row is saved with PYZT "False", TypeCheck "0" and no PY, so the local copy has no
		// comment to show.
		ModelGradutionpStudentWeekly w = new ModelGradutionpStudentWeekly();
		w.setZJBH("2002");
		w.setZC("2");
		w.setKSSJ("2014-3-10");
		w.setJSSJ("2014-3-16");
		w.setZJNR("完成需求分析。");
		w.setPYZT("False");
		w.setUserName("2010001");
		w.setTypeCheck("0");
		BLLGradutionpStudentWeekly bll = new BLLGradutionpStudentWeekly();
		bll.create(RuntimeEnvironment.getApplication());
		bll.save(w);
		// The comment exists only on the server row with BYSJZJBH 2002, so the detail can show it
		// only by fetching it.
		row("gt_weekly", "BYSJZJBH", "2002").put("PY", "需求还要细化。");

		Intent intent = new Intent(RuntimeEnvironment.getApplication(), GTStudentDiaryDetailActivity.class);
		Bundle bundle = new Bundle();
		// The cast is needed because Bundle takes a Serializable, and the static type returned by
		// select is a list type that is not one.
		bundle.putSerializable("data", (Serializable) bll.select(""));
		bundle.putInt("pos", 0);
		Activity detail = setup(GTStudentDiaryDetailActivity.class, intent.putExtras(bundle));
		await(() -> "需求还要细化。".equals(text(detail, R.id.tv_estimate)));
	}

	/** The pager preloads week 2 beside week 1 and fetches its comment (none yet): the header keeps week 1's. */
	@Test
	public void aPreloadedPagesFetchLeavesTheHeaderToThePageShown() throws Exception {
		Activity detail = setup(GTStudentDiaryDetailActivity.class, twoWeeks());
		// The asserts run only after the diary fragment's fetch service has run for the preloaded
		// week 2 page.
		fetched(GTStudentDiaryDetailActivity.DiaryFragment.getZJNRService.class);
		assertEquals(View.VISIBLE, detail.findViewById(R.id.rl_estimate).getVisibility());
		assertEquals("开题报告思路清楚。", text(detail, R.id.tv_estimate));
	}

	/** Turned, the screen restores its pages, and week 2's page fetches again. */
	@Test
	public void aTurnedDiaryDetailRestoresItsPages() throws Exception {
		// A controller is used instead of setup so the test can recreate the activity and later
		// shut it down.
		ActivityController<GTStudentDiaryDetailActivity> c = Robolectric.buildActivity(GTStudentDiaryDetailActivity.class, twoWeeks()).setup();
		fetched(GTStudentDiaryDetailActivity.DiaryFragment.getZJNRService.class);
		// recreate() runs the full teardown and restore cycle, as turning the screen does, and the
		// fetched call after it expects week 2's page to fetch again.
		c.recreate();
		fetched(GTStudentDiaryDetailActivity.DiaryFragment.getZJNRService.class);
		assertTrue(shows(c.get().getWindow().getDecorView(), "完成需求分析。"));
		assertEquals("开题报告思路清楚。", text(c.get(), R.id.tv_estimate));
		// Ending the lifecycle here keeps the controller's activity from outliving the test.
		c.pause().stop().destroy();
	}

	/** A question a push marked answered (ZT "1", no reply yet) fetches its reply and stores it in its row. */
	@Test
	public void questionMarkedAnsweredByAPushFetchesItsReply() {
		ModelGradutionpStudentQuestion q = new ModelGradutionpStudentQuestion();
		q.setTWBH("2101");
		q.setBT("参考文献数量");
		q.setNR("参考文献至少需要几篇？");
		// ZT "1" with no HF and TypeCheck "1" means the detail has no local reply, so it must
		// fetch one.
		q.setZT("1");
		q.setUserName("2010001");
		q.setTypeCheck("1");
		BLLGradutionpStudentQuestion bll = new BLLGradutionpStudentQuestion();
		bll.create(RuntimeEnvironment.getApplication());
		bll.save(q);

		Intent intent = new Intent(RuntimeEnvironment.getApplication(), GTStudentQuestionDetailActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("data", q);
		Activity detail = setup(GTStudentQuestionDetailActivity.class, intent.putExtras(bundle));
		await(() -> "至少十五篇，其中外文两篇。".equals(text(detail, R.id.tv_context_pj)));
		// The store is read again, not the passed model, which proves the reply was written back
		// into the row.
		ModelGradutionpStudentQuestion stored = bll.select("").get(0);
		assertEquals("至少十五篇，其中外文两篇。", stored.getHF());
		// TypeCheck must change from the "1" saved above to "0" once the reply is stored.
		assertEquals("0", stored.getTypeCheck());
	}

	// ---------- helpers ----------

	/** Week 1 stored with its text and comment, week 2 with its text but no comment yet (its page fetches), opened at week 1. */
	private static Intent twoWeeks() {
		// Both weeks are saved through the BLL and read back, so the intent carries the list as
		// the local store holds it.
		BLLGradutionpStudentWeekly bll = new BLLGradutionpStudentWeekly();
		bll.create(RuntimeEnvironment.getApplication());
		// Columns per row are ZJBH, ZC, KSSJ, JSSJ, ZJNR and PY. Week 2's empty PY is what makes
		// its page fetch.
		String[][] weeks = { { "2001", "1", "2014-3-3", "2014-3-9", "完成开题报告初稿。", "开题报告思路清楚。" },
				{ "2002", "2", "2014-3-10", "2014-3-16", "完成需求分析。", "" } };
		for (String[] w : weeks) {
			ModelGradutionpStudentWeekly m = new ModelGradutionpStudentWeekly();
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
		bundle.putSerializable("data", (Serializable) bll.select(""));
		bundle.putInt("pos", 0);
		return new Intent(RuntimeEnvironment.getApplication(), GTStudentDiaryDetailActivity.class).putExtras(bundle);
	}

	private <T extends Activity> T open(int button, Class<T> screen) {
		// Every job starts from a new ContentofGTFragment. The string is passed to newInstance as
		// is, and button is the id clicked, which is expected to start the given screen class.
		return open(ContentofGTFragment.newInstance("毕业设计"), button, screen);
	}

}
