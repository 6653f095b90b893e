/*
 * Drives the student side of the gp module. Each job test opens a screen through a button of
 * ContentofGPFragment, works it through menu items, editors and confirmations, then checks both
 * what the screen shows and the rows the local SchoolServer received. The rule tests prepare the
 * local database with the BLL classes or change server rows directly, open detail screens straight
 * from an intent, and check how fetches, restores and failures behave. Editors' results are handed
 * back by hand with receiveResult, because separately built activities do not pass them on.
 */
package com.zy.gp.i.gp.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;

import com.zy.gp.R;
import com.zy.gp.ScreenTest;
import com.zy.gp.TestServer;
import com.zy.gp.i.gp.bll.BLLGradutiondStudentCompany;
import com.zy.gp.i.gp.bll.BLLGradutiondStudentQuestion;
import com.zy.gp.i.gp.bll.BLLGradutiondStudentWeekly;
import com.zy.gp.i.gp.httpdeal.DealGradutiondStudentTutor;
import com.zy.gp.i.gp.model.ModelGradutiondStudentCompany;
import com.zy.gp.i.gp.model.ModelGradutiondStudentQuestion;
import com.zy.gp.i.gp.model.ModelGradutiondStudentTutor;
import com.zy.gp.i.gp.model.ModelGradutiondStudentWeekly;
import com.zy.gp.mm.ui.frame.ContentofGPFragment;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** The gp module's jobs against the school server's stand-in, then the rules they rest on. */
public class GPStudentTest extends ScreenTest {

	// ---------- jobs ----------

	/** No work unit yet: 添加; the form with dates from the picker adds it (for this student) and it shows with 修改. */
	@Test
	public void addWorkunit() {
		// Logs in the seeded student who has no work unit, replacing the default login done before
		// the test.
		TestServer.login(RuntimeEnvironment.getApplication(), "2010002");
		Activity a = open(R.id.ib_action_workunit, GPStudentWorkunitActivity.class);
		// Waits for vs_notinfo to show, after which the menu is expected to offer 添加.
		await(() -> a.findViewById(R.id.vs_notinfo).getVisibility() == View.VISIBLE);
		assertEquals("添加", menuTitle(a));

		// Menu item 0 opens the editor, and next picks up the intent it started so the editor can
		// be built with it.
		shadowOf(a).clickMenuItem(0);
		Intent add = next(a);
		Activity editor = setup(GPStudentWorkunitEditActivity.class, add);
		type(editor, R.id.et_workunit_name, "宁波海港网络有限公司");
		type(editor, R.id.et_workunit_phone, "057487776666");
		type(editor, R.id.et_workunit_address, "宁波市江东区中山东路 200号 #3");
		type(editor, R.id.et_workunit_content, "网络设备维护 & 开发");
		// Months are given from 1 here, and pickDates converts them for DatePicker.
		pickDates(editor, 2014, 3, 1, 2014, 6, 30);
		confirm(editor);
		// Waiting for the editor to finish lets its submission complete before its result is read.
		await(editor::isFinishing);
		// Delivers the editor's result to the work unit screen as onActivityResult would, after
		// which the screen is expected to show the new unit.
		shadowOf(a).receiveResult(add, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());

		await(() -> a.findViewById(R.id.ll_info).getVisibility() == View.VISIBLE);
		assertEquals("宁波海港网络有限公司", text(a, R.id.tv_workunit_name));
		// The range is shown as the start, a spaced dash, then the end, both in yyyy-MM-dd.
		assertEquals("2014-03-01 - 2014-06-30", text(a, R.id.tv_workunit_time));
		assertEquals("已签约", text(a, R.id.tv_workunit_signed));
		assertEquals("修改", menuTitle(a));
		// The server's gp_company row for this student shows what the form sent.
		Map<String, String> sent = row("gp_company", "UserName", "2010002");
		assertEquals("宁波海港网络有限公司", sent.get("DWMC"));
		assertEquals("2014-06-30", sent.get("JSSJ"));
		// spaces, # and & reach the server as typed
		assertEquals("宁波市江东区中山东路 200号 #3", sent.get("SXDZ"));
		assertEquals("网络设备维护 & 开发", sent.get("GZMS"));
	}

