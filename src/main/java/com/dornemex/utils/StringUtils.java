/*
 * Small string checks: a null-or-empty test and an eleven-digit mobile number pattern.
 */
package com.dornemex.utils;

/**
 * 字符串工具
 */
public class StringUtils {

	/**
	 * 是否为空（null或""）
	 */
	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}

	/**
	 * 是否是手机号：1开头的11位数字
	 */
	public static boolean isMobileNO(String mobiles) {
		// matches() must consume the whole string, so "13812345678" passes but the same number
		// with a leading "+86" or a trailing space fails; null returns false.
		return mobiles != null && mobiles.matches("1\\d{10}");
	}
}
