/*
 * Lets a student write a question title and body and submit them. The body is capped at MAX_COUNT
 * weighted characters: a text watcher trims input past the cap and keeps the remaining count on
 * screen. Submitting goes through a confirm dialog, then checks the network and that both fields
 * are non-empty before GTAsyncQuestionAddForPost sends the title and content.
 */
package com.zy.gp.i.gt.ui;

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
import com.zy.gp.i.gt.async.GTAsyncQuestionAddForPost;
import com.zy.gp.mm.ui.base.SherlockBaseActivity;
import com.zy.gp.utils.DialogUtils;
import com.zy.gp.utils.NetworkUtils;

/**
 * 问题提问
 */
public class GTStudentQuestionEditActivity extends SherlockBaseActivity {
	private static final int MAX_COUNT = 140; // 全角汉字计算
	private Context mContext;
	private EditText et_title, et_content;
	private TextView tv_count;

	public GTStudentQuestionEditActivity() {
		super("学生提问");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_internship_question_edit);

		mContext = GTStudentQuestionEditActivity.this;

		initControl();
		// Shows the starting remainder before any typing, which is 140 for an empty body.
		setLeftCount();
	}

	private void initControl() {
		et_title = (EditText) findViewById(R.id.et_title);
		et_content = (EditText) findViewById(R.id.et_content);
		tv_count = (TextView) findViewById(R.id.tv_count);
		et_content.addTextChangedListener(mTextWatcher);
		// Moves the cursor to the end of any existing text.
		et_content.setSelection(et_content.length());
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(0, 0, 0, "提交").setIcon(R.drawable.actionbar_ic_submit).setShowAsAction(
				MenuItem.SHOW_AS_ACTION_IF_ROOM);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;
		case 0:
			showDialog();
			break;
		}
		return true;
	}

	private void showDialog() {
		AlertDialog.Builder builder = Dialog.showSaveDialog(GTStudentQuestionEditActivity.this);
		builder.setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				NetworkUtils networkUtils = NetworkUtils.getInstance();
				// The network is checked only after the user confirms, so a missing connection
				// shows an alert and keeps the typed text.
				if (networkUtils.isNetworkConnected(mContext)) {
					String title = et_title.getText().toString();
					String content = et_content.getText().toString();
					// Whitespace-only text passes, because isEmpty only tests for null or length
					// zero.
					if (!TextUtils.isEmpty(content) && !TextUtils.isEmpty(title)) {
						// Title and content are passed to the task in that order.
						new GTAsyncQuestionAddForPost(mContext).execute(title, content);
					} else {
						DialogUtils.setToast(mContext, "文本内容不可为空！");
					}
				} else {
					Dialog.setBuilderNotNetWorkWarn(mContext);
				}
			}
		});
		builder.setNegativeButton(GTStudentQuestionEditActivity.this.getString(R.string.cancle), null);
		builder.create().show();
	}

	private TextWatcher mTextWatcher = new TextWatcher() {
		int editStart;
		int editEnd;

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			editStart = et_content.getSelectionStart();
			editEnd = et_content.getSelectionEnd();
			// Removed while trimming because s.delete() would otherwise call this watcher again
			// from inside itself.
			et_content.removeTextChangedListener(mTextWatcher);
			// Each pass deletes one character before the cursor until the weighted length fits.
			// For example, pasting three Chinese characters with 139 units used gives 142, so two
			// passes remove the last two pasted characters.
			while (calculateLength(s.toString()) > MAX_COUNT) {
				s.delete(editStart - 1, editEnd);
				editStart--;
				editEnd--;
			}
			// Puts the cursor back where trimming stopped.
			et_content.setSelection(editStart);
			et_content.addTextChangedListener(mTextWatcher);
			// Runs on every change, so the counter follows each edit.
			setLeftCount();
		}
	};

	/*
	 * 字符计算，英文和数字算0.5个，全角算1个
	 */
	private long calculateLength(CharSequence c) {
		double len = 0;
		for (int i = 0; i < c.length(); i++) {
			// Codes 1 to 126 count as half a unit; 0 and anything from 127 up count as a full
			// unit.
			int code = c.charAt(i);
			if (code > 0 && code < 127) {
				len += 0.5;
			} else {
				len++;
			}
		}
		// Half units round up: three ASCII letters give 1.5, which is reported as 2.
		return Math.round(len);
	}

	private void setLeftCount() {
		// Shows MAX_COUNT minus the rounded weighted length; for example, three ASCII letters
		// leave 140 - 2 = 138.
		tv_count.setText(String.valueOf((MAX_COUNT - getInputCount())));
	}

	private long getInputCount() {
		return calculateLength(et_content.getText().toString());
	}

}