	/** The stored work unit opens in the form with name, address and phone locked; the change reaches the server. */
	@Test
	public void editWorkunit() {
		// Stores a work unit locally for the default student before the screen opens.
		BLLGradutiondStudentCompany bll = storeWorkunit();

		Activity a = open(R.id.ib_action_workunit, GPStudentWorkunitActivity.class);
		// The stored GZMS text shows once the screen has loaded.
		await(() -> "移动应用开发".equals(text(a, R.id.tv_workunit_content)));
		shadowOf(a).clickMenuItem(0);
		Intent edit = next(a);
		Activity editor = setup(GPStudentWorkunitEditActivity.class, edit);
		// The editor opens already filled with the stored dates.
		assertEquals("2014-03-01 - 2014-06-30", text(editor, R.id.tv_workunit_time));
		assertTrue(!editor.findViewById(R.id.et_workunit_name).isEnabled());
		type(editor, R.id.et_workunit_content, "移动应用开发与测试 50% + a=b");
		pickDates(editor, 2014, 3, 1, 2014, 7, 15);
		// Choosing the false radio button makes the unit show as 未签约 afterwards.
		editor.findViewById(R.id.rb_workunit_signed_false).performClick();
		confirm(editor);
		await(editor::isFinishing);
		shadowOf(a).receiveResult(edit, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());

		await(() -> "移动应用开发与测试 50% + a=b".equals(text(a, R.id.tv_workunit_content)));
		assertEquals("2014-03-01 - 2014-07-15", text(a, R.id.tv_workunit_time));
		assertEquals("未签约", text(a, R.id.tv_workunit_signed));
		// There is still one local row, because the edit replaced the stored unit rather than
		// adding a second.
		assertEquals(1, bll.select("").size());
		Map<String, String> sent = row("gp_company", "UserName", "2010001");
		assertEquals("移动应用开发与测试 50% + a=b", sent.get("GZMS")); // as typed
		assertEquals("2014-07-15", sent.get("JSSJ"));
	}

	@Test
	public void listAndOpenDiary() {
		Activity list = open(R.id.ib_action_diary, GPStudentDiaryListActivity.class);
		ListView lv = (ListView) list.findViewById(R.id.lv);
		// The seed gives this student two diaries.
		await(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 2);
		lv.performItemClick(null, 1, 1); // uncommented first: week 1 is the second row
		// next(list) returns the intent the row click started, which opens the detail at that
		// diary.
		Activity detail = setup(GPStudentDiaryDetailActivity.class, next(list));
		// both pages fetch: this one and its neighbour (week 2)
		await(() -> shows(detail.getWindow().getDecorView(), "到岗第一周，参加入职培训。")
				&& shows(detail.getWindow().getDecorView(), "开始参与项目开发。"));
		// The header's review belongs to the diary that was opened.
		assertEquals("注意总结培训收获。", text(detail, R.id.tv_estimate));
		assertEquals("2014-3-3至2014-3-9", text(detail, R.id.tv_time));
	}

