/*
 * Mutable record of a label: labelId, labelName, numb, and who added it and when. It is built
 * empty or through the five-argument constructor, and changed through plain setters. Unset ints
 * read 0 and unset strings read null.
 */
package com.fenlania.hangxinghuche.bean;

/***
 * 标签
 */
public class LoginLabel 
{
	private int labelId; //标签id
	private String labelName; //标签名称
	private int numb;
	private String addTime; //添加时间
	private String addMem; //添加人
	
	public LoginLabel()
	{}
	
	/**
	 * labelId and numb are both ints, and addTime and addMem are both Strings, so mixing up
	 * same-typed arguments compiles without warning.
	 */
	public LoginLabel(int labelId,String labelName,int numb,String addTime,String addMem)
	{
		this.labelId = labelId;
		this.labelName = labelName;
		this.numb = numb;
		this.addTime = addTime;
		this.addMem = addMem;
	}
	public void setLabelId(int labelId)
	{
		this.labelId = labelId;
	}
	public int getLabelId()
	{
		return labelId;
	}
	public void setLabelName(String labelName)
	{
		this.labelName = labelName;
	}
	public String getLabelName()
	{
		return labelName;
	}
	public void setNumb(int numb)
	{
		this.numb = numb;
	}
	public int getNumb()
	{
		return numb;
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
		return "LoginLabel [labelId=" + labelId + ", labelName=" + labelName
				+ ", numb=" + numb + ", addTime=" + addTime + ", addMem="
				+ addMem + "]";
	}
	
}
