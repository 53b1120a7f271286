/*
 * Login or registration response carrying a status code and a session token; RegisterActivity
 * needs both code 0 and a non-empty token.
 */
package com.fenlania.hangxinghuche.bean;

/**
 * 登录返回结果
 */
public class Login {
	private int code; // 0表示成功
	private String token;

	public int getCode() {
		return code;
	}

	public String getToken() {
		return token;
	}
}
