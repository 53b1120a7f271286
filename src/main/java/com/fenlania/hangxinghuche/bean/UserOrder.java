/*
 * Carries one service order as plain fields: the ordering member and the assigned worker, the car,
 * timing strings, subsidy amounts before and after, audit and evaluation results, and up to eight
 * start photos and eight end photos. The class only stores values, and no method checks a state
 * change or ties related fields together, so the fields are only as consistent as the values
 * supplied. Several status codes are held as double but set through int setters, so a code stored
 * as 3 comes back as 3.0. Being Serializable, the whole object graph can pass through Java
 * serialization.
 */
package com.fenlania.hangxinghuche.bean;

import java.io.Serializable;

/**
 * Java serialization writes every non-transient field, so MemberMem and OrderCar must also be
 * Serializable or writing an order with those fields set throws NotSerializableException; a null
 * reference serializes without trouble.
 */
public class UserOrder implements Serializable{
	
	private double evaluationLevel;// 评价星级
	/**
	 * The customer and the worker share the MemberMem type, so the same structure describes both
	 * sides of the order.
	 */
	private MemberMem memberMem; // 下单会员
	private String endTime;// 结束服务时间
	/**
	 * cancelReason is numeric, unlike the text held in auditOpinion and evaluationContent, and its
	 * setter takes a double rather than an int.
	 */
	private double cancelReason;// 取消原因
	private String startTime;// 开始服务时间
	private String evaluationContent;// 评价内容
	private double taxiSubsidyAfter;// 打车津贴（后）
	/**
	 * All times are strings stored exactly as supplied; nothing here parses or orders them, so
	 * comparing, say, sentOrderTime with getOrderTime needs explicit parsing first.
	 */
	private String sentOrderTime;// 成功接单时间
	private double auditState;// 审核状态1通过 0不通过
	private String endPic2;// 结束服务（图片 ）2
	private double orderState;// 订单状态 1已派单 2已接单 3待服务 4已完成车况检测 5已完成操作检测 6允许进入驾校 7已结束服务 10已派单 11待评价 12已评价 0已取消
	private String endPic1;// 结束服务（图片 ）1
	private String endPic4;// 结束服务 （图片 ）4
	private String endPic3;// 结束服务（图片 ）3
	private double orderType;// 订单类型,格式： 1代办年检,
	private String endPic6;// 结束服务（图片 ）6
	private MemberMem memberIdWork; // 接单师傅
	private String endPic5;// 结束服务（图片 ）5
	private String endPic8;// 结束服务（图片 ）8
	private String endPic7;// 结束服务（图片 ）7
	private String setOutTime;// 出发时间
	private String 	timeSubsidyTime;// 超时津贴补贴时间
	private String taxiSubsidyTime;// 打车补贴时间
	/**
	 * price and the subsidy amounts are binary doubles, so arithmetic on them rounds: 0.1 + 0.2
	 * gives 0.30000000000000004.
	 */
	private double price;// 服务费用
	/**
	 * workMutualFund is a float while memMutualFund is a double, so a frozen deposit keeps only
	 * about seven significant digits, and comparing the two amounts directly can differ in the
	 * last places.
	 */
	private float workMutualFund;// 冻结抵押金
	private OrderCar car;// 客户车辆
	private String position;// 定位地点
	private double carSubsidyAfter;// 代驾车补贴（后）
	private double timeSubsidyAfter;// 超时补贴（后）
	private String carCar;// 开移动车辆
	private double easyWash;// 是否需要洗车:格式： 1洗车,
	private String remarkMessage;//师傅查看-备注信息
	private String carSubsidyTime;// 代驾车补贴时间
	private String area;// 所在区域
	private String getOrderTime;// 系统派单时间
	/**
	 * With 1 meaning system dispatch and 0 anything else, a check such as getDeployType() == 1
	 * treats every other stored value, 2.0 included, as not system-dispatched.
	 */
	private double deployType;// 系统派单 1系统派单 0其他
	private double orderId;// 订单id
	private String auditOpinion;// 审核意见
	/**
	 * Each subsidy kind (time, taxi, car) has a before amount, an after amount and its own time
	 * string; these are independent fields, so updating one leaves the others unchanged.
	 */
	private double timeSubsidyBefore;// 超时补贴（前）
	private double taxiSubsidyBefore;// 打车补贴（前）
	private String startPic8;// 开始服务（图片 ）8
	private String evaluationTime;// 评价时间
	private double carSubsidyBefore;// 代驾车补贴（前）
	private String serviceContent;// 服务项目,格式： 1代办年检,
	private double kilometre;// 里程(公里)
	private String orderNo;// 订单编号
	private String startPic2;// 开始服务（图片 ）2
	private double noDisturb;// 是否需要请勿打扰:格式： 1请勿打扰
	private String startPic3;// 开始服务（图片 ）3
	private double memMutualFund;// 解冻抵押金
	/**
	 * startPicN and endPicN are declared out of numeric order, and toString follows the
	 * declaration order, so the pictures appear shuffled in its output.
	 */
	private String startPic1;// 开始服务 （图片 ）1
	private String startPic6;// 开始服务 （图片 ）6
	private String startPic7;// 开始服务 （图片7 ）
	private String startPic4;// 开始服务 （图片 ）4
	private String startPic5;// 开始服务 （图片 ）5