	@Test
	public void writeDiary() {
		Activity list = open(R.id.ib_action_diary, GPStudentDiaryListActivity.class);
		ListView lv = (ListView) list.findViewById(R.id.lv);
		// This only waits for the first load before adding.
		await(() -> lv.getAdapter() != null);
		shadowOf(list).clickMenuItem(0);
		Intent write = next(list);
		Activity editor = setup(GPStudentDiaryEditActivity.class, write);
		type(editor, R.id.et_content, "本周完成了接口联调。");
		confirm(editor);
		await(editor::isFinishing);
		shadowOf(list).receiveResult(write, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
		// The list grows from the seed's two diaries to three once the result arrives.
		await(() -> lv.getAdapter().getCount() == 3);
		// The new diary comes first in the adapter.
		assertEquals("本周完成了接口联调。", ((ModelGradutiondStudentWeekly) lv.getAdapter().getItem(0)).getZJNR());
		// The row is looked up by the ZJBH the test expects the server to give the new diary.
		assertEquals("本周完成了接口联调。", row("gp_weekly", "ZJBH", "3003").get("ZJNR"));
	}

	@Test
	public void listAndOpenQuestionWithReply() {
		Activity list = open(R.id.ib_action_question, GPStudentQuestionListActivity.class);
		ListView lv = (ListView) list.findViewById(R.id.lv);
		await(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 2);
		// The click at position 1 opens the answered question, whose reply text the detail then
		// shows.
		lv.performItemClick(null, 1, 1); // unanswered first
		Activity detail = setup(GPStudentQuestionDetailActivity.class, next(list));
		await(() -> "不少于三百字。".equals(text(detail, R.id.tv_context_pj)));
		assertEquals("每篇周记有字数要求吗？", text(detail, R.id.tv_context));
		// The detail shows the question time in the yyyy-MM-dd HH:mm:ss form.
		assertEquals("2014-03-07 17:00:00", text(detail, R.id.tv_time));
	}

	@Test
	public void askQuestion() {
		Activity list = open(R.id.ib_action_question, GPStudentQuestionListActivity.class);
		ListView lv = (ListView) list.findViewById(R.id.lv);
		await(() -> lv.getAdapter() != null);
		shadowOf(list).clickMenuItem(0);
		Intent ask = next(list);
		Activity editor = setup(GPStudentQuestionEditActivity.class, ask);
		type(editor, R.id.et_title, "实习单位证明");
		type(editor, R.id.et_content, "实习单位证明需要原件吗？");
		confirm(editor);
		await(editor::isFinishing);
		shadowOf(list).receiveResult(ask, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
		await(() -> lv.getAdapter().getCount() == 3);
		// The new question comes first in the adapter.
		assertEquals("实习单位证明", ((ModelGradutiondStudentQuestion) lv.getAdapter().getItem(0)).getBT());
		// The server row under the expected TWBH carries the logged-in student's UserName.
		assertEquals("2010001", row("gp_question", "TWBH", "3103").get("UserName"));
	}

	@Test
	public void listOpenAndAnswerAssignment() {
		Activity list = open(R.id.ib_action_assignment, GPStudentAssignmentListActivity.class);
		ListView lv = (ListView) list.findViewById(R.id.lv);
		await(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 2);
		lv.performItemClick(null, 0, 0); // the open one
		Activity detail = setup(GPStudentAssignmentDetailActivity.class, next(list));
		await(() -> "请填写实习鉴定表。".equals(text(detail, R.id.tv_context)));
		// Tapping the answer field opens the answer editor.
		detail.findViewById(R.id.tv_context_hf).performClick();
		Intent answer = next(detail);
		Activity editor = setup(GPStudentAssignmentEditActivity.class, answer);
		type(editor, R.id.et_content, "鉴定表已填写并由单位盖章。");
		confirm(editor);
		await(editor::isFinishing);
		shadowOf(detail).receiveResult(answer, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
		// No wait is needed here, because delivering the result updates the detail's answer text
		// directly.
		assertEquals("鉴定表已填写并由单位盖章。", text(detail, R.id.tv_context_hf));
		assertEquals("鉴定表已填写并由单位盖章。", row("gp_homework", "TWBH", "3202").get("HF"));
	}

	@Test
	public void viewScore() {
		Activity a = open(R.id.ib_action_result, GPStudentResultActivity.class);
		// The score comes from the server's gp_score row for this student.
		await(() -> "85".equals(text(a, R.id.tv_result)));
		assertEquals("周老师", text(a, R.id.tv_tutor));
	}

	/** Also the refresh's copy of every field: the second phone number changed on the server shows. */
	@Test
	public void viewTutorAndRefresh() {
		Activity a = open(R.id.ib_action_teacher, GPStudentTeacherActivity.class);
		await(() -> "周老师".equals(text(a, R.id.tv_teacher_name)));
		assertEquals("无", text(a, R.id.tv_teacher_telephone2)); // the parser stores an empty second number as 无
		// row returns the server's live map, so this put changes what the next fetch returns.
		row("gp_tutor", "UserName", "2010001").put("YDSJHM2", "13700000003");
		// Menu item 0 refreshes, and the toast 成功刷新 marks the end of the refresh.
		shadowOf(a).clickMenuItem(0);
		await(() -> "成功刷新".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("13700000003", text(a, R.id.tv_teacher_telephone2));
	}

	// ---------- rules ----------

	/** A score that arrives after an empty first reply replaces the cached empty row. */
	@Test
	public void scoreAfterAnEmptyFirstReply() {
		// This seeded student has no score, so the first reply is empty and the screen shows 暂无成绩.
		TestServer.login(RuntimeEnvironment.getApplication(), "2010002");
		Activity score = open(R.id.ib_action_result, GPStudentResultActivity.class);
		await(() -> "暂无成绩".equals(text(score, R.id.tv_result)));
		// Adds the score on the server after that empty reply has been cached.
		server.rows("gp_score").add(Map.of("UserName", "2010002", "JSXM", "周老师", "ZZCJ", "90"));
		// A second screen opens and must replace the cached empty row with the new score.
		Activity score2 = open(R.id.ib_action_result, GPStudentResultActivity.class);
		await(() -> "90".equals(text(score2, R.id.tv_result)));
		assertEquals("周老师", text(score2, R.id.tv_tutor));
	}

	/** A diary written in the app that a push marked commented (PYZT "True", no comment yet): its detail fetches and shows the comment. */
	@Test
	public void diaryWrittenInTheAppShowsTheLaterComment() {
		ModelGradutiondStudentWeekly w = new ModelGradutiondStudentWeekly();
		w.setZJBH("3002");
		w.setZC("2");
		w.setKSSJ("2014-3-10");
		w.setJSSJ("2014-3-16");
		w.setZJNR("开始参与项目开发。");
		// PYZT True marks the diary as commented while PY stays empty.
		w.setPYZT("True");
		w.setUserName("2010001");
		w.setTypeCheck("1");
		BLLGradutiondStudentWeekly bll = new BLLGradutiondStudentWeekly();
		// create gives the BLL its context before save or select are used.
		bll.create(RuntimeEnvironment.getApplication());
		bll.save(w);
		// The comment exists only on the server, so seeing it on screen shows the detail fetched
		// it.
		row("gp_weekly", "ZJBH", "3002").put("PY", "进度不错。");

		Intent intent = new Intent(RuntimeEnvironment.getApplication(), GPStudentDiaryDetailActivity.class);
		Bundle bundle = new Bundle();
		// The whole stored list goes in as data, and pos chooses which diary is shown.
		bundle.putSerializable("data", (Serializable) bll.select(""));
		bundle.putInt("pos", 0);
		Activity detail = setup(GPStudentDiaryDetailActivity.class, intent.putExtras(bundle));
		await(() -> "进度不错。".equals(text(detail, R.id.tv_estimate)));
		// The fetched comment is also written back to the local row.
		assertEquals("进度不错。", bll.select("").get(0).getPY());
	}

	/** The pager preloads week 2 beside week 1 and fetches its review (none yet): the header keeps week 1's. */
	@Test
	public void aPreloadedPagesFetchLeavesTheHeaderToThePageShown() throws Exception {
		Activity detail = setup(GPStudentDiaryDetailActivity.class, twoWeeks());
		// Waits for every running getZJNRService fetch, including week 2's from the preloaded
		// page, then runs what those fetches posted.
		fetched(GPStudentDiaryDetailActivity.DiaryFragment.getZJNRService.class);
		assertEquals(View.VISIBLE, detail.findViewById(R.id.rl_estimate).getVisibility());
		// Week 2's empty review must not overwrite the header shown for week 1.
		assertEquals("注意总结培训收获。", text(detail, R.id.tv_estimate));
	}

	/** Turned, the screen restores its pages: week 2's page fetches again, before its view exists and, turned again, after. */
	@Test
	public void aTurnedDiaryDetailRestoresItsPages() throws Exception {
		Intent intent = twoWeeks();
		// The controller is built directly rather than through setup, so this test drives the
		// lifecycle itself and destroys it at the end.
		ActivityController<GPStudentDiaryDetailActivity> c = Robolectric.buildActivity(GPStudentDiaryDetailActivity.class, intent).setup();
		fetched(GPStudentDiaryDetailActivity.DiaryFragment.getZJNRService.class);
		Bundle saved = new Bundle();
		// Saves the state and ends the activity as a rotation would.
		c.saveInstanceState(saved).pause().stop().destroy();
		// create(saved) restores the fragments before the activity's view exists, so their fetch
		// runs before that view is there.
		c = Robolectric.buildActivity(GPStudentDiaryDetailActivity.class, intent).create(saved);
		fetched(GPStudentDiaryDetailActivity.DiaryFragment.getZJNRService.class);
		// Completes the restore through to a visible activity.
		c.start().restoreInstanceState(saved).postCreate(saved).resume().visible();
		// A second turn, this time with the views already in place.
		c.recreate();
		fetched(GPStudentDiaryDetailActivity.DiaryFragment.getZJNRService.class);
		assertTrue(shows(c.get().getWindow().getDecorView(), "开始参与项目开发。"));
		// After both turns the header still shows week 1's review.
		assertEquals("注意总结培训收获。", text(c.get(), R.id.tv_estimate));
		c.pause().stop().destroy();
	}

	/** Week 2's fetch fails after the screen has closed: the warning still shows, without a crash. */
	@Test
	public void aFetchFailingAfterTheScreenClosedStillWarns() throws Exception {
		CountDownLatch closed = new CountDownLatch(1);
		// rows returns the server's live list, so replacing an element changes what the server
		// reads.
		List<Map<String, String>> weeks = server.rows("gp_weekly");
		weeks.set(1, new HashMap<String, String>(weeks.get(1)) { // week 2's fetch fails once the screen has closed
			@Override
			public String get(Object key) {
				try {
					// Any read of week 2's row blocks until the screen has closed, or at most 20
					// s, and then throws.
					closed.await(20, TimeUnit.SECONDS);
				} catch (InterruptedException e) {
				}
				throw new IllegalStateException("server error");
			}
		});
		ActivityController<GPStudentDiaryDetailActivity> c = Robolectric.buildActivity(GPStudentDiaryDetailActivity.class, twoWeeks()).setup();
		// Closes the screen while week 2's fetch is still blocked.
		c.pause().stop().destroy();
		// Releases the blocked read, so the fetch fails only after the screen is gone.
		closed.countDown();
		fetched(GPStudentDiaryDetailActivity.DiaryFragment.getZJNRService.class);
		// The warning toast must still appear even though the screen is gone.
		assertEquals("网络连接异常，请稍后重试", ShadowToast.getTextOfLatestToast());
	}

	/** A question a push marked answered (ZT "1", no reply yet) fetches its reply and stores it in its row. */
	@Test
	public void questionMarkedAnsweredByAPushFetchesItsReply() {
		ModelGradutiondStudentQuestion q = new ModelGradutiondStudentQuestion();
		q.setTWBH("3101");
		q.setBT("实习周记字数");
		q.setNR("每篇周记有字数要求吗？");
		// ZT 1 with HF still empty marks the question answered but without a reply text yet.
		q.setZT("1");
		q.setUserName("2010001");
		q.setTypeCheck("1");
		BLLGradutiondStudentQuestion bll = new BLLGradutiondStudentQuestion();
		bll.create(RuntimeEnvironment.getApplication());
		bll.save(q);

		Intent intent = new Intent(RuntimeEnvironment.getApplication(), GPStudentQuestionDetailActivity.class);
		Bundle bundle = new Bundle();
		// Unlike the diary detail, the question detail takes a single question as data, with no
		// position.
		bundle.putSerializable("data", q);
		Activity detail = setup(GPStudentQuestionDetailActivity.class, intent.putExtras(bundle));
		await(() -> "不少于三百字。".equals(text(detail, R.id.tv_context_pj)));
		ModelGradutiondStudentQuestion stored = bll.select("").get(0);
		assertEquals("不少于三百字。", stored.getHF());
		// TypeCheck goes from 1 to 0 once the reply is stored.
		assertEquals("0", stored.getTypeCheck());
	}

	// ---------- helpers ----------

	/** Week 1 stored with its text and review, week 2 with its text but no review yet (its page fetches), opened at week 1. */
	private static Intent twoWeeks() {
		BLLGradutiondStudentWeekly bll = new BLLGradutiondStudentWeekly();
		bll.create(RuntimeEnvironment.getApplication());
		// The columns in order are ZJBH, ZC, KSSJ, JSSJ, ZJNR and PY; week 2's PY is empty so its
		// page has to fetch.
		String[][] weeks = { { "3001", "1", "2014-3-3", "2014-3-9", "到岗第一周，参加入职培训。", "注意总结培训收获。" },
				{ "3002", "2", "2014-3-10", "2014-3-16", "开始参与项目开发。", "" } };
		for (String[] w : weeks) {
			ModelGradutiondStudentWeekly m = new ModelGradutiondStudentWeekly();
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
		// The cast requires the list returned by select to be Serializable at run time.
		bundle.putSerializable("data", (Serializable) bll.select(""));
		bundle.putInt("pos", 0);
		return new Intent(RuntimeEnvironment.getApplication(), GPStudentDiaryDetailActivity.class).putExtras(bundle);
	}

	/** The student's stored work unit (its landline with the area code's leading zero). */
	private static BLLGradutiondStudentCompany storeWorkunit() {
		ModelGradutiondStudentCompany c = new ModelGradutiondStudentCompany();
		c.setDWMC("杭州云帆软件有限公司");
		c.setSXDZ("杭州市西湖区文三路100号");
		// The number is kept as a string so the area code's leading zero survives.
		c.setDWDH("057188886666");
		c.setKSSJ("2014-03-01");
		c.setJSSJ("2014-06-30");
		c.setGZMS("移动应用开发");
		c.setType("true");
		c.setUserName("2010001");
		BLLGradutiondStudentCompany bll = new BLLGradutiondStudentCompany();
		bll.create(RuntimeEnvironment.getApplication());
		bll.save(c);
		return bll;
	}

	private <T extends Activity> T open(int button, Class<T> screen) {
		// Every gp screen is opened through a fresh ContentofGPFragment, as the main screen hosts
		// it.
		return open(ContentofGPFragment.newInstance("毕业实习"), button, screen);
	}

	/** Taps the time field and sets the picker's start and end dates (months from 1), then 确定. */
	private static void pickDates(Activity editor, int y1, int m1, int d1, int y2, int m2, int d2) {
		editor.findViewById(R.id.tv_workunit_time).performClick();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		// The dialog's custom view holds the start picker first and the end picker second.
		ViewGroup pickers = (ViewGroup) shadowOf(dialog).getView();
		((DatePicker) pickers.getChildAt(0)).updateDate(y1, m1 - 1, d1);
		((DatePicker) pickers.getChildAt(1)).updateDate(y2, m2 - 1, d2);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs what the dialog's button posted.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The first item of the window's options menu, which ActionBarSherlock fills. */
	private static String menuTitle(Activity a) {
		// Calls the window's getPanelState for FEATURE_OPTIONS_PANEL with false, then reads the
		// panel's menu field. That menu must already exist for getItem(0) to return a title.
		Object panel = ReflectionHelpers.callInstanceMethod(a.getWindow(), "getPanelState",
				ClassParameter.from(int.class, Window.FEATURE_OPTIONS_PANEL), ClassParameter.from(boolean.class, false));
		return ReflectionHelpers.<Menu>getField(panel, "menu").getItem(0).getTitle().toString();
	}

	private static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	// ---------- rules (continued) ----------

	/** Submitting a new work unit with no time chosen asks for it instead of crashing. */
	@Test
	public void newWorkunitWithoutTimeIsRefused() {
		TestServer.login(RuntimeEnvironment.getApplication(), "2010002");
		// An intent with an empty Bundle and no stored unit opens the editor for adding.
		Intent add = new Intent(RuntimeEnvironment.getApplication(), GPStudentWorkunitEditActivity.class).putExtras(new Bundle());
		Activity editor = setup(GPStudentWorkunitEditActivity.class, add);
		type(editor, R.id.et_workunit_name, "宁波海港网络有限公司");
		type(editor, R.id.et_workunit_phone, "057487776666");
		type(editor, R.id.et_workunit_address, "宁波市江东区中山东路200号");
		type(editor, R.id.et_workunit_content, "网络设备维护");
		// Submits with no dates picked.
		confirm(editor);
		assertEquals("文本内容不可为空！", ShadowToast.getTextOfLatestToast());
		assertTrue(!editor.isFinishing());
	}

	/** The work unit's landline is dialed with its area code's leading zero. */
	@Test
	public void workunitLandlineReachesTheDialerWhole() {
		storeWorkunit();
		Activity a = open(R.id.ib_action_workunit, GPStudentWorkunitActivity.class);
		await(() -> "057188886666".equals(text(a, R.id.tv_workunit_phone)));
		// ib_phone starts the dialer intent.
		a.findViewById(R.id.ib_phone).performClick();
		// The started intent's data is the tel URI of the full number.
		assertEquals("tel:057188886666", next(a).getData().toString());
	}

	/** A tutor reply without the second mobile number element parses, the number stored as 无. */
	@Test
	public void tutorReplyWithoutSecondMobileNumber() {
		// Parses the reply directly, with no server, from an Item that lacks the YDSJHM2 element.
		ModelGradutiondStudentTutor t = new DealGradutiondStudentTutor(RuntimeEnvironment.getApplication())
				.parserXmlObject("<Root><Item><JGH>T003</JGH><XM>周老师</XM><YDSJHM1>13900000003</YDSJHM1></Item></Root>");
		assertEquals("周老师", t.getXM());
		assertEquals("无", t.getYDSJHM2());
	}

}
