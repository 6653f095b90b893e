/*
 * Shows the student's grade and tutor, which GTAsyncResult loads and writes into the two TextViews
 * it is given.
 */
package com.zy.gp.i.gt.ui;

import android.os.Bundle;
import android.widget.TextView;

import com.zy.gp.R;
import com.zy.gp.i.gt.async.GTAsyncResult;
import com.zy.gp.mm.ui.base.SherlockBaseActivity;

/**
 * 成绩界面
 */
public class GTStudentResultActivity extends SherlockBaseActivity {

	private TextView tv_result, tv_tutor;

	public GTStudentResultActivity() {
		super("成绩查看");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_internship_result);

		// The views are found first because initData passes them to the task.
		initControl();
		initData();
	}

	private void initData() {
		GTAsyncResult asyc = new GTAsyncResult(this);
		asyc.execute(new TextView[] { tv_result, tv_tutor });
	}

	private void initControl() {
		tv_result = (TextView) findViewById(R.id.tv_result);
		tv_tutor = (TextView) findViewById(R.id.tv_tutor);
	}
}
