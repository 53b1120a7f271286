/*
 * Tests the main screen and its home fragment. The bottom tabs swap the fragment in
 * rl_home_content and select their icon, a second back press finishes the screen, and the chosen
 * tab is kept across a pause and resume. The carousel tests host the fragment alone to show that
 * resuming, or rebuilding its view, keeps one auto-advance loop and two dots. Other tests check
 * the ad texts, detail pages, automatic paging, tile targets, sign-in prompts, position upload and
 * a failed ad load. openMain, content and page are the shared helpers.
 */
package com.fenlania.hangxinghuche;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenlania.hangxinghuche.constant.ConstantPage;
import com.fenlania.hangxinghuche.ui.activity.LoginActivity;
import com.fenlania.hangxinghuche.ui.activity.MainActivity;
import com.fenlania.hangxinghuche.ui.activity.MineActivity;
import com.fenlania.hangxinghuche.ui.fragment.HomeFragment;
import com.fenlania.hangxinghuche.ui.fragment.MineFragment;
import com.fenlania.hangxinghuche.ui.fragment.MyOrderFragment;
import com.fenlania.hangxinghuche.ui.fragment.ViewPagerDetailFragment;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** 首页：底部标签、广告轮播与详情、功能格子、后台上传位置 */
public class HomeTest extends AppTestBase {

	@Test
	public void tabsSwitchAndDoubleBackLeaves() throws Exception {
		signIn();
		MainActivity main = openMain();
		assertTrue(content(main) instanceof HomeFragment);
		assertTrue(main.findViewById(R.id.iv_home_bottom).isSelected());
		main.findViewById(R.id.ll_chat_home_bottom).performClick();
		waitFor(() -> content(main) instanceof MyOrderFragment);
		assertTrue(main.findViewById(R.id.iv_chat_home_bottom).isSelected());
		main.findViewById(R.id.ll_bottom_mine).performClick();
		waitFor(() -> content(main) instanceof MineFragment);
		assertTrue(main.findViewById(R.id.iv_mine_home_bottom).isSelected());
		main.findViewById(R.id.ll_bottom_home).performClick();
		waitFor(() -> content(main) instanceof HomeFragment);
		// Switching tabs only swaps fragments, so no activity has been started.
		assertNull(shadowOf(main).getNextStartedActivity());

		// 第一次返回只提示，2 秒内再按一次退出
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(main.isFinishing());
	}

	@Test
	public void chosenTabStaysWhenComingBack() throws Exception {
		signIn();
		// flag 1 is the extra the order screen passes to MainActivity after a successful order.
		ActivityController<MainActivity> c = open(MainActivity.class, new Intent().putExtra("flag", 1));
		final MainActivity main = c.get();
		// 下单成功进来（flag 1）后点首页，离开再回来还是首页
		main.findViewById(R.id.ll_bottom_home).performClick();
		c.pause().resume();
		waitFor(() -> content(main) instanceof HomeFragment && content(main).getView() != null);
		// 从首页、从“我的”点到订单标签，离开再回来都还是订单
		int[][] ways = { { R.id.ll_chat_home_bottom }, { R.id.ll_bottom_mine, R.id.ll_chat_home_bottom } };
		for (int[] way : ways) {
			for (int tab : way) {
				main.findViewById(tab).performClick();
				// Idling after each tap lets the fragment transaction commit before the next tap.
				shadowOf(Looper.getMainLooper()).idle();
			}
			c.pause().resume();
			shadowOf(Looper.getMainLooper()).idle();
			assertTrue(content(main) instanceof MyOrderFragment);
			assertTrue(main.findViewById(R.id.iv_chat_home_bottom).isSelected());
			assertFalse(main.findViewById(R.id.iv_mine_home_bottom).isSelected());
		}
	}

	@Test
	public void carouselKeepsOneLoopAndItsDots() throws Exception {
		// 首页片段放在一个不会替换它的界面里，暂停再回来：不再添圆点、不再起一个轮播
		ActivityController<FragmentActivity> c = open(FragmentActivity.class, null);
		final FragmentActivity host = c.get();
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new HomeFragment()).commit();
		shadowOf(Looper.getMainLooper()).idle();
		final ViewPager pager = (ViewPager) host.findViewById(R.id.viewpager);
		waitFor(() -> pager.getAdapter() != null);
		c.pause().resume();
		final int item = pager.getCurrentItem();
		// Waits for one automatic advance, then sleeps and idles. The item + 1 assertion checks
		// that only one step happened, so a second loop started by the resume would show up here.
		waitFor(() -> pager.getCurrentItem() != item);
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(item + 1, pager.getCurrentItem());
		// One dot per ad, two in all; the resume must not add more.
		assertEquals(2, ((LinearLayout) host.findViewById(R.id.ll_point_group)).getChildCount());

