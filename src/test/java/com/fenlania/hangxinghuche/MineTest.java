/*
 * Tests the "mine" tab for a signed-in member. The tab shows the nickname, the masked phone number
 * and a downloaded avatar. Each of the eight rows opens a MineActivity whose page extra and title
 * match that row, and the order row switches the home tab instead. openMineTab and openMinePage
 * are shared steps built on HomeTest.openMain and HomeTest.content; openMinePage signs in by
 * itself.
 */
package com.fenlania.hangxinghuche;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;
import android.widget.TextView;

import com.fenlania.hangxinghuche.constant.ConstantPage;
import com.fenlania.hangxinghuche.ui.activity.MainActivity;
import com.fenlania.hangxinghuche.ui.activity.MineActivity;
import com.fenlania.hangxinghuche.ui.fragment.MineFragment;
import com.fenlania.hangxinghuche.ui.fragment.MyOrderFragment;

import org.junit.Test;

/** “我的”标签：会员头像、昵称、打码的手机号，各行进入对应页面，“我的订单”切到订单标签 */
public class MineTest extends AppTestBase {

	@Test
	public void mineTabShowsMemberAndOpensPages() throws Exception {
		signIn();
		final MainActivity main = openMineTab();
		final ImageView icon = (ImageView) main.findViewById(R.id.mine_iv_icon);
		// The phone number keeps its first three and last four digits, with the middle four
		// masked.
		assertEquals("138****8000", text(main, R.id.mine_tv_phone));
		// A drawable whose created-from resource id is -1 did not come from a resource, so the
		// placeholder has been replaced by the loaded avatar.
		waitFor(() -> icon.getDrawable() != null && shadowOf(icon.getDrawable()).getCreatedFromResId() == -1);

		// rows, pages and titles are parallel arrays read at the same index, so they must keep the
		// same length and order.
		int[] rows = { R.id.mine_ly_purse, R.id.mine_ly_wash_ticket, R.id.mine_ly_car, R.id.mine_ly_help_cash,
				R.id.mine_ly_help_product, R.id.mine_ly_insurance, R.id.mine_ly_setting, R.id.mine_ly_info };
		int[] pages = { ConstantPage.MY_PURSE, ConstantPage.MY_WASH_TICKET, ConstantPage.MY_CAR, ConstantPage.HELP_EACHOTHER_CASH,
				ConstantPage.HELP_EACHOTHER_PRODUCT, ConstantPage.CAR_INSURANCE, ConstantPage.SETTING, ConstantPage.INFO_MANAGER };
		String[] titles = { "我的钱包", "我的洗车券", "我的爱车", "互助金", "互助产品", "车险", "设置", "个人信息管理" };
		for (int i = 0; i < rows.length; i++) {
			main.findViewById(rows[i]).performClick();
			// main stays the same activity throughout; each click starts a fresh MineActivity,
			// which next() returns.
			MineActivity page = next(main, MineActivity.class);
			assertEquals(pages[i], page.getIntent().getIntExtra("page", -1));
			assertEquals(titles[i], text(page, R.id.tv_title));
		}

		main.findViewById(R.id.mine_ly_order).performClick();
		// The order row starts no activity: it swaps the home content to MyOrderFragment and
		// selects the orders icon in the bottom bar.
		waitFor(() -> HomeTest.content(main) instanceof MyOrderFragment);
		assertTrue(main.findViewById(R.id.iv_chat_home_bottom).isSelected());
	}

	// ---------------- 共用的步骤 ----------------

	/** 打开主页，点底部的“我的”，等会员信息显示出来（需已登录） */
	static MainActivity openMineTab() throws Exception {
		final MainActivity main = HomeTest.openMain();
		main.findViewById(R.id.ll_bottom_mine).performClick();
		// Waits for both the fragment swap and the nickname from the server, so that callers see a
		// filled-in tab.
		waitFor(() -> HomeTest.content(main) instanceof MineFragment
				&& "小航".equals(text(main, R.id.mine_tv_nickname)));
		return main;
	}

	/** 登录后从“我的”标签点 row 这一行，进入那一页 */
	static MineActivity openMinePage(int row) throws Exception {
		signIn();
		MainActivity main = openMineTab();
		main.findViewById(row).performClick();
		return next(main, MineActivity.class);
	}

	/**
	 * Takes any Activity, so the test can use it for both MainActivity and MineActivity.
	 */
	static String text(android.app.Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}
}
