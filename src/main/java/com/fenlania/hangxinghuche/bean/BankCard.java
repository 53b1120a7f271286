/*
 * Wraps a code, a msg and a list of BankCardMessage entries. The no-arg constructor leaves them at
 * 0 and null, and the other constructor sets all three.
 */
package com.fenlania.hangxinghuche.bean;

import java.util.List;

/***
 * 银行卡信息
 */
public class BankCard 
{
	private int code;
	private String msg;
	private List<BankCardMessage> data;
	
	public BankCard()
	{}
	
	public BankCard(int code,String msg,List<BankCardMessage> datas)
	{
		this.code = code;
		this.msg = msg;
		// The given list reference is stored as is, so later changes to that list show through
		// getDatas.
		this.data = datas;
	}
	public int getCode()
	{
		return code;
	}
	public void setCode(int code)
	{
		this.code = code;
	}
	public String getMsg()
	{
		return msg;
	}
	public void setMsg(String msg)
	{
		this.msg = msg;
	}
	/**
	 * These accessors expose the field data under the bean property name datas.
	 */
	public List<BankCardMessage> getDatas()
	{
		return data;
	}
	public void setDatas(List<BankCardMessage> datas)
	{
		this.data = datas;
	}
	@Override
	public String toString() {
		return "Bank [code=" + code + ", msg=" + msg + ", datas=" + data + "]";
	}
	
	
}
