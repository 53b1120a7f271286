/*
 * Mutable record of one member with twenty fields. They cover personal data (memberId, name,
 * nickName, sex, tel, headPic, signatrue), amounts and password (money, mutualFund, password),
 * status ints (state, isBusy, onlineState, useFlag, type), the ids factoryId, areaId and labelId,
 * plus orderNo and addTime. Every field has a getter and setter that store and return the value
 * unchanged, with no range or format checks.
 */
package com.fenlania.hangxinghuche.bean;

/***
 * 会员实体类
 */
public class Member 
{
	private int factoryId; 	  //厂家Id
	/**
	 * sex is stored as an int, and any value is accepted.
	 */
	private int sex;        //性别
	private String tel;    //电话
	private int isBusy;   //是否忙碌
	private int state;	  //是否被锁
	private String signatrue;    //个性签名
	/**
	 * Amounts are held as binary doubles, so adding 0.1 and 0.2 yields 0.30000000000000004. Round
	 * these values when comparing or displaying them.
	 */
	private double mutualFund; //互助金
	private int onlineState; //在线状态
	private String headPic;//头像
	private int type;			//类型
	private String password;    //密码
	private int areaId;			//地区
	private int labelId;		//标签
	/**
	 * orderNo is an unbounded int that reads 0 when unset.
	 */
	private int orderNo;		//排序
	private String nickName;	 //昵称
	private String name;		 //真实姓名
	/**
	 * useFlag is an int that is set and read only through its accessors here.
	 */
	private int useFlag; 
	private double money; 		//金额
	private int memberId; 		//会员id
	private String addTime; //添加时间
	
	public void setFactoryId(int factoryId)
	{
		this.factoryId = factoryId;
	}
	public int getFactoryId()
	{
		return factoryId;
	}
	public void setSex(int sex)
	{
		this.sex = sex;
	}
	public int getSex()
	{
		return sex;
	}
	public void setTel(String tel)
	{
		this.tel = tel;
	}
	public String getTel()
	{
		return tel;
	}
	public void setIsBusy(int isBusy)
	{
		this.isBusy = isBusy;
	}
	public int getIsBusy()
	{
		return isBusy;
	}
	public void setState(int state)
	{
		this.state = state;
	}
	public int getState()
	{
		return state;
	}
	public void setSignatrue(String signatrue)
	{
		this.signatrue = signatrue;
	}
	public String getSignatrue()
	{
		return signatrue;
	}
	public void setMutualFund(double mutualFund)
	{
		this.mutualFund = mutualFund;
	}
	public double getMutualFund()
	{
		return mutualFund;
	}
	public void setOnlineState(int onlineState)
	{
		this.onlineState = onlineState;
	}
	public int getOnlineState()
	{
		return onlineState;
	}
	public void setHeadPic(String headPic)
	{
		this.headPic = headPic;
	}
	public String getHeadPic()
	{
		return headPic;
	}
	public void setType(int type)
	{
		this.type = type;
	}
	public int getType()
	{
		return type;
	}
	public void setPassword(String password)
	{
		this.password = password;
	}
	public String getPassword()
	{
		return password;
	}
	public void setAreaId(int areaId)
	{
		this.areaId = areaId;
	}
	public int getAreaId()
	{
		return areaId;
	}
	public void setLabelId(int labelId)
	{
		this.labelId = labelId;
	}
	public int getLabelId()
	{
		return labelId;
	}
	public void setOrderNo(int orderNo)
	{
		this.orderNo = orderNo;
	}
	public int getOrderNo()
	{
		return orderNo;
	}
	public void setNickName(String nickName)
	{
		this.nickName = nickName;
	}
	public String getNickName()
	{
		return nickName;
	}
	public void setName(String name)
	{
		this.name = name;
	}
	public String getName()
	{
		return name;
	}
	public void setUseFlag(int useFlag)
	{
		this.useFlag = useFlag;
	}
	public int getUseFlag()
	{
		return useFlag;
	}
	public void setMoney(double money)
	{
		this.money = money;
	}
	public double getMoney()
	{
		return money;
	}
	public void setMemberId(int memberId)
	{
		this.memberId = memberId;
	}
	public int getMemberId()
	{
		return memberId;
	}
	public void setAddTime(String addTime)
	{
		this.addTime = addTime;
	}
	public String getAddTime()
	{
		return addTime;
	}
	@Override
	public String toString() {
		// Prints all twenty fields in declaration order.
		return "Member [factoryId=" + factoryId + ", sex=" + sex + ", tel="
				+ tel + ", isBusy=" + isBusy + ", state=" + state
				+ ", signatrue=" + signatrue + ", mutualFund=" + mutualFund
				+ ", onlineState=" + onlineState + ", headPic=" + headPic
				+ ", type=" + type + ", password=" + password + ", areaId="
				+ areaId + ", labelId=" + labelId + ", orderNo=" + orderNo
				+ ", nickName=" + nickName + ", name=" + name + ", useFlag="
				+ useFlag + ", money=" + money + ", memberId=" + memberId
				+ ", addTime=" + addTime + "]";
	}

}
