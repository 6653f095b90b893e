/*
 * Shows the student's internship result: onCreate binds two text views, then hands them to
 * MOIAsyncResult to fill.
 */
package com.zy.gp.i.moi.ui;

import android.os.Bundle;
import android.widget.TextView;

import com.zy.gp.R;
import com.zy.gp.i.moi.async.MOIAsyncResult;
import com.zy.gp.mm.ui.base.SherlockBaseActivity;

//查看成绩
public class MOIStudentResultActivity extends SherlockBaseActivity {
	private TextView tv_result;
	private TextView tv_tutor;
	public MOIStudentResultActivity() {
		super("成绩查看");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_internship_result);
		initControl();
		// initControl must run first, because initData passes the bound views to the task.
		initData();
	}
	private void initData() {
		new MOIAsyncResult(this).execute(tv_result,tv_tutor);
	}
	private void initControl() {
		tv_result = (TextView)findViewById(R.id.tv_result);
		tv_tutor = (TextView)findViewById(R.id.tv_tutor);
	}
}
