/*
 * Shows the contact details of the logged-in student's graduation tutor. A ReloadData runnable
 * runs on a worker thread and reports to the main-thread handler through a Message. arg1 gives the
 * outcome, arg2 marks a finished refresh, and the Bundle key "data" carries the rows. The first
 * load reads the local store by username and goes to the network only when no local row exists.
 * The refresh menu item always fetches, then inserts or updates the local row. Taps on the phone,
 * SMS and email views open the dialer, the messaging app or an email chooser with the displayed
 * text.
 */
package com.zy.gp.i.gt.ui;

import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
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
import com.zy.gp.i.gt.bll.BLLGradutionpStudentTutor;
import com.zy.gp.i.gt.httpdeal.DealGradutionpStudentTutor;
import com.zy.gp.i.gt.model.ModelGradutionpStudentTutor;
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
 * 学生毕业集训指导老师信息
 */
public class GTStudentTeacherActivity extends SherlockBaseActivity {

	private ViewStub stub;
	private LinearLayout ll_info;

	// ----------处理数据--------
	private TextView tv_teacher_name;
	private TextView tv_teacher_telephone1;
	private ImageView ib_teacher_sms1;
	private TextView tv_teacher_telephone2;
	private ImageView ib_teacher_sms2;
	private TextView tv_teacher_qq;
	private ImageView ib_teacher_qq;
	private TextView tv_teacher_email;
	private ImageView ib_teacher_email;
	// 当前状态指导老师
	private ModelGradutionpStudentTutor tutor = null;

	private Context mContext;
	private MyLogger mlog;
	private NetworkUtils networkUtils;

	public GTStudentTeacherActivity() {
		super("指导老师");
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_internship_teacher);

		mContext = GTStudentTeacherActivity.this;
		mlog = MyLogger.getInstance();
		networkUtils = NetworkUtils.getInstance();

		initControl();

