/*
 * A weekly diary can be written and submitted for a week chosen with arrow buttons. The date label
 * starts at the two dates AttrsDate returns for the current date, and the arrows move both ends by
 * seven days. The label text is the only record of the chosen week: the arrow handler and the
 * submit handler both split it on "至". Input is capped at 140 units, with ASCII counting half.
 * Submit asks for confirmation, refuses a week already stored locally for this user, and needs a
 * network and non-empty text before GPAsyncDiaryAddForPost receives content, start and end.
 */
package com.zy.gp.i.gp.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.zy.gp.R;
import com.zy.gp.common.AttrsDate;
import com.zy.gp.common.Dialog;
import com.zy.gp.common.GetSharedPreferences;
import com.zy.gp.i.gp.async.GPAsyncDiaryAddForPost;
import com.zy.gp.i.gp.bll.BLLGradutiondStudentWeekly;
import com.zy.gp.i.gp.model.ModelGradutiondStudentWeekly;
import com.zy.gp.mm.ui.base.SherlockBaseActivity;
import com.zy.gp.utils.DialogUtils;
import com.zy.gp.utils.MyLogger;
import com.zy.gp.utils.NetworkUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

/**
 * 实习周记编辑
 */
public class GPStudentDiaryEditActivity extends SherlockBaseActivity {

	private MyLogger mlog = MyLogger.getInstance();
	private Context mContext;
	private EditText et_content;
	private TextView tv_count;// 文字余量
	private TextView tv_time;// 周记时间

	private ImageView ib_goto_left, ib_goto_right;

	/**
	 * getWeeklyDate reuses and moves this calendar, so after a shift it no longer holds today.
	 */
	private GregorianCalendar currentDate;

	/**
	 * The limit is counted in calculateLength's units, where two ASCII characters make one unit.
	 */
	private final static int MAX_COUNT = 140;

	public GPStudentDiaryEditActivity() {
		super("周记撰写");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_internship_diary_edit);

