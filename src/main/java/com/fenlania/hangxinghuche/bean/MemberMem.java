/*
 * Holds one member record as a mutable property bag: each setter stores its argument unchanged and
 * each getter returns it, with no validation or cross-field rules, and unset fields keep Java's 0
 * or null. The class is Serializable, and with no declared serialVersionUID the runtime derives
 * one from the class shape, so adding, removing or retyping fields changes that identifier.
 * toString lists all twenty-five fields on one line.
 */
package com.fenlania.hangxinghuche.bean;

import java.io.Serializable;

public class MemberMem implements Serializable{
	/**
	 * factoryId, orderNo and memberId are doubles. Whole-number ids taken from int-typed classes
	 * widen without loss, but passing them back needs an explicit cast, and a double holds
	 * integers exactly only up to 2^53.
	 */
	private double factoryId;
	private String idCard;
	private int sex;
	private String tel;
	private int isBusy;
	private int state;
	private String signatrue;
	private double mutualFund;
	/**
	 * lng and lat are kept as text, so any arithmetic on them needs a parse first, and a null or
	 * unparseable value only surfaces at that point.
	 */
	private String lng;
	private int onlineState;
	private String headPic;
	private int type;
	private String password;
	private int areaId;
	private int labelId;
	private String evaluation;
	private double orderNo;
	private String nickName;
	private String name;
	private double memberId;
	private int useFlag;
	
	/**
	 * money and mutualFund are doubles, and decimal amounts such as 0.1 are not exact in binary,
	 * so sums of many values can drift in the last digits.
	 */
	private double money;
	private String jobNo;
	private String lat;
	private String addTime;
	public void setFactoryId(double factoryId) {
		this.factoryId = factoryId;
	}
	public double getFactoryId() {
		return factoryId;
	}
	public void setIdCard(String idCard) {
		this.idCard = idCard;
	}
	public String getIdCard() {
		return idCard;
	}
	public void setSex(int sex) {
		this.sex = sex;
	}
	public int getSex() {
		return sex;
	}
	public void setTel(String tel) {
		this.tel = tel;
	}
	public String getTel() {
		return tel;
	}
	public void setIsBusy(int isBusy) {
		this.isBusy = isBusy;
	}
	public int getIsBusy() {
		return isBusy;
	}
	public void setState(int state) {
		this.state = state;
	}
	public int getState() {
		return state;
	}
	public void setSignatrue(String signatrue) {
		this.signatrue = signatrue;
	}
	public String getSignatrue() {
		return signatrue;
	}
	public void setMutualFund(double mutualFund) {
		this.mutualFund = mutualFund;
	}
	public double getMutualFund() {
		return mutualFund;
	}
	public void setLng(String lng) {
		this.lng = lng;
	}
	public String getLng() {
		return lng;
	}
	public void setOnlineState(int onlineState) {
		this.onlineState = onlineState;
	}
	public int getOnlineState() {
		return onlineState;
	}
	public void setHeadPic(String headPic) {
		this.headPic = headPic;
	}
	public String getHeadPic() {
		return headPic;
	}
	public void setType(int type) {
		this.type = type;
	}
	public int getType() {
		return type;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	public String getPassword() {
		return password;
	}
	public void setAreaId(int areaId) {
		this.areaId = areaId;
	}
	public int getAreaId() {
		return areaId;
	}
	public void setLabelId(int labelId) {
		this.labelId = labelId;
	}
	public int getLabelId() {
		return labelId;
	}
	public void setEvaluation(String evaluation) {
		this.evaluation = evaluation;
	}
	public String getEvaluation() {
		return evaluation;
	}
	public void setOrderNo(double orderNo) {
		this.orderNo = orderNo;
	}
	public double getOrderNo() {
		return orderNo;
	}
	public void setNickName(String nickName) {
		this.nickName = nickName;
	}
	public String getNickName() {
		return nickName;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getName() {
		return name;
	}
	public void setUseFlag(int useFlag) {
		this.useFlag = useFlag;
	}
	public int getUseFlag() {
		return useFlag;
	}
	public void setMoney(double money) {
		this.money = money;
	}
	public double getMoney() {
		return money;
	}
	public void setMemberId(double memberId) {
		this.memberId = memberId;
	}
	public double getMemberId() {
		return memberId;
	}
	public void setJobNo(String jobNo) {
		this.jobNo = jobNo;
	}
	public String getJobNo() {
		return jobNo;
	}
	public void setLat(String lat) {
		this.lat = lat;
	}
	public String getLat() {
		return lat;
	}
	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}
	public String getAddTime() {
		return addTime;
	}
	@Override
	public String toString() {
		// Concatenates every field, with doubles printed with a decimal point, so a memberId of 12
		// appears as memberId=12.0, and null strings print as null instead of failing.
		return "MemberMem [factoryId=" + factoryId + ", idCard=" + idCard
				+ ", sex=" + sex + ", tel=" + tel + ", isBusy=" + isBusy
				+ ", state=" + state + ", signatrue=" + signatrue
				+ ", mutualFund=" + mutualFund + ", lng=" + lng
				+ ", onlineState=" + onlineState + ", headPic=" + headPic
				+ ", type=" + type + ", password=" + password + ", areaId="
				+ areaId + ", labelId=" + labelId + ", evaluation="
				+ evaluation + ", orderNo=" + orderNo + ", nickName="
				+ nickName + ", name=" + name + ", useFlag=" + useFlag
				+ ", money=" + money + ", memberId=" + memberId + ", jobNo="
				+ jobNo + ", lat=" + lat + ", addTime=" + addTime + "]";
	}
	
	
	
}
