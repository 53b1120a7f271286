/*
 * Holds integer codes, one per app screen, each a compile-time constant so it can serve as a
 * switch case label.
 */
package com.fenlania.hangxinghuche.constant;

/**
 * The values 1 through 22 run without gaps and are all distinct, while ORDER_DETAIL_USER sits
 * apart at 100. A new page needs a value not already used, since two pages sharing a number could
 * not be told apart.
 */
public class ConstantPage {

	/** 我的钱包 */
	public static final int MY_PURSE = 1;

	/** 我的订单 */
	public static final int MY_ORDER = 2;

	/** 我的洗车券 */
	public static final int MY_WASH_TICKET = 3;

	/** 我的爱车 */
	public static final int MY_CAR = 4;

	/** 相助现金的页面 */
	public static final int HELP_EACHOTHER_CASH = 5;

	/** 相助产品的页面 */
	public static final int HELP_EACHOTHER_PRODUCT = 6;

	/** 车险页面 */
	public static final int CAR_INSURANCE = 7;

	/** 设置页面 */
	public static final int SETTING = 8;

	/** 信息管理 */
	public static final int INFO_MANAGER = 9;

	/** 查看viewpager详情页面 */
	public static final int VIEWPAGER_DETAIL = 10;

	/** 消息设置页面 */
	public static final int MESSAGE_SETTING = 11;

	/** 意见反馈页面 */
	public static final int OPPTION_FEEDBACK = 12;

	/** 关于同城救援页面 */
	public static final int ABOUT_THIS = 13;

	/** 提现页面 */
	public static final int WITHTDRAW_CASH = 14;

	/** 充值页面 */
	public static final int TOP_UP = 15;

	/** 购买洗车卷 */
	public static final int BUY_WASH_TICKET = 16;

	/** 添加车辆 */
	public static final int ADD_CAR = 17;

	/** 现金相助介绍 */
	public static final int HELP_CASH_INTRODUCTION = 18;

	/** 安全车险 */
	public static final int SAFE_CAR_INSURANCE = 19;

	/** 阳光车险 */
	public static final int SUN_CAR_INSURANCE = 20;

	/** 洗车车辆预约页面 */
	public static final int WASH_CAR_ORDER = 21;

	/** 快修车辆预约页面 */
	public static final int REPAIR_CAR_ORDER = 22;

	/**
	 * 订单详情页面，用户端
	 */
	public static final int ORDER_DETAIL_USER = 100;

}
