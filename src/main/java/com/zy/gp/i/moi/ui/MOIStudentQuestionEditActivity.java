/*
 * Lets a student write a question with a title and a body and post it after confirming. onCreate
 * binds the views, attaches a watcher to the body and shows the remaining count. Every edit to the
 * body runs the watcher, which trims the body back to 140 weighted units and updates the counter.
 * The submit item opens a confirm dialog whose positive button checks the network and both fields,
 * then passes the two strings to MOIAsyncQuestionAddForPost.
 */
package com.zy.gp.i.moi.ui;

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
import com.zy.gp.i.moi.async.MOIAsyncQuestionAddForPost;
import com.zy.gp.mm.ui.base.SherlockBaseActivity;
import com.zy.gp.utils.DialogUtils;
import com.zy.gp.utils.NetworkUtils;

// 发送问题
public class MOIStudentQuestionEditActivity extends SherlockBaseActivity {
	private EditText et_title;
	private EditText et_content;
	private Context mContext;
	/**
	 * The limit is measured by calculateLength, not by char count, so 140 CJK characters or 280
	 * ASCII characters fit.
	 */
	private static final int MAX_COUNT = 140;
	private TextView tv_count;

	public MOIStudentQuestionEditActivity() {
		super("学生提问");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_internship_question_edit);
		mContext = this;
		initControl();
		// Called once here because the watcher only fires on edits; with an empty body the counter
		// reads 140.
		setLeftCount();

	}

	private void initControl() {
		et_title = (EditText) findViewById(R.id.et_title);
		et_content = (EditText) findViewById(R.id.et_content);
		tv_count = (TextView) findViewById(R.id.tv_count);
		et_content.addTextChangedListener(mTextWatcher);
		et_content.setSelection(et_content.length());
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {// 这里是菜单的onCreateOptionsMenu()方法~~
		menu.add(0, 0, 0, "提交").setIcon(R.drawable.actionbar_ic_submit)
				.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home: {
			finish();
			break;
		}
		// Id 0 is the submit item created in onCreateOptionsMenu.
		case 0: {
			showDialog();
			break;
		}
		}
		return true;
	}

	private void showDialog() {
		AlertDialog.Builder builder = Dialog.showSaveDialog(mContext);
		builder.setPositiveButton(R.string.sure,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						NetworkUtils networkUtils = NetworkUtils.getInstance();
						if (networkUtils.isNetworkConnected(mContext)) {
							String title = et_title.getText().toString();
							String content = et_content.getText().toString();
							// Both fields must be non-empty; a title with an empty body gets the
							// same toast.
							if (!TextUtils.isEmpty(content)
									&& !TextUtils.isEmpty(title)) {
								new MOIAsyncQuestionAddForPost(mContext).execute(title,content);
							} else {
								DialogUtils.setToast(mContext, "文本内容不可为空！");
							}
						} else {
							Dialog.setBuilderNotNetWorkWarn(mContext);
						}
					}
				});
		builder.setNegativeButton(getString(R.string.cancle), null);
		builder.create().show();
	}

	/**
	 * Characters with codes 1 to 126 weigh half a unit, and every other character, CJK included,
	 * weighs one; for example "ab中" gives 0.5 + 0.5 + 1 = 2.
	 */
	private long calculateLength(CharSequence c) {
		double len = 0;
		for (int i = 0; i < c.length(); i++) {
			int code = c.charAt(i);
			if (code > 0 && code < 127) {
				len += 0.5;
			} else {
				len++;
			}
		}
		// Math.round rounds halves up, so an odd number of ASCII characters gains half a unit:
		// three ASCII characters give 1.5 and count as 2.
		return Math.round(len);
	}

	private void setLeftCount() {
		tv_count.setText(String.valueOf((MAX_COUNT - getInputCount())));
	}

	private long getInputCount() {
		return calculateLength(et_content.getText().toString());
	}

	private TextWatcher mTextWatcher = new TextWatcher() {
		private int editStart;
		private int editEnd;

		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		public void afterTextChanged(Editable s) {
			editStart = et_content.getSelectionStart();
			editEnd = et_content.getSelectionEnd();
			// The listener is detached while trimming so the deletes below do not call
			// afterTextChanged again.
			et_content.removeTextChangedListener(mTextWatcher);

			// Each pass deletes the character before the cursor until the weight fits; typing a
			// 281st ASCII character at the end gives 140.5, which rounds to 141, so that character
			// is removed.
			while (calculateLength(s.toString()) > MAX_COUNT) {
				s.delete(editStart - 1, editEnd);
				editStart--;
				editEnd--;
			}
			// Puts the cursor where the trimmed characters were removed.
			et_content.setSelection(editStart);

			et_content.addTextChangedListener(mTextWatcher);
			setLeftCount();
		}
	};
}
