package com.fenlania.hangxinghuche.bean;

/**
 * 登录返回结果
 */
public class Login {
	private int code; // 0表示成功
	private String msg;
	private String token;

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

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}
}