		mContext = this;
		initControl();
		setLeftCount();

	}

	private void initControl() {

		et_content = (EditText) findViewById(R.id.et_content);
		tv_count = (TextView) findViewById(R.id.tv_count);
		tv_time = (TextView) findViewById(R.id.tv_time);
		ib_goto_left = (ImageView) findViewById(R.id.ib_goto_left);
		ib_goto_right = (ImageView) findViewById(R.id.ib_goto_right);

		AttrsDate datetime = new AttrsDate();
		currentDate = new GregorianCalendar();
		tv_time.setText(String.format(getString(R.string.diary_detail_top_time),
				datetime.getMondayOFWeek(currentDate), datetime.getCurrentWeekday(currentDate)));// 默认本周一至周日

		et_content.addTextChangedListener(mTextWatcher);
		// Puts the cursor at the end of any existing text.
		et_content.setSelection(et_content.length());

		// Both arrows share one listener class, which picks the direction from the view id.
		ib_goto_left.setOnClickListener(new btnOnclik());
		ib_goto_right.setOnClickListener(new btnOnclik());

	}

	private class btnOnclik implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			Date starttime = null, endttime = null;
			try {
				String time = tv_time.getText().toString();
				String[] dates = time.split("至");
				// The pattern width is not enforced when parsing delimited numbers, so this also
				// reads the "yyyy-M-d" text written by getWeeklyDate. The label must contain "至",
				// or dates[1] is out of range.
				starttime = sdf.parse(dates[0]);
				endttime = sdf.parse(dates[1]);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			switch (v.getId()) {
			case R.id.ib_goto_left:
				// Seven days back moves both ends one week earlier, e.g. a Monday becomes the
				// previous Monday.
				shiftWeek(starttime, endttime, -7);
				break;
			case R.id.ib_goto_right:
				shiftWeek(starttime, endttime, 7);
				break;
			}
		}

	}

	public String getWeeklyDate(Date date, int number) {
		// The date is shifted by number days, and the result is formatted without zero padding as
		// yyyy-M-d.
		currentDate.setTime(date);
		currentDate.add(Calendar.DATE, number);// 正为右边，负为左边
		Date time = currentDate.getTime();
		SimpleDateFormat ymd = new SimpleDateFormat("yyyy-M-d");
		return ymd.format(time);
	}

	private void shiftWeek(Date starttime, Date endtime, int number) {
		tv_time.setText(String.format(getString(R.string.diary_detail_top_time),
				getWeeklyDate(starttime, number), getWeeklyDate(endtime, number)));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Item id 0 is the one onOptionsItemSelected matches to open the submit dialog.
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
		// Every item is reported as handled, including ids other than 0 and home.
		return true;
	}

	/**
	 * 转义SQL字符串中的单引号
	 */
	private static String escapeSql(String value) {
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * 提交弹出框
	 */
	private void showDialog() {

		AlertDialog.Builder builder = Dialog.showSaveDialog(mContext);
		builder.setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {

				String time = tv_time.getText().toString();
				String[] dates = time.split("至");
				// The label is split on "至" into start and end text; without "至", dates[1] is out
				// of range.
				String starttime = dates[0], endtime = dates[1];

				BLLGradutiondStudentWeekly gweeklybll = new BLLGradutiondStudentWeekly();
				gweeklybll.create(mContext);
				String username = new GetSharedPreferences(mContext).getUsername();

				// 查找数据库同一周的内容
				List<ModelGradutiondStudentWeekly> list = gweeklybll.select("username='" + escapeSql(username) + "' and KSSJ='"
						+ escapeSql(starttime) + "'");

				if(list.size()>0){
					DialogUtils.setToast(mContext, "该周周记已经存在，不可再添加！");
				}else{
					
					NetworkUtils networkUtils = NetworkUtils.getInstance();
					if (!networkUtils.isNetworkConnected(mContext)) {
						Dialog.setBuilderNotNetWorkWarn(mContext);
					} else {
						String content = et_content.getText().toString();
						if(TextUtils.isEmpty(content)){
							DialogUtils.setToast(mContext, "文本内容不可为空！");
						}else{
							GPAsyncDiaryAddForPost diaryService = new GPAsyncDiaryAddForPost(mContext);
							// The task receives its arguments in the order content, start date,
							// end date.
							diaryService.execute(new String[] { content, starttime, endtime });
						}
					}	
				}
				
			}
		});

		builder.setNegativeButton(getString(R.string.cancle), null);

		builder.create().show();
	}

	private TextWatcher mTextWatcher = new TextWatcher() {

		private int editStart, editEnd;

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// The cursor range is read before the watcher edits the text, so trimming starts at
			// the cursor.
			editStart = et_content.getSelectionStart();
			editEnd = et_content.getSelectionEnd();

			// 先去掉监听器，否则会出现栈溢出
			et_content.removeTextChangedListener(mTextWatcher);

			// 注意这里只能每次都对整个EditText的内容求长度，不能对删除的单个字符求长度
			// 因为是中英文混合，单个字符而言，calculateLength函数都会返回1
			while (calculateLength(s.toString()) > MAX_COUNT) {
				// Each pass deletes the character just before the cursor and moves the cursor back
				// one, until the total fits. For example, 141 units with the cursor at the end
				// lose one Chinese character, or one or two ASCII ones, from the end.
				s.delete(editStart - 1, editEnd);
				editStart--;
				editEnd--;
			}
			et_content.setSelection(editStart);

			// 恢复监听器
			et_content.addTextChangedListener(mTextWatcher);

			// Runs after each change, so the remaining count stays current; the trim above keeps
			// it at zero or more.
			setLeftCount();
		}
	};

	/**
	 * 计算分享内容的字数，一个汉字=两个英文字母，一个中文标点=两个英文标点 注意：该函数不适用于对单个字符进行计算，单个字符都会返回1
	 */
	private long calculateLength(CharSequence c) {
		// Codes 1 to 126 add 0.5 and every other char adds 1, then the sum is rounded half up. For
		// example, "ab中" gives 0.5+0.5+1 = 2, "abc" gives 1.5 and rounds to 2, and "a" gives 0.5
		// and rounds to 1.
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

	/**
	 * 刷新剩余输入字数
	 */
	private void setLeftCount() {
		// Shows MAX_COUNT minus the rounded length, e.g. 140 - 2 = 138 for "ab中".
		tv_count.setText(String.valueOf(MAX_COUNT - getInputCount()));
	}

	/**
	 * 获取用户输入的分享内容字数
	 */
	private long getInputCount() {
		return calculateLength(et_content.getText().toString());
	}

}
