/*
 * Carries one price-area row: its id, a linked capital id, name, creation time, creator and state.
 * It is filled either by the six-argument constructor or by the no-argument constructor plus
 * setters. addTime is a long while addMem is a String, and no value is checked.
 */
package com.fenlania.hangxinghuche.bean;

public class WashListAreaPo {
    // 价格区域ID
    private int areaId;     //Y   Int  价格区域ID
    // 共享币ID
    private int capitalId;     //N   Int  共享币ID
    // 价格区域
    private String areaName;   //N   Nvarchar  价格区域
    // 添加时间
    private long addTime;    //N   Int(19)  添加时间
    // 添加人员
    private String addMem;    //N   Int(36) 添加人员
    // 状态1正常，9伪删除
    private int state;    //N   Int  状态1正常，9伪删除
	
    /**
     * Leaves state at 0, which is neither documented value (1 normal, 9 soft-deleted), so callers
     * using this constructor set state themselves.
     */
    public WashListAreaPo(){}
    
	/**
	 * areaId and capitalId are adjacent ints, so passing them in swapped order compiles and stores
	 * each in the other's field.
	 */
	public WashListAreaPo(int areaId, int capitalId, String areaName,
			long addTime, String addMem, int state) {
		super();
		this.areaId = areaId;
		this.capitalId = capitalId;
		this.areaName = areaName;
		this.addTime = addTime;
		this.addMem = addMem;
		this.state = state;
	}

	public int getAreaId() {
		return areaId;
	}

	public void setAreaId(int areaId) {
		this.areaId = areaId;
	}

	public int getCapitalId() {
		return capitalId;
	}

	public void setCapitalId(int capitalId) {
		this.capitalId = capitalId;
	}

	public String getAreaName() {
		return areaName;
	}

	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}

	public long getAddTime() {
		return addTime;
	}

	public void setAddTime(long addTime) {
		this.addTime = addTime;
	}

	public String getAddMem() {
		return addMem;
	}

	public void setAddMem(String addMem) {
		this.addMem = addMem;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	/**
	 * Concatenates fields in declaration order. A default instance prints areaName=null, addTime=0
	 * and state=0.
	 */
	@Override
	public String toString() {
		return "WashListAreaPo [areaId=" + areaId + ", capitalId=" + capitalId
				+ ", areaName=" + areaName + ", addTime=" + addTime
				+ ", addMem=" + addMem + ", state=" + state + "]";
	}
}
