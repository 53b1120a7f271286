/*
 * Covers the wallet pages: balance and per-day trade history, top-up, mutual-aid cash and
 * mutual-aid products. Pages are opened as MineActivity or ThirdActivity, selected by the "page"
 * extra. Lists are read row by row as the texts each adapter view displays, and dates are computed
 * relative to today to match the seeded records. Top-up credits the balance only after the test
 * server's gateway is told to pay.
 */
package com.fenlania.hangxinghuche;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fenlania.hangxinghuche.constant.ConstantPage;
import com.fenlania.hangxinghuche.ui.activity.MineActivity;
import com.fenlania.hangxinghuche.ui.activity.ThirdActivity;
import com.fenlania.hangxinghuche.ui.activity.TradeDetailActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/** 钱包：余额和交易明细，充值（支付网关付款才到账），互助金和互助产品 */
public class WalletTest extends AppTestBase {

	@Test
	public void balanceOpensTradesByDay() throws Exception {
		signIn();
		MineActivity mine = mine(ConstantPage.MY_PURSE).get();
		assertEquals("我的钱包", title(mine));
		// The purse shows the balance with two decimals, while the trade detail page shows it with
		// one ("100.0元").
		waitFor(() -> texts(mine.getWindow().getDecorView()).contains("100.00元"));
		mine.findViewById(R.id.purse_tv_money).performClick();
		TradeDetailActivity detail = next(mine, TradeDetailActivity.class);
		assertEquals("100.0元", ((TextView) detail.findViewById(R.id.tradedetail_tv_money)).getText().toString());
		ListView list = (ListView) detail.findViewById(R.id.tradedetail_listview);
		waitFor(() -> list.getAdapter() != null);
		// 新的在前：今天 1 条，5 天前 2 条，20 天前 2 条；每天第一行带日期
		List<List<String>> rows = rows(list);
		assertEquals(5, rows.size());
		assertEquals("[今天, 钱包充值, 07:00, 30.00]", rows.get(0).toString());
		assertEquals("[" + day(-5) + ", 提现, 19:30, -80.00]", rows.get(1).toString());
		// Rows without a date are later entries for the same day as the row above.
		assertEquals("[钱包充值, 19:20, 50.00]", rows.get(2).toString());
		assertEquals("[" + day(-20) + ", 购买洗车券, 10:15, -140.00]", rows.get(3).toString());
		assertEquals("[钱包充值, 10:00, 240.00]", rows.get(4).toString());

		// 会话在服务器上已失效：说获取失败，加载提示收起
		synchronized (server.state) {
			// Clearing the tokens ends the session on the server side while the app still holds
			// its token.
			server.state.tokens.clear();
		}
		TradeDetailActivity again = start(TradeDetailActivity.class, null);
		waitForToast("获取信息失败");
		// After the failure, the loading prompt must be hidden rather than left on screen.
		assertEquals(View.GONE, again.findViewById(R.id.rl_submit_prompt).getVisibility());
	}

	@Test
	public void topUpCreditsOnlyWhenGatewayPays() throws Exception {
		signIn();
		ActivityController<MineActivity> mine = mine(ConstantPage.MY_PURSE);
		waitFor(() -> texts(mine.get().getWindow().getDecorView()).contains("100.00元"));
		assertEquals("充值", ((TextView) mine.get().findViewById(R.id.tv_title_right_text)).getText().toString());
		mine.get().findViewById(R.id.rl_title_right).performClick();
		ThirdActivity top = next(mine.get(), ThirdActivity.class);
		assertEquals(ConstantPage.TOP_UP, top.getIntent().getIntExtra("page", 0));
		assertEquals("充值", title(top));

		// 没填金额
		top.findViewById(R.id.topup_tv_submit).performClick();
		waitForToast("充值金额不能为空");

		// 支付网关没收到钱：支付未完成，余额不变
		((EditText) top.findViewById(R.id.topup_et_money)).setText("50");
		top.findViewById(R.id.topup_tv_submit).performClick();
		waitForToast("支付未完成");
		assertFalse(top.isFinishing());
		// The delta allows for floating-point rounding; the balance stays at 100 after an unpaid
		// attempt.
		assertEquals(100.0, server.member(PHONE).money, 0.001);

		// 测试让网关付款：余额加上 50，多一条今天的充值记录
		server.setPaid(true);
		top.findViewById(R.id.topup_tv_submit).performClick();
		waitForToast("充值成功");
		assertTrue(top.isFinishing());
		// Pausing and resuming makes the purse fetch the balance again, which should now be 100 +
		// 50 = 150.
		mine.pause().resume();
		waitFor(() -> texts(mine.get().getWindow().getDecorView()).contains("150.00元"));
		mine.get().findViewById(R.id.purse_tv_money).performClick();
		TradeDetailActivity detail = next(mine.get(), TradeDetailActivity.class);
		ListView list = (ListView) detail.findViewById(R.id.tradedetail_listview);
		waitFor(() -> list.getAdapter() != null);
		// 今天有种子里 07:00 的一条和刚才这条
		List<List<String>> rows = rows(list);
		assertEquals(6, rows.size());
		assertEquals("今天", rows.get(0).get(0));
		// Either of today's two rows may be the new top-up, depending on the current time compared
		// with the seeded 07:00 entry. The message prints all rows if the check fails.
		assertTrue(rows.toString(), rows.subList(0, 2).stream()
				.anyMatch(r -> r.contains("钱包充值") && r.get(r.size() - 1).equals("50.00")));
	}

