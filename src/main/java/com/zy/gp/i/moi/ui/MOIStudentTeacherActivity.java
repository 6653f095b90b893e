/*
 * Shows the student's supervising teacher: name, two phone numbers, QQ and email, with buttons to
 * dial, text or email. Loading runs on a worker thread in ReloadData, which reads the row stored
 * for the current username. When asked to refresh, or when nothing is stored, it fetches the row
 * through DealStudentTutor and writes it back through BLLStudentTutor. The worker reports to
 * handler with a Message whose arg1 gives the outcome and whose bundle carries the rows;
 * handleMessage then fills the views, shows the empty state or warns about the network. onCreate
 * starts a cache-first load, and the refresh item starts a forced one.
 */
package com.zy.gp.i.moi.ui;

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
import com.zy.gp.i.moi.bll.BLLStudentTutor;
import com.zy.gp.i.moi.httpdeal.DealStudentTutor;
import com.zy.gp.i.moi.model.ModelStudentTutor;
import com.zy.gp.mm.ui.base.SherlockBaseActivity;
import com.zy.gp.utils.DialogUtils;
import com.zy.gp.utils.MyLogger;
import com.zy.gp.utils.NetworkUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

// 指导老师
public class MOIStudentTeacherActivity extends SherlockBaseActivity {
	private Context mContext;
	/**
	 * Inflated as the empty state when the handler receives no rows.
	 */
	private ViewStub stub;
	private LinearLayout ll_info;

	private TextView tv_teacher_name;// 指导老师姓名
	private TextView tv_teacher_telephone1;// 移动电话1
	private ImageView ib_teacher_sms1;

	private TextView tv_teacher_telephone2;// 移动电话2

	private ImageView ib_teacher_sms2;

	private TextView tv_teacher_qq;// QQ
	private ImageView ib_teacher_qq;

	private TextView tv_teacher_email;// 电子邮箱
	private ImageView ib_teacher_email;

	/**
	 * The first row from the last successful message; only handleMessage sets it.
	 */
	private ModelStudentTutor tutor = null;
	private NetworkUtils networkUtils;
	private MyLogger mlog;
	/**
	 * Kept so hideRefreshAnimation can remove the progress view set on this item.
	 */
	protected MenuItem refreshItem;// 刷新菜单

	public MOIStudentTeacherActivity() {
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
		// false tells ReloadData to use the stored row and to contact the server only when none is
		// stored.
		ReloadData reloadData = new ReloadData(mContext, handler, false);
		new Thread(reloadData).start();
	}

	/**
	 * Empty or null values show the placeholder "未设定", which the phone, SMS and email listeners
	 * then read as their input.
	 */
	private void setshowandhideText(String str, TextView tv) {
		if (!TextUtils.isEmpty(str)) {
			tv.setText(str);
		} else {
			tv.setText("未设定");
		}
	}

	private void initHavaData(ModelStudentTutor data) {
		setshowandhideText(data.getXM(), tv_teacher_name);
		setshowandhideText(data.getYDSJHM1(), tv_teacher_telephone1);
		setshowandhideText(data.getYDSJHM2(), tv_teacher_telephone2);
		setshowandhideText(data.getQQ(), tv_teacher_qq);
		setshowandhideText(data.getDZYX(), tv_teacher_email);
	}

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

		// Each listener acts on the text shown on screen, not on the stored model, so it dials or
		// messages whatever is displayed, the placeholder included.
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

	/**
	 * Created on the main thread by the field initializer, so handleMessage runs there and may
	 * touch views while ReloadData runs on its own thread.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			// The progress view is cleared for every outcome, so a failed refresh also stops the
			// spinner.
			hideRefreshAnimation();
			// arg1 is 1 when rows were produced, 0 when there was no network and -1 when the
			// fetched XML gave no object; only 1 reads the bundle.
			if (msg.arg1 == 1) {
				Bundle bundle = msg.getData();
				if (bundle != null) {
					@SuppressWarnings("unchecked")
					List<ModelStudentTutor> data = (List<ModelStudentTutor>) bundle
							.getSerializable("data");
					// Only the first row is shown.
					if (data != null && data.size() > 0) {
						ll_info.setVisibility(View.VISIBLE);
						tutor = data.get(0);
						initHavaData(tutor);
					} else {
						ll_info.setVisibility(View.GONE);
						if (stub != null)// viewstub的inflate(),方法只能调用一次，否则报错
						{
							stub.inflate();// 无信息时显示
						}
					}
				} else {
					mlog.w("bundle获取不到");
				}
				// Only a successful forced refresh sets arg2 to 1, so the first load shows no
				// toast.
				if (msg.arg2 == 1) {
					DialogUtils.setToast(mContext, "成功刷新");
				}
			} else {
				Dialog.setToastNetWorkWarn(mContext);
			}
		}
	};

	/**
	 * Loads the tutor rows off the main thread and posts one message to handler at the end of run.
	 */
	private class ReloadData implements Runnable {

		Handler handler;
		Context mContext;
		/**
		 * true forces a server fetch; false fetches only when nothing is stored for the user.
		 */
		boolean refresh;

		public ReloadData(Context mContext, Handler handler, boolean refresh) {
			this.mContext = mContext;
			this.handler = handler;
			this.refresh = refresh;
		}

