/*
 * Shows the signed-in student's tutor and lets the user call, text or email them. ReloadData runs
 * on a worker thread and reads the tutor from the local store, or from the server when asked to
 * refresh or when nothing is stored. It posts the rows to the UI-thread handler. In the message,
 * arg1 is 1 for usable data, 0 for no network and -1 when the server reply yields no record. arg2
 * is 1 only after a successful manual refresh. The handler fills the text views or inflates a
 * placeholder stub, and contact clicks read those views' current text.
 */
package com.zy.gp.i.gp.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.zy.gp.R;
import com.zy.gp.common.Dialog;
import com.zy.gp.common.GetSharedPreferences;
import com.zy.gp.i.gp.bll.BLLGradutiondStudentTutor;
import com.zy.gp.i.gp.httpdeal.DealGradutiondStudentTutor;
import com.zy.gp.i.gp.model.ModelGradutiondStudentTutor;
import com.zy.gp.mm.ui.base.SherlockBaseActivity;
import com.zy.gp.utils.DialogUtils;
import com.zy.gp.utils.MyLogger;
import com.zy.gp.utils.NetworkUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 学生的指导老师
 * 
 */
public class GPStudentTeacherActivity extends SherlockBaseActivity {

	private MyLogger mlog;
	private Context mContext;
	private NetworkUtils networkUtils;

	private ViewStub stub;
	private LinearLayout ll_info;
	private TextView tv_teacher_name;
	private TextView tv_teacher_telephone1;
	private TextView tv_teacher_telephone2;
	private TextView tv_teacher_qq;
	private TextView tv_teacher_email;
	private ImageView ib_teacher_sms1;
	private ImageView ib_teacher_sms2;
	private ImageView ib_teacher_qq;
	private ImageView ib_teacher_email;
	protected MenuItem refreshItem;
	private ModelGradutiondStudentTutor tutor = null;

	public GPStudentTeacherActivity() {
		super("指导老师");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_internship_teacher);
		mContext = this;
		mlog = MyLogger.getInstance();
		networkUtils = NetworkUtils.getInstance();
		initControl();
		// false makes the first load read the local store first, going to the network only when
		// that store has no row.
		ReloadData reloadData = new ReloadData(mContext, handler, false);

