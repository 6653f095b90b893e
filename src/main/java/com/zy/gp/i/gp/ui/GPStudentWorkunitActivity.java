/*
 * Shows the signed-in student's internship company from the local store only. A worker thread
 * queries the store and posts the rows to a UI-thread handler. The handler shows the details or a
 * placeholder image, sets mHave and rebuilds the menu, so it offers "修改" when a record exists and
 * "添加" when none does. Any non-home menu item opens GPStudentWorkunitEditActivity with the current
 * record. An OK result whose action is "true" triggers another load.
 */
package com.zy.gp.i.gp.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.zy.gp.R;
import com.zy.gp.common.GetSharedPreferences;
import com.zy.gp.common.constants.ActivityJump;
import com.zy.gp.i.gp.bll.BLLGradutiondStudentCompany;
import com.zy.gp.i.gp.model.ModelGradutiondStudentCompany;
import com.zy.gp.mm.ui.base.SherlockBaseActivity;
import com.zy.gp.utils.DialogUtils;
import com.zy.gp.utils.MyLogger;

import java.io.Serializable;
import java.util.List;

public class GPStudentWorkunitActivity extends SherlockBaseActivity {
	private Context mContext;
	private MyLogger mlog = MyLogger.getInstance();
	/**
	 * Null until a load finds a row. It is passed to the edit screen as is, so adding starts from
	 * null.
	 */
	private ModelGradutiondStudentCompany company = null;
	// 存储信息
	private LinearLayout ll_info;
	/**
	 * Starts true, so the menu first offers "修改" until the first load says whether a record
	 * exists. GPAsyncWorkunit sets it too.
	 */
	public boolean mHave = true;
	/**
	 * Shown in place of ll_info when the query returns no row.
	 */
	private ImageView vs_notinfo;
	// 展示信息
	private TextView tv_workunit_name;
	private TextView tv_workunit_address;
	private ImageView ib_phone;
	private TextView tv_workunit_phone;
	private TextView tv_workunit_time;
	private TextView tv_workunit_content;
	private TextView tv_workunit_signed;

	public GPStudentWorkunitActivity() {
		super("实习单位");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_internship_gp_workunit);
		mContext = this;

