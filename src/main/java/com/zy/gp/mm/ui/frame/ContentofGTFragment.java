/*
 * Fragment with six image buttons, each opening a GT student activity, including a subject screen.
 * newInstance puts the title into the argument bundle, and onCreateView sets it as the activity
 * title before inflating the layout. The fragment listens to all six buttons itself, and onClick
 * picks the activity class by the clicked view id.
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
import com.zy.gp.i.gt.ui.GTStudentAssignmentListActivity;
import com.zy.gp.i.gt.ui.GTStudentDiaryListActivity;
import com.zy.gp.i.gt.ui.GTStudentQuestionListActivity;
import com.zy.gp.i.gt.ui.GTStudentResultActivity;
import com.zy.gp.i.gt.ui.GTStudentSubjectActivity;
import com.zy.gp.i.gt.ui.GTStudentTeacherActivity;

public class ContentofGTFragment extends SherlockFragment implements
		View.OnClickListener {

	private String title = null;

	private ImageButton ib_action_subject, ib_action_diary,
			ib_action_question, ib_action_assignment, ib_action_result,
			ib_action_teacher;

	/**
	 * onCreateView depends on the "title" argument set here; a fragment made with the bare
	 * constructor has null arguments and throws there.
	 */
	public static ContentofGTFragment newInstance(String title) {

		ContentofGTFragment f = new ContentofGTFragment();

		Bundle bundle = new Bundle();
		bundle.putString("title", title);
		f.setArguments(bundle);

		return f;

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Retaining the instance keeps this object across configuration changes, while
		// onCreateView runs again and rebinds the buttons on the new view.
		setRetainInstance(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		this.title = getArguments().getString("title");
		getActivity().setTitle(title);
		// Inflating with a null root leaves the layout's root layout_* attributes unresolved
		// against the container.
		View view = inflater.inflate(R.layout.frame_internship_gt, null);

		initControl(view);

		return view;
	}

	/**
	 * Each id must exist in frame_internship_gt, since a missing one makes its setOnClickListener
	 * call throw.
	 */
	private void initControl(View v) {
		ib_action_subject = (ImageButton) v.findViewById(R.id.ib_action_subject);
		ib_action_diary = (ImageButton) v.findViewById(R.id.ib_action_diary);
		ib_action_question = (ImageButton) v
				.findViewById(R.id.ib_action_question);
		ib_action_assignment = (ImageButton) v
				.findViewById(R.id.ib_action_assignment);
		ib_action_result = (ImageButton) v.findViewById(R.id.ib_action_result);
		ib_action_teacher = (ImageButton) v.findViewById(R.id.ib_action_teacher);

		ib_action_subject.setOnClickListener(this);
		ib_action_diary.setOnClickListener(this);
		ib_action_question.setOnClickListener(this);
		ib_action_assignment.setOnClickListener(this);
		ib_action_result.setOnClickListener(this);
		ib_action_teacher.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		// Case order in the switch has no effect; an unmatched id leaves gotoclass null and starts
		// nothing.
		Class<?> gotoclass = null;
		switch (v.getId()) {
		case R.id.ib_action_diary:
			gotoclass = GTStudentDiaryListActivity.class;
			break;
		case R.id.ib_action_question:
			gotoclass = GTStudentQuestionListActivity.class;
			break;
		case R.id.ib_action_assignment:
			gotoclass = GTStudentAssignmentListActivity.class;
			break;
		case R.id.ib_action_result:
			gotoclass = GTStudentResultActivity.class;
			break;
		case R.id.ib_action_teacher:
			gotoclass = GTStudentTeacherActivity.class;
			break;
		case R.id.ib_action_subject:
			gotoclass = GTStudentSubjectActivity.class;
			break;
		}

		if (gotoclass != null) {
			intent.setClass(getActivity(), gotoclass);
			startActivity(intent);
		}
	}
}
