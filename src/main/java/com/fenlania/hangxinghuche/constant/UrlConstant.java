/*
 * Collects the server base address and the relative endpoint paths of the app's JSON API in one
 * place. Each path lacks a leading slash while the default base ends with one, so BASE_URL +
 * LOGIN_URL yields a complete address. A few paths already end in a query start, such as
 * VALIPHONE_URL with "?telephone=" or OPINION_URL with "?", so the value is appended directly
 * after them. TOKEN is a query fragment rather than a path; appended after a bare path such as
 * USERINFO_URL it gives "app/myself/myselfInfo.json?token=".
 */
package com.fenlania.hangxinghuche.constant;

/**
 * Several names share one path: MYLOVECAR_URL and GET_MY_CAR, MUTUAL_FUND_URL and
 * TRADE_DETAIL_URL, and BANKCARD_URL and GET_MY_CAR_BY_TOKEN each resolve to the same endpoint, so
 * changing one of a pair leaves the other on the old path. VIEWPAGER_URL already carries its own
 * query, and GET_MY_ORDER_PRE_PAY_ID differs from the rest by having no app/ prefix and a .shtml
 * suffix.
 */
public class UrlConstant {

	/**
	 * Read once, when the class is first loaded: the system property server.url overrides the
	 * built-in default, but because the field is static final, setting the property after first
	 * use has no effect. Any override must end with a slash for the relative paths to join
	 * correctly.
	 */
	public static final String BASE_URL = System.getProperty("server.url", "http://203.0.113.6:4567/");

	/** 登录接口 */
	public static final String LOGIN_URL = "app/login/login.json";

	/** 注册接口 */
	public static final String REGISTER_URL = "app/register/register.json";

	/** 注册成功后，跟新资料 */
	public static final String UPDATEMESSAGE_URL = "app/register/updateMemberinfo.json";

	/** 验证手机号是否存在 */
	public static final String VALIPHONE_URL = "app/register/valiPhone.json?telephone=";

	/** 意见反馈中提交数据 */
	public static final String OPINION_URL = "app/setting/addOpinion.json?";

	/** 添加车辆用户信息 */
	public static final String ADD_USER_AREA = "app/login/getArea.json";

	/** 提现页面添加银行卡接口 */
	public static final String ADDBANKCARD_URL = "app/bankCard/save.json";

	/** 删除银银行卡 */
	public static final String DEL_BANK_CARD = "app/bankCard/del.json";

	/** 提现页面用户银行卡信息获取接口 */
	public static final String BANKCARD_URL = "app/bankCard/findByMemberCard.json";

	/** 获取所有银行 */
	public static final String ALLBANK_URL = "app/bank/findBankAll.json";

	/** 提现接口 */
	public static final String SAVETAKEMONEY_URL = "app/takeMoney/saveTakeMoney.json";

	/** 获取会员的洗车卡 */
	public static final String WACHCAR_URL = "app/car/carCardByMember.json";

	/** viewpager中网络图片接口新加入字段 */
	public static final String VIEWPAGER_URL = "app/index/advList.json?position=1";

	/** 洗车卷购买接口 */
	public static final String BUYWASHTI_URL = "app/carCard/findByPriceAreaPo.json";

	/** 根据用户token查询个人信息接口 */
	public static final String USERINFO_URL = "app/myself/myselfInfo.json";

	/** 钱包中资金流水 */
	public static final String MUTUAL_FUND_URL = "app/wallet/getTradeDetail.json";

	/** 我的爱车列表 */
	public static final String MYLOVECAR_URL = "app/car/findAllCarByToken.json";

	/** 修改密码 */
	public static final String UPDATE_PWD = "app/register/updatePassword.json";

	/** 上传头像接口 */
	public static final String UPLOADPIC_URL = "app/member/uploadPic.json";

	/** 添加车辆 */
	public static final String ADD_CAR = "app/car/addCar.json";

	/** 根据token获取我的车辆 */
	public static final String GET_MY_CAR = "app/car/findAllCarByToken.json";

	/** 根据品牌id获取品牌车系 */
	public static final String GET_MODULE = "app/car/findModelByBrandId.json";

	/** 获取所有品牌 */
	public static final String GET_ALL_BRAND = "app/car/findAllBrand.json";

	/** 删除车辆 */
	public static final String DELETE_CAR = "app/car/deleteCarById.json";

	/** 修改我的爱车 */
	public static final String MODIFY_CAR = "app/car/update.json";

	/** 获取地图中的道路救援店 */
	public static final String GET_REPAIR_FACTORY_BY_LOCATION = "app/index/mapFactory.json";

	/** 取消订单 */
	public static final String CANCEK_ORDER = "app/order/cancelOrder.json";

	/** 地区洗车卷总数统计 */
	public static final String GET_AREA_WASH_TICKET = "app/carCard/getTotalCount.json";

	/** 洗车订单提交 */
	public static final String WASH_ORDER_COMMIT = "app/order/addOrder.json";

	/** 根据条件获取我的预约 */
	public static final String GET_MY_ORDERS = "app/myself/myselfOrder.json";

	/** 获取我的钱包数据 */
	public static final String TRADE_DETAIL_URL = "app/wallet/getTradeDetail.json";

	/** 购买洗车卡 */
	public static final String WALLET_PAY_MONEY = "app/carCard/buyCard.json";

	/** 维修单提交 */
	public static final String COMIT_REPAIR_ORDER = "app/order/repair.json";

	/** 评价订单 */
	public static final String EVALUATION_ORDER = "app/order/assess.json";

	/** token参数 */
	public static final String TOKEN = "?token=";

	/** 根据userName获取我的环信好友 */
	public static final String FIND_MY_FRIEND_BY_USERNAME = "app/easemob/getChatByUserName.json";

	/** 获取我的银行卡信息 */
	public static final String GET_MY_CAR_BY_TOKEN = "app/bankCard/findByMemberCard.json";

	/** 提交订单成功后，下单成功后或者订单未支付的列表点击前往支付后获取订单详细信息 */
	public static final String GET_MY_ORDER_INFO = "app/trade/addTrade.json";

	/** 微信支付获取订单prepayid */
	public static final String GET_MY_ORDER_PRE_PAY_ID = "toWeixinTestPay.shtml";

	/** 更新我的位置信息 */
	public static final String UPDATE_MY_LOCATION = "app/myself/currentEvents.json";

}
