/*
 * Has the same shape as BankCard, but its list holds BankTypeData entries. A code, a msg and the
 * list start empty or are set all at once by the constructors.
 */
package com.fenlania.hangxinghuche.bean;

import java.util.List;

/***
 * 银行卡数据
 */
public class BankType 
{
	private int code ;
	private String msg;
	private List<BankTypeData> data;
	
	
	public BankType()
    {}
	
	public BankType(int code,String msg,List<BankTypeData> datas)
    {
	    this.code = code;
	    this.msg = msg;
	    // The list passed in is kept by reference, not copied.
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
	 * getDatas and setDatas read and write the field data, so its bean property name is datas.
	 */
	public List<BankTypeData> getDatas()
	{
		return data;
	}
	public void setDatas(List<BankTypeData> datas)
	{
		this.data = datas;
	}

	@Override
	public String toString() {
		return "BankType [code=" + code + ", msg=" + msg + ", datas=" + data
				+ "]";
	}
	
	
}
