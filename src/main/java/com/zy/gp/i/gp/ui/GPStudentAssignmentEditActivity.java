/*
 * Lets the user write a reply to the homework record passed as the "data" extra, then submit it. A
 * TextWatcher holds the text to 140 length units, where each character with a code from 1 to 126
 * counts as half a unit, and shows the units left. The submit menu item asks for confirmation;
 * with network and non-empty text, it runs GPAsyncAssignmentFeedbackForPost with the text.
 */
package com.zy.gp.i.gp.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.zy.gp.R;
import com.zy.gp.common.Dialog;
import com.zy.gp.i.gp.async.GPAsyncAssignmentFeedbackForPost;
import com.zy.gp.i.gp.model.ModelGradutiondStudentHomeWork;
import com.zy.gp.mm.ui.base.SherlockBaseActivity;
import com.zy.gp.utils.DialogUtils;
import com.zy.gp.utils.NetworkUtils;

public class GPStudentAssignmentEditActivity extends SherlockBaseActivity {

	private TextView tv_count;
	private EditText et_content;

	private Context mContext;

	private ModelGradutiondStudentHomeWork data;

	public GPStudentAssignmentEditActivity() {
		super("回复作业");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_internship_assignment_edit);
		mContext = this;
		data = (ModelGradutiondStudentHomeWork) getIntent().getExtras().get("data");

		initControl();
		// Shows 140 at start, since the field begins empty unless the layout fills it.
		setLeftCount();
	}

	private void initControl() {

		et_content = (EditText) findViewById(R.id.et_content);
		tv_count = (TextView) findViewById(R.id.tv_count);

		et_content.addTextChangedListener(mTextWatcher);

		// Puts the cursor after any text the layout may already hold.
		et_content.setSelection(et_content.length());
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Item id 0 is the id that onOptionsItemSelected matches for submit.
		menu.add(0, 0, 0, "提交").setIcon(R.drawable.actionbar_ic_submit).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case 0:
			showDialog();
			break;
		case android.R.id.home:
			finish();
			break;
		}

		return true;
	}

	private void showDialog() {
		AlertDialog.Builder builder = Dialog.showSaveDialog(mContext);

		builder.setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {

				NetworkUtils networkUtils = NetworkUtils.getInstance();

				if (networkUtils.isNetworkConnected(mContext)) {
					String content = et_content.getText().toString();
					// An empty text is refused with a toast, and nothing is sent.
					if (TextUtils.isEmpty(content)) {
						DialogUtils.setToast(mContext, "文本内容不可为空！");

					} else {
						new GPAsyncAssignmentFeedbackForPost(mContext, data).execute(content);

					}

				} else {
					Dialog.setBuilderNotNetWorkWarn(mContext);
				}

			}
		});
		// 如果取消
		builder.setNegativeButton(getString(R.string.cancle), null);

		builder.create().show();

	}

	// 计算输入内容的字数
	private long calculateLength(CharSequence c) {
		// Each character with a code from 1 to 126 counts 0.5, and every other character counts 1;
		// the total is rounded with Math.round. For example, "abc" is 1.5, which rounds to 2, and
		// "ab中" is exactly 2.
		double len = 0;
		for (int i = 0; i < c.length(); i++) {
			int code = c.charAt(i);
			if (code > 0 && code < 127) {
				len += 0.5;
			} else {
				len++;
			}

		}
		return Math.round(len);

	}

	// 监听输入内容的实时数量
	private TextWatcher mTextWatcher = new TextWatcher() {

		private int editStart;
		private int editEnd;

		public void afterTextChanged(Editable s) {

			editStart = et_content.getSelectionStart();
			editEnd = et_content.getSelectionEnd();

			// 先去掉监听器，否则会出现栈溢出
			et_content.removeTextChangedListener(mTextWatcher);

			// While the text is over the limit, each pass deletes the character just before the
			// cursor, or the selection if there is one, and moves the cursor back one. Typed or
			// pasted excess is therefore removed from the cursor position backwards. Removing the
			// listener first keeps these deletes from calling this method again.
			while (calculateLength(s.toString()) > MAX_COUNT) { // 当输入字符个数超过限制的大小时，进行截断操作
				s.delete(editStart - 1, editEnd);
				editStart--;
				editEnd--;
			}
			et_content.setSelection(editStart);
			// 恢复监听器
			et_content.addTextChangedListener(mTextWatcher);

			setLeftCount();
		}

		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}
	};

	private static final int MAX_COUNT = 140;

	private void setLeftCount() {

		// The remaining units can be 0 but not lower, because the watcher trims the text before
		// this runs.
		tv_count.setText(String.valueOf((MAX_COUNT - getInputCount())));

	}

	private long getInputCount() {
		return calculateLength(et_content.getText().toString());
	}
}
