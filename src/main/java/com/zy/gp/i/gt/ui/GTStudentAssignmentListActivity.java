/*
 * Opens the homework list screen and hands its list view and no-data image to
 * GTAsyncAssignmentList, which loads and shows the entries.
 */
package com.zy.gp.i.gt.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.zy.gp.R;
import com.zy.gp.i.gt.async.GTAsyncAssignmentList;
import com.zy.gp.mm.ui.base.SherlockBaseActivity;

public class GTStudentAssignmentListActivity extends SherlockBaseActivity 
{
	private ListView lv;
	private ImageView vs_notinfo;
	
	public GTStudentAssignmentListActivity() {
		super("查看作业");
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_internship_assignment_list);
		
		initControl();

		// The views are looked up first so the task receives them, list first and image second.
		new GTAsyncAssignmentList(this).execute(new View[]{lv,vs_notinfo});
	}
	
	private void initControl()
	{
		lv = (ListView)findViewById(R.id.lv);
		vs_notinfo = (ImageView)findViewById(R.id.vs_notinfo);
	}
}
