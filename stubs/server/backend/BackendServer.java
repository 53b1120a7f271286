// Stand-in for the app's backend server (its own server cannot be had): an in-process HTTP server on 127.0.0.1
// (JDK com.sun.net.httpserver + Gson) that answers every call the app makes under app/, plus the payment gateway
// toWeixinTestPay.shtml, from one shared State filled from seed.json. Answers are computed from the state and the
// request; uploads and seed pictures are served back at absolute URLs on this server's address.
// Envelope {"code":0,"msg":...,"data":...}; code 0 = success. Refusals: 1 not signed in (empty/unknown token),
// 2 bad or unknown parameter / not yours, 3 wrong phone or password, 4 balance too low, 5 no wash ticket,
// 6 order in a state that does not allow it, 7 payment not made, 8 verification code missing or wrong,
// -1 phone already registered (valiPhone, register) or unknown (updatePassword).
package backend;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

public class BackendServer {

	public final State state;
	private final HttpServer server;
	private final ExecutorService executor;
	private final String url;
	private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
	private final Random random = new Random();

	// 新的服务器: 种子数据, 127.0.0.1 的空闲端口, 自己的线程池
	public static BackendServer start() throws IOException {
		return new BackendServer();
	}

	private BackendServer() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
		state = loadSeed();
		executor = Executors.newCachedThreadPool(new ThreadFactory() {
			@Override
			public Thread newThread(Runnable r) {
				Thread t = new Thread(r, "backend-stand-in");
				t.setDaemon(true);
				return t;
			}
		});
		server.setExecutor(executor);
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange ex) throws IOException {
				try {
					serve(ex);
				} finally {
					ex.close();
				}
			}
		});
		server.start();
	}

	public String url() {
		return url;
	}

	public void stop() {
		server.stop(0);
		executor.shutdownNow();
	}

	// 支付网关: 测试自己设置后才支付成功
	public void setPaid(boolean paid) {
		synchronized (state) {
			state.paid = paid;
		}
	}

	// 回到种子数据(测试之间用), 端口不变
	public void reset() throws IOException {
		State fresh = loadSeed();
		synchronized (state) {
			try {
				for (Field f : State.class.getFields()) {
					f.set(state, f.get(fresh));
				}
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	public State.Member member(String phone) {
		synchronized (state) {
			for (State.Member m : state.members) {
				if (m.tel != null && m.tel.equals(phone)) {
					return m;
				}
			}
			return null;
		}
	}

	private State loadSeed() throws IOException {
		InputStream in = BackendServer.class.getResourceAsStream("seed.json");
		String text = new String(Request.readAll(in), "UTF-8");
		in.close();
		// "@N HH:mm:ss" = N 天前的这个时间; "seed/..." 图片放在本服务器地址下
		Matcher m = Pattern.compile("@(\\d+) (\\d\\d:\\d\\d:\\d\\d)").matcher(text);
		StringBuffer sb = new StringBuffer();
		while (m.find()) {
			Calendar c = Calendar.getInstance();
			c.add(Calendar.DAY_OF_MONTH, -Integer.parseInt(m.group(1)));
			m.appendReplacement(sb, new SimpleDateFormat("yyyy-MM-dd").format(c.getTime()) + " " + m.group(2));
		}
		m.appendTail(sb);
		text = sb.toString().replace("\"seed/", "\"" + url + "seed/");
		return gson.fromJson(text, State.class);
	}

	private void serve(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath().substring(1);
		if (path.startsWith("upload/") || path.startsWith("seed/")) {
			byte[] bytes;
			synchronized (state) {
				bytes = path.startsWith("seed/") ? png(path) : state.uploads.get(path);
			}
			send(ex, bytes == null ? 404 : 200, contentType(path), bytes == null ? new byte[0] : bytes);
			return;
		}
		// 测试自己设置的原样回答(坏的回答), 见 State.raw
		String raw;
		synchronized (state) {
			raw = state.raw.get(path);
		}
		if (raw != null) {
			send(ex, 200, "text/html;charset=UTF-8", raw.getBytes("UTF-8"));
			return;
		}
		JsonObject answer;
		try {
			Request r = new Request(ex);
			synchronized (state) {
				answer = answer(path, r);
			}
		} catch (RuntimeException e) {
			send(ex, 500, "text/plain;charset=UTF-8", String.valueOf(e).getBytes("UTF-8"));
			return;
		}
		if (answer == null) {
			send(ex, 404, "text/plain;charset=UTF-8", new byte[0]);
		} else {
			send(ex, 200, "application/json;charset=UTF-8", gson.toJson(answer).getBytes("UTF-8"));
		}
	}

	private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
		if (bytes.length > 0) {
			ex.getResponseBody().write(bytes);
		}
	}

	private JsonObject answer(String path, Request r) throws IOException {
		if (path.equals("toWeixinTestPay.shtml")) {
			return pay(r);
		}
		if (!path.startsWith("app/")) {
			return null;
		}
		path = path.substring(4);
		if (path.equals("login/login.json")) return login(r);
		if (path.equals("login/getArea.json")) return getArea(r);
		if (path.equals("register/valiPhone.json")) return valiPhone(r);
		if (path.equals("register/register.json")) return register(r);
		if (path.equals("register/updatePassword.json")) return updatePassword(r);
		if (path.equals("register/updateMemberinfo.json")) return updateMemberinfo(r);
		if (path.equals("myself/myselfInfo.json")) return myselfInfo(r);
		if (path.equals("myself/myselfOrder.json")) return myselfOrder(r);
		if (path.equals("myself/currentEvents.json")) return currentEvents(r);
		if (path.equals("index/advList.json")) return advList(r);
		if (path.equals("index/mapFactory.json")) return mapFactory(r);
		if (path.equals("car/findAllBrand.json")) return findAllBrand(r);
		if (path.equals("car/findModelByBrandId.json")) return findModelByBrandId(r);
		if (path.equals("car/findAllCarByToken.json")) return findAllCarByToken(r);
		if (path.equals("car/addCar.json")) return addCar(r);
		if (path.equals("car/update.json")) return updateCar(r);
		if (path.equals("car/deleteCarById.json")) return deleteCar(r);
		if (path.equals("car/carCardByMember.json")) return carCardByMember(r);
		if (path.equals("carCard/findByPriceAreaPo.json")) return findByPriceAreaPo(r);
		if (path.equals("carCard/buyCard.json")) return buyCard(r);
		if (path.equals("order/addOrder.json")) return addOrder(r);
		if (path.equals("order/repair.json")) return repair(r);
		if (path.equals("order/cancelOrder.json")) return cancelOrder(r);
		if (path.equals("order/assess.json")) return assess(r);
		if (path.equals("bankCard/findByMemberCard.json")) return findByMemberCard(r);
		if (path.equals("bankCard/save.json")) return saveBankCard(r);
		if (path.equals("bankCard/del.json")) return delBankCard(r);
		if (path.equals("bank/findBankAll.json")) return findBankAll(r);
		if (path.equals("takeMoney/saveTakeMoney.json")) return saveTakeMoney(r);
		if (path.equals("wallet/getTradeDetail.json")) return getTradeDetail(r);
		if (path.equals("setting/addOpinion.json")) return addOpinion(r);
		return null;
	}

	// ---------------- 登录注册 ----------------

	private JsonObject login(Request r) {
		for (State.Member m : state.members) {
			if (m.tel != null && m.tel.equals(r.p("telephone")) && m.password != null && m.password.equals(r.p("password"))) {
				JsonObject o = result(0, "登录成功");
				o.addProperty("token", newToken(m));
				return o;
			}
		}
		return result(3, "手机号或密码错误");
	}

	private JsonObject getArea(Request r) {
		State.Member m = me(r);
		if (m == null) return notSignedIn();
		String name = empty(r.p("areaName")) ? "" : r.p("areaName").replace("市", "");
		for (State.Area a : state.areas) {
			if (name.length() > 0 && a.areaName.replace("市", "").equals(name)) {
				m.areaId = a.areaId;
				return ok("区域设置成功", gson.toJsonTree(a));
			}
		}
		return result(2, "没有该区域");
	}

	private JsonObject valiPhone(Request r) {
		String phone = r.p("telephone");
		if (!isPhone(phone)) return result(2, "手机号码不正确");
		if (member(phone) != null) return result(-1, "电话号码已经注册");
		return ok("验证码发送成功", gson.toJsonTree(newCode(phone)));
	}

	private JsonObject register(Request r) {
		String phone = r.p("telephone");
		String password = r.p("password");
		if (!isPhone(phone)) return result(2, "手机号码不正确");
		if (member(phone) != null) return result(-1, "电话号码已经注册");
		if (password == null || password.length() < 8) return result(2, "密码不能少于8位");
		if (!codeMatches(r)) return result(8, "验证码不正确");
		State.Member m = new State.Member();
		m.memberId = state.newId();
		m.tel = phone;
		m.password = password;
		m.nickName = "";
		m.name = "";
		m.signatrue = "";
		m.headPic = "";
		m.addTime = now();
		state.members.add(m);
		state.codes.remove(phone);
		JsonObject o = result(0, "注册成功");
		o.addProperty("token", newToken(m));
		return o;
	}

	private JsonObject updatePassword(Request r) {
		String phone = r.p("telephone");
		if (!isPhone(phone) || member(phone) == null) return result(-1, "该手机号未注册");
		String password = r.p("password");
		if (password == null) {
			return ok("验证码发送成功", gson.toJsonTree(newCode(phone)));
		}
		if (password.length() < 8) return result(2, "密码不能少于8位");
		if (!codeMatches(r)) return result(8, "验证码不正确");
		member(phone).password = password;
		state.codes.remove(phone);
		return ok("密码修改成功", new JsonObject());
	}

	// 验证码: 必须已发给该手机号, 且与请求带的 code 一致
	private boolean codeMatches(Request r) {
		String sent = state.codes.get(r.p("telephone"));
		return sent != null && sent.equals(r.p("code"));
	}

	private String newCode(String phone) {
		String code = String.valueOf(100000 + random.nextInt(900000));
		state.codes.put(phone, code);
		return code;
	}

	private String newToken(State.Member m) {
		String token = UUID.randomUUID().toString().replace("-", "");
		state.tokens.put(token, m.memberId);
		return token;
	}

	// ---------------- 个人信息 ----------------

	private JsonObject updateMemberinfo(Request r) throws IOException {
		State.Member m = member(r.p("telephone"));
		if (m == null) return result(2, "没有该会员");
		if (r.p("nickname") != null) {
			m.nickName = r.p("nickname");
		} else if (r.p("nickName") != null) {
			m.nickName = r.p("nickName");
		}
		if (r.p("name") != null) m.name = r.p("name");
		if (r.p("signatrue") != null) m.signatrue = r.p("signatrue");
		if (num(r.p("sex")) == 1 || num(r.p("sex")) == 2) m.sex = (int) num(r.p("sex"));
		if (num(r.p("labelId")) >= 1 && num(r.p("labelId")) <= 6) m.labelId = (int) num(r.p("labelId"));
		if (r.files.containsKey("upload")) m.headPic = keep(r.files.get("upload"));
		return ok("信息修改成功", memberJson(m));
	}

	private JsonObject myselfInfo(Request r) {
		State.Member m = me(r);
		if (m == null) return notSignedIn();
		return ok("查询成功", memberJson(m));
	}

	private JsonObject myselfOrder(Request r) {
		State.Member m = me(r);
		if (m == null) return notSignedIn();
		List<State.Order> list = new ArrayList<State.Order>();
		for (State.Order o : state.orders) {
			if (o.memberId == m.memberId) list.add(o);
		}
		Collections.sort(list, new Comparator<State.Order>() {
			@Override
			public int compare(State.Order a, State.Order b) {
				int c = String.valueOf(b.sentOrderTime).compareTo(String.valueOf(a.sentOrderTime));
				return c != 0 ? c : b.orderId - a.orderId;
			}
		});
		JsonArray data = new JsonArray();
		for (State.Order o : list) data.add(orderJson(o));
		return ok("查询成功", data);
	}

	private JsonObject currentEvents(Request r) {
		State.Member m = me(r);
		if (m == null) return notSignedIn();
		if (Double.isNaN(num(r.p("lat"))) || Double.isNaN(num(r.p("lng")))) return result(2, "位置不正确");
		m.lat = r.p("lat");
		m.lng = r.p("lng");
		return ok("位置已更新", memberJson(m));
	}

	// ---------------- 首页 ----------------

	// 首页广告: position 1 图片和 2 文字一起给
	private JsonObject advList(Request r) {
		List<State.Ad> list = new ArrayList<State.Ad>(state.ads);
		Collections.sort(list, new Comparator<State.Ad>() {
			@Override
			public int compare(State.Ad a, State.Ad b) {
				return a.position != b.position ? a.position - b.position : a.advId - b.advId;
			}
		});
		return ok("查询成功", gson.toJsonTree(list));
	}

	// distance 公里内的修理厂
	private JsonObject mapFactory(Request r) {
		double lat = num(r.p("lat"));
		double lng = num(r.p("lng"));
		double distance = num(r.p("distance"));
		if (Double.isNaN(lat) || Double.isNaN(lng) || Double.isNaN(distance)) return result(2, "位置不正确");
		JsonArray data = new JsonArray();
		for (State.Factory f : state.factories) {
			if (km(lat, lng, num(f.lat), num(f.lon)) <= distance) data.add(gson.toJsonTree(f));
		}
		return ok("查询成功", data);
	}

	static double km(double lat1, double lng1, double lat2, double lng2) {
		double dLat = Math.toRadians(lat2 - lat1);
		double dLng = Math.toRadians(lng2 - lng1);
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
				* Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
		return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
	}

	// ---------------- 车辆 ----------------

	private JsonObject findAllBrand(Request r) {
		if (badToken(r)) return notSignedIn();
		List<State.Brand> list = new ArrayList<State.Brand>();
		for (State.Brand b : state.brands) {
			if (b.state == 1) list.add(b);
		}
		Collections.sort(list, new Comparator<State.Brand>() {
			@Override
			public int compare(State.Brand a, State.Brand b) {
				return a.brandSpell.compareTo(b.brandSpell);
			}
		});
		return ok("查询成功", gson.toJsonTree(list));
	}

	// 不检查 code 的调用方: 出错也给 data:[]
	private JsonObject findModelByBrandId(Request r) {
		JsonArray data = new JsonArray();
		if (badToken(r)) {
			JsonObject o = notSignedIn();
			o.add("data", data);
			return o;
		}
		for (State.Model m : state.models) {
			if (m.state == 1 && m.brandId == (int) num(r.p("brandId"))) data.add(gson.toJsonTree(m));
		}
		return ok("查询成功", data);
	}

	private JsonObject findAllCarByToken(Request r) {
		State.Member m = me(r);
		if (m == null) return notSignedIn();
		JsonArray data = new JsonArray();
		for (State.Car c : state.cars) {
			if (c.memberId == m.memberId && c.state == 1) data.add(carJson(c));
		}
		return ok("查询成功", data);
	}

	private JsonObject addCar(Request r) throws IOException {
		State.Member m = me(r);
		if (m == null) return notSignedIn();
		State.Car c = new State.Car();
		c.memberId = m.memberId;
		c.pic = "";
		String wrong = setCar(c, r);
		if (wrong != null) return result(2, wrong);
		if (c.brandId == 0) return result(2, "请选择品牌");
		c.carId = state.newId();
		state.cars.add(c);
		return ok("添加车辆成功", carJson(c));
	}

	private JsonObject updateCar(Request r) throws IOException {
		State.Member m = me(r);
		if (m == null) return notSignedIn();
		State.Car c = car(m, r.p("id"));
		if (c == null) return result(2, "没有该车辆");
		String wrong = setCar(c, r);
		if (wrong != null) return result(2, wrong);
		return ok("修改车辆成功", carJson(c));
	}

	// 只改请求里有的字段; 品牌和型号要对得上
	private String setCar(State.Car c, Request r) throws IOException {
		int brandId = r.p("brandId") == null ? c.brandId : (int) num(r.p("brandId"));
		int modelId = r.p("modelId") == null ? c.modelId : (int) num(r.p("modelId"));
		State.Model model = model(modelId);
		if (r.p("modelId") != null && model == null) return "没有该型号";
		if (r.p("brandId") == null && model != null) brandId = model.brandId;
		if (brand(brandId) == null && (r.p("brandId") != null || r.p("modelId") != null)) return "没有该品牌";
		if (model != null && model.brandId != brandId) {
			if (r.p("modelId") != null) return "型号与品牌不符";
			model = null;// 只换了品牌, 旧型号不再适用
		}
		c.brandId = brandId;
		c.modelId = model == null ? 0 : modelId;
		if (r.p("color") != null) c.color = r.p("color");
		if (r.p("carNo") != null) c.carNo = r.p("carNo");
		if (r.files.containsKey("upload")) c.pic = keep(r.files.get("upload"));
		return null;
	}

	private JsonObject deleteCar(Request r) {
		State.Member m = me(r);
		if (m == null) return notSignedIn();
		State.Car c = car(m, r.p("id") != null ? r.p("id") : r.p("carId"));
		if (c == null) return result(2, "没有该车辆");
		c.state = 9;// 订单里还要显示这辆车
		return ok("删除成功", carJson(c));
	}

	// ---------------- 洗车券 ----------------

	private JsonObject carCardByMember(Request r) {
		State.Member m = me(r);
		if (m == null) return notSignedIn();
		List<State.Card> list = new ArrayList<State.Card>();
		for (State.Card c : state.cards) {
			if (c.memberId == m.memberId && c.state == 1) list.add(c);
		}
		// 有剩余次数的排在前面(下单页只看第一张)
		Collections.sort(list, new Comparator<State.Card>() {
			@Override
			public int compare(State.Card a, State.Card b) {
				return (b.count > 0 ? 1 : 0) - (a.count > 0 ? 1 : 0);
			}
		});
		JsonArray data = new JsonArray();
		for (State.Card c : list) data.add(cardJson(c));
		return ok("查询成功", data);
	}

	private JsonObject findByPriceAreaPo(Request r) {
		if (badToken(r)) return notSignedIn();
		JsonArray data = new JsonArray();
		for (State.PriceArea pa : state.priceAreas) {
			State.Area a = area(pa.areaId);
			State.Price p = price(pa.priceId);
			if (a == null || p == null || a.state != 1 || p.state != 1) continue;
			JsonObject areaPo = gson.toJsonTree(a).getAsJsonObject();
			areaPo.addProperty("addTime", epoch(a.addTime));
			JsonObject pricePo = gson.toJsonTree(p).getAsJsonObject();
			pricePo.addProperty("addTime", epoch(p.addTime));
			JsonObject o = new JsonObject();
			o.addProperty("priceAreaId", pa.priceAreaId);
			o.add("areaPo", areaPo);
			o.add("pricePo", pricePo);
			o.addProperty("price", pa.price);
			data.add(o);
		}
		return ok("查询成功", data);
	}

	// 钱包买洗车券: 密码, 余额, 加券, 记一笔交易
	private JsonObject buyCard(Request r) {
		State.Member m = me(r);
		if (m == null) return notSignedIn();
		if (m.password == null || !m.password.equals(r.p("password"))) return result(3, "支付密码错误");
		int number = (int) num(r.p("buyNum"));
		double price = num(r.p("price"));
		if (!(number > 0) || !(price > 0)) return result(2, "购买数量或价格不正确");
		if (price > m.money) return result(4, "余额不足");
		int areaId = 0;
		for (State.PriceArea pa : state.priceAreas) {
			State.Price p = price(pa.priceId);
			if (Math.abs(pa.price - price) < 0.001 && p != null && p.number == number
					&& (areaId == 0 || pa.areaId == m.areaId)) {
				areaId = pa.areaId;
			}
		}
		if (areaId == 0) areaId = m.areaId != 0 ? m.areaId : state.areas.get(0).areaId;
		State.Card card = null;
		for (State.Card c : state.cards) {
			if (c.memberId == m.memberId && c.areaId == areaId && c.state == 1) card = c;
		}
		if (card == null) {
			card = new State.Card();
			card.carCardId = state.newId();
			card.memberId = m.memberId;
			card.areaId = areaId;
			card.no = "XC" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + card.carCardId;
			state.cards.add(card);
		}
		card.count += number;
		card.price = price;
		card.buyTime = now();
		m.money = round(m.money - price);
		trade(m, 2, "购买洗车券", -price);
		return ok("支付成功", cardJson(card));
	}

	// ---------------- 订单 ----------------

	// 洗车订单: 会员自己的车, 用掉一张洗车券
	private JsonObject addOrder(Request r) {
		State.Member m = me(r);
		if (m == null) return notSignedIn();
		State.Car car = car(m, r.p("carId"));
		if (car == null) return result(2, "没有该车辆");
		State.Card card = null;
		for (State.Card c : state.cards) {
			if (card == null && c.memberId == m.memberId && c.state == 1 && c.count > 0) card = c;
		}
		if (card == null) return result(5, "当前无洗车券");
		card.count--;
		State.Order o = newOrder(m, car, 1, r.p("position"), r.p("remarkMessage"));
		o.carCardId = card.carCardId;
		o.area = area(card.areaId) == null ? "" : area(card.areaId).areaName;
		o.easyWash = (int) num(r.p("easyWash")) == 1 ? 1 : 2;
		o.noDisturb = (int) num(r.p("noDisturb")) == 1 ? 1 : 2;
		return ok("下单成功", orderJson(o));
	}

	// 维修(2) 或求助(3)
	private JsonObject repair(Request r) {
		State.Member m = me(r);
		if (m == null) return notSignedIn();
		State.Car car = car(m, r.p("carId"));
		if (car == null) return result(2, "没有该车辆");
		int type = (int) num(r.p("type"));
		if (type != 2 && type != 3) return result(2, "服务类型不正确");
		State.Order o = newOrder(m, car, type, r.p("address"), r.p("remark"));
		o.area = area(m.areaId) == null ? "" : area(m.areaId).areaName;
		return ok("下单成功", orderJson(o));
	}

	private State.Order newOrder(State.Member m, State.Car car, int type, String position, String remark) {
		State.Order o = new State.Order();
		o.orderId = state.newId();
		o.orderNo = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + o.orderId;
		o.memberId = m.memberId;
		o.carId = car.carId;
		o.orderType = type;
		o.orderState = 1;
		o.position = position == null ? "" : position;
		o.remarkMessage = remark == null ? "" : remark;
		o.sentOrderTime = now();
		state.orders.add(o);
		return o;
	}

	// 未开始服务的订单才能取消; 洗车订单退回洗车券
	private JsonObject cancelOrder(Request r) {
		State.Member m = me(r);
		if (m == null) return notSignedIn();
		State.Order o = order((int) num(r.p("orderId")));
		if (o == null || o.memberId != m.memberId) return result(2, "没有该订单");
		int reason = (int) num(r.p("concelReason"));
		if (reason < 1 || reason > 4) return result(2, "请选择取消原因");
		if (o.orderState >= 4 || !empty(o.startTime)) return result(6, "该订单不可取消");
		o.orderState = 6;
		o.cancelReason = reason;
		for (State.Card c : state.cards) {
			if (o.orderType == 1 && c.carCardId == o.carCardId) c.count++;
		}
		return ok("订单取消成功", orderJson(o));
	}

	// 待评价(4)的订单才能评价
	private JsonObject assess(Request r) {
		State.Order o = order((int) num(r.p("id")));
		if (o == null) return result(2, "没有该订单");
		int level = (int) num(r.p("level"));
		if (level < 1 || level > 3 || empty(r.p("content"))) return result(2, "请填写评价");
		if (o.orderState != 4) return result(6, "该订单不可评价");
		o.evaluationLevel = level;
		o.evaluationContent = r.p("content");
		o.evaluationTime = now();
		o.orderState = 5;
		return ok("评价成功", orderJson(o));
	}

	// ---------------- 银行卡和钱包 ----------------

	private JsonObject findByMemberCard(Request r) {
		State.Member m = me(r);
		if (m == null) return notSignedIn();
		JsonArray data = new JsonArray();
		for (State.BankCard c : state.bankCards) {
			if (c.memberId == m.memberId) data.add(gson.toJsonTree(c));
		}
		return ok("查询成功", data);
	}

	private JsonObject saveBankCard(Request r) {
		State.Member m = me(r);
		if (m == null) return notSignedIn();
		String cardNo = r.p("cardNo");
		if (cardNo == null || cardNo.trim().length() < 4) return result(2, "卡号不正确");
		State.BankCard c = new State.BankCard();
		c.id = state.newId();
		c.memberId = m.memberId;
		c.cardNo = cardNo.trim();
		c.bankName = r.p("bankName");
		c.identy = r.p("identy");
		c.address = r.p("address");
		c.bankId = r.p("bankId") == null ? 0 : (int) num(r.p("bankId"));
		c.addTime = now();
		state.bankCards.add(c);
		return ok("添加成功", gson.toJsonTree(c));
	}

	private JsonObject delBankCard(Request r) {
		State.BankCard c = bankCard((int) num(r.p("id")));
		if (c == null) return result(2, "没有该银行卡");
		if (!empty(r.p("token")) && (me(r) == null || me(r).memberId != c.memberId)) return result(2, "没有该银行卡");
		state.bankCards.remove(c);
		return ok("删除成功", gson.toJsonTree(c));
	}

	private JsonObject findBankAll(Request r) {
		if (badToken(r)) return notSignedIn();
		return ok("查询成功", gson.toJsonTree(state.banks));
	}

	// 提现: 不能超过余额
	private JsonObject saveTakeMoney(Request r) {
		State.BankCard card = bankCard((int) num(r.p("bankCardId")));
		State.Member m = card == null ? null : member(card.memberId);
		if (m == null) return result(2, "没有该银行卡");
		double price = num(r.p("price"));
		if (!(price > 0)) return result(2, "金额不正确");
		if (price > m.money) return result(4, "余额不足");
		State.TakeMoney t = new State.TakeMoney();
		t.id = state.newId();
		t.memberId = m.memberId;
		t.bankCardId = card.id;
		t.price = price;
		t.time = now();
		state.takeMoneys.add(t);
		m.money = round(m.money - price);
		trade(m, 2, "提现", -price);
		return ok("提现成功", gson.toJsonTree(t));
	}

	// 交易明细: tag 1 互助金, 2 钱包; 新的在前, 按天分组
	private JsonObject getTradeDetail(Request r) {
		State.Member m = me(r);
		if (m == null) return notSignedIn();
		int tag = (int) num(r.p("tag"));
		if (tag != 1 && tag != 2) return result(2, "tag 不正确");
		List<State.Trade> list = new ArrayList<State.Trade>();
		for (State.Trade t : state.trades) {
			if (t.memberId == m.memberId && t.tag == tag) list.add(t);
		}
		Collections.sort(list, new Comparator<State.Trade>() {
			@Override
			public int compare(State.Trade a, State.Trade b) {
				int c = b.tradingTime.compareTo(a.tradingTime);
				return c != 0 ? c : b.walletId - a.walletId;
			}
		});
		Map<String, JsonArray> days = new LinkedHashMap<String, JsonArray>();
		for (State.Trade t : list) {
			String day = t.tradingTime.substring(0, 10);
			if (!days.containsKey(day)) days.put(day, new JsonArray());
			days.get(day).add(gson.toJsonTree(t));
		}
		JsonArray data = new JsonArray();
		for (JsonArray day : days.values()) data.add(day);
		return ok("查询成功", data);
	}

	// 充值的支付网关: 只有测试设置 setPaid(true) 才算付了钱
	private JsonObject pay(Request r) {
		State.Member m = me(r);
		if (m == null) return notSignedIn();
		double price = num(r.p("money") != null ? r.p("money") : r.p("price"));
		if (!(price > 0)) return result(2, "金额不正确");
		if (!state.paid) return result(7, "未支付");
		m.money = round(m.money + price);
		trade(m, 2, "钱包充值", price);
		return ok("支付成功", gson.toJsonTree(m.money));
	}

	private void trade(State.Member m, int tag, String matter, double price) {
		State.Trade t = new State.Trade();
		t.walletId = state.newId();
		t.memberId = m.memberId;
		t.tag = tag;
		t.tradingTime = now();
		t.tradingMatter = matter;
		t.tradingPrice = price;
		state.trades.add(t);
	}

	// ---------------- 设置 ----------------

	private JsonObject addOpinion(Request r) {
		State.Member m = me(r);
		if (m == null) return notSignedIn();
		if (empty(r.p("content"))) return result(2, "反馈内容不能为空");
		State.Opinion o = new State.Opinion();
		o.id = state.newId();
		o.memberId = m.memberId;
		o.content = r.p("content");
		o.time = now();
		state.opinions.add(o);
		return ok("感谢您的反馈", gson.toJsonTree(o));
	}

	// ---------------- JSON ----------------

	private JsonObject result(int code, String msg) {
		JsonObject o = new JsonObject();
		o.addProperty("code", code);
		o.addProperty("msg", msg);
		return o;
	}

	private JsonObject ok(String msg, JsonElement data) {
		JsonObject o = result(0, msg);
		o.add("data", data);
		return o;
	}

	private JsonObject notSignedIn() {
		return result(1, "请先登录");
	}

	private JsonObject memberJson(State.Member m) {
		JsonObject o = gson.toJsonTree(m).getAsJsonObject();
		o.remove("password");
		o.remove("idCard");
		return o;
	}

	// 车辆, 带上品牌和型号对象(不为 null)
	private JsonObject carJson(State.Car c) {
		JsonObject o = gson.toJsonTree(c).getAsJsonObject();
		State.Brand b = brand(c.brandId);
		State.Model m = model(c.modelId);
		o.add("brand", b != null ? gson.toJsonTree(b) : gson.toJsonTree(new State.Brand()));
		o.add("model", m != null ? gson.toJsonTree(m) : gson.toJsonTree(new State.Model()));
		return o;
	}

	private JsonObject cardJson(State.Card c) {
		JsonObject o = gson.toJsonTree(c).getAsJsonObject();
		o.add("member", memberJson(member(c.memberId)));
		State.Area a = area(c.areaId);
		o.add("area", a != null ? gson.toJsonTree(a) : new JsonObject());
		o.addProperty("orderId", 0);
		return o;
	}

	private JsonObject orderJson(State.Order order) {
		JsonObject o = gson.toJsonTree(order).getAsJsonObject();
		o.remove("startPics");
		o.remove("endPics");
		for (int i = 0; i < 8; i++) {
			if (i < order.startPics.size()) o.addProperty("startPic" + (i + 1), order.startPics.get(i));
			if (i < order.endPics.size()) o.addProperty("endPic" + (i + 1), order.endPics.get(i));
		}
		o.add("memberMem", memberJson(member(order.memberId)));
		if (member(order.workerId) != null) o.add("memberIdWork", memberJson(member(order.workerId)));
		for (State.Car c : state.cars) {
			if (c.carId == order.carId) o.add("car", carJson(c));
		}
		return o;
	}

	// ---------------- 查找 ----------------

	// 带了 token 就必须认识
	private boolean badToken(Request r) {
		return !empty(r.p("token")) && me(r) == null;
	}

	private State.Member me(Request r) {
		Integer id = r.p("token") == null ? null : state.tokens.get(r.p("token"));
		return id == null ? null : member(id);
	}

	private State.Member member(int id) {
		for (State.Member m : state.members) {
			if (m.memberId == id) return m;
		}
		return null;
	}

	private State.Car car(State.Member m, String id) {
		for (State.Car c : state.cars) {
			if (c.carId == (int) num(id) && c.memberId == m.memberId && c.state == 1) return c;
		}
		return null;
	}

	private State.Brand brand(int id) {
		for (State.Brand b : state.brands) {
			if (b.brandId == id) return b;
		}
		return null;
	}

	private State.Model model(int id) {
		for (State.Model m : state.models) {
			if (m.modelId == id) return m;
		}
		return null;
	}

	private State.Area area(int id) {
		for (State.Area a : state.areas) {
			if (a.areaId == id) return a;
		}
		return null;
	}

	private State.Price price(int id) {
		for (State.Price p : state.prices) {
			if (p.priceId == id) return p;
		}
		return null;
	}

	private State.Order order(int id) {
		for (State.Order o : state.orders) {
			if (o.orderId == id) return o;
		}
		return null;
	}

	private State.BankCard bankCard(int id) {
		for (State.BankCard c : state.bankCards) {
			if (c.id == id) return c;
		}
		return null;
	}

	// ---------------- 小工具 ----------------

	private static boolean empty(String s) {
		return s == null || s.trim().length() == 0;
	}

	private static boolean isPhone(String s) {
		return s != null && s.matches("1\\d{10}");
	}

	// 宽松地读数字: "12" "12.0" 都行, 读不出为 NaN
	private static double num(String s) {
		try {
			return Double.parseDouble(s.trim());
		} catch (RuntimeException e) {
			return Double.NaN;
		}
	}

	private static double round(double d) {
		return Math.round(d * 100) / 100.0;
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	private static long epoch(String time) {
		try {
			return time == null ? 0 : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time).getTime();
		} catch (ParseException e) {
			return 0;
		}
	}

	// 上传的文件留下, 返回它在本服务器上的地址
	private String keep(Request.Upload upload) {
		String name = upload.fileName.toLowerCase();
		String ext = name.lastIndexOf('.') >= 0 ? name.substring(name.lastIndexOf('.')) : ".png";
		String path = "upload/" + state.newId() + ext;
		state.uploads.put(path, upload.bytes);
		return url + path;
	}

	private static String contentType(String path) {
		String p = path.toLowerCase();
		if (p.endsWith(".jpg") || p.endsWith(".jpeg")) return "image/jpeg";
		if (p.endsWith(".gif")) return "image/gif";
		return "image/png";
	}

	// 种子图片: 一块纯色, 颜色由名字定
	private static final int[] COLORS = { 0x4A90D9, 0x5CB85C, 0xF0AD4E, 0xD9534F, 0x8E6BBF, 0x3BB2B8, 0xE07B39, 0x7F8C8D };

	static byte[] png(String name) throws IOException {
		int rgb = COLORS[(name.hashCode() & 0x7fffffff) % COLORS.length];
		int w = 160;
		int h = 100;
		ByteArrayOutputStream raw = new ByteArrayOutputStream();
		DeflaterOutputStream z = new DeflaterOutputStream(raw);
		for (int y = 0; y < h; y++) {
			z.write(0);
			for (int x = 0; x < w; x++) {
				z.write(rgb >> 16);
				z.write(rgb >> 8);
				z.write(rgb);
			}
		}
		z.close();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(new byte[] { (byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n' });
		ByteArrayOutputStream head = new ByteArrayOutputStream();
		DataOutputStream d = new DataOutputStream(head);
		d.writeInt(w);
		d.writeInt(h);
		d.write(new byte[] { 8, 2, 0, 0, 0 });
		chunk(out, "IHDR", head.toByteArray());
		chunk(out, "IDAT", raw.toByteArray());
		chunk(out, "IEND", new byte[0]);
		return out.toByteArray();
	}

	private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
		DataOutputStream d = new DataOutputStream(out);
		d.writeInt(data.length);
		byte[] t = type.getBytes("ISO-8859-1");
		d.write(t);
		d.write(data);
		CRC32 crc = new CRC32();
		crc.update(t);
		crc.update(data);
		d.writeInt((int) crc.getValue());
	}
}
