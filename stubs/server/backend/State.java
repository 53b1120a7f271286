// Stand-in for the app's backend, its data: the one shared state of BackendServer, filled from seed.json.
// Field names are the JSON keys the app reads; tests read and change these lists directly.
package backend;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class State {

	public List<Brand> brands = new ArrayList<Brand>();
	public List<Model> models = new ArrayList<Model>();
	public List<Area> areas = new ArrayList<Area>();
	public List<Price> prices = new ArrayList<Price>();
	public List<PriceArea> priceAreas = new ArrayList<PriceArea>();
	public List<Bank> banks = new ArrayList<Bank>();
	public List<Ad> ads = new ArrayList<Ad>();
	public List<Factory> factories = new ArrayList<Factory>();
	public List<Member> members = new ArrayList<Member>();// 会员和师傅(type 2)
	public List<Car> cars = new ArrayList<Car>();
	public List<Card> cards = new ArrayList<Card>();// 洗车券
	public List<Order> orders = new ArrayList<Order>();
	public List<BankCard> bankCards = new ArrayList<BankCard>();
	public List<Trade> trades = new ArrayList<Trade>();
	public List<TakeMoney> takeMoneys = new ArrayList<TakeMoney>();
	public List<Opinion> opinions = new ArrayList<Opinion>();
	public Map<String, Integer> tokens = new HashMap<String, Integer>();// token -> memberId
	public Map<String, String> codes = new HashMap<String, String>();// 手机号 -> 验证码
	public Map<String, byte[]> uploads = new HashMap<String, byte[]>();// "upload/1.png" -> 文件内容
	public boolean paid;// 支付网关: 只有测试自己设置才算已支付
	public Map<String, String> raw = new HashMap<String, String>();// 测试自己设置: "app/..." -> 原样回答的正文(坏的回答)
	public int lastId = 1000;// 新建记录的编号

	public int newId() {
		return ++lastId;
	}

	public static class Brand {
		public int brandId;
		public String brand;
		public String brandSpell;
		public String addTime;
		public String addMem;
		public int state = 1;
	}

	public static class Model {
		public int modelId;
		public int brandId;
		public String model;
		public String addTime;
		public String addMem;
		public int state = 1;
	}

	public static class Area {
		public int areaId;
		public int capitalId;
		public String areaName;
		public String addTime;
		public String addMem;
		public int state = 1;
	}

	// 洗车券套餐: number 张
	public static class Price {
		public int priceId;
		public int type;
		public int number;
		public String addTime;
		public String addMem;
		public int state = 1;
	}

	// 某区域某套餐的价格
	public static class PriceArea {
		public int priceAreaId;
		public int areaId;
		public int priceId;
		public int price;
	}

	public static class Bank {
		public int bankId;
		public String bankName;
		public String addTime;
		public String addMem;
	}

	// 广告: position 1 图片, 2 文字
	public static class Ad {
		public int advId;
		public String pic;
		public int position;
		public String desc;
		public String details;
	}

	public static class Factory {
		public int factoryId;
		public String name;
		public String tel;
		public String lat;
		public String lon;
		public String position;
		public String dutyMember;
		public String creatMem;
		public String creatTime;
		public int areaId;
	}

	public static class Member {
		public int memberId;
		public int labelId;
		public int areaId;
		public int factoryId;
		public String tel;
		public String password;
		public String nickName;
		public String name;
		public int sex;
		public String idCard;
		public String addTime;
		public int state = 1;
		public String jobNo;
		public String headPic;
		public int orderNo;
		public String evaluation;
		public int onlineState;
		public int type = 1;// 1会员 2师傅
		public String lng;
		public String lat;
		public double money;
		public double mutualFund;
		public int useFlag;
		public int isBusy;
		public String signatrue;
	}

	public static class Car {
		public int carId;
		public int memberId;
		public int brandId;
		public int modelId;
		public String carNo;
		public String color;
		public String pic;
		public int state = 1;// 1正常 9已删除(订单仍引用)
	}

	public static class Card {
		public int carCardId;
		public int memberId;
		public int areaId;
		public String no;
		public String buyTime;
		public double price;
		public int state = 1;
		public int count;// 剩余次数
	}

	public static class Order {
		public int orderId;
		public String orderNo;
		public int memberId;
		public int workerId;// 接单师傅, 0 未派
		public int carId;
		public int carCardId;// 用掉的洗车券
		public int orderType;// 1洗车 2维修 3求助
		public int orderState;// 1已下单 2已接单 3已出发 4待评价 5已评价 6已取消
		public int easyWash;
		public int noDisturb;
		public double price;
		public int cancelReason;
		public String position;
		public String area;
		public String remarkMessage;
		public String serviceContent;
		public String sentOrderTime;
		public String getOrderTime;
		public String setOutTime;
		public String startTime;
		public String endTime;
		public List<String> startPics = new ArrayList<String>();
		public List<String> endPics = new ArrayList<String>();
		public int evaluationLevel;
		public String evaluationContent;
		public String evaluationTime;
	}

	public static class BankCard {
		public int id;
		public int memberId;
		public int bankId;
		public String bankName;
		public String cardNo;
		public String identy;
		public String address;
		public String addTime;
	}

	// 交易记录: tag 1 互助金, 2 钱包
	public static class Trade {
		public int walletId;
		public int memberId;
		public int tag;
		public String tradingTime;
		public String tradingMatter;
		public double tradingPrice;
		public double mutualFund;
		public int platformFee;
	}

	public static class TakeMoney {
		public int id;
		public int memberId;
		public int bankCardId;
		public double price;
		public String time;
	}

	public static class Opinion {
		public int id;
		public int memberId;
		public String content;
		public String time;
	}
}