		@Override
		public void run() {
			Message msg = new Message();
			GetSharedPreferences gs = new GetSharedPreferences(mContext);
			String username = gs.getUsername();
			BLLStudentTutor studenttutorbll = new BLLStudentTutor();
			studenttutorbll.create(mContext);
			List<ModelStudentTutor> data = new ArrayList<ModelStudentTutor>();
			// Defaults to success, so a cache-first load that finds a stored row reports 1 without
			// touching the network.
			msg.arg1 = 1;
			if (refresh) {
				if (networkUtils.isNetworkConnected(mContext)) {
					DealStudentTutor deal = new DealStudentTutor(mContext);
					Map<String, String> map = new HashMap<String, String>();
					map.put("username", username);
					String url = deal.getUrl(map);
					String xml = deal.getXml(url);
					ModelStudentTutor studenttutor = deal.parserXmlObject(xml);
					if (studenttutor != null) {
						// Copies the fetched fields onto the stored row, or saves the fetched
						// row when nothing was stored yet.
						data = studenttutorbll.select(
								"username='" + username + "'");
						ModelStudentTutor tutor = data.isEmpty() ? studenttutor : data.get(0);
						tutor.setDZYX(studenttutor.getDZYX());
						tutor.setJGH(studenttutor.getJGH());
						tutor.setQQ(studenttutor.getQQ());
						tutor.setXB(studenttutor.getXB());
						tutor.setXM(studenttutor.getXM());
						tutor.setYDSJHM1(studenttutor.getYDSJHM1());
						tutor.setYDSJHM2(studenttutor.getYDSJHM2());
						tutor.setUserName(username);
						// Saves the row only when update reports nothing was updated, so the first
						// refresh for a user inserts it.
						if (!studenttutorbll.update(tutor)) studenttutorbll.save(tutor);
						// Reads the row back from storage so the message carries what was written.
						data = studenttutorbll.select("username='" + username
								+ "'");
						msg.arg1 = 1;
						msg.arg2 = 1;
					} else {
						// A failed fetch leaves data empty, but the handler ignores it because
						// arg1 is not 1.
						msg.arg1 = -1;
					}
				} else {
					msg.arg1 = 0;
				}

			} else {
				// Cache-first path: stored rows are sent as they are, and the network is not
				// checked.
				data = studenttutorbll.select("username='" + username + "'");
				if (data.size() == 0) {
					if (networkUtils.isNetworkConnected(mContext)) {
						DealStudentTutor deal = new DealStudentTutor(mContext);
						Map<String, String> map = new HashMap<String, String>();
						map.put("username", username);
						String url = deal.getUrl(map);
						String xml = deal.getXml(url);
						ModelStudentTutor studenttutor = deal
								.parserXmlObject(xml);
						if (studenttutor != null) {
							studenttutor.setUserName(username);
							studenttutorbll.save(studenttutor);
							data = studenttutorbll.select("username='"
									+ username + "'");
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
			// The handler reads this list back under the same "data" key.
			bundle.putSerializable("data", (Serializable) data);
			msg.setData(bundle);
			handler.sendMessage(msg);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {// 这里是菜单的onCreateOptionsMenu()方法~~
		menu.add(0, 0, 0, "刷新").setIcon(R.drawable.actionbar_ic_refresh)
				.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home: {
			finish();
			break;
		}
		case 0: {
			// Starts a forced reload; the spinner stays until the handler clears it.
			showRefreshAnimation(item);
			break;
		}
		}
		return true;
	}

	private void showRefreshAnimation(MenuItem item) {
		refreshItem = item;
		item.setActionView(R.layout.progress_action);
		ReloadData reloadData = new ReloadData(mContext, handler, true);
		new Thread(reloadData).start();
	}

	private void hideRefreshAnimation() {
		if (refreshItem != null) {
			View view = refreshItem.getActionView();
			if (view != null) {
				refreshItem.setActionView(null);
			}
		}
	}

	/**
	 * The "message/rfc822" type narrows the chooser to apps that handle email messages.
	 */
	private void gotoEmail(Context mContext, String email) {
		Intent i = new Intent(Intent.ACTION_SEND);
		i.setType("message/rfc822");
		i.putExtra(Intent.EXTRA_EMAIL, new String[] { email });
		mContext.startActivity(Intent.createChooser(i, "Select email application."));
	}

	private void gotoSMS(Context mContext, String phone) {
		Intent intent = new Intent();
		intent.setAction("android.intent.action.SENDTO");
		// The "smsto:" scheme opens a messaging app with the number filled in; nothing is sent
		// yet.
		intent.setData(Uri.parse("smsto:" + phone));
		mContext.startActivity(intent);
	}

	private void gotoPhoneCall(Context mContext, String phone) {
		try {
			// Without spaces and dashes the text must parse as a long, so "未设定" is rejected.
			// The text itself is dialed, so "0101234" keeps its leading zero.
			String phonenumber = phone.trim();
			Long.parseLong(phonenumber.replaceAll("[ -]", ""));

			Intent intent = new Intent(Intent.ACTION_DIAL,
					Uri.parse("tel:" + phonenumber));

			mContext.startActivity(intent);
		} catch (Exception e) {
			DialogUtils.setToast(mContext, "电话有误");
		}

	}
}
