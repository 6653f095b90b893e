/*
 * Handles JPush broadcasts: each call reloads the graduation year and username into a request map,
 * then branches on the intent action. For a received notification the JSON extras give a sync type
 * and a bottom-tab index; notice payloads are handed to PushDataSaveService, and the type picks
 * one of nine sync methods, which run on a background thread under goAsync. Each sync method
 * builds a URL from the map, fetches XML, parses IDs or records, and marks or inserts matching
 * local rows for the current username. For an opened notification it routes to the notice detail
 * screen or to MainActivity at the stored tab.
 */
package com.zy.gp.mm.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.zy.gp.common.GetSharedPreferences;
import com.zy.gp.common.constants.NoticeType;
import com.zy.gp.i.gp.bll.BLLGradutiondStudentHomeWork;
import com.zy.gp.i.gp.bll.BLLGradutiondStudentQuestion;
import com.zy.gp.i.gp.bll.BLLGradutiondStudentWeekly;
import com.zy.gp.i.gp.httpdeal.DealGradutiondStudentHomeWorkNew;
import com.zy.gp.i.gp.httpdeal.DealGradutiondStudentQuestionReply;
import com.zy.gp.i.gp.httpdeal.DealGradutiondStudentWeeklyReply;
import com.zy.gp.i.gp.model.ModelGradutiondStudentHomeWork;
import com.zy.gp.i.gp.model.ModelGradutiondStudentHomeWorkList;
import com.zy.gp.i.gp.model.ModelGradutiondStudentQuestion;
import com.zy.gp.i.gp.model.ModelGradutiondStudentWeekly;
import com.zy.gp.i.gt.bll.BLLGradutionpStudentHomeWork;
import com.zy.gp.i.gt.bll.BLLGradutionpStudentQuestion;
import com.zy.gp.i.gt.bll.BLLGradutionpStudentWeekly;
import com.zy.gp.i.gt.httpdeal.DealGradutionpStudentHomeWorkNew;
import com.zy.gp.i.gt.httpdeal.DealGradutionpStudentQuestionReply;
import com.zy.gp.i.gt.httpdeal.DealGradutionpStudentWeeklyReply;
import com.zy.gp.i.gt.model.ModelGradutionpStudentHomeWork;
import com.zy.gp.i.gt.model.ModelGradutionpStudentHomeWorkList;
import com.zy.gp.i.gt.model.ModelGradutionpStudentQuestion;
import com.zy.gp.i.gt.model.ModelGradutionpStudentWeekly;
import com.zy.gp.i.moi.bll.BLLStudentHomeWork;
import com.zy.gp.i.moi.bll.BLLStudentQuestion;
import com.zy.gp.i.moi.bll.BLLStudentWeekly;
import com.zy.gp.i.moi.httpdeal.DealStudentHomeWorkNew;
import com.zy.gp.i.moi.httpdeal.DealStudentQuestionReply;
import com.zy.gp.i.moi.httpdeal.DealStudentWeeklyReply;
import com.zy.gp.i.moi.model.ModelStudentHomeWork;
import com.zy.gp.i.moi.model.ModelStudentHomeWorkList;
import com.zy.gp.i.moi.model.ModelStudentQuestion;
import com.zy.gp.i.moi.model.ModelStudentWeekly;
import com.zy.gp.mm.service.PushDataSaveService;
import com.zy.gp.mm.ui.MainActivity;
import com.zy.gp.other.notice.ui.NoticeDetailActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义接收器
 */
public class MJPushReceiver2 extends BroadcastReceiver {

	/**
	 * Log tag; it differs from the class name, so log filters must use this string.
	 */
	private static final String TAG = "MJPushReceiver";

	/**
	 * Static, so it holds the username from the latest broadcast; every WHERE clause built in the
	 * sync methods reads it.
	 */
	private static String username;
	/**
	 * Graduation year read from preferences and sent to the server under the key BYNF.
	 */
	private String year;

