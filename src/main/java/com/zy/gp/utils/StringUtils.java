/*
 * Date and text helpers: they format the current or a given Date with fixed patterns, parse server
 * dates with a fallback, and encode values for URL query strings.
 */
package com.zy.gp.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class StringUtils {
	/** 日期时间格式，如 2014-05-01 08:00:00（登录时间、服务器的通知日期） */
	public static final String DATE_TAGS_0 = "yyyy-MM-dd HH:mm:ss";
	/** 日期格式，如 2014-05-01 */
	public static final String DATE_TAGS_1 = "yyyy-MM-dd";

	public static String getCurrentTimeString(String tag) {
		return new SimpleDateFormat(tag).format(new Date());
	}

	public static Date getCurrentTimeDate() {
		return new Date();
	}

	/** 按DATE_TAGS_0解析，不成再按DATE_TAGS_1；为空或都不成时返回当前时间 */
	public static Date toUtildate(String str) {
		if (str != null) {
			// The full date-time pattern goes first. A date-only string fails it and then parses
			// with the second pattern at midnight. A date-time string tried with the short pattern
			// first would also parse, but would lose its time part.
			for (String tag : new String[] { DATE_TAGS_0, DATE_TAGS_1 }) {
				try {
					return new SimpleDateFormat(tag).parse(str);
				} catch (ParseException e) {
				}
			}
		}
		return new Date();
	}

	/** 列表刷新时间的显示 */
	public static String toStringTime(Date date) {
		return new SimpleDateFormat(DATE_TAGS_0).format(date);
	}

	/** 作为通知列表请求的AddDate参数：不含空格，可直接拼入URL */
	public static String toIsoTime(Date date) {
		// Uses the same fields as DATE_TAGS_0, with a literal T in place of the space.
		return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(date);
	}

	/** 拼入URL查询串的参数值，按UTF-8编码（与服务器一致）；null拼作"null" */
	public static String toUrlValue(String value) {
		try {
			return URLEncoder.encode(String.valueOf(value), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException(e);
		}
	}
}
