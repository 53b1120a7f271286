/*
 * Holds a user profile as plain fields, each with a setter and getter that store and return values
 * unchanged with no checks. Unlike MemberMem it keeps area and label as text, holds money and
 * mutualFund as int, and is not Serializable.
 */
package com.fenlania.hangxinghuche.bean;

public class MyUser {
	private int sex;
	private String tel;
	private int isBusy;
	/**
	 * mutualFund and money are int, so values from MemberMem's double fields need a cast that
	 * drops the fraction, for example 12.5 becomes 12, and values above 2147483647 cannot be held.
	 */
	private int mutualFund;
	private String lng;
	private int onlineState;
	private String label;
	private String headPic;
	private int type;
	private String evaluation;
	private String area;
	private String nickName;
	private String name;
	private int useFlag;
	private int money;
	private String jobNo;
	/**
	 * lng and lat are strings, so any numeric use requires parsing them first.
	 */
	private String lat;
	private String signature;
	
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
	public void setMutualFund(int mutualFund) {
		this.mutualFund = mutualFund;
	}
	public int getMutualFund() {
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
	public void setLabel(String label) {
		this.label = label;
	}
	public String getLabel() {
		return label;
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
	public void setEvaluation(String evaluation) {
		this.evaluation = evaluation;
	}
	public String getEvaluation() {
		return evaluation;
	}
	public void setArea(String area) {
		this.area = area;
	}
	public String getArea() {
		return area;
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
	public void setMoney(int money) {
		this.money = money;
	}
	public int getMoney() {
		return money;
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
	public void setSignature(String signature) {
		this.signature = signature;
	}
	public String getSignature() {
		return signature;
	}
	
	@Override
	public String toString() {
		// The output begins with User [ rather than the class's own name, so log searches for
		// these lines need that prefix; null strings print as null.
		return "User [sex=" + sex + ", tel=" + tel
				+ ", isBusy=" + isBusy + ", mutualFund="
				+ mutualFund + ", lng=" + lng + ", onlineState="
				+ onlineState + ", label=" + label + ", headPic=" + headPic
				+ ", type=" + type + ", evaluation=" + evaluation + ", area="
				+ area + ", nickName=" + nickName + ", name=" + name
				+ ", useFlag=" + useFlag + ", money=" + money + ", jobNo="
				+ jobNo + ", lat=" + lat + ", signature=" + signature
				+ "]";
	}
}
