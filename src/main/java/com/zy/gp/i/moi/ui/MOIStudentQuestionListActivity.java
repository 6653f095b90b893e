/*
 * Shows the student's question list and opens the question editor for new questions.
 * MOIAsyncQuestionList gets the list view and the empty-state image, once at creation and again
 * when the editor returns a result that asks for a reload.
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
import com.zy.gp.i.moi.async.MOIAsyncQuestionList;
import com.zy.gp.mm.ui.base.SherlockBaseActivity;

// 问题列表
public class MOIStudentQuestionListActivity extends SherlockBaseActivity {
	private ListView lv;
	private ImageView vs_notinfo;

	public MOIStudentQuestionListActivity() {
		super("学生提问");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_internship_question_list);
		initControl();
		new MOIAsyncQuestionList(this).execute(new View[] { lv, vs_notinfo });
	}

	private void initControl() {
		lv = (ListView) findViewById(R.id.lv);
		vs_notinfo = (ImageView) findViewById(R.id.vs_notinfo);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Reloads only for this request code, RESULT_OK and a non-null intent whose action is the
		// string "true".
		if (requestCode == ActivityJump.GET_CODE && resultCode == RESULT_OK) {
			if(data != null && data.getAction().equals("true")) {
				new MOIAsyncQuestionList(this).execute(new View[] { lv, vs_notinfo });
			}
		}
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {// 这里是菜单的onCreateOptionsMenu()方法~~
		menu.add(0, 0, 0, "添加").setIcon(R.drawable.actionbar_ic_add)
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
		// Id 0 is the add item created in onCreateOptionsMenu.
		case 0: {
			Intent intent = new Intent();
			intent.setClass(MOIStudentQuestionListActivity.this,
					MOIStudentQuestionEditActivity.class);
			// GET_CODE is the request code that onActivityResult checks before reloading.
			startActivityForResult(intent, ActivityJump.GET_CODE);
			break;
		}
		}
		return true;
	}
}
