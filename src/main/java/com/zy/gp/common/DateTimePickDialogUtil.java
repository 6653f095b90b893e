/*
 * Shows a dialog with two stacked date pickers, both starting at the date parsed from
 * initDateTime. On confirm it writes the chosen start and end dates into the given TextView
 * through the workunit_edit_time format, each as a zero-padded yyyy-MM-dd. Cancelling leaves the
 * TextView unchanged.
 */
package com.zy.gp.common;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zy.gp.R;
import com.zy.gp.utils.StringUtils;

import java.util.GregorianCalendar;

/**
 * 实习时间选择框：选择开始与结束日期，按workunit_edit_time（"开始 - 结束"）写入TextView
 */
public class DateTimePickDialogUtil {
	private Context context;
	private String initDateTime;

	/** initDateTime：两个日期的初始值，StringUtils.DATE_TAGS_1格式 */
	public DateTimePickDialogUtil(Context context, String initDateTime) {
		this.context = context;
		this.initDateTime = initDateTime;
	}

	public void dateTimePicKDialog(final TextView inputDate) {
		GregorianCalendar init = new GregorianCalendar();
		// Only the date part is used, and both pickers share this one starting value.
		init.setTime(StringUtils.toUtildate(initDateTime));
		final DatePicker dp_start = newDatePicker(init);
		final DatePicker dp_end = newDatePicker(init);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.addView(dp_start);
		layout.addView(dp_end);

		new AlertDialog.Builder(context).setTitle("实习时间（开始/结束）").setView(layout)
				.setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The pickers are read when the button is pressed, so whatever they show
						// at that moment is what gets written.
						inputDate.setText(String.format(context.getString(R.string.workunit_edit_time),
								toDateString(dp_start), toDateString(dp_end)));
					}
				}).setNegativeButton(context.getString(R.string.cancle), null).create().show();
	}

	private DatePicker newDatePicker(GregorianCalendar date) {
		DatePicker dp = new DatePicker(context);
		// Hides the calendar view so only the spinner fields show, which keeps two pickers in one
		// dialog.
		dp.setCalendarViewShown(false);
		// Calendar months are 0-based, as DatePicker.init expects, so no adjustment is needed
		// here.
		dp.init(date.get(GregorianCalendar.YEAR), date.get(GregorianCalendar.MONTH),
				date.get(GregorianCalendar.DAY_OF_MONTH), null);
		return dp;
	}

	private String toDateString(DatePicker dp) {
		// getMonth() is 0-based, hence the +1: month index 2 with day 5 gives "-03-05" after the
		// four-digit year.
		return String.format("%04d-%02d-%02d", dp.getYear(), dp.getMonth() + 1, dp.getDayOfMonth());
	}
}
