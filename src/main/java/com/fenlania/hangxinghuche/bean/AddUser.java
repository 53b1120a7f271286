/*
 * Holds a list of MyUser records together with one EaseUser. Each is replaced whole through its
 * setter, and both stay null until set.
 */
package com.fenlania.hangxinghuche.bean;

import java.util.List;

/***
 * 用户信息
 */
public class AddUser 
{
	 private EaseUser easeUser;
	 
	 private List<MyUser> user;
	 
	 public void setUser(List<MyUser> user)
	{
		this.user = user;
	}
	 public List<MyUser> getUser()
	{
		return user;
	}
	
	public void setEaseUser(EaseUser user)
	{
		this.easeUser = user;
	}
	public EaseUser getEaseUser()
	{
		return easeUser;
	}
	
	@Override
	public String toString() {
		// The list is printed under the label users, although the field is named user.
		return "AddUser [users=" + user + ", easeUser=" + easeUser + "]";
	}
	
}
