/*
 * Fragment with six image buttons, each opening a GP student activity. newInstance stores the
 * title in the argument bundle, and onCreateView sets it as the activity title before inflating
 * the layout. The fragment is itself the click listener for all six buttons, and onClick maps the
 * clicked view id to the activity class to start.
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
import com.zy.gp.i.gp.ui.GPStudentAssignmentListActivity;
import com.zy.gp.i.gp.ui.GPStudentDiaryListActivity;
import com.zy.gp.i.gp.ui.GPStudentQuestionListActivity;
import com.zy.gp.i.gp.ui.GPStudentResultActivity;
import com.zy.gp.i.gp.ui.GPStudentTeacherActivity;
import com.zy.gp.i.gp.ui.GPStudentWorkunitActivity;

public class ContentofGPFragment extends SherlockFragment implements
		View.OnClickListener {

	private String title = null;

	private ImageButton ib_action_workunit, ib_action_diary,
			ib_action_question, ib_action_assignment, ib_action_result,
			ib_action_teacher;

	/**
	 * Creating the fragment through this factory matters: onCreateView reads "title" from
	 * getArguments(), which is null for a fragment built with the bare constructor and would
	 * throw.
	 */
	public static ContentofGPFragment newInstance(String title) {

		ContentofGPFragment f = new ContentofGPFragment();

		Bundle bundle = new Bundle();
		bundle.putString("title", title);
		f.setArguments(bundle);

		return f;

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Retaining the instance keeps this object across configuration changes; onCreateView
		// still runs again, so the buttons are looked up and bound on each new view.
		setRetainInstance(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		this.title = getArguments().getString("title");
		getActivity().setTitle(title);
		// Inflating with a null root means the layout's root layout_* attributes are not resolved
		// against the container.
		View view = inflater.inflate(R.layout.frame_internship_gp, null);

		initControl(view);

		return view;
	}

	/**
	 * Every id looked up here must exist in frame_internship_gp, or the setOnClickListener calls
	 * below throw.
	 */
	private void initControl(View v) {
		ib_action_workunit = (ImageButton) v
				.findViewById(R.id.ib_action_workunit);
		ib_action_diary = (ImageButton) v.findViewById(R.id.ib_action_diary);
		ib_action_question = (ImageButton) v
				.findViewById(R.id.ib_action_question);
		ib_action_assignment = (ImageButton) v
				.findViewById(R.id.ib_action_assignment);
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
		// gotoclass stays null for an id with no case, so nothing is started.
		Class<?> gotoclass = null;
		switch (v.getId()) {
		case R.id.ib_action_workunit:
			gotoclass = GPStudentWorkunitActivity.class;
			break;
		case R.id.ib_action_diary:
			gotoclass = GPStudentDiaryListActivity.class;
			break;
		case R.id.ib_action_question:
			gotoclass = GPStudentQuestionListActivity.class;
			break;
		case R.id.ib_action_assignment:
			gotoclass = GPStudentAssignmentListActivity.class;
			break;
		case R.id.ib_action_result:
			gotoclass = GPStudentResultActivity.class;
			break;
		case R.id.ib_action_teacher:
			gotoclass = GPStudentTeacherActivity.class;
			break;
		}

		if (gotoclass != null) {
			intent.setClass(getActivity(), gotoclass);
			startActivity(intent);
		}
	}
}