		// 视图重建后重新取广告：广告和圆点不重复
		Fragment home = host.getSupportFragmentManager().findFragmentById(android.R.id.content);
		// Detaching and then attaching destroys and rebuilds the fragment's view, which fetches
		// the ads again.
		host.getSupportFragmentManager().beginTransaction().detach(home).commit();
		shadowOf(Looper.getMainLooper()).idle();
		host.getSupportFragmentManager().beginTransaction().attach(home).commit();
		shadowOf(Looper.getMainLooper()).idle();
		final ViewPager again = (ViewPager) host.findViewById(R.id.viewpager);
		waitFor(() -> again.getAdapter() != null);
		// Gives the fetched ads a second to be applied before the dots are counted again.
		Thread.sleep(1000);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, ((LinearLayout) host.findViewById(R.id.ll_point_group)).getChildCount());
	}

	@Test
	public void adsFillCarouselAndTickerAndOpenDetails() throws Exception {
		// No sign-in here: the carousel and the ticker still load.
		final MainActivity main = openMain();
		final ViewPager pager = (ViewPager) main.findViewById(R.id.viewpager);
		waitFor(() -> pager.getAdapter() != null);
		final int item = pager.getCurrentItem();
		LinearLayout dots = (LinearLayout) main.findViewById(R.id.ll_point_group);
		assertEquals(2, dots.getChildCount());
		// The first dot is enabled while the first page is current.
		assertTrue(dots.getChildAt(0).isEnabled());
		TextView ticker = (TextView) main.findViewById(R.id.atv_newss);
		assertEquals("会员充值满200元送洗车券一张，详情... ...", ticker.getText().toString());

		// 文字广告 → 详情页
		ticker.performClick();
		// peek leaves the intent queued so its extras can be read; the get call below then removes
		// it, so later checks see only new launches.
		Intent intent = shadowOf(main).peekNextStartedActivity();
		assertEquals(ConstantPage.VIEWPAGER_DETAIL, intent.getIntExtra("page", -1));
		// The ticker passes the ad's HTML body as the "data" extra.
		assertEquals("<p>钱包充值满200元，赠送本地洗车券一张。</p>", intent.getStringExtra("data"));
		shadowOf(main).getNextStartedActivity();

		// 图片和文字说明：第一张有详情，第二张没有
		View first = page(pager, "新用户首次洗车立减10元");
		// Tapping the image starts the detail page; next runs it so its rendered text can be
		// checked.
		first.findViewById(R.id.image).performClick();
		MineActivity detail = next(main, MineActivity.class);
		assertEquals(ConstantPage.VIEWPAGER_DETAIL, detail.getIntent().getIntExtra("page", -1));
		assertEquals("详情", ((TextView) detail.findViewById(R.id.tv_title)).getText().toString());
		assertTrue(detail.getSupportFragmentManager().findFragmentById(R.id.rl_mine_content)
				instanceof ViewPagerDetailFragment);
		String shown = ((TextView) detail.findViewById(R.id.detail_tv_content)).getText().toString();
		// The HTML is shown as plain text, so only plain phrases are matched; the message argument
		// prints the whole text if the check fails.
		assertTrue(shown, shown.contains("新用户首次洗车立减10元。") && shown.contains("活动期间每位会员限用一次"));
		first.findViewById(R.id.tv_home_viewpager_msg).performClick();
		assertEquals(ConstantPage.VIEWPAGER_DETAIL, shadowOf(main).getNextStartedActivity().getIntExtra("page", -1));
		// The second page has no detail, so tapping it shows a toast and starts nothing.
		page(pager, "上门维修 快速救援").findViewById(R.id.tv_home_viewpager_msg).performClick();
		assertEquals("详情内容为空", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(main).getNextStartedActivity());

		final ImageView pic = (ImageView) first.findViewById(R.id.image);
		// Waits for the first carousel image to load.
		waitFor(() -> pic.getDrawable() != null);

		// 3 秒后自己翻到下一张，圆点和文字广告跟着换
		waitFor(() -> pager.getCurrentItem() == item + 1);
		assertFalse(dots.getChildAt(0).isEnabled());
		assertTrue(dots.getChildAt(1).isEnabled());
		assertEquals("互助金计划上线，邀请好友一起加入", ticker.getText().toString());
	}

	@Test
	public void tilesOpenMapAndMinePages() throws Exception {
		signIn();
		MainActivity main = openMain();
		int[] tiles = { R.id.ll_wash_car, R.id.ll_repair_car, R.id.ll_insurance_car, R.id.ll_my_purse,
				R.id.ll_insurance_help_eachother, R.id.ll_product_help_eachother };
		// The first two tiles open the map activity with page 0 or 1; the rest open MineActivity
		// with their page constants.
		int[] pages = { 0, 1, ConstantPage.CAR_INSURANCE, ConstantPage.MY_PURSE, ConstantPage.HELP_EACHOTHER_CASH,
				ConstantPage.HELP_EACHOTHER_PRODUCT };
		for (int i = 0; i < tiles.length; i++) {
			main.findViewById(tiles[i]).performClick();
			Intent intent = shadowOf(main).getNextStartedActivity();
			// An index below 2 selects the map activity class.
			assertEquals((i < 2 ? BaiduMapActivity.class : MineActivity.class).getName(),
					intent.getComponent().getClassName());
			assertEquals(pages[i], intent.getIntExtra("page", -1));
		}
	}

	@Test
	public void signedInHomeReportsPosition() throws Exception {
		signIn();
		// Clearing the stored position lets the test see it set again. A signed-in user's
		// coordinates are then sent to the server as strings.
		BaseApplication.mLatLng = null;
		openMain();
		waitFor(() -> "30.27".equals(server.member(PHONE).lat));
		assertEquals("120.15", server.member(PHONE).lng);
		assertEquals(30.27, BaseApplication.mLatLng.latitude, 1e-9);
		assertEquals(120.15, BaseApplication.mLatLng.longitude, 1e-9);
	}

	@Test
	public void notSignedInTabsAndTilesAskToSignIn() throws Exception {
		// Not signed in: each tab and tile tapped here starts LoginActivity, and the home fragment
		// stays in place.
		BaseApplication.mLatLng = null;
		MainActivity main = openMain();
		int[] ids = { R.id.ll_chat_home_bottom, R.id.ll_bottom_mine, R.id.ll_insurance_car, R.id.ll_my_purse,
				R.id.ll_insurance_help_eachother, R.id.ll_product_help_eachother };
		for (int id : ids) {
			main.findViewById(id).performClick();
			assertEquals(LoginActivity.class.getName(),
					shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		}
		assertTrue(content(main) instanceof HomeFragment);
		// 没登录：位置只留在本机，不上传
		waitFor(() -> BaseApplication.mLatLng != null);
		// The member's stored latitude keeps its seeded 30.2741 instead of the located 30.27,
		// showing that nothing was uploaded.
		assertEquals("30.2741", server.member(PHONE).lat);
	}

	@Test
	public void adsThatFailToLoadSaySo() throws Exception {
		// 广告数据坏了：后台替身答 500
		synchronized (server.state) {
			server.state.ads = null;
		}
		MainActivity main = openMain();
		waitForToast("网络连接失败！");
		assertNull(((ViewPager) main.findViewById(R.id.viewpager)).getAdapter());
	}

	// ---------------- 共用的步骤 ----------------

	static MainActivity openMain() throws Exception {
		// Fragment setup finishes after the activity starts, so this waits until the home fragment
		// exists and has a view.
		final MainActivity main = start(MainActivity.class, null);
		waitFor(() -> content(main) instanceof HomeFragment && content(main).getView() != null);
		return main;
	}

	static Fragment content(MainActivity main) {
		// Returns whichever fragment currently fills rl_home_content, or null if there is none.
		return main.getSupportFragmentManager().findFragmentById(R.id.rl_home_content);
	}

	/** 轮播里说明文字为 caption 的那一页 */
	static View page(ViewPager pager, String caption) {
		// Searches only the pages the ViewPager currently holds as children, and fails the test
		// when no caption matches.
		for (int i = 0; i < pager.getChildCount(); i++) {
			View v = pager.getChildAt(i);
			if (caption.equals(((TextView) v.findViewById(R.id.tv_home_viewpager_msg)).getText().toString())) {
				return v;
			}
		}
		throw new AssertionError("no page " + caption);
	}
}
