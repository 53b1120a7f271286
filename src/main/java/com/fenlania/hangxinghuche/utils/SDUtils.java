package com.fenlania.hangxinghuche.utils;

import java.io.File;

import android.os.Environment;

/**
 * SD卡工具
 */
public class SDUtils {

	/**
	 * SD卡是否可用
	 */
	public static boolean isSDCardEnable() {
		return Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState());
	}

	/**
	 * SD卡路径（以分隔符结尾）
	 */
	public static String getSDCardPath() {
		return Environment.getExternalStorageDirectory().getAbsolutePath()
				+ File.separator;
	}
}
