/*
 * Tests the order screen for washing and repairing a car. openOrder signs in, goes through the map
 * screen and waits until the car pager has more than one page. The tests then accept the terms
 * dialog, choose a car with the pager or the right arrow, fill in options and submit. Results are
 * read back from server.state; orders are appended to its list, so lastOrder is the order just
 * placed. Other tests cover a refusal without agreement or tickets, an account with no cars, and
 * repair and help orders, including a recreated screen whose reloaded cars reset to the first.
 */
package com.fenlania.hangxinghuche;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenlania.hangxinghuche.constant.ConstantPage;
import com.fenlania.hangxinghuche.ui.activity.FourthActivity;
import com.fenlania.hangxinghuche.ui.activity.MainActivity;
import com.fenlania.hangxinghuche.ui.activity.MineActivity;
import com.fenlania.hangxinghuche.ui.activity.ThirdActivity;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.List;

import backend.State;

/** 下单：洗车（协议、车辆、洗车券、选项、备注）和维修/求助，订单随后出现在订单列表 */
public class BookingTest extends AppTestBase {

	/**
	 * The address the order screen shows and sends; the tests compare both the screen text and the
	 * stored order with it.
	 */
	static final String ADDRESS = "测试市 (30.27,120.15) 附近";

	/** 登录后从首页经地图的“我要洗车”(21)/“我要修车”(22)进入下单页，等车辆载入 */
	static FourthActivity openOrder(int page) throws Exception {
		signIn();
		// Page 21 opens the first map mode (0); any other page opens the second (1).
		BaiduMapActivity map = MapTest.openMap(page == 21 ? 0 : 1);
		map.findViewById(R.id.tv_locate).performClick();
		return loaded(next(map, FourthActivity.class));
	}

	static FourthActivity loaded(final FourthActivity a) throws Exception {
		// More than one page means at least one car has loaded besides the trailing add-car page.
		waitFor(() -> pager(a) != null && pager(a).getAdapter() != null && pager(a).getAdapter().getCount() > 1);
		return a;
	}

	static ViewPager pager(FourthActivity a) {
		return (ViewPager) a.findViewById(R.id.viewpager_order_car);
	}

	/** 选车页里显示这个车型的那一页（空串 = 最后的“添加车辆”页） */
	static View carPage(FourthActivity a, String brand) {
		ViewPager p = pager(a);
		// Searches only the pages the ViewPager currently holds as children, so callers wait for a
		// brand's page or move to it first; returns null when nothing matches.
		for (int i = 0; i < p.getChildCount(); i++) {
			View page = p.getChildAt(i);
			if (((TextView) page.findViewById(R.id.tv_order_car_module)).getText().toString().equals(brand)) {
				return page;
			}
		}
		return null;
	}

	static void agree(boolean tick) {
		// Acts on the dialog shown most recently, which callers expect to be the terms dialog; the
		// tick decides whether confirm is accepted.
		Dialog d = ShadowDialog.getLatestDialog();
		((CheckBox) d.findViewById(R.id.washcar_cb_tongyi)).setChecked(tick);
		d.findViewById(R.id.washcar_tv_affirm).performClick();
	}

	static State.Order lastOrder() {
		synchronized (server.state) {
			List<State.Order> orders = server.state.orders;
			// Orders are appended, so the last element is the newest; this throws if there are no
			// orders.
			return orders.get(orders.size() - 1);
		}
	}

