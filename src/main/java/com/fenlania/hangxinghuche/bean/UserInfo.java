package com.fenlania.hangxinghuche.bean;

/**
 * 个人信息返回结果
 */
public class UserInfo {
	private int code; // 0表示成功
	private String msg;
	private UserInfoData data;

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public UserInfoData getData() {
		return data;
	}

	public void setData(UserInfoData data) {
		this.data = data;
	}
}