	/**
	 * Every accessor below is a plain pass-through: none validates ranges, copies nested objects
	 * or reacts to the order state.
	 */
	public void setEvaluationLevel(double evaluationLevel) {
		this.evaluationLevel = evaluationLevel;
	}

	public double getEvaluationLevel() {
		return evaluationLevel;
	}

	public void setMemberMem(MemberMem memberMem) {
		this.memberMem = memberMem;
	}

	public MemberMem getMemberMem() {
		return memberMem;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setCancelReason(double cancelReason) {
		this.cancelReason = cancelReason;
	}

	public double getCancelReason() {
		return cancelReason;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setEvaluationContent(String evaluationContent) {
		this.evaluationContent = evaluationContent;
	}

	public String getEvaluationContent() {
		return evaluationContent;
	}

	public void setTaxiSubsidyAfter(double taxiSubsidyAfter) {
		this.taxiSubsidyAfter = taxiSubsidyAfter;
	}

	public double getTaxiSubsidyAfter() {
		return taxiSubsidyAfter;
	}

	public void setSentOrderTime(String sentOrderTime) {
		this.sentOrderTime = sentOrderTime;
	}

	public String getSentOrderTime() {
		return sentOrderTime;
	}

	/**
	 * Takes an int but stores it into a double field, so setAuditState(1) makes getAuditState()
	 * return 1.0.
	 */
	public void setAuditState(int auditState) {
		this.auditState = auditState;
	}

	public double getAuditState() {
		return auditState;
	}

	public void setEndPic2(String endPic2) {
		this.endPic2 = endPic2;
	}

	public String getEndPic2() {
		return endPic2;
	}

	/**
	 * Uses the same int-to-double widening: setOrderState(7) stores 7.0, so getOrderState() == 7
	 * still holds through numeric promotion, but string concatenation such as toString shows 7.0.
	 */
	public void setOrderState(int orderState) {
		this.orderState = orderState;
	}

	public double getOrderState() {
		return orderState;
	}

	public void setEndPic1(String endPic1) {
		this.endPic1 = endPic1;
	}

	public String getEndPic1() {
		return endPic1;
	}

	public void setEndPic4(String endPic4) {
		this.endPic4 = endPic4;
	}

	public String getEndPic4() {
		return endPic4;
	}

	public void setEndPic3(String endPic3) {
		this.endPic3 = endPic3;
	}

	public String getEndPic3() {
		return endPic3;
	}

	/**
	 * orderType, easyWash, deployType and noDisturb follow the same pattern of int in and double
	 * out; for example, setEasyWash(1) followed by getEasyWash() gives 1.0.
	 */
	public void setOrderType(int orderType) {
		this.orderType = orderType;
	}

	public double getOrderType() {
		return orderType;
	}

	public void setEndPic6(String endPic6) {
		this.endPic6 = endPic6;
	}

	public String getEndPic6() {
		return endPic6;
	}

	/**
	 * Replaces the assigned worker as a whole; passing null clears it, and nothing ties this
	 * change to orderState.
	 */
	public void setMemberIdWork(MemberMem memberIdWork) {
		this.memberIdWork = memberIdWork;
	}

	public MemberMem getMemberIdWork() {
		return memberIdWork;
	}

	public void setEndPic5(String endPic5) {
		this.endPic5 = endPic5;
	}

	public String getEndPic5() {
		return endPic5;
	}

	public void setEndPic8(String endPic8) {
		this.endPic8 = endPic8;
	}

	public String getEndPic8() {
		return endPic8;
	}

	public void setEndPic7(String endPic7) {
		this.endPic7 = endPic7;
	}

	public String getEndPic7() {
		return endPic7;
	}

	public void setSetOutTime(String setOutTime) {
		this.setOutTime = setOutTime;
	}

	public String getSetOutTime() {
		return setOutTime;
	}

	public void setTimeSubsidyTime(String timeSubsidyTime) {
		this.timeSubsidyTime = timeSubsidyTime;
	}

	public String getTimeSubsidyTime() {
		return timeSubsidyTime;
	}

	public void setTaxiSubsidyTime(String taxiSubsidyTime) {
		this.taxiSubsidyTime = taxiSubsidyTime;
	}

	public String getTaxiSubsidyTime() {
		return taxiSubsidyTime;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public double getPrice() {
		return price;
	}

	public void setWorkMutualFund(float workMutualFund) {
		this.workMutualFund = workMutualFund;
	}

	public float getWorkMutualFund() {
		return workMutualFund;
	}

	/**
	 * Stores the reference as passed, so later changes to that OrderCar object are visible through
	 * this order.
	 */
	public void setCar(OrderCar car) {
		this.car = car;
	}

	public OrderCar getCar() {
		return car;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	public String getPosition() {
		return position;
	}

	public void setCarSubsidyAfter(double carSubsidyAfter) {
		this.carSubsidyAfter = carSubsidyAfter;
	}

	public double getCarSubsidyAfter() {
		return carSubsidyAfter;
	}

	public void setTimeSubsidyAfter(double timeSubsidyAfter) {
		this.timeSubsidyAfter = timeSubsidyAfter;
	}

	public double getTimeSubsidyAfter() {
		return timeSubsidyAfter;
	}

	public void setCarCar(String carCar) {
		this.carCar = carCar;
	}

	public String getCarCar() {
		return carCar;
	}

	public void setEasyWash(int easyWash) {
		this.easyWash = easyWash;
	}

	public double getEasyWash() {
		return easyWash;
	}

	public void setRemarkMessage(String remarkMessage) {
		this.remarkMessage = remarkMessage;
	}

	public String getRemarkMessage() {
		return remarkMessage;
	}

	public void setCarSubsidyTime(String carSubsidyTime) {
		this.carSubsidyTime = carSubsidyTime;
	}

	public String getCarSubsidyTime() {
		return carSubsidyTime;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public String getArea() {
		return area;
	}

	public void setGetOrderTime(String getOrderTime) {
		this.getOrderTime = getOrderTime;
	}

	public String getGetOrderTime() {
		return getOrderTime;
	}

	public void setDeployType(int deployType) {
		this.deployType = deployType;
	}

	public double getDeployType() {
		return deployType;
	}

	/**
	 * Every int converts to double exactly, so (int) getOrderId() recovers the id passed here; for
	 * 123456 the getter returns 123456.0.
	 */
	public void setOrderId(int orderId) {
		this.orderId = orderId;
	}

	public double getOrderId() {
		return orderId;
	}

	public void setAuditOpinion(String auditOpinion) {
		this.auditOpinion = auditOpinion;
	}

	public String getAuditOpinion() {
		return auditOpinion;
	}

	public void setTimeSubsidyBefore(double timeSubsidyBefore) {
		this.timeSubsidyBefore = timeSubsidyBefore;
	}

	public double getTimeSubsidyBefore() {
		return timeSubsidyBefore;
	}

	public void setTaxiSubsidyBefore(double taxiSubsidyBefore) {
		this.taxiSubsidyBefore = taxiSubsidyBefore;
	}

	public double getTaxiSubsidyBefore() {
		return taxiSubsidyBefore;
	}

	public void setStartPic8(String startPic8) {
		this.startPic8 = startPic8;
	}

	public String getStartPic8() {
		return startPic8;
	}

	public void setEvaluationTime(String evaluationTime) {
		this.evaluationTime = evaluationTime;
	}

	public String getEvaluationTime() {
		return evaluationTime;
	}

	public void setCarSubsidyBefore(double carSubsidyBefore) {
		this.carSubsidyBefore = carSubsidyBefore;
	}

	public double getCarSubsidyBefore() {
		return carSubsidyBefore;
	}

	public void setServiceContent(String serviceContent) {
		this.serviceContent = serviceContent;
	}

	public String getServiceContent() {
		return serviceContent;
	}

	public void setKilometre(double kilometre) {
		this.kilometre = kilometre;
	}

	public double getKilometre() {
		return kilometre;
	}

	/**
	 * orderNo is a String here, while UserInfoData keeps an int orderNo; they are separate fields
	 * with no conversion between them.
	 */
	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public void setStartPic2(String startPic2) {
		this.startPic2 = startPic2;
	}

	public String getStartPic2() {
		return startPic2;
	}

	/**
	 * setNoDisturb(0) stores 0.0, which is also the default of an unset double field, so an unset
	 * flag and an explicit 0 read the same.
	 */
	public void setNoDisturb(int noDisturb) {
		this.noDisturb = noDisturb;
	}

	public double getNoDisturb() {
		return noDisturb;
	}

	public void setStartPic3(String startPic3) {
		this.startPic3 = startPic3;
	}

	public String getStartPic3() {
		return startPic3;
	}

	public void setMemMutualFund(double memMutualFund) {
		this.memMutualFund = memMutualFund;
	}

	public double getMemMutualFund() {
		return memMutualFund;
	}

	public void setStartPic1(String startPic1) {
		this.startPic1 = startPic1;
	}

	public String getStartPic1() {
		return startPic1;
	}

	public void setStartPic6(String startPic6) {
		this.startPic6 = startPic6;
	}

	public String getStartPic6() {
		return startPic6;
	}

	public void setStartPic7(String startPic7) {
		this.startPic7 = startPic7;
	}

	public String getStartPic7() {
		return startPic7;
	}

	public void setStartPic4(String startPic4) {
		this.startPic4 = startPic4;
	}

	public String getStartPic4() {
		return startPic4;
	}

	public void setStartPic5(String startPic5) {
		this.startPic5 = startPic5;
	}

	public String getStartPic5() {
		return startPic5;
	}

	/**
	 * Builds one line from every field in declaration order and calls toString on memberMem,
	 * memberIdWork and car, so their output is nested inside; a null object prints as null.
	 */
	@Override
	public String toString() {
		return "UserOrder [evaluationLevel=" + evaluationLevel + ", memberMem="
				+ memberMem + ", endTime=" + endTime + ", cancelReason="
				+ cancelReason + ", startTime=" + startTime
				+ ", evaluationContent=" + evaluationContent
				+ ", taxiSubsidyAfter=" + taxiSubsidyAfter + ", sentOrderTime="
				+ sentOrderTime + ", auditState=" + auditState + ", endPic2="
				+ endPic2 + ", orderState=" + orderState + ", endPic1="
				+ endPic1 + ", endPic4=" + endPic4 + ", endPic3=" + endPic3
				+ ", orderType=" + orderType + ", endPic6=" + endPic6
				+ ", memberIdWork=" + memberIdWork + ", endPic5=" + endPic5
				+ ", endPic8=" + endPic8 + ", endPic7=" + endPic7
				+ ", setOutTime=" + setOutTime + ", timeSubsidyTime="
				+ timeSubsidyTime + ", taxiSubsidyTime=" + taxiSubsidyTime
				+ ", price=" + price + ", workMutualFund=" + workMutualFund
				+ ", car=" + car + ", position=" + position
				+ ", carSubsidyAfter=" + carSubsidyAfter + ", timeSubsidyAfter="
				+ timeSubsidyAfter + ", carCar=" + carCar + ", easyWash="
				+ easyWash + ", remarkMessage=" + remarkMessage
				+ ", carSubsidyTime=" + carSubsidyTime + ", area=" + area
				+ ", getOrderTime=" + getOrderTime + ", deployType="
				+ deployType + ", orderId=" + orderId + ", auditOpinion="
				+ auditOpinion + ", timeSubsidyBefore=" + timeSubsidyBefore
				+ ", taxiSubsidyBefore=" + taxiSubsidyBefore + ", startPic8="
				+ startPic8 + ", evaluationTime=" + evaluationTime
				+ ", carSubsidyBefore=" + carSubsidyBefore + ", serviceContent="
				+ serviceContent + ", kilometre=" + kilometre + ", orderNo="
				+ orderNo + ", startPic2=" + startPic2 + ", noDisturb="
				+ noDisturb + ", startPic3=" + startPic3 + ", memMutualFund="
				+ memMutualFund + ", startPic1=" + startPic1 + ", startPic6="
				+ startPic6 + ", startPic7=" + startPic7 + ", startPic4="
				+ startPic4 + ", startPic5=" + startPic5 + "]";
	}


}