	@Test
	public void mutualAidCashByDayWithTotalAndPages() throws Exception {
		signIn();
		MineActivity cash = mine(ConstantPage.HELP_EACHOTHER_CASH).get();
		assertEquals("互助金", title(cash));
		ListView list = (ListView) cash.findViewById(R.id.huzhujin_listview);
		waitFor(() -> list.getAdapter() != null);
		// The total is the sum of the three records: 0.8 + 1.5 + 20.0 = 22.30.
		assertEquals("22.30", ((TextView) cash.findViewById(R.id.huzhujin_tv_and)).getText().toString());
		List<List<String>> rows = rows(list);
		assertEquals(3, rows.size());
		assertEquals("[今天, 会员救援互助分摊, 06:30, 0.8]", rows.get(0).toString());
		assertEquals("[" + day(-4) + ", 会员救援互助分摊, 12:00, 1.5]", rows.get(1).toString());
		assertEquals("[" + day(-9) + ", 加入互助金计划, 12:00, 20.0]", rows.get(2).toString());

		// 界面重建（如 detach/attach）再取一次：记录不重复
		Fragment f = cash.getSupportFragmentManager().findFragmentById(R.id.rl_mine_content);
		// Detach and attach rebuild the fragment's view and trigger a reload; a count of 3 shows
		// the reload replaces the rows instead of appending to them.
		cash.getSupportFragmentManager().beginTransaction().detach(f).attach(f).commit();
		cash.getSupportFragmentManager().executePendingTransactions();
		ListView again = (ListView) cash.findViewById(R.id.huzhujin_listview);
		waitFor(() -> again.getAdapter() != null);
		assertEquals(3, rows(again).size());

		// 右上角“互助金说明”
		assertEquals("互助金说明", ((TextView) cash.findViewById(R.id.tv_title_right_text)).getText().toString());
		cash.findViewById(R.id.rl_title_right).performClick();
		ThirdActivity intro = next(cash, ThirdActivity.class);
		assertEquals(ConstantPage.HELP_CASH_INTRODUCTION, intro.getIntent().getIntExtra("page", 0));
		assertEquals("互助金说明", title(intro));
		assertTrue(texts(intro.getWindow().getDecorView()).toString().contains("互助金来自会员每次消费"));

		// 互助产品
		MineActivity product = mine(ConstantPage.HELP_EACHOTHER_PRODUCT).get();
		assertEquals("互助产品", title(product));
		assertTrue(texts(product.getWindow().getDecorView()).toString().contains("会员之间互帮互助"));
	}

	// ---------------- 共用的步骤 ----------------

	/** 打开“我的”第 page 页，留着控制器以便回到这一页 */
	private ActivityController<MineActivity> mine(int page) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MineActivity.class).putExtra("page", page);
		return open(MineActivity.class, intent);
	}

	static String title(Activity a) {
		return ((TextView) a.findViewById(R.id.tv_title)).getText().toString();
	}

	/** 列表每一行显示的文字 */
	static List<List<String>> rows(ListView list) {
		List<List<String>> rows = new ArrayList<List<String>>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Passing a null convertView builds a fresh row for each position, so each row's texts
			// come from its own view.
			rows.add(texts(list.getAdapter().getView(i, null, list)));
		}
		return rows;
	}

	/** 相对今天的日期 yyyy-MM-dd */
	static String day(int offset) {
		// Calendar handles month and year rollover: an offset of -5 on the 3rd gives a date in the
		// previous month. The date is formatted in the default locale.
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, offset);
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date(c.getTimeInMillis()));
	}
}
