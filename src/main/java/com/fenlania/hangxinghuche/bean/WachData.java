/*
 * Represents one car card held by a member: the card id and number, the owning member and its area
 * as nested objects, the purchase time, the card fee, whether the card is valid, and how many
 * times it has been used. Values pass through the setters and getters unchanged.
 */
package com.fenlania.hangxinghuche.bean;

public class WachData {

	private int carCardId;// int 会员车卡标识
	/**
	 * member and area hold references to whole objects, not ids; both stay null until set, and
	 * toString then prints null for them.
	 */
	private WachMember member;// object 会员信息实体
	private WachArea area;// object 会员通道所属区域实体
	private String no;// String 会员车卡编号
	private String buyTime;// datetime 购卡时间
	private double price;// decimal 卡费
	private int state;// int 是否有效(0无效,1有效)
	/**
	 * Neither count nor state changes on its own; callers update them through the setters.
	 */
	private int count;// int 使用次数

	public WachData() {
		super();
	}

	public WachData(int carCardId, WachMember member, WachArea area, String no,
			String buyTime, double price, int state, int count) {
		super();
		this.carCardId = carCardId;
		this.member = member;
		this.area = area;
		this.no = no;
		this.buyTime = buyTime;
		this.price = price;
		this.state = state;
		this.count = count;
	}

	public int getCarCardId() {
		return carCardId;
	}

	public void setCarCardId(int carCardId) {
		this.carCardId = carCardId;
	}

	public WachMember getMember() {
		return member;
	}

	public void setMember(WachMember member) {
		this.member = member;
	}

	public WachArea getArea() {
		return area;
	}

	public void setArea(WachArea area) {
		this.area = area;
	}

	public String getNo() {
		return no;
	}

	public void setNo(String no) {
		this.no = no;
	}

	public String getBuyTime() {
		return buyTime;
	}

	public void setBuyTime(String buyTime) {
		this.buyTime = buyTime;
	}

	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	@Override
	public String toString() {
		return "WachData [carCardId=" + carCardId + ", member=" + member
				+ ", area=" + area + ", no=" + no + ", buyTime=" + buyTime
				+ ", price=" + price + ", state=" + state + ", count=" + count
				+ "]";
	}
}