		// The first load uses refresh=false, so cached rows are shown without any network call.
		ReloadData reloadData = new ReloadData(mContext, handler, false);
		new Thread(reloadData).start();
	}

	// 按用户名查询的条件
	private static String usernameWhere(String username) {
		// sqlEscapeString quotes the value and doubles single quotes, so O'Neil becomes
		// username='O''Neil'. String.valueOf turns a null username into the text "null".
		return "username=" + DatabaseUtils.sqlEscapeString(String.valueOf(username));
	}

	// 判断是否显示文本
	private void setshowandhideText(String str, TextView tv) {
		// A null or empty value shows "未设定". The click handlers read this same text, so tapping a
		// phone field that shows it leads to the "电话有误" toast.
		if (!TextUtils.isEmpty(str))
			tv.setText(str);
		else
			tv.setText("未设定");
	}

	// 有数据时控件赋值
	private void initHavaData(ModelGradutionpStudentTutor tutor) {
		// JGH and XB are stored during a refresh but never displayed.
		setshowandhideText(tutor.getXM(), tv_teacher_name);
		setshowandhideText(tutor.getYDSJHM1(), tv_teacher_telephone1);
		setshowandhideText(tutor.getYDSJHM2(), tv_teacher_telephone2);
		setshowandhideText(tutor.getQQ(), tv_teacher_qq);
		setshowandhideText(tutor.getDZYX(), tv_teacher_email);
	}

	// 初始化控件
	private void initControl() {
		// This is the empty-state placeholder, inflated by the handler when the result has no
		// rows.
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

		// Each listener reads the view's text at click time, so it acts on whatever handleMessage
		// last displayed.
		tv_teacher_telephone1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				gotoPhoneCall(mContext, tv_teacher_telephone1.getText()
						.toString());
			}
		});
		tv_teacher_telephone2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				gotoPhoneCall(mContext, tv_teacher_telephone2.getText()
						.toString());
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
		// Id 0 is the value the case 0 branch in onOptionsItemSelected matches.
		menu.add(0, 0, 0, "刷新").setIcon(
				R.drawable.actionbar_ic_refresh).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		return true;
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case 0:
			showRefreshAnimation(item);
			break;
		// 返回键被按下
		case android.R.id.home:
			finish();
			break;
		}
		// Returns true for every item, including ids not handled above.
		return true;
	}

	protected MenuItem refreshItem;

	// 开启刷新动画
	private void showRefreshAnimation(MenuItem item) {
		// The item is kept so hideRefreshAnimation can remove the spinner when the handler
		// receives the result.
		refreshItem = item;
		item.setActionView(R.layout.progress_action);

		ReloadData reloadData = new ReloadData(mContext, handler, true);
		new Thread(reloadData).start();
	}

	// 结束刷新
	private void hideRefreshAnimation() {
		// refreshItem is null until refresh has been tapped once, so the first load's message
		// clears nothing.
		if (refreshItem != null) {
			View view = refreshItem.getActionView();
			if (view != null) {
				refreshItem.setActionView(null);
			}
		}
	}

	// 数据异步加载
	private class ReloadData implements Runnable {
		/**
		 * These fields hold the same context and handler as the outer activity. They are passed in
		 * through the constructor.
		 */
		Context mContext;
		Handler handler;
		boolean refresh;

		public ReloadData(Context mContext, Handler handler, boolean refresh) {
			super();
			this.mContext = mContext;
			this.handler = handler;
			this.refresh = refresh;
		}

		public void run() {
			Message msg = new Message();
			// 获得用户名
			String username = new GetSharedPreferences(mContext).getUsername();

			BLLGradutionpStudentTutor studenttutorbll = new BLLGradutionpStudentTutor();
			studenttutorbll.create(mContext);
			List<ModelGradutionpStudentTutor> data = new ArrayList<ModelGradutionpStudentTutor>();

			// arg1 outcomes: 1 means data or cached rows are available, 0 means there is no
			// network, and -1 means the parsed response was null. arg2 is set to 1 only after a
			// successful refresh.
			msg.arg1 = 1;
			if (refresh) {
				if (networkUtils.isNetworkConnected(mContext)) {
					DealGradutionpStudentTutor deal = new DealGradutionpStudentTutor(
							mContext);
					Map<String, String> map = new HashMap<String, String>();
					map.put("username", username);
					String url = deal.getUrl(map);
					String xml = deal.getXml(url);
					ModelGradutionpStudentTutor studenttutor = deal
							.parserXmlObject(xml);
					if (studenttutor != null) {

						List<ModelGradutionpStudentTutor> saved = studenttutorbll
								.select(usernameWhere(username));
						// With no local row, the fetched model gets the username and is inserted.
						// Otherwise the first saved row keeps its identity, and the seven fetched
						// fields are copied onto it before the update.
						if (saved.size() == 0) {
							// 本地尚无记录时直接保存
							studenttutor.setUserName(username);
							studenttutorbll.save(studenttutor);
						} else {
							ModelGradutionpStudentTutor tutor = saved
									.get(0);
							tutor.setDZYX(studenttutor.getDZYX());
							tutor.setJGH(studenttutor.getJGH());
							tutor.setQQ(studenttutor.getQQ());
							tutor.setXB(studenttutor.getXB());
							tutor.setXM(studenttutor.getXM());
							tutor.setYDSJHM1(studenttutor.getYDSJHM1());
							tutor.setYDSJHM2(studenttutor.getYDSJHM2());

							studenttutorbll.update(tutor);
						}

						// The rows are read back from the store, so the screen shows what was
						// saved rather than the parsed object.
						data = studenttutorbll.select(usernameWhere(username));

						msg.arg1 = 1;
						msg.arg2 = 1;
					} else {
						// On a failed refresh, data stays an empty list, but arg1 is not 1, so the
						// handler leaves the current display untouched.
						msg.arg1 = -1;
					}
				} else {
					msg.arg1 = 0;
				}
			} else {
				// Cached path: if any local row exists, arg1 stays 1 and no network call is made.
				data = studenttutorbll.select(usernameWhere(username));
				if (data.size() == 0) {
					if (networkUtils.isNetworkConnected(mContext)) {
						DealGradutionpStudentTutor deal = new DealGradutionpStudentTutor(
								mContext);
						Map<String, String> map = new HashMap<String, String>();
						map.put("username", username);
						String url = deal.getUrl(map);
						String xml = deal.getXml(url);
						ModelGradutionpStudentTutor studenttutor = deal
								.parserXmlObject(xml);
						if (studenttutor != null) {
							studenttutor.setUserName(username);
							studenttutorbll.save(studenttutor);

							data = studenttutorbll.select(usernameWhere(username));

							msg.arg1 = 1;
						} else {
							msg.arg1 = -1;
						}
					} else {
						msg.arg1 = 0;
					}
				}
			}
			Bundle bundle = new Bundle();
			// The list travels inside the Bundle under "data", and handleMessage reads it back by
			// that key.
			bundle.putSerializable("data", (Serializable) data);
			msg.setData(bundle);

			handler.sendMessage(msg);
		}
	}

	/**
	 * This field is initialised while the activity is being constructed on the main thread. The
	 * handler is bound to that thread's looper, so handleMessage can touch the views.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// The spinner is cleared for every outcome, failures included.
			hideRefreshAnimation();
			if (msg.arg1 == 1) {
				Bundle bundle = msg.getData();
				if (bundle != null) {
					List<ModelGradutionpStudentTutor> data = (List<ModelGradutionpStudentTutor>) bundle
							.getSerializable("data");
					// Only the first row is displayed, even when the store returns more.
					if (data != null && data.size() > 0) {
						ll_info.setVisibility(View.VISIBLE);
						tutor = data.get(0);
						// 控件赋值
						initHavaData(tutor);
					} else {
						ll_info.setVisibility(View.GONE);
						if (stub != null)
							stub.inflate();
					}
				} else {
					mlog.w("bundle获取不到");
				}
				// arg2 is set only by a successful refresh, so the first load shows no toast.
				if (msg.arg2 == 1) {
					DialogUtils.setToast(mContext, "成功刷新");
				}
			} else {
				// Both arg1 0 (no network) and -1 (nothing parsed) show the same network warning.
				Dialog.setToastNetWorkWarn(mContext);
			}
		}
	};

	private void gotoEmail(Context mContext, String email) {
		Intent i = new Intent(Intent.ACTION_SEND);
		// The message/rfc822 type limits the chooser to apps that handle email.
		i.setType("message/rfc822");
		i.putExtra(Intent.EXTRA_EMAIL, new String[] { email });
		mContext.startActivity(Intent
				.createChooser(i, "Select email application."));
	}

	private void gotoSMS(Context mContext, String phone) {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_SENDTO);
		// The smsto: URI opens a messaging app addressed to the number without sending anything.
		intent.setData(Uri.parse("smsto:" + phone));
		mContext.startActivity(intent);
	}

	private void gotoPhoneCall(Context mContext, String phone) {
		try {
			// Anything that is not a whole number once spaces and dashes are removed, including
			// the placeholder text, lands in the catch and shows a toast. The text itself is
			// dialed, so "0105" keeps its leading zero.
			String phonenumber = phone.trim();
			Long.parseLong(phonenumber.replaceAll("[ -]", ""));
			// ACTION_DIAL only pre-fills the dialer, and the user must still place the call.
			Intent intent = new Intent(Intent.ACTION_DIAL,
					Uri.parse("tel:" + phonenumber));
			mContext.startActivity(intent);
		} catch (Exception e) {
			DialogUtils.setToast(mContext, "电话有误");
		}
	}
}
