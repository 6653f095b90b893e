/*
 * Lists the student's weekly entries and lets the student add one. Loading runs in
 * GTAsyncDiaryList, which gets the ListView and the empty-state image to fill. It runs on create
 * and again whenever the edit screen returns RESULT_OK with action "true". The add menu item opens
 * GTStudentDiaryEditActivity for a result under ActivityJump.GET_CODE.
 */
package com.zy.gp.i.gt.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.zy.gp.R;
import com.zy.gp.common.constants.ActivityJump;
import com.zy.gp.i.gt.async.GTAsyncDiaryList;
import com.zy.gp.mm.ui.base.SherlockBaseActivity;

/**
 * 毕设周记
 */
public class GTStudentDiaryListActivity extends SherlockBaseActivity {
	private ListView lv;
	private ImageView vs_notinfo;

	public GTStudentDiaryListActivity() {
		super("毕设周记");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_internship_diary_list);

		// The views must be found before the task starts, because they are passed to it as its
		// parameters.
		initControl();
		GTAsyncDiaryList asyc = new GTAsyncDiaryList(this);
		asyc.execute(new View[] { lv, vs_notinfo });
	}

	private void initControl() {
		lv = (ListView) findViewById(R.id.lv);
		vs_notinfo = (ImageView) findViewById(R.id.vs_notinfo);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Item id 0 is the id onOptionsItemSelected matches to open the editor.
		menu.add(0, 0, 0, "添加").setIcon(R.drawable.actionbar_ic_add).setShowAsAction(
				MenuItem.SHOW_AS_ACTION_IF_ROOM);
		return true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case ActivityJump.GET_CODE:
			// Any other result, such as Back from the editor, leaves the current list unchanged.
			if (resultCode == RESULT_OK && data != null && data.getAction().equals("true")) {
				GTAsyncDiaryList asyc = new GTAsyncDiaryList(GTStudentDiaryListActivity.this);
				asyc.execute(new View[] { lv, vs_notinfo });
			}
			break;
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		Intent intent = null;
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;
		case 0:
			intent = new Intent();
			intent.setClass(GTStudentDiaryListActivity.this, GTStudentDiaryEditActivity.class);
			startActivityForResult(intent, ActivityJump.GET_CODE);
			break;
		}
		// Returns true for every item, unknown ids included, so all of them count as handled.
		return true;
	}
}
