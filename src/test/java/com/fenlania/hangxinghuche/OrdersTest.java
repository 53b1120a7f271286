/*
 * Tests the order list in MyOrderFragment, hosted in both MainActivity and MineActivity. It checks
 * each row against the server's State.Order, the pull-to-refresh gesture, the failure toast when
 * the server's login tokens are cleared and the retry after they are restored, and opening a row
 * into the detail page. openOrdersTab, openOrder, pull, pullOnce, list and order are also used by
 * OrderDetailTest.
 */
package com.fenlania.hangxinghuche;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.fenlania.hangxinghuche.bean.UserOrder;
import com.fenlania.hangxinghuche.constant.ConstantPage;
import com.fenlania.hangxinghuche.ui.activity.MainActivity;
import com.fenlania.hangxinghuche.ui.activity.MineActivity;
import com.fenlania.hangxinghuche.ui.activity.ThirdActivity;
import com.fenlania.hangxinghuche.ui.fragment.MyOrderFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import backend.State;
import me.maxwin.view.XListView;

/** 我的订单：订单页和“我的”第2页列出会员的订单，下拉刷新，载入失败的提示，点一行进订单详情 */
public class OrdersTest extends AppTestBase {

	/**
	 * Indexed by orderState: index 0 is unused, and 1 to 6 run from placed to cancelled.
	 */
	static final String[] STATES = { "", "已下单", "已接单", "已出发", "待评价", "已评价", "已取消" };

