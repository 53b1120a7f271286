/*
 * Plain mutable record of an area: its id, name and capitalId, a state flag, and who added it and
 * when. Every field starts at 0 or null and has a matching getter and setter that make no checks.
 */
package com.fenlania.hangxinghuche.bean;

/***
 * 区域
 */
public class Area 
{
	private int state;
    private String addMem;
    private String areaName;//地区名称
    private int capitalId; //省份
    private int areaId; //地区id
    /**
     * addTime is kept as text, so no date parsing or format check happens here.
     */
    private String addTime;	 //添加时间
	
    public void setState(int state)
	{
		this.state = state;
	}
	public int getState()
	{
		return state;
	}
	 public void setAddMem(String addMem)
	 {
		this.addMem = addMem;
	 }
	 public String getAddMem()
	 {
		return addMem;
	 }
	 public void setAreaName(String areaName)
	 {
		this.areaName = areaName;
	 }
	 public String getAreaName()
	 {
		return areaName;
	 }
	 public void setCapitalId(int capitalId)
	 {
		this.capitalId = capitalId;
    }
	 public int getCapitalId()
	 {
		return capitalId;
	 }
	 public void setAreaId(int areaId)
	 {
		this.areaId = areaId;
	 }
	 public int getAreaId()
	 {
		return areaId;
	 }
	 public void setAddTime(String addTime)
	 {
		this.addTime = addTime;
	 }
	 public String getAddTime()
	 {
		return addTime;
	 }
	
	
}
