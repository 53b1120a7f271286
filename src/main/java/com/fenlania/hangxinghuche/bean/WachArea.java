/*
 * Describes one area record: its id, the id of the province or city it belongs to, a name, the
 * person who added it, when it was added, and an on/off state. The constructor or the setters fill
 * these fields, and the getters read them back unchanged.
 */
package com.fenlania.hangxinghuche.bean;

public class WachArea {
	private int areaId;// int 通道id
	private int capitalId;// int 省份，城市id
	private String areaName;// String 名称
	private String addTime;// datetime 添加时间
	private String addMem;// String 添加人
	private int state;// int 状态(0为不启用,1为启用)

	public WachArea() {
		super();
	}

	/**
	 * Takes six positional arguments, with areaId and capitalId both ints side by side, so
	 * swapping them still compiles.
	 */
	public WachArea(int areaId, int capitalId, String areaName, String addTime,
			String addMem, int state) {
		super();
		this.areaId = areaId;
		this.capitalId = capitalId;
		this.areaName = areaName;
		this.addTime = addTime;
		this.addMem = addMem;
		this.state = state;
	}

	public void setAreaId(int areaId) {
		this.areaId = areaId;
	}

	public int getAreaId() {
		return areaId;
	}

	public void setCapitalId(int capitalId) {
		this.capitalId = capitalId;
	}

	public int getCapitalId() {
		return capitalId;
	}

	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}

	public String getAreaName() {
		return areaName;
	}

	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}

	public String getAddTime() {
		return addTime;
	}

	public void setAddMem(String addMem) {
		this.addMem = addMem;
	}

	public String getAddMem() {
		return addMem;
	}

	public void setState(int state) {
		this.state = state;
	}

	public int getState() {
		return state;
	}

	/**
	 * Prints all six fields; WachData's toString embeds this output for its area.
	 */
	@Override
	public String toString() {
		return "WachArea [areaId=" + areaId + ", capitalId=" + capitalId
				+ ", areaName=" + areaName + ", addTime=" + addTime
				+ ", addMem=" + addMem + ", state=" + state + "]";
	}
}
