package com.fenlania.hangxinghuche.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.fenlania.hangxinghuche.BaseApplication;

/**
 * 用户信息保存（SharedPreferences）
 */
public class AppUtils {

	/** 用户信息文件名 */
	private static final String USER_INFO = "userInfo";
	/** 首次启动记录文件名 */
	private static final String FIRST = "first";

	public static String user;

	private static SharedPreferences getPreferences(String name) {
		return BaseApplication.getApplication().getSharedPreferences(name,
				Context.MODE_PRIVATE);
	}

	/**
	 * 获取用户信息
	 */
	public static String getUserInfo(String key) {
		return getPreferences(USER_INFO).getString(key, "");
	}

	/**
	 * 保存用户信息
	 */
	public static void saveUserInfo(String key, String value) {
		getPreferences(USER_INFO).edit().putString(key, value).commit();
	}

	/**
	 * 保存登录用户名
	 */
	public static void savaUsername(String username) {
		saveUserInfo("username", username);
	}

	/**
	 * 获取登录用户名
	 */
	public static String getLoginUsername() {
		return getUserInfo("username");
	}

	/**
	 * 是否第一次启动，第一次调用后记录下来
	 */
	public static boolean isFirst() {
		SharedPreferences sp = getPreferences(FIRST);
		boolean first = sp.getBoolean("isFirst", true);
		if (first) {
			sp.edit().putBoolean("isFirst", false).commit();
		}
		return first;
	}

	/**
	 * 退出登录，清除用户信息
	 */
	public static void logOutUser() {
		getPreferences(USER_INFO).edit().remove("token").remove("username")
				.remove("pwd").commit();
		BaseApplication.isLogin = false;
	}
}
