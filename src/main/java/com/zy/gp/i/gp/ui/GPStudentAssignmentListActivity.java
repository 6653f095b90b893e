/*
 * Shows a homework list screen. After binding the ListView and the no-information image, it passes
 * both to GPAsyncAssignmentList, which loads the list in the background and fills these views.
 */
package com.zy.gp.i.gp.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.zy.gp.R;
import com.zy.gp.i.gp.async.GPAsyncAssignmentList;
import com.zy.gp.mm.ui.base.SherlockBaseActivity;

public class GPStudentAssignmentListActivity extends SherlockBaseActivity {

	private ListView lv;
	private ImageView vs_notinfo;

	public GPStudentAssignmentListActivity() {
		super("查看作业");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_internship_assignment_list);
		initControl();

		// The views are passed in this order, list first and then the empty-state image.
		new GPAsyncAssignmentList(this).execute(new View[]{lv, vs_notinfo});

	}

	private void initControl() {
		lv = (ListView) findViewById(R.id.lv);
		vs_notinfo = (ImageView) findViewById(R.id.vs_notinfo);
	}

}
