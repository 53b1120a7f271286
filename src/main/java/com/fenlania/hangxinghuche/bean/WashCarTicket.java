/*
 * Groups a bought car-wash ticket: buyer, price, area, count, purchase time, code, status, and
 * linked order and card ids. It has only a no-argument constructor, so every value comes through
 * setters. member and area keep the references passed in, and toString embeds their own toString
 * output.
 */
package com.fenlania.hangxinghuche.bean;

public class WashCarTicket {

	// 用户
	private Member member;
	// 价格
	private double price;
	// 范围
	private Area area;
	// 数量
	private int count;
	// 购买时间
	private String buyTime;
	// 28位数据编码
	private String no;
	// 状态[0 未支付，1 正常，2 过期，3 使用中 4 使用完]
	private int state;
	// 订单编号
	private int orderId;
	// 卡ID
	private int carCardId;

	public void setMember(Member member) {
		this.member = member;
	}

	public Member getMember() {
		return member;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public double getPrice() {
		return price;
	}

	public void setArea(Area area) {
		this.area = area;
	}

	public Area getArea() {
		return area;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public int getCount() {
		return count;
	}

	public void setBuyTime(String buyTime) {
		this.buyTime = buyTime;
	}

	public String getBuyTime() {
		return buyTime;
	}

	public void setNo(String no) {
		this.no = no;
	}

	public String getNo() {
		return no;
	}

	public void setState(int state) {
		this.state = state;
	}

	public int getState() {
		return state;
	}

	public void setOrderId(int orderId) {
		this.orderId = orderId;
	}

	public int getOrderId() {
		return orderId;
	}

	public void setCarCardId(int carCardId) {
		this.carCardId = carCardId;
	}

	public int getCarCardId() {
		return carCardId;
	}

	/**
	 * A new ticket has state 0, which the state comment lists as unpaid. member, area, buyTime and
	 * no stay null until set.
	 */
	public WashCarTicket() {
		super();
	}

	@Override
	public String toString() {
		return "WashCarTicket [member=" + member + ", price=" + price
				+ ", area=" + area + ", count=" + count + ", buyTime="
				+ buyTime + ", no=" + no + ", state=" + state + ", orderId="
				+ orderId + ", carCardId=" + carCardId + "]";
	}

}