	static String text(FourthActivity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static String carText(FourthActivity a, String brand, int id) {
		return ((TextView) carPage(a, brand).findViewById(id)).getText().toString();
	}

	@Test
	public void bookCarWash() throws Exception {
		// 会员再加第三辆车
		State.Car third = new State.Car();
		third.carId = 13;
		third.memberId = 1;
		third.brandId = 1;
		third.modelId = 101;
		third.carNo = "浙A0C321";
		third.color = "红色";
		third.pic = "seed/car-passat.png";
		synchronized (server.state) {
			server.state.cars.add(third);
		}
		final FourthActivity a = openOrder(ConstantPage.WASH_CAR_ORDER);
		Dialog deal = ShadowDialog.getLatestDialog();
		assertTrue(deal.isShowing());
		agree(true);
		assertFalse(deal.isShowing());
		assertEquals(ADDRESS, text(a, R.id.tv_order_washcar_address));
		// The shown time must be two hours ahead, within three minutes: 2 * 3600 * 1000 =
		// 7,200,000 ms, with a tolerance of 180,000 ms. It is parsed at the same minute precision
		// the screen uses.
		long eta = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(text(a, R.id.tv_anticipate_time)).getTime();
		assertTrue(Math.abs(eta - System.currentTimeMillis() - 2 * 3600 * 1000L) < 3 * 60 * 1000L);
		// 三辆车加一页“添加车辆”；车型、颜色、车牌、照片
		assertEquals(4, pager(a).getAdapter().getCount());
		waitFor(() -> carPage(a, "本田") != null);
		List<String> car = texts(carPage(a, "大众"));
		assertTrue(car.contains("黑色") && car.contains("浙A12345"));
		assertEquals("浙A12345", carText(a, "大众", R.id.tv_order_washcar_number));
		assertEquals("黑色", carText(a, "大众", R.id.tv_order_washcar_color));
		final ImageView pic = (ImageView) carPage(a, "大众").findViewById(R.id.iv_order_wash_car_item);
		// A created-from-resource id of -1 means the drawable was not built from a bundled
		// resource, so the car photo has been loaded.
		waitFor(() -> shadowOf(pic.getDrawable()).getCreatedFromResId() == -1);
		// The screen shows how many tickets remain once this order uses one, and the server card
		// count is still 2 after submit.
		waitFor(() -> "2".equals(text(a, R.id.tv_beleft_wash_ticket)));
		assertEquals("用去1张洗车券，剩余", text(a, R.id.tv_beleft_wash_ticket1));
		assertEquals("张洗车券", text(a, R.id.tv_beleft_wash_ticket2));

		// 最后一页打开添加车辆；“购买洗车券”打开购买页
		pager(a).setCurrentItem(3);
		waitFor(() -> carPage(a, "") != null);
		carPage(a, "").findViewById(R.id.iv_order_wash_car_item).performClick();
		// next returns the activity started from a; its page extra tells which section of
		// ThirdActivity opens.
		assertEquals(ConstantPage.ADD_CAR, next(a, ThirdActivity.class).getIntent().getIntExtra("page", -1));
		a.findViewById(R.id.tv_title_right_text).performClick();
		assertEquals(ConstantPage.BUY_WASH_TICKET, next(a, ThirdActivity.class).getIntent().getIntExtra("page", -1));

		// 从第一辆车点一次向右箭头到第二辆车，不要车内简洗，免打扰，备注
		pager(a).setCurrentItem(0);
		// One tap on the right arrow from item 0 lands on item 1, and the stored order then has
		// carId 12.
		a.findViewById(R.id.iv_right_washcar_order_topic).performClick();
		assertEquals(1, pager(a).getCurrentItem());
		// The stored order is then expected to have both easyWash and noDisturb set to 2.
		a.findViewById(R.id.tv_add_wash_order).performClick();
		((EditText) a.findViewById(R.id.et_order_remarks)).setText("停在地下车库B1");
		a.findViewById(R.id.tv_commit_order).performClick();
		waitFor(() -> a.isFinishing());
		State.Order o = lastOrder();
		assertEquals(12, o.carId);
		assertEquals(1, o.orderType);
		assertEquals(ADDRESS, o.position);
		assertEquals(2, o.easyWash);
		assertEquals(2, o.noDisturb);
		assertEquals("停在地下车库B1", o.remarkMessage);
		assertEquals(2, server.state.cards.get(0).count);
		// After a successful wash order MainActivity opens with flag 1, and its home content lists
		// the ordered car's plate and the address.
		final MainActivity main = next(a, MainActivity.class);
		assertEquals(1, main.getIntent().getIntExtra("flag", -1));
		waitFor(() -> texts(main.findViewById(R.id.rl_home_content)).contains("浙A6B789"));
		assertTrue(texts(main.findViewById(R.id.rl_home_content)).contains(ADDRESS));
	}

	@Test
	public void washRefusedWithoutAgreementOrTicket() throws Exception {
		synchronized (server.state) {
			// With zero tickets on the first card, the screen shows the empty-ticket text and the
			// server later refuses the order.
			server.state.cards.get(0).count = 0;
		}
		final FourthActivity a = openOrder(ConstantPage.WASH_CAR_ORDER);
		waitFor(() -> "当前洗车券为空".equals(text(a, R.id.tv_beleft_wash_ticket1)));
		// 不勾选不能确认；关掉协议后提交，协议再次弹出
		agree(false);
		waitForToast("请阅读并同意用户协议");
		Dialog deal = ShadowDialog.getLatestDialog();
		assertTrue(deal.isShowing());
		// Cancelling the dialog does not record agreement, so pressing submit shows the dialog
		// again.
		deal.cancel();
		a.findViewById(R.id.tv_commit_order).performClick();
		assertTrue(deal.isShowing());
		// The order count is taken before the refused submit and must be the same afterwards.
		int orders = server.state.orders.size();
		// 同意后提交：没有洗车券，后台拒绝
		agree(true);
		a.findViewById(R.id.tv_commit_order).performClick();
		waitForToast("订单提交失败！");
		assertEquals(orders, server.state.orders.size());
		assertFalse(a.isFinishing());
	}

	@Test
	public void noCarNoOrder() throws Exception {
		synchronized (server.state) {
			// With no cars the pager holds only the add-car page (count 1). The wash and repair
			// buttons both stop with the empty-car toast, and no order is stored.
			server.state.cars.clear();
		}
		int orders = server.state.orders.size();
		signIn();
		// Starts the screen directly with the address extra, without going through the map.
		Intent intent = new Intent(BaseApplication.getApplication(), FourthActivity.class)
				.putExtra("page", ConstantPage.WASH_CAR_ORDER).putExtra("address", ADDRESS);
		final FourthActivity wash = start(FourthActivity.class, intent);
		agree(true);
		waitFor(() -> pager(wash).getAdapter() != null);
		assertEquals(1, pager(wash).getAdapter().getCount());
		wash.findViewById(R.id.tv_commit_order).performClick();
		waitForToast("车辆信息为空，请获取车辆提交！");
		// Copies the wash intent and changes only the page extra, so the repair screen gets the
		// same address.
		final FourthActivity repair = start(FourthActivity.class, new Intent(intent).putExtra("page", ConstantPage.REPAIR_CAR_ORDER));
		waitFor(() -> pager(repair).getAdapter() != null);
		repair.findViewById(R.id.tv_go_repari).performClick();
		waitForToast("车辆信息为空，请获取车辆提交！");
		assertEquals(orders, server.state.orders.size());
	}

	@Test
	public void askRepairOrHelp() throws Exception {
		final FourthActivity a = openOrder(ConstantPage.REPAIR_CAR_ORDER);
		assertEquals(ADDRESS, text(a, R.id.tv_order_washcar_address));
		waitFor(() -> carPage(a, "本田") != null);
		assertTrue(texts(carPage(a, "本田")).contains("浙A6B789"));
		assertEquals("浙A6B789", carText(a, "本田", R.id.tv_order_washcar_number));
		// 点向右箭头到第二辆车，维修
		a.findViewById(R.id.iv_right_washcar_order_topic).performClick();
		((EditText) a.findViewById(R.id.et_order_remarks)).setText("发动机故障灯亮");
		a.findViewById(R.id.tv_go_repari).performClick();
		waitFor(() -> a.isFinishing());
		State.Order o = lastOrder();
		// In these tests orderType is 1 for a wash, 2 for a repair and 3 for a help request.
		assertEquals(2, o.orderType);
		assertEquals(12, o.carId);
		assertEquals(ADDRESS, o.position);
		assertEquals("发动机故障灯亮", o.remarkMessage);
		final MineActivity mine = next(a, MineActivity.class);
		assertEquals(ConstantPage.MY_ORDER, mine.getIntent().getIntExtra("page", -1));
		waitFor(() -> texts(mine.getWindow().getDecorView()).contains(ADDRESS));

		// 求助：系统重建页面（如旋转）后，滑到第二辆车，离开再回来，车辆重新载入后显示第一辆，求助的也是第一辆
		Intent intent = new Intent(BaseApplication.getApplication(), FourthActivity.class)
				.putExtra("page", ConstantPage.REPAIR_CAR_ORDER).putExtra("address", ADDRESS);
		// recreate destroys the screen and builds it again, as the system does after a rotation.
		ActivityController<FourthActivity> controller = open(FourthActivity.class, intent).recreate();
		final FourthActivity help = loaded(controller.get());
		pager(help).setCurrentItem(1);
		// The old adapter is kept so the wait can tell when the reload installs a new one.
		final Object before = pager(help).getAdapter();
		controller.pause().resume();
		waitFor(() -> pager(help).getAdapter() != before);
		// After the reload the pager is back on item 0, so the help request uses the first car, id
		// 11.
		assertEquals(0, pager(help).getCurrentItem());
		help.findViewById(R.id.tv_call_help).performClick();
		waitFor(() -> help.isFinishing());
		assertEquals(3, lastOrder().orderType);
		assertEquals(11, lastOrder().carId);
	}
}
