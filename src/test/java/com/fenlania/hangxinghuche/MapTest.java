/*
 * Drives the map screen from the home tiles using Robolectric. It checks that the first location
 * fix centres the map, that swiping the bottom bar switches between wash and repair, and that
 * repair mode marks nearby repair shops. It also checks that dragging the map re-resolves the
 * address and that tv_locate launches the order page. The assertions read the map state through
 * the fields the BaiduMap object exposes: overlays, myLocationData, markerClickListener and
 * infoWindow. The static helpers openMap, map, swipe and text keep each test down to its steps.
 */
package com.fenlania.hangxinghuche;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.fenlania.hangxinghuche.constant.ConstantPage;
import com.fenlania.hangxinghuche.ui.activity.FourthActivity;
import com.fenlania.hangxinghuche.ui.activity.LoginActivity;
import com.fenlania.hangxinghuche.ui.activity.MainActivity;

import org.junit.Test;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** 地图：定位居中、反查地址、滑动切换洗车/修车、附近修理厂标注、拖动后的地址、去下单 */
public class MapTest extends AppTestBase {

	/** 从首页的洗车(0)/修车(1)格子打开地图，等到“我要洗车/修车”出现 */
	static BaiduMapActivity openMap(int tile) throws Exception {
		// MainActivity is started without an intent, and the test waits for the wash tile so the
		// layout exists before it clicks.
		final MainActivity main = start(MainActivity.class, null);
		waitFor(() -> main.findViewById(R.id.ll_wash_car) != null);
		// Tile 0 clicks the wash cell; any other value clicks the repair cell.
		main.findViewById(tile == 0 ? R.id.ll_wash_car : R.id.ll_repair_car).performClick();
		// peek leaves the intent queued so that next() can still pick up the map activity; the
		// "page" extra must equal the tile number.
		Intent intent = shadowOf(main).peekNextStartedActivity();
		assertEquals(tile, intent.getIntExtra("page", -1));
		final BaiduMapActivity map = next(main, BaiduMapActivity.class);
		// tv_locate only becomes visible once the map screen shows the wash or repair label, so
		// returning here means the first fix has been handled.
		waitFor(() -> map.findViewById(R.id.tv_locate).getVisibility() == View.VISIBLE);
		return map;
	}

	static BaiduMap map(BaiduMapActivity a) {
		return ((MapView) a.findViewById(R.id.mapview)).getMap();
	}

	/** 在底部栏上从 x1 滑到 x2 */
	static void swipe(BaiduMapActivity a, float x1, float x2) {
		View bar = a.findViewById(R.id.ll_map_bottom);
		// All three events share down time t. The move lands halfway and y stays at 30, so
		// swipe(a, 400, 100) sends 400 → 250 → 100, which is a leftward drag.
		long t = SystemClock.uptimeMillis();
		bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x1, 30, 0));
		bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, (x1 + x2) / 2, 30, 0));
		bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x2, 30, 0));
	}

	static String text(BaiduMapActivity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void findSpotSwitchModesAndGoToOrder() throws Exception {
		signIn();
		final BaiduMapActivity a = openMap(0);
		final BaiduMap map = map(a);
		// 第一次定位把地图移到当前位置，反查出地址
		assertEquals(30.27, map.getMapStatus().target.latitude, 1e-9);
		assertEquals(120.15, map.getMapStatus().target.longitude, 1e-9);
		assertEquals(30.27, map.myLocationData.latitude, 1e-9);
		assertEquals("我要洗车", text(a, R.id.tv_locate));
		assertEquals("洗车", text(a, R.id.tv_show_select));
		assertTrue(texts(a.findViewById(R.id.ll_map_bottom)).contains("向左滑动切换到修车"));

		// 向左滑：修车，下次定位时取 10 公里内的修理厂
		swipe(a, 400, 100);
		assertEquals("我要修车", text(a, R.id.tv_locate));
		assertEquals("修车", text(a, R.id.tv_show_select));
		assertTrue(texts(a.findViewById(R.id.ll_map_bottom)).contains("附近的修理厂已标在地图上"));
		// Advances the paused main looper by five seconds so that the next location callback runs
		// while repair mode is on.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		// Exactly three shop markers are expected; their order in overlays is not relied on, only
		// their titles.
		waitFor(() -> map.overlays.size() == 3);
		List<String> names = new ArrayList<String>();
		for (Object o : map.overlays) {
			names.add(((Marker) o).getTitle());
		}
		assertTrue(names.contains("西湖汽车维修中心") && names.contains("武林汽修厂") && names.contains("滨江快修店"));
		// Clicking through the registered listener must open an info window whose view is a
		// TextView showing the marker's title, placed at the marker's position.
		Marker marker = (Marker) map.overlays.get(1);
		map.markerClickListener.onMarkerClick(marker);
		assertEquals(marker.getTitle(), ((TextView) map.infoWindow.view).getText().toString());
		assertEquals(marker.getPosition().latitude, map.infoWindow.position.latitude, 1e-9);

		// 拖动地图：新中心的地址，修车下单页
		map.setMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng(30.28, 120.16)));
		assertEquals(View.GONE, a.findViewById(R.id.tv_locate).getVisibility());
		waitFor(() -> a.findViewById(R.id.tv_locate).getVisibility() == View.VISIBLE);
		a.findViewById(R.id.tv_locate).performClick();
		// getNextStartedActivity consumes the intent, so the wash click below reads its own intent
		// rather than this one.
		Intent repair = shadowOf(a).getNextStartedActivity();
		assertEquals(FourthActivity.class.getName(), repair.getComponent().getClassName());
		assertEquals(ConstantPage.REPAIR_CAR_ORDER, repair.getIntExtra("page", -1));
		assertEquals("测试市 (30.28,120.16) 附近", repair.getStringExtra("address"));

		// 向右滑回到洗车，洗车下单页
		swipe(a, 100, 400);
		assertEquals("我要洗车", text(a, R.id.tv_locate));
		a.findViewById(R.id.tv_locate).performClick();
		Intent wash = shadowOf(a).getNextStartedActivity();
		assertEquals(ConstantPage.WASH_CAR_ORDER, wash.getIntExtra("page", -1));
		assertEquals("测试市 (30.28,120.16) 附近", wash.getStringExtra("address"));
	}

	@Test
	public void repairTileShowsFactoriesAtOnce() throws Exception {
		// No signIn here. Tile 1 opens directly in repair mode, so the three markers appear
		// without any swipe.
		BaiduMapActivity a = openMap(1);
		final BaiduMap map = map(a);
		assertEquals("我要修车", text(a, R.id.tv_locate));
		waitFor(() -> map.overlays.size() == 3);
		// 未登录：去登录页
		a.findViewById(R.id.tv_locate).performClick();
		next(a, LoginActivity.class);
	}

	@Test
	public void noAddressWithoutFix() throws Exception {
		signIn();
		// With the "location" property cleared, the click must show the failure toast and must not
		// start any activity.
		System.clearProperty("location");
		BaiduMapActivity a = openMap(0);
		a.findViewById(R.id.tv_locate).performClick();
		waitForToast("获取当前地址失败！请稍后重试...");
		assertEquals(null, shadowOf(a).getNextStartedActivity());
	}
}
