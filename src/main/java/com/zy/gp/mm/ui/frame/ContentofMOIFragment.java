/*
 * Fragment with six image buttons, each opening an MOI student activity. newInstance stores the
 * title in the argument bundle, and onCreateView applies it as the activity title and inflates the
 * layout. The fragment is the shared click listener for all six buttons, and onClick maps the
 * clicked view id to the activity class to launch.
 */
package com.zy.gp.mm.ui.frame;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.actionbarsherlock.app.SherlockFragment;
import com.zy.gp.R;
import com.zy.gp.i.moi.ui.MOIStudentAssignmentListActivity;
import com.zy.gp.i.moi.ui.MOIStudentDiaryListActivity;
import com.zy.gp.i.moi.ui.MOIStudentQuestionListActivity;
import com.zy.gp.i.moi.ui.MOIStudentResultActivity;
import com.zy.gp.i.moi.ui.MOIStudentTeacherActivity;
import com.zy.gp.i.moi.ui.MOIStudentWorkunitActivity;

public class ContentofMOIFragment extends SherlockFragment implements
		View.OnClickListener {

	private String title = null;

	private ImageButton ib_action_workunit, ib_action_diary,
			ib_action_question, ib_action_assignment, ib_action_result,
			ib_action_teacher;
	
	/**
	 * onCreateView reads "title" from the arguments set here; a fragment built with the bare
	 * constructor has null arguments and fails there.
	 */
	public static ContentofMOIFragment newInstance(String title) {

		ContentofMOIFragment f = new ContentofMOIFragment();

		Bundle bundle = new Bundle();
		bundle.putString("title", title);
		f.setArguments(bundle);
		
		return f;
	
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Retaining the instance keeps this object across configuration changes, but the view is
		// created again each time, so initControl rebinds the buttons.
		setRetainInstance(true);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		this.title = getArguments().getString("title");
		getActivity().setTitle(title);
		// Inflating with a null root means the root view's layout_* attributes are not applied
		// against the container.
		View view = inflater.inflate(R.layout.frame_internship_moi, null);
		
		initControl(view);
		
		return view;
	}
	/**
	 * All six ids must exist in frame_internship_moi, or binding the listener throws.
	 */
	private void initControl(View v) {
		ib_action_workunit = (ImageButton) v.findViewById(R.id.ib_action_workunit);
		ib_action_diary = (ImageButton) v.findViewById(R.id.ib_action_diary);
		ib_action_question = (ImageButton) v.findViewById(R.id.ib_action_question);
		ib_action_assignment = (ImageButton) v.findViewById(R.id.ib_action_assignment);
		ib_action_result = (ImageButton) v.findViewById(R.id.ib_action_result);
		ib_action_teacher = (ImageButton) v.findViewById(R.id.ib_action_teacher);
		
		ib_action_workunit.setOnClickListener(this);
		ib_action_diary.setOnClickListener(this);
		ib_action_question.setOnClickListener(this);
		ib_action_assignment.setOnClickListener(this);
		ib_action_result.setOnClickListener(this);
		ib_action_teacher.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		// gotoclass remains null for an id with no case, so no activity is started.
		Class<?> gotoclass = null; 
		switch (v.getId()) {
		case R.id.ib_action_workunit:
			gotoclass = MOIStudentWorkunitActivity.class;
			break;
		case R.id.ib_action_diary:
			gotoclass = MOIStudentDiaryListActivity.class;
			break;
		case R.id.ib_action_question:
			gotoclass = MOIStudentQuestionListActivity.class;
			break;
		case R.id.ib_action_assignment:
			gotoclass = MOIStudentAssignmentListActivity.class;
			break;
		case R.id.ib_action_result:
			gotoclass = MOIStudentResultActivity.class;
			break;
		case R.id.ib_action_teacher:
			gotoclass = MOIStudentTeacherActivity.class;
			break;
		}
		
		if(gotoclass != null){
			intent.setClass(getActivity(), gotoclass);
			startActivity(intent);
		}
	}
}
