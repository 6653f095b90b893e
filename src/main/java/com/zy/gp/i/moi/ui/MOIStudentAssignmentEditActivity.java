/*
 * Lets a student type a reply to one homework item and submit it. The item arrives as the "data"
 * intent extra. The text box is capped by a weighted length in which ASCII characters count half,
 * and a counter shows how much is left. Submitting asks for confirmation, then checks the network
 * and that the text is not empty before handing the item and text to
 * MOIAsyncAssignmentFeedbackForPost.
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
import com.zy.gp.i.moi.async.MOIAsyncAssignmentFeedbackForPost;
import com.zy.gp.i.moi.model.ModelStudentHomeWork;
import com.zy.gp.mm.ui.base.SherlockBaseActivity;
import com.zy.gp.utils.DialogUtils;
import com.zy.gp.utils.NetworkUtils;

/**
 * 回复作业
 */
public class MOIStudentAssignmentEditActivity extends SherlockBaseActivity {
	private Context mContext;
	private EditText et_content;
	private TextView tv_count;

	/**
	 * The limit applies to the weighted length from calculateLength, not to raw characters, so 280
	 * ASCII characters or 140 other characters fit.
	 */
	private static final int MAX_COUNT = 140;
	private ModelStudentHomeWork data;

	public MOIStudentAssignmentEditActivity() {
		super("回复作业");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_internship_assignment_edit);
		mContext = this;
		data = (ModelStudentHomeWork) getIntent().getExtras().get("data");
		initControl();
		// This runs after initControl because it writes to tv_count, and it shows 140 for an empty
		// box.
		setLeftCount();
	}

	private void initControl() {
		et_content = (EditText) findViewById(R.id.et_content);
		tv_count = (TextView) findViewById(R.id.tv_count);

		et_content.addTextChangedListener(mTextWatcher);
		// Puts the cursor after any text already in the box.
		et_content.setSelection(et_content.length());
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(0, 0, 0, "提交").setIcon(R.drawable.actionbar_ic_submit)
				.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// Id 0 is the submit item added in onCreateOptionsMenu.
		case 0:
			showDialog();
			break;
		case android.R.id.home:
			finish();
			break;
		}
		// Every item is reported as handled, including ids that match neither case.
		return true;
	}

	// 弹出对话框
	private void showDialog() {
		AlertDialog.Builder builder = Dialog.showSaveDialog(mContext);
		builder.setPositiveButton(R.string.sure,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {

						NetworkUtils networkUtils = NetworkUtils.getInstance();
						if (networkUtils
								.isNetworkConnected(mContext)) {
							// 有网络

							String content = et_content.getText().toString();
							// Only an empty string is rejected, so text made only of spaces is
							// still posted.
							if (TextUtils.isEmpty(content)) {
								DialogUtils.setToast(mContext, "文本内容不可为空！");
							} else {
								new MOIAsyncAssignmentFeedbackForPost(mContext,
										data).execute(content);
							}

						} else {
							// 无网络
							Dialog.setBuilderNotNetWorkWarn(mContext);
						}
					}
				});
		// A null listener makes the cancel button just dismiss the dialog.
		builder.setNegativeButton(getString(R.string.cancle), null);
		builder.create().show();
	}

	private TextWatcher mTextWatcher = new TextWatcher() {
		private int editStart;
		private int editEnd;

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			editStart = et_content.getSelectionStart();
			editEnd = et_content.getSelectionEnd();
			// The watcher is detached while trimming so the deletions below do not call this
			// method again.
			et_content.removeTextChangedListener(mTextWatcher);
			// Each pass removes the character just before the cursor until the weighted length
			// fits. For example, typing "ab" after 139 non-ASCII characters gives 139 + 0.5 + 0.5
			// = 140 and nothing is cut, but one more non-ASCII character gives 141 and is removed.
			while (calculateLength(s.toString()) > MAX_COUNT) {
				s.delete(editStart - 1, editEnd);
				editStart--;
				editEnd--;
			}
			// Moves the cursor back by as many characters as were removed.
			et_content.setSelection(editStart);
			et_content.addTextChangedListener(mTextWatcher);
			setLeftCount();
		}
	};

	/**
	 * 计算分享内容的字数，一个汉字=两个英文字母，一个中文标点=两个英文标点 注意：该函数的不适用于对单个字符进行计算，因为单个字符四舍五入后都是1
	 */
	private long calculateLength(CharSequence c) {
		double len = 0;
		for (int i = 0; i < c.length(); i++) {
			int code = c.charAt(i);
			// Codes 1 to 126 weigh half and any other char weighs one. For example, "ab汉" gives
			// 0.5 + 0.5 + 1 = 2, while "abc" gives 1.5, which Math.round turns into 2.
			if (code > 0 && code < 127) {
				len += 0.5;
			} else {
				len++;
			}
		}
		return Math.round(len);
	}

	private void setLeftCount() {
		// Shows 0 at the limit, since afterTextChanged keeps the weighted length from going above
		// 140.
		tv_count.setText(String.valueOf((MAX_COUNT - getInputCount())));
	}

	private long getInputCount() {
		return calculateLength(et_content.getText().toString());
	}

}
