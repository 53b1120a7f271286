/*
 * Profile response holder; MineFragment reads its data only when the code is 0 and data is
 * non-null.
 */
package com.fenlania.hangxinghuche.bean;

/**
 * 个人信息返回结果
 */
public class UserInfo {
	private int code; // 0表示成功
	private UserInfoData data;

	public int getCode() {
		return code;
	}

	public UserInfoData getData() {
		return data;
	}
}
