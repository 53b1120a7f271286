/*
 * Sends debug and error messages to the Android log under one fixed tag, so all of the app's
 * output can be filtered together.
 */
package com.dornemex.utils;

import android.util.Log;

/**
 * 日志工具
 */
public class LogUtils {

	private static final String TAG = "hangxinghuche";

	public static void d(String msg) {
		Log.d(TAG, msg);
	}

	public static void e(String msg) {
		Log.e(TAG, msg);
	}
}
