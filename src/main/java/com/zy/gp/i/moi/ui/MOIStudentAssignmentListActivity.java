/*
 * Shows the student's homework list: it binds a list view and an image shown when there is nothing
 * to list, then starts MOIAsyncAssignmentList with both views as its parameters.
 */
package com.zy.gp.i.moi.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.zy.gp.R;
import com.zy.gp.i.moi.async.MOIAsyncAssignmentList;
import com.zy.gp.mm.ui.base.SherlockBaseActivity;

public class MOIStudentAssignmentListActivity extends SherlockBaseActivity {
	private ListView lv;
	private ImageView vs_notinfo;

	public MOIStudentAssignmentListActivity() {
		super("查看作业");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_internship_assignment_list);
		initControl();
		// The views are passed in this order, list first and then the image.
		new MOIAsyncAssignmentList(MOIStudentAssignmentListActivity.this)
				.execute(new View[] { lv, vs_notinfo });
	}

	private void initControl() {
		lv = (ListView) findViewById(R.id.lv);
		vs_notinfo = (ImageView) findViewById(R.id.vs_notinfo);
	}

}
