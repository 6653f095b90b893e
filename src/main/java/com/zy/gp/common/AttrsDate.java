/*
 * Turns any date into the Monday or the Sunday of its Monday-to-Sunday week, using one helper that
 * shifts a copy of the date by an offset.
 */
package com.zy.gp.common;

import java.text.SimpleDateFormat;
import java.util.GregorianCalendar;

/**
 * 所给日期所在周（周一至周日）的起止日期，格式yyyy-M-d（与周记撰写界面左右切换周时写的格式一致）
 */
public class AttrsDate {
	/** 本周一 */
	public String getMondayOFWeek(GregorianCalendar date) {
		return dayOfWeek(date, 0);
	}

	/** 本周日 */
	public String getCurrentWeekday(GregorianCalendar date) {
		return dayOfWeek(date, 6);
	}

	private String dayOfWeek(GregorianCalendar date, int days) {
		// Cloned so the caller's calendar is never moved.
		GregorianCalendar day = (GregorianCalendar) date.clone();
		// 距周一的天数：周一为0，周日为6
		int fromMonday = (day.get(GregorianCalendar.DAY_OF_WEEK) + 5) % 7;
		// A Wednesday has DAY_OF_WEEK 4, so fromMonday is 2; Monday then shifts by -2 and Sunday
		// by +4.
		day.add(GregorianCalendar.DATE, days - fromMonday);
		return new SimpleDateFormat("yyyy-M-d").format(day.getTime());
	}
}
