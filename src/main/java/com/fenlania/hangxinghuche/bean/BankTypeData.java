/*
 * Mutable record of one bank kind: bankId, bankName, addTime and addMem. They can be set together
 * through the four-argument constructor or one at a time through setters. No value is checked, and
 * unset fields stay 0 or null.
 */
package com.fenlania.hangxinghuche.bean;

/***
 * 银行卡种类
 */
public class BankTypeData 
{
	private int bankId;
	private String bankName;
	private String addTime;
	private String addMem;
	
	public BankTypeData()
	{}
	
	/**
	 * bankName, addTime and addMem are all Strings in a row, so passing them in the wrong order
	 * compiles without error.
	 */
	public BankTypeData(int bankId,String bankName,String addTime,String addMem)
	{
		this.bankId = bankId;
		this.bankName = bankName;
		this.addTime = addTime;
		this.addMem = addMem;
	}
	public void setBankId(int bankId)
	{
		this.bankId = bankId;
	}
	public int getBankId()
	{
		return bankId;
	}
	public void setBankName(String bankName)
	{
		this.bankName = bankName;
	}
	public String getBankName()
	{
		return bankName;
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

	@Override
	public String toString() {
		return "BankTypeData [bankId=" + bankId + ", bankName=" + bankName
				+ ", addTime=" + addTime + ", addMem=" + addMem + "]";
	}
	
}
