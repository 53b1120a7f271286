/*
 * Mutable record of one capital entry: capitalId, capitalName, state, and who added it and when.
 * It can be created empty, with ints at 0 and strings null, or fully through the five-argument
 * constructor. Each field also has its own getter and setter.
 */
package com.fenlania.hangxinghuche.bean;

/***
 * 登陆的省份
 */
public class LoginCapital 
{
	private int capitalId; //城市id
	private String capitalName; //城市名称
	private String addTime;  //添加时间
	private String addMem;    //添加人
	private int state;
	public LoginCapital()
	{}
	
	/**
	 * Argument order matches field order. addTime and addMem are both Strings, so swapping them
	 * still compiles.
	 */
	public LoginCapital(int capitalId,String capitalName,String addTime,String addMem,int state)
	{
		this.capitalId = capitalId;
		this.capitalName = capitalName;
		this.addTime = addTime;
		this.addMem = addMem;
		this.state = state;
	}
	public void setCapitalId(int capitalId)
	{
		this.capitalId = capitalId;
	}
	public int getCapitalId()
	{
		return capitalId;
	}
	public void setCapitalName(String capitalName)
	{
		this.capitalName = capitalName;
	}
	public String getCapitalName()
	{
		return capitalName;
	}
	public void setAddTime(String addTime)
	{
		this.addTime = addTime;
	}
	public String getAddTime()
	{
		return addTime;
	}
	public void setAddMem(String addMem)
	{
		this.addMem = addMem;
	}
	public String getAddMem()
	{
		return addMem;
	}
	public void setState(int state)
	{
		this.state = state;
	}
	public int getState()
	{
		return state;
	}
	@Override
	public String toString() {
		return "LoginCapital [capitalId=" + capitalId + ", capitalName="
				+ capitalName + ", addTime=" + addTime + ", addMem=" + addMem
				+ ", state=" + state + "]";
	}
	
}
