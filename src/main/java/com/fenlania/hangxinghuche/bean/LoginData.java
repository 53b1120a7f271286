/*
 * Pairs a LoginUser with a LoginEaseUser. Both are null after the no-arg constructor; the
 * two-argument constructor sets them together, and the setters set them separately.
 */
package com.fenlania.hangxinghuche.bean;

/***
 * 登陆的用户信息
 */
public class LoginData 
{
	private LoginUser user; //用户信息
	private LoginEaseUser easeUser; //环信用户信息
	
	public LoginData()
	{}
	
	public LoginData(LoginUser user,LoginEaseUser easeUser)
	{
		this.user = user;
		this.easeUser = easeUser;
	}
	public LoginUser getUser()
	{
		return user;
	}
	public void setUser(LoginUser user)
	{
		this.user = user;
	}
	public LoginEaseUser getEaseUser()
	{
		return easeUser;
	}
	public void setEaseUser(LoginEaseUser easeUser)
	{
		this.easeUser = easeUser;
	}
	@Override
	public String toString() {
		// Relies on the two members' own toString and prints null for any unset one.
		return "LoginData [user=" + user + ", easeUser=" + easeUser + "]";
	}
    
}
