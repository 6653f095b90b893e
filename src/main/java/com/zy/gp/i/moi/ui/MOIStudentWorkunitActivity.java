/*
 * Shows the student's internship workplace: type, name, phone, period, address and work content.
 * onCreate hides the info block and the empty-state image, then hands them and six text views to
 * MOIAsyncWorkunit. The refresh item passes the same views in the same order, plus the menu item,
 * to MOIAsyncWorkunitRefresh. The phone icon dials the number shown in the phone view.
 */
package com.zy.gp.i.moi.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.zy.gp.R;
import com.zy.gp.i.moi.async.MOIAsyncWorkunit;
import com.zy.gp.i.moi.async.MOIAsyncWorkunitRefresh;
import com.zy.gp.mm.ui.base.SherlockBaseActivity;
import com.zy.gp.utils.DialogUtils;
import com.zy.gp.utils.MyLogger;

// 实习单位
public class MOIStudentWorkunitActivity extends SherlockBaseActivity {
	private Context mContext;
	private TextView tv_workunit_name;
	private TextView tv_workunit_phone;
	private ImageView ib_phone;
	private TextView tv_workunit_address;
	private TextView tv_workunit_time;
	private TextView tv_workunit_content;
	private MyLogger mlog = MyLogger.getInstance();
	private TextView tv_workunit_type;
	private ImageView vs_notinfo;
	private LinearLayout ll_info;
	/**
	 * Holds the item whose icon was replaced by the progress view.
	 */
	protected MenuItem refreshItem;// 刷新菜单

	public MOIStudentWorkunitActivity() {
		super("实习单位");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_internship_moi_workunit);
		mContext = this;
		initControl();
		// The views go in a fixed order: container, empty-state image, then type, name, phone,
		// time, address and content; showRefreshAnimation repeats that order.
		new MOIAsyncWorkunit(this).execute(ll_info, vs_notinfo,
				tv_workunit_type, tv_workunit_name, tv_workunit_phone,
				tv_workunit_time, tv_workunit_address, tv_workunit_content);
	}

	private void initControl() {

		ll_info = (LinearLayout) findViewById(R.id.ll_info);
		vs_notinfo = (ImageView) findViewById(R.id.vs_notinfo);
		// Both start hidden, so neither shows until something outside onCreate changes their
		// visibility.
		ll_info.setVisibility(View.GONE);
		vs_notinfo.setVisibility(View.GONE);
		
		tv_workunit_name = (TextView) findViewById(R.id.tv_workunit_name);
		tv_workunit_phone = (TextView) findViewById(R.id.tv_workunit_phone);
		ib_phone = (ImageView) findViewById(R.id.ib_phone);

		tv_workunit_address = (TextView) findViewById(R.id.tv_workunit_address);
		tv_workunit_time = (TextView) findViewById(R.id.tv_workunit_time);
		tv_workunit_content = (TextView) findViewById(R.id.tv_workunit_content);
		tv_workunit_type = (TextView) findViewById(R.id.tv_workunit_type);
		// Reads the phone view at click time, so it dials whatever the last load displayed.
		ib_phone.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					// Without spaces and dashes the text must parse as a long, else "电话有误". The
					// text itself is dialed, so "0101234" keeps its leading zero.
					String phonenumber = tv_workunit_phone.getText().toString().trim();
					Long.parseLong(phonenumber.replaceAll("[ -]", ""));

					Intent intent = new Intent(Intent.ACTION_DIAL,
							Uri.parse("tel:" + phonenumber));

					mContext.startActivity(intent);
				} catch (Exception e) {
					DialogUtils.setToast(mContext, "电话有误");
				}
			}
		});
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
			showRefreshAnimation(item);
			break;
		}
		}
		return true;
	}

	private void showRefreshAnimation(MenuItem item) {
		refreshItem = item;
		// Replaces the refresh icon with a progress view; the item is also passed to the refresh
		// task.
		item.setActionView(R.layout.progress_action);
		new MOIAsyncWorkunitRefresh(this, item).execute(ll_info, vs_notinfo,
				tv_workunit_type, tv_workunit_name, tv_workunit_phone,
				tv_workunit_time, tv_workunit_address, tv_workunit_content);
	}

}
