/*
 * Formats an epoch-millisecond timestamp as local date and time text with minute precision.
 */
package com.dornemex.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期工具
 */
public class MyDateUtils {

	/**
	 * 格式化时间 yyyy-MM-dd HH:mm
	 */
	public static String formatTimeSimple(long time) {
		// Each call builds a fresh formatter, so concurrent callers never share a
		// SimpleDateFormat; it uses the default time zone and locale.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		return format.format(new Date(time));
	}
}