	@Test
	public void ordersTabListsRefreshesAndOpensOrder() throws Exception {
		signIn();
		final MyOrderFragment f = openOrdersTab();
		XListView list = list(f);
		// Six orders give an adapter count of 7, because the header takes position 0.
		assertEquals(6, f.orders.size());
		assertEquals(7, list.getAdapter().getCount());// 加上头部
		// 每一行：时间、类别、车牌、地点、状态；行像滚动时一样复用（42号洗车单用上一行43号修车单的行）
		View recycled = null;
		for (int pos = 1; pos <= 6; pos++) {
			State.Order o = order((int) f.orders.get(pos - 1).getOrderId());
			// Each row view is passed back as the convertView for the next position, the way
			// scrolling reuses rows.
			recycled = list.getAdapter().getView(pos, recycled, list);
			List<String> row = texts(recycled);
			assertTrue(row.toString(), row.contains(o.sentOrderTime));
			assertTrue(row.toString(), row.contains(o.orderType == 1 ? "洗车服务" : "修车服务"));
			// Car 11 is 浙A12345 and any other car id is 浙A6B789, matching the two seeded cars.
			assertTrue(row.toString(), row.contains(o.carId == 11 ? "浙A12345" : "浙A6B789"));
			assertTrue(row.toString(), row.contains(o.position));
			assertTrue(row.toString(), row.contains(STATES[o.orderState]));
		}
		assertEquals(46, (int) f.orders.get(0).getOrderId());// 最新的在最上面

		// 师傅接单后下拉刷新
		synchronized (server.state) {
			order(46).orderState = 2;
			order(46).workerId = 2;
		}
		pull(f);
		assertTrue(texts(list.getAdapter().getView(1, null, list)).contains("已接单"));
		// Once the refresh finishes, the header text is hidden again.
		assertEquals(View.GONE, list.findViewById(R.id.xlistview_header_text).getVisibility());

		// 点一行进订单详情（第0行是头部）
		ThirdActivity detail = openOrder(f, 44);
		assertEquals("订单详情", ((TextView) detail.findViewById(R.id.tv_title)).getText().toString());
		assertEquals(44, (int) ((UserOrder) detail.getIntent().getSerializableExtra("order")).getOrderId());
		waitFor(() -> texts(detail.getWindow().getDecorView()).contains("浙A6B789"));

		// “我的”第2页是同一个列表
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MineActivity.class).putExtra("page", ConstantPage.MY_ORDER);
		final MineActivity mine = start(MineActivity.class, intent);
		// In MineActivity the fragment sits in rl_mine_content, not in rl_home_content.
		waitFor(() -> orders(mine, R.id.rl_mine_content) != null && orders(mine, R.id.rl_mine_content).orders != null);
		assertEquals("我的订单", ((TextView) mine.findViewById(R.id.tv_title)).getText().toString());
		MyOrderFragment mf = orders(mine, R.id.rl_mine_content);
		assertEquals(6, mf.orders.size());
		assertEquals(46, (int) ((UserOrder) openOrder(mf, 46).getIntent().getSerializableExtra("order")).getOrderId());
	}

	@Test
	public void failedLoadSaysSoAndPullingRetries() throws Exception {
		signIn();
		Map<String, Integer> tokens;
		synchronized (server.state) {
			// Keeps a copy of the tokens before clearing them, so the same login can be restored
			// later.
			tokens = new HashMap<String, Integer>(server.state.tokens);
			server.state.tokens.clear();// 服务器不认这个登录了
		}
		final MyOrderFragment f = openOrders();
		waitForToast("数据获取失败！");
		// A failed load leaves orders null.
		assertNull(f.orders);

		// 服务器好了，下拉重新载入
		synchronized (server.state) {
			server.state.tokens.putAll(tokens);
		}
		pull(f);
		assertEquals(6, f.orders.size());

		// 刷新失败后也能再刷新
		ShadowToast.reset();
		synchronized (server.state) {
			server.state.tokens.clear();
		}
		// A successful pull replaces the orders list with a new object, so the identity check
		// below shows that reloading worked.
		Object before = f.orders;
		pullOnce(list(f));
		waitForToast("数据获取失败！");
		assertEquals(View.GONE, list(f).findViewById(R.id.xlistview_header_text).getVisibility());
		synchronized (server.state) {
			server.state.tokens.putAll(tokens);
		}
		pull(f);
		assertTrue(f.orders != before);
	}

	// ---------------- 共用的步骤 ----------------

	/** 打开主页（先拿到位置），点底部的订单，等订单载入 */
	static MyOrderFragment openOrdersTab() throws Exception {
		final MyOrderFragment f = openOrders();
		waitFor(() -> f.orders != null);
		return f;
	}

	private static MyOrderFragment openOrders() throws Exception {
		// Resets the static flags so that the wait for a location fix is a real wait. A value left
		// by an earlier test would otherwise pass at once.
		MainActivity.isOrder = false;
		BaseApplication.mLatLng = null;
		final MainActivity main = start(MainActivity.class, null);
		waitFor(() -> BaseApplication.mLatLng != null);
		main.findViewById(R.id.ll_chat_home_bottom).performClick();
		waitFor(() -> orders(main, R.id.rl_home_content) != null
				&& orders(main, R.id.rl_home_content).getView() != null);
		return orders(main, R.id.rl_home_content);
	}

	static MyOrderFragment orders(FragmentActivity a, int container) {
		Fragment f = a.getSupportFragmentManager().findFragmentById(container);
		return f instanceof MyOrderFragment ? (MyOrderFragment) f : null;
	}

	static XListView list(MyOrderFragment f) {
		return (XListView) f.getView().findViewById(R.id.lv_my_orders_fragment);
	}

	/** 点订单列表里的这张订单，进订单详情 */
	static ThirdActivity openOrder(MyOrderFragment f, int orderId) {
		int pos = 1;
		// Scans the list for the id; the list position is index + 1 because of the header. With
		// orders [46, 45, 44, …], order 44 is at index 2, so position 3. An id that is not in the
		// list runs past the end of the list.
		while ((int) f.orders.get(pos - 1).getOrderId() != orderId) {
			pos++;
		}
		XListView list = list(f);
		list.performItemClick(list.getAdapter().getView(pos, null, list), pos, pos);
		Activity host = f.getActivity();
		return next(host, ThirdActivity.class);
	}

	/** 下拉刷新，等新的订单载入 */
	static void pull(final MyOrderFragment f) throws Exception {
		// Waits for a new, non-null list object; a failed refresh leaves the old reference in
		// place.
		final Object before = f.orders;
		pullOnce(list(f));
		waitFor(() -> f.orders != null && f.orders != before);
	}

	/** 手指从第一行往下拉 200px 再松开 */
	static void pullOnce(XListView list) {
		// Drags from y 20 down by 200 px in four 50 px steps, then lets go and idles the main
		// looper for one second so the refresh work runs.
		long t = SystemClock.uptimeMillis();
		float x = list.getWidth() / 2f;
		float y = 20;
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int dy = 50; dy <= 200; dy += 50) {
			list.dispatchTouchEvent(MotionEvent.obtain(t, t + dy, MotionEvent.ACTION_MOVE, x, y + dy, 0));
		}
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 250, MotionEvent.ACTION_UP, x, y + 200, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	/**
	 * Returns the live server order under the lock, or throws AssertionError when no order has
	 * that id.
	 */
	static State.Order order(int id) {
		synchronized (server.state) {
			for (State.Order o : server.state.orders) {
				if (o.orderId == id) {
					return o;
				}
			}
		}
		throw new AssertionError("no order " + id);
	}
}
