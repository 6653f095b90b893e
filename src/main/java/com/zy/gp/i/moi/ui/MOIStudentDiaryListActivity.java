/*
 * Shows the student's weekly diaries by running MOIAsyncDiaryList, with the list view and the
 * empty-state image, when the screen is created. It runs the list again after the edit screen,
 * opened from the add item, returns RESULT_OK with the action "true".
 */
package com.zy.gp.i.moi.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.zy.gp.R;
import com.zy.gp.common.constants.ActivityJump;
import com.zy.gp.i.moi.async.MOIAsyncDiaryList;
import com.zy.gp.mm.ui.base.SherlockBaseActivity;

public class MOIStudentDiaryListActivity extends SherlockBaseActivity{

	private ListView lv;
	private ImageView vs_notinfo;
	public MOIStudentDiaryListActivity() {
		super("实习周记");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_internship_diary_list);
		initControl();
		new MOIAsyncDiaryList(this).execute(new View[]{lv,vs_notinfo});
	}

	private void initControl() {
		lv=(ListView) findViewById(R.id.lv);
		vs_notinfo=(ImageView) findViewById(R.id.vs_notinfo);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(Menu.NONE, Menu.NONE, Menu.NONE, "添加").setIcon(R.drawable.actionbar_ic_add)
				.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		return true;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The data null check comes before getAction; a result without an intent, or with any
		// other action, leaves the list as it is.
		if (requestCode == ActivityJump.GET_CODE && resultCode == RESULT_OK && data!=null && data.getAction().equals("true")) {
			new MOIAsyncDiaryList(this).execute(new View[]{lv,vs_notinfo});
		}
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// The add item was created with id Menu.NONE, so this case opens the edit screen with
		// GET_CODE, the request code checked in onActivityResult.
		case Menu.NONE:		
			Intent intent=new Intent();
			intent.setClass(this, MOIStudentDiaryEditActivity.class);
			startActivityForResult(intent, ActivityJump.GET_CODE);
			break;	
		case android.R.id.home:
			this.finish();
			break;		
		}
		return true;
	}
}
