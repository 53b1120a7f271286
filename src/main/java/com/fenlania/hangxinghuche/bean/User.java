/*
 * Holds token, username and pwd with no methods; token has package access, and the other two are
 * private.
 */
package com.fenlania.hangxinghuche.bean;

public class User {
	String token;
	private String username;
	private String pwd;
}