	/**
	 * Bottom tab index taken from the last received notification and handed to MainActivity when a
	 * notification is opened; being static, it carries over from the received broadcast to the
	 * opened one within the process. Example: extras with bottomposition "2" set it to 2, and a
	 * later notification with "" leaves it at 2.
	 */
	public static int bottomposition = 0;
	/**
	 * Starts at 0 and this class only ever assigns 0; the opened branch starts MainActivity only
	 * while it equals 0.
	 */
	public static int activity_type = 0;

	/**
	 * Parameters for every getUrl call; rebuilt at the start of each onReceive with the keys
	 * username and BYNF.
	 */
	private Map<String, String> map = null;

	/**
	 * Dispatches on the JPush action. Only NOTIFICATION_RECEIVED touches local data, and
	 * NOTIFICATION_OPENED may start MainActivity or NoticeDetailActivity. Other actions are only logged.
	 */
	@Override
	public void onReceive(final Context context, Intent intent) {

		// Reads key year from the private preferences file also named year; when missing, the
		// empty default still goes into the map.
		SharedPreferences sp = context.getSharedPreferences("year", Context.MODE_PRIVATE);
		year = sp.getString("year", "");

		GetSharedPreferences prefs = new GetSharedPreferences(context);
		username = prefs.getUsername();

		map = new HashMap<String, String>();
		map.put("username", username);
		map.put("BYNF", year);

		Bundle bundle = intent.getExtras();
		Log.d(TAG, "[MJPushReceiver] onReceive - " + intent.getAction()
				+ ", extras: " + printBundle(bundle));

		// Registration and custom-message actions are only logged and change no state.
		if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
			String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
			Log.d(TAG, "[MJPushReceiver] 接收Registration Id : " + regId);

		} else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent
				.getAction())) {
			Log.d(TAG, "[MJPushReceiver] 接收到推送下来的自定义消息: "
					+ bundle.getString(JPushInterface.EXTRA_MESSAGE));

		} else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
			Log.d(TAG, "[MJPushReceiver] 接收到推送下来的通知");
			int notifactionId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
			Log.d(TAG, "[MJPushReceiver] 接收到推送下来的通知的ID: " + notifactionId);
			
			// Raw JSON string of the custom fields; both the parse below and the notice check use
			// it.
			String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);
			Log.d(TAG, "[MJPushReceiver] 接收到推送下来的通知的额外信息: "+extras);
			String type="";
			// If type is missing, the caught JSONException leaves type empty, so no sync branch
			// matches; if only bottomposition is missing, type is kept and the tab is unchanged.
			try {
				JSONObject json =new JSONObject(extras);
				// Both values are cast to String, so the payload must send bottomposition as a
				// string such as "2", not as a JSON number.
				type=(String) json.get("type");
				String num=(String) json.get("bottomposition");
				// An empty value keeps the tab stored by an earlier notification.
				if (!num.equals("")) {
					bottomposition=Integer.parseInt(num);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// 通知推送交给PushDataSaveService保存
			if (extras.contains(NoticeType.NOTICE)) {
				context.startService(new Intent(context, PushDataSaveService.class).putExtra("data", extras));
			}
			// 按通知类型同步对应的本地数据：要联网，不能在主线程中进行，交给后台线程
			final String synctype = type;
			// goAsync keeps the broadcast alive after onReceive returns so the sync can finish;
			// pending.finish must run once the work is done, or the system holds the broadcast
			// until its timeout.
			final PendingResult pending = goAsync();
			// One plain thread per notification, since each sync method does network and database
			// work in sequence.
			new Thread() {
				@Override
				public void run() {
					// Type strings select one of nine sync methods: the MOI, Gradutiond (GP) and
					// Gradutionp (GT) groups each have homework, question and weekly; any other
					// type syncs nothing.
					if (synctype.equals("INTERNSHIP_STUDENT_HOMEWORK")) {
						MOIStudentHomeWork(context);
						activity_type=0;
					}else if (synctype.equals("INTERNSHIP_STUDENT_QUESTION")) {
						MOIStudentQuestion(context);
						activity_type=0;
					}else if (synctype.equals("INTERNSHIP_STUDENT_WEEKLY")) {
						MOIStudentWeekly(context);
						activity_type=0;
					}else if (synctype.equals("GRADUTIOND_STUDENT_HOMEWORK")) {
						GPStudentHomeWork(context);
						activity_type=0;
					}else if (synctype.equals("GRADUTIOND_STUDENT_QUESTION")) {
						GPStudentQuestion(context);
						activity_type=0;
					}else if (synctype.equals("GRADUTIOND_STUDENT_WEEKLY")) {
						GPStudentWeekly(context);
						activity_type=0;
					}else if (synctype.equals("GRADUTIONP_STUDENT_HOMEWORK")) {
						GTStudentHomeWork(context);
						activity_type=0;
					}else if (synctype.equals("GRADUTIONP_STUDENT_QUESTION")) {
						GTStudentQuestion(context);
						activity_type=0;
					}else if (synctype.equals("GRADUTIONP_STUDENT_WEEKLY")) {
						GTStudentWeekly(context);
						activity_type=0;
					}
					// Reached after any branch, including no match, as long as the chosen sync
					// method returns normally.
					pending.finish();
				}
			}.start();

		} else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
			Log.d(TAG, "[MJPushReceiver] 用户点击打开了通知");
			// Reports the open to JPush with the message ID from the extras.
			JPushInterface.reportNotificationOpened(context, bundle.getString(JPushInterface.EXTRA_MSG_ID));
			String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);
			// Notice payloads are checked first, so a notice opens its detail screen even while
			// activity_type is 0; the raw extras are passed on under EXTRA_EXTRA.
			if (extras != null && extras.contains(NoticeType.NOTICE)) {// 通知推送：打开该通知
				Intent i = new Intent(context, NoticeDetailActivity.class);
				i.putExtra(NoticeDetailActivity.GOTOTYPE, "MJPushReceiver");
				i.putExtra(JPushInterface.EXTRA_EXTRA, extras);
				// NEW_TASK is required because a receiver's context is not an Activity; without it
				// startActivity throws.
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(i);
			} else if (activity_type==0) {
				Intent i = new Intent(context, MainActivity.class);
				// Tab index stored by the last received notification, or 0 if none has set one.
				i.putExtra("bottomposition", bottomposition);
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(i);
			}

		} else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
			Log.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));

		} else {
			Log.d(TAG, "[MJPushReceiver] Unhandled intent - " + intent.getAction());
		}
	}

	// 转义SQL字符串字面量中的单引号
	private static String escape(String value) {
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * Fetches reply IDs for Gradutionp weekly entries and flags each matching local row of this
	 * user as reviewed, setting TypeCheck to 1 and PYZT to True; IDs with no local row are
	 * skipped.
	 */
	private void GTStudentWeekly(Context context) {
		// 周记回复：将本地对应周记标记为已批阅
		BLLGradutionpStudentWeekly pweeklybll = new BLLGradutionpStudentWeekly();
		pweeklybll.create(context);
		DealGradutionpStudentWeeklyReply deal_pweekly = new DealGradutionpStudentWeeklyReply(
				context);
		String url_weekly = deal_pweekly.getUrl(map);
		String xml_weekly = deal_pweekly.getXml(url_weekly);
		// A null list means fetching or parsing gave nothing, and the method returns without
		// touching the database.
		List<String> ids_weekly = deal_pweekly.parserXml(xml_weekly);

		if (ids_weekly != null) {
			for (int i = 0; i < ids_weekly.size(); i++) {
				// Queried twice per ID: this call only tests existence and the next one takes the
				// first row, so any further rows with the same ID stay unchanged.
				if (pweeklybll
						.select(
								"UserName='" + escape(username) + "' and ZJBH='"
										+ escape(ids_weekly.get(i)) + "'").size() > 0) {
					ModelGradutionpStudentWeekly weekly = pweeklybll.select(
							"UserName='" + escape(username) + "' and ZJBH='"
									+ escape(ids_weekly.get(i)) + "'").get(0);
					weekly.setTypeCheck("1");
					weekly.setPYZT("True");
					pweeklybll.update(weekly);
					System.out.println("NewGradutionpWeeklys=========Reply" + i);
				} else {
					continue;
				}
			}
		} else {
			return;
		}
	}

	/**
	 * Same flow as GTStudentWeekly but keyed on TWBH, setting TypeCheck and ZT to 1 to mark the
	 * question as answered.
	 */
	private void GTStudentQuestion(Context context) {
		// 提问回复：将本地对应提问标记为已回复
		BLLGradutionpStudentQuestion pquestionbll = new BLLGradutionpStudentQuestion();
		pquestionbll.create(context);
		DealGradutionpStudentQuestionReply deal_pquestion = new DealGradutionpStudentQuestionReply(
				context);
		String url_question = deal_pquestion.getUrl(map);
		String xml_question = deal_pquestion.getXml(url_question);
		List<String> ids_question = deal_pquestion.parserXml(xml_question);

		if (ids_question != null) {
			for (int i = 0; i < ids_question.size(); i++) {
				if (pquestionbll
						.select(
								"UserName='" + escape(username) + "' and TWBH='"
										+ escape(ids_question.get(i)) + "'").size() > 0) {
					ModelGradutionpStudentQuestion pquestion = pquestionbll
							.select(
									"UserName='" + escape(username) + "' and TWBH='"
											+ escape(ids_question.get(i)) + "'").get(0);
					pquestion.setTypeCheck("1");
					pquestion.setZT("1");
					pquestionbll.update(pquestion);
					System.out.println("NewGradutionpQuestions=========Reply"
							+ i);
				} else {
					continue;
				}
			}
		} else {
			return;
		}
	}

	/**
	 * For each parsed Gradutionp homework record with no local row for this user and TWBH, copies
	 * TWBH, BT, TJSJ and ZT into a new model tagged with the username and TypeCheck 1, then saves
	 * it; rows that already exist are not refreshed.
	 */
	private void GTStudentHomeWork(Context context) {
		// 新作业：本地不存在的保存下来
		BLLGradutionpStudentHomeWork phomeworkbll = new BLLGradutionpStudentHomeWork();
		phomeworkbll.create(context);
		DealGradutionpStudentHomeWorkNew deal_phomework = new DealGradutionpStudentHomeWorkNew(
				context);
		String url = deal_phomework.getUrl(map);
		String xml = deal_phomework.getXml(url);
		List<ModelGradutionpStudentHomeWorkList> phomeworks = deal_phomework.parserXml(xml);

		if (phomeworks != null) {
			for (int i = 0; i < phomeworks.size(); i++) {
				// A count of 0 is the insert condition, the reverse of the weekly and question
				// methods, which only update rows that already exist.
				if (phomeworkbll.select(
								"UserName='" + escape(username) + "' and TWBH='"
										+ escape(phomeworks.get(i).getTWBH()) + "'")
						.size() == 0) {
					ModelGradutionpStudentHomeWork phomework = new ModelGradutionpStudentHomeWork();
					phomework.setTWBH(phomeworks.get(i).getTWBH());
					phomework.setBT(phomeworks.get(i).getBT());
					phomework.setTJSJ(phomeworks.get(i).getTJSJ());
					phomework.setZT(phomeworks.get(i).getZT());
					phomework.setUserName(username);
					phomework.setTypeCheck("1");
					phomeworkbll.save(phomework);
					System.out.println("NewGradutionpHomeWorks=========Reply"
							+ i);
				} else {
					continue;
				}
			}
		} else {
			return;
		}
	}

	/**
	 * Gradutiond counterpart of GTStudentWeekly with its own BLL and request class, doing the same
	 * ZJBH lookup and the same PYZT True update.
	 */
	private void GPStudentWeekly(Context context) {
		BLLGradutiondStudentWeekly gweeklybll = new BLLGradutiondStudentWeekly();
		gweeklybll.create(context);
		DealGradutiondStudentWeeklyReply deal_gweekly = new DealGradutiondStudentWeeklyReply(
				context);
		String url_weekly = deal_gweekly.getUrl(map);
		String xml_weekly = deal_gweekly.getXml(url_weekly);
		List<String> ids_weekly = deal_gweekly.parserXml(xml_weekly);

		if (ids_weekly != null) {
			for (int i = 0; i < ids_weekly.size(); i++) {
				if (gweeklybll
						.select(
								"UserName='" + escape(username) + "' and ZJBH='"
										+ escape(ids_weekly.get(i)) + "'").size() > 0) {
					ModelGradutiondStudentWeekly weekly = gweeklybll.select(
							"UserName='" + escape(username) + "' and ZJBH='"
									+ escape(ids_weekly.get(i)) + "'").get(0);
					weekly.setTypeCheck("1");
					weekly.setPYZT("True");
					gweeklybll.update(weekly);
					System.out.println("NewGradutiondWeeklys=========Reply" + i);
				} else {
					continue;
				}
			}
		} else {
			return;
		}
	}

	/**
	 * Gradutiond counterpart of GTStudentQuestion: rows matched on TWBH get TypeCheck and ZT set
	 * to 1.
	 */
	private void GPStudentQuestion(Context context) {
		BLLGradutiondStudentQuestion gquestionbll = new BLLGradutiondStudentQuestion();
		gquestionbll.create(context);
		DealGradutiondStudentQuestionReply deal_gquestion = new DealGradutiondStudentQuestionReply(
				context);
		String url_question = deal_gquestion.getUrl(map);
		String xml_question = deal_gquestion.getXml(url_question);
		List<String> ids_question = deal_gquestion.parserXml(xml_question);

		if (ids_question != null) {
			for (int i = 0; i < ids_question.size(); i++) {
				if (gquestionbll
						.select(
								"UserName='" + escape(username) + "' and TWBH='"
										+ escape(ids_question.get(i)) + "'").size() > 0) {
					ModelGradutiondStudentQuestion gquestion = gquestionbll
							.select(
									"UserName='" + escape(username) + "' and TWBH='"
											+ escape(ids_question.get(i)) + "'").get(0);
					gquestion.setTypeCheck("1");
					gquestion.setZT("1");
					gquestionbll.update(gquestion);
					System.out.println("NewGradutiondQuestions=========Reply"
							+ i);
				} else {
					continue;
				}
			}
		} else {
			return;
		}
	}

	/**
	 * Gradutiond counterpart of GTStudentHomeWork: records with no local TWBH row are copied into
	 * new models and saved.
	 */
	private void GPStudentHomeWork(Context context) {
		BLLGradutiondStudentHomeWork ghomeworkbll = new BLLGradutiondStudentHomeWork();
		ghomeworkbll.create(context);
		DealGradutiondStudentHomeWorkNew deal_ghomework = new DealGradutiondStudentHomeWorkNew(
				context);
		String url = deal_ghomework.getUrl(map);
		String xml = deal_ghomework.getXml(url);
		List<ModelGradutiondStudentHomeWorkList> ghomeworks = deal_ghomework.parserXml(xml);

		if (ghomeworks != null) {
			for (int i = 0; i < ghomeworks.size(); i++) {
				if (ghomeworkbll.select(
						"UserName='" + escape(username) + "' and TWBH='"
								+ escape(ghomeworks.get(i).getTWBH()) + "'").size() == 0) {
					ModelGradutiondStudentHomeWork ghomework = new ModelGradutiondStudentHomeWork();
					ghomework.setTWBH(ghomeworks.get(i).getTWBH());
					ghomework.setBT(ghomeworks.get(i).getBT());
					ghomework.setTJSJ(ghomeworks.get(i).getTJSJ());
					ghomework.setZT(ghomeworks.get(i).getZT());
					ghomework.setUserName(username);
					ghomework.setTypeCheck("1");
					ghomeworkbll.save(ghomework);
					System.out.println("NewGradutiondHomeWorks=========Reply"
							+ i);
				} else {
					continue;
				}
			}
		} else {
			return;
		}
	}

	/**
	 * MOI homework sync; unlike the other methods it parses the XML once to test for null and a
	 * second time to take the list.
	 */
	private void MOIStudentHomeWork(Context context) {
		BLLStudentHomeWork homeworkbll = new BLLStudentHomeWork();
		homeworkbll.create(context);
		DealStudentHomeWorkNew deal_homework = new DealStudentHomeWorkNew(
				context);
		String url = deal_homework.getUrl(map);
		String xml = deal_homework.getXml(url);
		List<ModelStudentHomeWorkList> homeworks;
		if (deal_homework.parserXml(xml) != null) {
			homeworks = deal_homework.parserXml(xml);
		} else {
			return;
		}

		for (int i = 0; i < homeworks.size(); i++) {
			if (homeworkbll.select(
					"UserName='" + escape(username) + "' and TWBH='"
							+ escape(homeworks.get(i).getTWBH()) + "'").size() == 0) {
				ModelStudentHomeWork homework = new ModelStudentHomeWork();
				homework.setTWBH(homeworks.get(i).getTWBH());
				homework.setBT(homeworks.get(i).getBT());
				homework.setTJSJ(homeworks.get(i).getTJSJ());
				homework.setZT(homeworks.get(i).getZT());
				homework.setUserName(username);
				homework.setTypeCheck("1");
				homeworkbll.save(homework);
				System.out.println("NewHomeWorks=========Reply" + i);
			} else {
				continue;
			}
		}
	}

	/**
	 * MOI question sync, with the same TWBH lookup and ZT update as the other question methods.
	 */
	private void MOIStudentQuestion(Context context) {
		BLLStudentQuestion questionbll = new BLLStudentQuestion();
		questionbll.create(context);
		DealStudentQuestionReply deal_question = new DealStudentQuestionReply(
				context);
		String url_question = deal_question.getUrl(map);
		String xml_question = deal_question.getXml(url_question);
		List<String> ids_question = deal_question.parserXml(xml_question);
		if (ids_question != null) {
			for (int i = 0; i < ids_question.size(); i++) {
				if (questionbll
						.select(
								"UserName='" + escape(username) + "' and TWBH='"
										+ escape(ids_question.get(i)) + "'").size() > 0) {
					ModelStudentQuestion question = questionbll.select(
							"UserName='" + escape(username) + "' and TWBH='"
									+ escape(ids_question.get(i)) + "'").get(0);
					question.setTypeCheck("1");
					question.setZT("1");
					questionbll.update(question);
					System.out.println("NewQuestions=========Reply" + i);
				} else {
					continue;
				}
			}
		} else {
			return;
		}
	}

	/**
	 * MOI weekly sync, with the same ZJBH lookup and PYZT update as the other weekly methods.
	 */
	private void MOIStudentWeekly(Context context) {
		BLLStudentWeekly weeklybll = new BLLStudentWeekly();
		weeklybll.create(context);
		DealStudentWeeklyReply deal_weekly = new DealStudentWeeklyReply(context);
		String url_weekly = deal_weekly.getUrl(map);
		String xml_weekly = deal_weekly.getXml(url_weekly);
		List<String> ids_weekly = deal_weekly.parserXml(xml_weekly);

		if (ids_weekly != null) {
			for (int i = 0; i < ids_weekly.size(); i++) {
				if (weeklybll
						.select(
								"UserName='" + escape(username) + "' and ZJBH='"
										+ escape(ids_weekly.get(i)) + "'").size() > 0) {
					ModelStudentWeekly weekly = weeklybll.select(
							"UserName='" + escape(username) + "' and ZJBH='"
									+ escape(ids_weekly.get(i)) + "'").get(0);
					weekly.setTypeCheck("1");
					weekly.setPYZT("True");
					weeklybll.update(weekly);

					System.out.println("NewWeeklys=========Reply" + i);
				} else {
					continue;
				}
			}
		} else {
			return;
		}

	}

	/**
	 * Builds a log string with one line per key; the notification ID is read with getInt, as
	 * onReceive also reads it, and any other non-String value shows as null through getString.
	 */
	private static String printBundle(Bundle bundle) {
		StringBuilder sb = new StringBuilder();
		for (String key : bundle.keySet()) {
			if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
				sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
			} else {
				sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
			}
		}
		return sb.toString();
	}
}
