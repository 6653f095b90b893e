/*
 * Builds the subject detail screen ("课题详情"). It finds its views, hides both the info panel and the
 * empty-state image, and hands all six views to a GTAsyncSubject task started at once. This class
 * never makes either panel visible again, so the task that receives the views decides which one
 * appears.
 */
package com.zy.gp.i.gt.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zy.gp.R;
import com.zy.gp.i.gt.async.GTAsyncSubject;
import com.zy.gp.mm.ui.base.SherlockBaseActivity;

public class GTStudentSubjectActivity extends SherlockBaseActivity {

	// ----------处理数据--------
	private TextView tv_subject_name;
	private TextView tv_subject_type;
	private TextView tv_subject_content;
	private TextView tv_subject_remark;
	private LinearLayout ll_info;
	private ImageView vs_notinfo;

	public GTStudentSubjectActivity() {
		super("课题详情");
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_internship_subject);

		initControl();

		// initControl must run before this line, or every element of the array would still be null
		// when the task starts.
		GTAsyncSubject subjectAsync = new GTAsyncSubject(this);
		subjectAsync.execute(new View[] { ll_info, vs_notinfo, tv_subject_name,
				tv_subject_type, tv_subject_content, tv_subject_remark });
	}

	private void initControl() {
		ll_info = (LinearLayout) findViewById(R.id.ll_info);
		vs_notinfo = (ImageView) findViewById(R.id.vs_notinfo);
		// Both start hidden so that neither the empty-state image nor a blank panel flashes on
		// screen before the load finishes.
		ll_info.setVisibility(View.GONE);
		vs_notinfo.setVisibility(View.GONE);
		tv_subject_name = (TextView) findViewById(R.id.tv_subject_name);
		tv_subject_type = (TextView) findViewById(R.id.tv_subject_type);
		tv_subject_content = (TextView) findViewById(R.id.tv_subject_content);
		tv_subject_remark = (TextView) findViewById(R.id.tv_subject_remark);
	}

}
