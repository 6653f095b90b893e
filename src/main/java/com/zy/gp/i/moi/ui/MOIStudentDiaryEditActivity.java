/*
 * Lets a student write a weekly diary entry, limited to 140 counted units, and submit it for a
 * chosen week. The week shows in tv_time as two dates joined by 至. The arrow images parse that
 * text, move both ends by seven days through getWeeklyDate and write the result back, so the label
 * text is the only record of the selected week. A TextWatcher trims input past the limit and
 * refreshes the remaining-count label through calculateLength. Submitting from the action bar
 * opens a confirm dialog that checks the local weekly store, the network and empty content before
 * starting MOIAsyncDiaryAdd.
 */
package com.zy.gp.i.moi.ui;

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
import com.zy.gp.i.moi.async.MOIAsyncDiaryAdd;
import com.zy.gp.i.moi.bll.BLLStudentWeekly;
import com.zy.gp.mm.ui.base.SherlockBaseActivity;
import com.zy.gp.utils.DialogUtils;
import com.zy.gp.utils.NetworkUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class MOIStudentDiaryEditActivity extends SherlockBaseActivity {
	private EditText et_content;
	private TextView tv_count;
	private TextView tv_time;
	private ImageView ib_goto_left;
	private ImageView ib_goto_right;
	//实习周记最大可输入长度
	private static final int MAX_COUNT = 140;
	/**
	 * Shared calendar, set in initControl and moved in place by every getWeeklyDate call.
	 */
	private GregorianCalendar cueentDate;
	private Context mContext;
	public MOIStudentDiaryEditActivity() {
		super("周记撰写");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_internship_diary_edit);
		mContext=this;
		initControl();
		// Must follow initControl, because it writes to tv_count, which is looked up there.
		setLeftCount();
	}

	private void initControl() {
		et_content = (EditText) findViewById(R.id.et_content);
		tv_count = (TextView) findViewById(R.id.tv_count);
		tv_time = (TextView) findViewById(R.id.tv_time);
		ib_goto_left=(ImageView) findViewById(R.id.ib_goto_left);
		ib_goto_right=(ImageView) findViewById(R.id.ib_goto_right);
		AttrsDate datetime = new AttrsDate();
		cueentDate = new GregorianCalendar();
		// 初始化时间
		tv_time.setText(
				String.format(getString(R.string.diary_detail_top_time), datetime.getMondayOFWeek(cueentDate), datetime.getCurrentWeekday(cueentDate)));
		// 实习周记的编辑框的文本监听
		et_content.addTextChangedListener(mTextWatcher);
		et_content.setSelection(et_content.length());
		//实习周记当前日期的初始化和点击监听
		ib_goto_left.setOnClickListener(new btnOnclik());
		ib_goto_right.setOnClickListener(new btnOnclik());
	}
	
	
	/**
	 * Both arrows share this handler, and the view id picks the direction.
	 */
	private class btnOnclik implements View.OnClickListener {
		public void onClick(View v) {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			Date starttime = null;
			Date endtime = null;
			try {

				String time = tv_time.getText().toString();
				// Relies on the label holding the start and end dates separated by 至, as written
				// by initControl and shiftWeek.
				String[] dates = time.split("至");

				// The pattern yyyy-MM-dd still parses the single-digit month and day written by
				// getWeeklyDate, because SimpleDateFormat is lenient by default.
				starttime = sdf.parse(dates[0]);
				endtime = sdf.parse(dates[1]);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			switch (v.getId()) {
			case R.id.ib_goto_left:
				shiftWeek(starttime, endtime, -7);				
				break;
			case R.id.ib_goto_right:
				shiftWeek(starttime, endtime, 7);				
				break;
			}
		}
	}
	
	/**
	 * Moves the shared cueentDate to date plus days and formats it without zero padding. For
	 * example, a month of 3 comes out as 3, not 03.
	 */
	public String getWeeklyDate(Date date, int days){
		cueentDate.setTime(date);
		cueentDate.add(Calendar.DATE, days);
		Date time = cueentDate.getTime();
		SimpleDateFormat ymd = new SimpleDateFormat("yyyy-M-d");
		return ymd.format(time);
	}
	
	/**
	 * Moves both ends by the same offset, so the range keeps its length; -7 steps back one week
	 * and 7 steps forward.
	 */
	private void shiftWeek(Date starttime, Date endtime, int days) {
		tv_time.setText(
				String.format(getString(R.string.diary_detail_top_time), getWeeklyDate(starttime, days), getWeeklyDate(endtime, days)));
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(Menu.NONE, Menu.NONE, Menu.NONE, "提交").setIcon(R.drawable.actionbar_ic_submit)
				.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// The submit item is added with id Menu.NONE in onCreateOptionsMenu, which is why this
		// case matches it.
		case Menu.NONE:
			showDialog();
			break;
		case android.R.id.home:
			this.finish();
			break;
		}
		return true;
	}

	/**
	 * 弹出确保提交实习周记的对话框
	 */
	private void showDialog() {
		AlertDialog.Builder builder = Dialog.showSaveDialog(mContext);
		builder.setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// The start date taken here is the one matched against KSSJ, so the same week is
				// rejected on a second submit.
				String time = tv_time.getText().toString();
				String[] dates = time.split("至");
				String starttime=dates[0];
				String endtime=dates[1];
				BLLStudentWeekly gweeklybll=new BLLStudentWeekly();
				gweeklybll.create(mContext);
				String username=new GetSharedPreferences(mContext).getUsername();
				// Any stored row for this user and start date blocks the add; network and empty
				// content are checked only after that.
				if(gweeklybll.select("username='"+escapeSql(username)+"' and KSSJ='"+escapeSql(starttime)+"'").size()>0){
					DialogUtils.setToast(mContext, "该周周记已经存在，不可再添加！");
				}else{
					NetworkUtils networkUtils=NetworkUtils.getInstance();
					if(networkUtils.isNetworkConnected(mContext)){
						String content=et_content.getText().toString();
						if(TextUtils.isEmpty(content)){
							DialogUtils.setToast(mContext, "文本内容不可为空！");
						}else{
							// Argument order is content, start and end dates.
							new MOIAsyncDiaryAdd(mContext).execute(new String[]{content,starttime,endtime});
						}
					}else{
						Dialog.setBuilderNotNetWorkWarn(mContext);
					}
				}
				
			}
		});
		builder.setNegativeButton(getString(R.string.cancle), null);
		builder.create().show();
	}

	/**
	 * 转义SQL字符串中的单引号
	 */
	private static String escapeSql(String value) {
		// Doubles each single quote so the value stays inside the quoted literal of the where
		// string; for example a'b becomes a''b. Null passes through.
		return value == null ? null : value.replace("'", "''");
	}
	
	private TextWatcher mTextWatcher = new TextWatcher() {

		private int editStart;
		private int editEnd;

		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

		public void afterTextChanged(Editable s) {
			editStart = et_content.getSelectionStart();
			editEnd = et_content.getSelectionEnd();
			// The listener is detached while chars are deleted, so the deletions below don't fire
			// this callback again.
			et_content.removeTextChangedListener(mTextWatcher);
			while (calculateLength(s.toString()) > MAX_COUNT) {
				// Removes the char just before the cursor until the count fits. For example,
				// pasting text that reaches 141 units with the cursor at the end deletes trailing
				// chars one by one.
				s.delete(editStart - 1, editEnd);
				editStart--;
				editEnd--;
			}
			et_content.setSelection(editStart);

			et_content.addTextChangedListener(mTextWatcher);

			setLeftCount();
		}

		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}
	};

	/**
	 * 计算周记内容的字数
	 */
	private long calculateLength(CharSequence c) {
		// Chars with codes from 1 to 126 add 0.5, and all others add 1. The total is rounded:
		// "abc" gives 1.5, which rounds to 2, and "ab" plus two Chinese chars gives 3.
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
		// Shows how many units remain; with 3 units used it shows 137.
		tv_count.setText(String.valueOf(MAX_COUNT - getInputCount()));
	}

	/**
	 * 周记内容的字数
	 */
	private long getInputCount() {
		return calculateLength(et_content.getText().toString());
	}
}