		initControl();
		ReloadData reloadData = new ReloadData();
		new Thread(reloadData).start();

	}

	private void setshowandhideText(String text, TextView textView) {
		System.out.println(text);
		if (!TextUtils.isEmpty(text)) {
			textView.setText(text);
		} else {
			textView.setText("未设定");
		}
	}

	private void initHavaData(ModelGradutiondStudentCompany company) {
		setshowandhideText(company.getDWMC(), tv_workunit_name);
		setshowandhideText(company.getSXDZ(), tv_workunit_address);
		setshowandhideText(company.getDWDH(), tv_workunit_phone);
		setshowandhideText(company.getGZMS(), tv_workunit_content);
		// The time range is shown only when both ends are set. For example, start and end both
		// present fill the two slots of workunit_edit_time, but a missing end shows "未设定".
		if (!TextUtils.isEmpty(company.getKSSJ())
				&& !TextUtils.isEmpty(company.getJSSJ())) {
			tv_workunit_time.setText(String.format(
					getString(R.string.workunit_edit_time), company.getKSSJ(),
					company.getJSSJ()));
		} else {
			tv_workunit_time.setText("未设定");
		}

		String signed = company.getType();
		if (!TextUtils.isEmpty(signed)) {
			// Only the exact text "true" counts as signed. Any other non-empty value, such as
			// "false" or "TRUE", shows "未签约".
			if (signed.equals("true")) {
				tv_workunit_signed.setText("已签约");
			} else {
				tv_workunit_signed.setText("未签约");
			}
		} else {
			tv_workunit_signed.setText("未设定");
		}

	}

	@SuppressLint("NewApi")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Bundle bundle = msg.getData();
			// A null bundle leaves views, mHave and the menu untouched.
			if (bundle != null) {
				List<ModelGradutiondStudentCompany> data = (List<ModelGradutiondStudentCompany>) bundle
						.getSerializable("data");
				if (data != null && data.size() > 0) {
					ll_info.setVisibility(View.VISIBLE);
					vs_notinfo.setVisibility(View.GONE);
					mHave = true;
					// Makes onCreateOptionsMenu run again so the item matches the new mHave.
					invalidateOptionsMenu();
					company = data.get(0);
					initHavaData(company);
				} else {
					ll_info.setVisibility(View.GONE);
					vs_notinfo.setVisibility(View.VISIBLE);
					mHave = false;
					invalidateOptionsMenu();
				}
			}
		}
	};

	// 对数据进行加载
	private class ReloadData implements Runnable {

		@Override
		public void run() {
			// Reads only the local store; no network request is made here.
			BLLGradutiondStudentCompany companybll = new BLLGradutiondStudentCompany();
			companybll.create(mContext);
			String username = new GetSharedPreferences(mContext).getUsername();
			// 单引号转义，避免拼接出错误的查询条件
			List<ModelGradutiondStudentCompany> data = companybll
					.select("UserName='"
							+ String.valueOf(username).replace("'", "''") + "'");
			Bundle bundle = new Bundle();
			// The cast needs the returned List to be Serializable, or it throws ClassCastException
			// on this thread.
			bundle.putSerializable("data", (Serializable) data);

			Message msg = new Message();
			msg.setData(bundle);
			handler.sendMessage(msg);
		}
	}

	private void initControl() {
		vs_notinfo = (ImageView) findViewById(R.id.vs_notinfo);

		ll_info = (LinearLayout) findViewById(R.id.ll_info);
		tv_workunit_name = (TextView) findViewById(R.id.tv_workunit_name);
		tv_workunit_address = (TextView) findViewById(R.id.tv_workunit_address);
		ib_phone = (ImageView) findViewById(R.id.ib_phone);
		tv_workunit_phone = (TextView) findViewById(R.id.tv_workunit_phone);
		tv_workunit_time = (TextView) findViewById(R.id.tv_workunit_time);
		tv_workunit_content = (TextView) findViewById(R.id.tv_workunit_content);
		tv_workunit_signed = (TextView) findViewById(R.id.tv_workunit_signed);

		ib_phone.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				try {
					// Text that is no whole number once spaces and dashes are removed ("未设定") shows
					// "电话有误". The text itself is dialed, so an area code keeps its leading zero.
					String phone = tv_workunit_phone.getText().toString().trim();
					Long.parseLong(phone.replaceAll("[ -]", ""));
					Intent intent = new Intent(Intent.ACTION_DIAL, Uri
							.parse("tel:" + phone));
					mContext.startActivity(intent);
				} catch (Exception e) {
					DialogUtils.setToast(mContext, "电话有误");
				}

			}
		});

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Both choices use item id 0. onOptionsItemSelected does not tell them apart.
		if (mHave) {
			menu.add(0, 0, 0, "修改")
					.setIcon(R.drawable.actionbar_ic_change)
					.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		} else {
			menu.add(0, 0, 1, "添加")
					.setIcon(R.drawable.actionbar_ic_add)
					.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		}
		return true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A reload happens only when the request code matches, the result is OK, data is present
		// and its action is exactly "true".
		if (requestCode == ActivityJump.GET_CODE) {
			if (resultCode == RESULT_OK) {
				if (data != null) {
					if (data.getAction().equals("true")) {
						ReloadData reloadData = new ReloadData();
						new Thread(reloadData).start();
					}
				}
			}
		}

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		if (item.getItemId() == android.R.id.home) {
			this.finish();
		} else {
			// Every item except home lands here, so "修改" and "添加" both open the same edit screen.
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putSerializable("map", company);
			intent.putExtras(bundle);
			intent.setClass(mContext, GPStudentWorkunitEditActivity.class);
			startActivityForResult(intent, ActivityJump.GET_CODE);
		}

		return true;
	}
}
