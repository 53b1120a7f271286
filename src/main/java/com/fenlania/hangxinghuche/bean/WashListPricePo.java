/*
 * Holds one price row: its id, a type code, a sort number, creation time, creator, and a state
 * using 1 for normal and 9 for soft-deleted. The six-argument constructor sets all fields in
 * declaration order. The no-argument one leaves defaults for setters to fill.
 */
package com.fenlania.hangxinghuche.bean;

public class WashListPricePo {
    // 价格ID
    private int priceId;   //Y   Int  价格ID
	// 类型
    private int type; 		//	Int  类型
	// 价格排序
    private int number; 	//	Int  价格排序
	// 添加时间
    private long addTime; 	//	Int  添加时间
	// 添加人员
    private String addMem; 	//	Nvarchar  添加人员
	// 状态1正常，9伪删除
    private int state; 		//	Int(8) 状态1正常，9伪删除
    
    /**
     * Leaves state at 0, outside the documented 1 and 9, and addMem null until set.
     */
    public WashListPricePo(){}
    
	/**
	 * priceId, type and number are adjacent ints, so swapping any two still compiles and stores
	 * the wrong values.
	 */
	public WashListPricePo(int priceId, int type, int number, long addTime,
			String addMem, int state) {
		super();
		this.priceId = priceId;
		this.type = type;
		this.number = number;
		this.addTime = addTime;
		this.addMem = addMem;
		this.state = state;
	}

	public int getPriceId() {
		return priceId;
	}

	public void setPriceId(int priceId) {
		this.priceId = priceId;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getNumber() {
		return number;
	}

	public void setNumber(int number) {
		this.number = number;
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
	 * Concatenates fields in declaration order. A default instance prints priceId=0, addMem=null,
	 * state=0.
	 */
	@Override
	public String toString() {
		return "WashListPricePo [priceId=" + priceId + ", type=" + type
				+ ", number=" + number + ", addTime=" + addTime + ", addMem="
				+ addMem + ", state=" + state + "]";
	}
	
    
}
