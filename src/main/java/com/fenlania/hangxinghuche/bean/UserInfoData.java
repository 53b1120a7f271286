/*
 * Holds one member's profile as plain fields: identifiers, contact and login details, status
 * codes, location and account balance, each reached through a matching getter and setter with no
 * checks or conversion. An instance is built either empty and then filled by setters, or in one
 * step through the 25-argument constructor. The @Id annotation from xUtils makes name, not
 * memberId, the key that its database layer uses for these records.
 */
package com.fenlania.hangxinghuche.bean;

import com.lidroid.xutils.db.annotation.Id;

public class UserInfoData {
	private int memberId;// 会员编号,
	private int labelId;// 标签编号,
	private int areaId;// 区域编号,
	private int factoryId;// 所属厂家编号,
	private String tel;// 手机,
	private String password;// 登录密码,
	private String nickName; // 昵称,
	/**
	 * Because the annotation sits on name, xUtils database operations tell records apart by name,
	 * so two members sharing a name resolve to the same key even when their memberId values
	 * differ.
	 */
	@Id
	private String name;// 姓名,
	private int sex;// 性别 1男 2女,
	private String idCard;// 身份证号,
	private String addTime;// 创建时间,
	private int state;// 是否有效 1有效 0无效,
	private String jobNo;// 工号,
	private String headPic;// 头像,
	private int orderNo;// 接单号,
	private String evaluation;// 评价(赞数:踩数),
	private int onlineState;// 是否在线 0下线 1在线,
	private int type;// 会员类型 1普通会员 2师傅,
	/**
	 * Coordinates are kept as text, so callers must parse them before any distance or map
	 * calculation, and a value that cannot be parsed only fails at that point.
	 */
	private String lng;// 经度,
	private String lat;// 纬度
	/**
	 * The balance is a double while mutualFund is a float, so the deposit carries only about seven
	 * significant decimal digits against roughly fifteen for the balance.
	 */
	private double money;// 账户余额
	private float mutualFund;// 抵押金(师傅算)
	private int useFlag;
	private int isBusy;
	private String signatrue;// 签名,

	/**
	 * Gives reflection-based creators, such as the xUtils database layer, an empty instance that
	 * they then fill field by field.
	 */
	public UserInfoData() {
		super();
	}

	/**
	 * The arguments are positional, and several neighbours share a type (the first four ints, and
	 * the tel, password, nickName and name strings), so swapping two of them still compiles; call
	 * sites must follow the parameter order exactly.
	 */
	public UserInfoData(int memberId, int labelId, int areaId, int factoryId,
			String tel, String password, String nickName, String name,
			int sex, String idCard, String addTime, int state, String jobNo,
			String headPic, int orderNo, String evaluation, int onlineState,
			int type, String lng, String lat, double money, float mutualFund,
			int useFlag, int isBusy, String signatrue) {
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
		this.addTime = addTime;
		this.state = state;
		this.jobNo = jobNo;
		this.headPic = headPic;
		this.orderNo = orderNo;
		this.evaluation = evaluation;
		this.onlineState = onlineState;
		this.type = type;
		this.lng = lng;
		this.lat = lat;
		this.money = money;
		this.mutualFund = mutualFund;
		this.useFlag = useFlag;
		this.isBusy = isBusy;
		this.signatrue = signatrue;
	}

	/**
	 * These setters and getters copy values straight in and out with no range check, so coded
	 * fields such as sex, state, onlineState or type accept any int.
	 */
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

	public void setHeadPic(String headPic) {
		this.headPic = headPic;
	}

	public String getHeadPic() {
		return headPic;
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

	public void setMutualFund(float mutualFund) {
		this.mutualFund = mutualFund;
	}

	public float getMutualFund() {
		return mutualFund;
	}

	public void setUseFlag(int useFlag) {
		this.useFlag = useFlag;
	}

	public int getUseFlag() {
		return useFlag;
	}

	public void setIsBusy(int isBusy) {
		this.isBusy = isBusy;
	}

	public int getIsBusy() {
		return isBusy;
	}

	public void setSignatrue(String signatrue) {
		this.signatrue = signatrue;
	}

	public String getSignatrue() {
		return signatrue;
	}

	/**
	 * Joins all 25 fields in declaration order; a null String field appears as the word null
	 * rather than throwing.
	 */
	@Override
	public String toString() {
		return "UserInfoData [memberId=" + memberId + ", labelId=" + labelId
				+ ", areaId=" + areaId + ", factoryId=" + factoryId + ", tel="
				+ tel + ", password=" + password + ", nickName=" + nickName
				+ ", name=" + name + ", sex=" + sex + ", idCard=" + idCard
				+ ", addTime=" + addTime + ", state=" + state + ", jobNo="
				+ jobNo + ", headPic=" + headPic + ", orderNo=" + orderNo
				+ ", evaluation=" + evaluation + ", onlineState=" + onlineState
				+ ", type=" + type + ", lng=" + lng + ", lat=" + lat
				+ ", money=" + money + ", mutualFund=" + mutualFund
				+ ", useFlag=" + useFlag + ", isBusy=" + isBusy
				+ ", signatrue=" + signatrue + "]";
	}
}