		Thread t = new Thread(reloadData);
		t.start();

	}

	/**
	 * Null or empty values show "未设定". The click handlers later read this placeholder as if it
	 * were a number or address.
	 */
	private void setshowandhideText(String text, TextView textView) {
		if (!TextUtils.isEmpty(text)) {
			textView.setText(text);
		} else {
			textView.setText("未设定");
		}
	}

	private void initHavaData(ModelGradutiondStudentTutor tutor) {
		setshowandhideText(tutor.getXM(), tv_teacher_name);
		setshowandhideText(tutor.getYDSJHM1(), tv_teacher_telephone1);
		setshowandhideText(tutor.getYDSJHM2(), tv_teacher_telephone2);
		setshowandhideText(tutor.getQQ(), tv_teacher_qq);
		setshowandhideText(tutor.getDZYX(), tv_teacher_email);

	}

	// 读取数据后读出的数据
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Runs for every message, even the first load. There refreshItem is still null, so
			// this does nothing.
			hideRefreshAnimation();
			// Any arg1 other than 1 (0 or -1) shows only the network warning and leaves the
			// current views as they are.
			if (msg.arg1 == 1) {
				Bundle bundle = msg.getData();
				if (bundle != null) {
					List<ModelGradutiondStudentTutor> data = (List<ModelGradutiondStudentTutor>) bundle
							.getSerializable("data");
					if (data != null && data.size() > 0) {
						ll_info.setVisibility(View.VISIBLE);
						// Only the first returned row is shown, even if the query matched several.
						tutor = data.get(0);
						initHavaData(tutor);
					} else {
						ll_info.setVisibility(View.GONE);
						if (stub != null) {
							stub.inflate();
						}
					}
				} else {
					mlog.w("bundle获取不到");
				}
				// arg2 is set only by the refresh path. Data served from the local store on entry
				// shows no toast.
				if (msg.arg2 == 1) {
					DialogUtils.setToast(mContext, "成功刷新");
				}
			} else {
				Dialog.setToastNetWorkWarn(mContext);
			}

		}
	};

	/**
	 * The listeners read each view's text at click time, not the model. A click before data
	 * arrives uses whatever text the layout holds.
	 */
	private void initControl() {
		stub = (ViewStub) findViewById(R.id.vs_notinfo);
		ll_info = (LinearLayout) findViewById(R.id.ll_info);
		tv_teacher_name = (TextView) findViewById(R.id.tv_teacher_name);
		tv_teacher_telephone1 = (TextView) findViewById(R.id.tv_teacher_telephone1);
		ib_teacher_sms1 = (ImageView) findViewById(R.id.ib_teacher_sms1);
		tv_teacher_telephone2 = (TextView) findViewById(R.id.tv_teacher_telephone2);
		ib_teacher_sms2 = (ImageView) findViewById(R.id.ib_teacher_sms2);
		tv_teacher_qq = (TextView) findViewById(R.id.tv_teacher_qq);
		ib_teacher_qq = (ImageView) findViewById(R.id.ib_teacher_qq);
		tv_teacher_email = (TextView) findViewById(R.id.tv_teacher_email);
		ib_teacher_email = (ImageView) findViewById(R.id.ib_teacher_email);

		tv_teacher_telephone1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				gotoPhoneCall(mContext,
						tv_teacher_telephone1.getText().toString());
			}
		});
		tv_teacher_telephone2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				gotoPhoneCall(mContext,
						tv_teacher_telephone2.getText().toString());
			}
		});
		ib_teacher_sms1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				gotoSMS(mContext, tv_teacher_telephone1.getText().toString());
			}
		});

		ib_teacher_sms2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				gotoSMS(mContext, tv_teacher_telephone2.getText().toString());
			}
		});

		ib_teacher_email.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				gotoEmail(mContext, tv_teacher_email.getText().toString());
			}
		});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Id 0 is the one matched by case 0 in onOptionsItemSelected.
		menu.add(0, 0, 0, "刷新")
				.setIcon(R.drawable.actionbar_ic_refresh)
				.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case 0: {
			// Swaps the icon for a spinner and starts a network reload. The handler removes the
			// spinner when the result arrives.
			showRefreshAnimation(item);
			break;
		}
		case android.R.id.home:
			finish();
			break;
		default:
			break;
		}
		return true;
	}

	private void showRefreshAnimation(MenuItem item) {
		// Kept so hideRefreshAnimation can restore the icon after the worker reports back.
		refreshItem = item;
		item.setActionView(R.layout.progress_action);
		ReloadData reloadData = new ReloadData(mContext, handler, true);
		Thread t = new Thread(reloadData);
		t.start();
	}

	private void hideRefreshAnimation() {
		if (refreshItem != null) {
			View view = refreshItem.getActionView();
			if (view != null) {
				// A null action view makes the menu item show its icon again.
				refreshItem.setActionView(null);
			}
		}
	}

	/** 请求网络数据，保存并更新指导老师信息 */
	private class ReloadData implements Runnable {

		/**
		 * true--提示用户刷新 <br>
		 * false--用户进入界面,从本地获取
		 */
		boolean refresh;
		Handler handler;
		Context mContext;

		/** 构造函数 */
		public ReloadData(Context mContext, Handler handler, boolean isRefresh) {
			this.mContext = mContext;
			this.handler = handler;
			this.refresh = isRefresh;
		}

		@Override
		public void run() {
			Message msg = new Message();
			// String.valueOf below turns a null username into the text "null", so the query then
			// looks for username='null'.
			String username = new GetSharedPreferences(mContext).getUsername();
			// 单引号转义，避免拼接出错误的查询条件
			String where = "username='"
					+ String.valueOf(username).replace("'", "''") + "'";
			BLLGradutiondStudentTutor studenttutorbll = new BLLGradutiondStudentTutor();
			studenttutorbll.create(mContext);
			List<ModelGradutiondStudentTutor> data = new ArrayList<ModelGradutiondStudentTutor>();
			// Default outcome: if the entry path finds a local row, no branch changes it and the
			// handler treats it as success.
			msg.arg1 = 1;
			// Refresh path: fetch from the server, update the first local row in place if one
			// exists, otherwise save the fetched record, then read it back.
			if (refresh) {
				// 有网络的情况下
				if (networkUtils.isNetworkConnected(mContext)) {
					// 获取从网络上返回的ModelGradutiondStudentTutor
					DealGradutiondStudentTutor deal = new DealGradutiondStudentTutor(
							mContext);
					Map<String, String> map = new HashMap<String, String>();
					// The raw username is used here. Quote escaping only matters for the SQL where
					// clause.
					map.put("username", username);
					String url = deal.getUrl(map);
					String xml = deal.getXml(url);
					ModelGradutiondStudentTutor studenttutor = deal
							.parserXmlObject(xml);
					// 取得，数据更新成功
					if (studenttutor != null) {
						List<ModelGradutiondStudentTutor> local = studenttutorbll
								.select(where);
						// The fetched values are copied onto the stored row, so the stored object
						// itself is what gets updated, not a new one.
						if (local.size() > 0) {
							ModelGradutiondStudentTutor tutor = local
									.get(0);
							tutor.setDZYX(studenttutor.getDZYX());
							tutor.setJGH(studenttutor.getJGH());
							tutor.setQQ(studenttutor.getQQ());
							tutor.setXB(studenttutor.getXB());
							tutor.setXM(studenttutor.getXM());
							tutor.setYDSJHM1(studenttutor.getYDSJHM1());
							tutor.setYDSJHM2(studenttutor.getYDSJHM2());
							studenttutorbll.update(tutor);
						} else {
							// 本地尚无记录时直接保存
							studenttutor.setUserName(username);
							studenttutorbll.save(studenttutor);
						}
						// Re-reading from the store means the screen shows what was saved, not the
						// parsed object.
						data = studenttutorbll.select(where);
						msg.arg1 = 1;
						msg.arg2 = 1;
					} else {
						// On failure data stays an empty list. The handler ignores it because arg1
						// is not 1.
						msg.arg1 = -1;
					}
				} else {
					// 无网络的情况下
					msg.arg1 = 0;
				}

			} else {
				// 先直接从数据库读取数据
				data = studenttutorbll.select(where);
				// 本地无数据，从网上抓取
				if (data.size() == 0) {
					// 有网络的情况下
					if (networkUtils.isNetworkConnected(mContext)) {
						// 获取从网络上返回的ModelGradutiondStudentTutor
						DealGradutiondStudentTutor deal = new DealGradutiondStudentTutor(
								mContext);
						Map<String, String> map = new HashMap<String, String>();
						map.put("username", username);
						String url = deal.getUrl(map);
						String xml = deal.getXml(url);
						ModelGradutiondStudentTutor studenttutor = deal
								.parserXmlObject(xml);
						// 取得，数据更新成功
						if (studenttutor != null) {
							// Reached only when the store had no row. The fetched record is tagged
							// with the username so the where clause can find it next time.
							studenttutor.setUserName(username);
							studenttutorbll.save(studenttutor);
							data = studenttutorbll.select(where);
							msg.arg1 = 1;
						} else {
							msg.arg1 = -1;
						}
					} else {
						// 无网络的情况下
						msg.arg1 = 0;
					}
				}
			}
			Bundle bundle = new Bundle();
			// The cast needs a List implementation that is Serializable; otherwise it throws
			// ClassCastException on this worker thread.
			bundle.putSerializable("data", (Serializable) data);
			msg.setData(bundle);
			// Hands the result to the handler, which runs on the main thread where views may be
			// changed.
			handler.sendMessage(msg);
		}
	}

	/** 邮件 */
	private void gotoEmail(Context mContext, String email) {
		Intent i = new Intent(Intent.ACTION_SEND);
		// The message/rfc822 type keeps the chooser to apps that handle email. EXTRA_EMAIL takes a
		// String array of recipients.
		i.setType("message/rfc822");
		i.putExtra(Intent.EXTRA_EMAIL, new String[] { email });
		mContext.startActivity(Intent
				.createChooser(i, "Select email application."));
	}

	/** 短信 */
	private void gotoSMS(Context mContext, String phone) {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_SENDTO);
		// An smsto: URI opens a message compose screen addressed to the number.
		intent.setData(Uri.parse("smsto:" + phone));
		mContext.startActivity(intent);
	}

	/** 打电话 */
	private void gotoPhoneCall(Context mContext, String phone) {
		try {
			// 去掉空格和-后须为整数；拨出原文，保留区号前的0
			String phonenumber = phone.trim();
			// Validation only, and the parsed value is discarded. For example, "010-1234 5678"
			// becomes 01012345678 and passes, while "未设定" or a run longer than a long can hold
			// throws and shows "电话有误".
			Long.parseLong(phonenumber.replaceAll("[ -]", ""));
			// ACTION_DIAL opens the dialer with the number filled in but does not place the call.
			Intent intent = new Intent(Intent.ACTION_DIAL,
					Uri.parse("tel:" + phonenumber));
			mContext.startActivity(intent);
		} catch (Exception e) {
			DialogUtils.setToast(mContext, "电话有误");
		}
	}

}
