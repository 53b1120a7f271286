/*
 * Holds one worker record as plain mutable fields with no checks. Callers fill it either with the
 * no-argument constructor plus setters or with the 23-argument constructor, and toString renders
 * every field. Any int can be stored in the coded fields state, onlineState, type and useFlag.
 * money and mutualFund are double here, whereas WashMember in this package keeps them as int.
 */
package com.fenlania.hangxinghuche.bean;

public class WachMember {
    
	private int memberId;   		//Y 汪人员ID
    private int labelId;    		//	自定义标签ID
    private int areaId;     		//N 	汪人员区域ID
    private int factoryId;  		//	汪人员归属洗车店ID
    private String tel;     		//	汪人员手机号
    private String password;		//	汪人员登录密码
    private String nickName;		//	汪人员微信名
    private String name;    		//	汪人员真实姓名
    private int sex;    			//	汪人员性别
    private String idCard;  		//	汪人员身份证号
    private String signatrue;		//	汪人员签名
    private String addTime; 		//	汪人员添加时间
    private int state;    			//	汪人员状态0在职1离职
    private String jobNo;   		//	汪人员工号
    private int orderNo;    		//	最后测评接单号
    private String evaluation;		//	最后测评评分等级
    private int onlineState;		//	汪人员在线状态 0未上线1上线
    private int type;   			//	汪人员账户类型0非会员汪1会员汪
    /**
     * Longitude and latitude are kept as text, and nothing here parses or range-checks them, so an
     * unparsable string is stored as given.
     */
    private String lng; 			//	经度
    private String lat; 			//	纬度
    /**
     * Held as a double, so sums can carry binary rounding: 0.1 + 0.2 gives 0.30000000000000004,
     * not exactly 0.3.
     */
    private double money;   		//	剩余账户余额
    private double mutualFund;   	//	累计累计互助金
    private int useFlag;    		//	使用标记，0正常, 1黑名单，2 伪删除
    
	/**
	 * Every field keeps its default: ints 0, strings null, doubles 0.0. Under the field comments'
	 * codes that reads as an active (state 0), offline (onlineState 0), non-member (type 0),
	 * normal-use (useFlag 0) worker.
	 */
	public WachMember() {
		super();
	}

	/**
	 * Arguments follow field declaration order and many share a type. Swapping neighbours such as
	 * onlineState and type, or lng and lat, still compiles and silently stores values in the wrong
	 * fields.
	 */
	public WachMember(int memberId, int labelId, int areaId, int factoryId,
			String tel, String password, String nickName, String name,
			int sex, String idCard, String signatrue, String addTime,
			int state, String jobNo, int orderNo, String evaluation,
			int onlineState, int type, String lng, String lat, double money ,double mutualFund,
			int useFlag) {
		super();
		this.memberId = memberId;
		this.labelId = labelId;
		this.areaId = areaId;
		this.factoryId = factoryId;
		this.tel = tel;
		this.password = password;
		this.nickName = nickName;
		this.name = name;
		this.sex = sex;
		this.idCard = idCard;
		this.signatrue = signatrue;
		this.addTime = addTime;
		this.state = state;
		this.jobNo = jobNo;
		this.orderNo = orderNo;
		this.evaluation = evaluation;
		this.onlineState = onlineState;
		this.type = type;
		this.lng = lng;
		this.lat = lat;
		this.money = money;
		this.mutualFund = mutualFund;
		this.useFlag = useFlag;
	}

	public void setMemberId(int memberId) {
		this.memberId = memberId;
	}

	public int getMemberId() {
		return memberId;
	}

	public void setLabelId(int labelId) {
		this.labelId = labelId;
	}

	public int getLabelId() {
		return labelId;
	}

	public void setAreaId(int areaId) {
		this.areaId = areaId;
	}

	public int getAreaId() {
		return areaId;
	}

	public void setFactoryId(int factoryId) {
		this.factoryId = factoryId;
	}

	public int getFactoryId() {
		return factoryId;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getTel() {
		return tel;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getPassword() {
		return password;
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

	public void setSex(int sex) {
		this.sex = sex;
	}

	public int getSex() {
		return sex;
	}

	public void setIdCard(String idCard) {
		this.idCard = idCard;
	}

	public String getIdCard() {
		return idCard;
	}

	/**
	 * The property keeps the spelling signatrue, so bean-style lookups that derive the name from
	 * getSignatrue must use that spelling.
	 */
	public void setSignatrue(String signatrue) {
		this.signatrue = signatrue;
	}

	public String getSignatrue() {
		return signatrue;
	}

	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}

	public String getAddTime() {
		return addTime;
	}

	public void setState(int state) {
		this.state = state;
	}

	public int getState() {
		return state;
	}

	public void setJobNo(String jobNo) {
		this.jobNo = jobNo;
	}

	public String getJobNo() {
		return jobNo;
	}

	public void setOrderNo(int orderNo) {
		this.orderNo = orderNo;
	}

	public int getOrderNo() {
		return orderNo;
	}

	public void setEvaluation(String evaluation) {
		this.evaluation = evaluation;
	}

	public String getEvaluation() {
		return evaluation;
	}

	public void setOnlineState(int onlineState) {
		this.onlineState = onlineState;
	}

	public int getOnlineState() {
		return onlineState;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getType() {
		return type;
	}

	public void setLng(String lng) {
		this.lng = lng;
	}

	public String getLng() {
		return lng;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

	public String getLat() {
		return lat;
	}

	public void setMoney(double money) {
		this.money = money;
	}

	public double getMoney() {
		return money;
	}

	public void setMutualFund(double mutualFund) {
		this.mutualFund = mutualFund;
	}

	public double getMutualFund() {
		return mutualFund;
	}

	/**
	 * The flag is stored as given. A value of 2, marked in the field comment as a soft delete,
	 * leaves the object fully usable, and nothing here hides it.
	 */
	public void setUseFlag(int useFlag) {
		this.useFlag = useFlag;
	}

	public int getUseFlag() {
		return useFlag;
	}

	/**
	 * Concatenates fields in declaration order, with null strings shown as "null". A default
	 * instance ends with "money=0.0, mutualFund=0.0, useFlag=0]".
	 */
	@Override
	public String toString() {
		return "WachMember [memberId=" + memberId + ", labelId=" + labelId
				+ ", areaId=" + areaId + ", factoryId=" + factoryId + ", tel="
				+ tel + ", password=" + password + ", nickName=" + nickName
				+ ", name=" + name + ", sex=" + sex + ", idCard=" + idCard
				+ ", signatrue=" + signatrue + ", addTime=" + addTime
				+ ", state=" + state + ", jobNo=" + jobNo + ", orderNo="
				+ orderNo + ", evaluation=" + evaluation + ", onlineState="
				+ onlineState + ", type=" + type + ", lng=" + lng + ", lat="
				+ lat + ", money=" + money + ", mutualFund=" + mutualFund
				+ ", useFlag=" + useFlag + "]";
	}
	
	

}
