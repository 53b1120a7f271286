package com.fenlania.hangxinghuche;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fenlania.hangxinghuche.constant.ConstantPage;
import com.fenlania.hangxinghuche.ui.activity.LoginActivity;
import com.fenlania.hangxinghuche.ui.activity.MineActivity;
import com.fenlania.hangxinghuche.ui.activity.ThirdActivity;
import com.fenlania.hangxinghuche.ui.activity.WalletPayActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.State;

/** 洗车券：“我的”第3页按区域列出洗车券，购买洗车券并用钱包支付（密码、余额不足去充值） */
public class WashTicketTest extends AppTestBase {

	@Test
	public void myTicketsListedByAreaOrToldNone() throws Exception {
		signIn();
		MineActivity mine = openTickets();
		assertEquals("我的洗车券", ((TextView) mine.findViewById(R.id.tv_title)).getText().toString());
		assertEquals(Arrays.asList(Arrays.asList("杭州市", "3", "张")), rows(mine));

		// 没有洗车券的会员
		synchronized (server.state) {
			server.state.cards.clear();
		}
		start(MineActivity.class, page(ConstantPage.MY_WASH_TICKET));
		waitForToast("您当前洗车劵数量为0");
	}

	@Test
	public void buyTicketsWithWallet() throws Exception {
		signIn();
		ThirdActivity buy = openBuy(openTickets());
		ListView list = (ListView) buy.findViewById(R.id.buywashticket_listview);
		assertEquals(7, list.getAdapter().getCount());
		assertEquals("[1张, (杭州市), 30元]", texts(row(list, 0)).toString());
		assertTrue(checked(list, 0));
		// 选宁波的 1 张 25 元
		list.performItemClick(null, 3, 3);
		assertFalse(checked(list, 0));
		assertTrue(checked(list, 3));
		assertEquals("[1张, (宁波市), 25元]", texts(row(list, 3)).toString());

		WalletPayActivity pay = walletPay(buy);
		assertEquals(25.0, pay.getIntent().getDoubleExtra("price", 0), 0);
		assertEquals(1, pay.getIntent().getIntExtra("number", 0));
		assertEquals("25.0", ((TextView) pay.findViewById(R.id.walletpay_tv_money)).getText().toString());
		((EditText) pay.findViewById(R.id.walletpay_et_pwd)).setText(PWD);
		pay.findViewById(R.id.walletpay_tv_submit).performClick();
		waitForToast("支付成功");
		assertTrue(pay.isFinishing());
		synchronized (server.state) {
			assertEquals(75.0, server.member(PHONE).money, 0.001);
		}

		// 我的洗车券里多了宁波的 1 张
		MineActivity mine = openTickets();
		assertTrue(rows(mine).toString(), rows(mine).contains(Arrays.asList("宁波市", "1", "张")));
	}

	@Test
	public void payRefusesEmptyOrWrongPasswordAndOffersTopUp() throws Exception {
		signIn();
		ThirdActivity buy = openBuy(openTickets());
		ListView list = (ListView) buy.findViewById(R.id.buywashticket_listview);
		list.performItemClick(null, 2, 2);// 10 张 260 元，余额只有 100
		WalletPayActivity pay = walletPay(buy);
		EditText pwd = (EditText) pay.findViewById(R.id.walletpay_et_pwd);
		pay.findViewById(R.id.walletpay_tv_submit).performClick();
		assertEquals("支付密码不能为空", ShadowToast.getTextOfLatestToast());
		pwd.setText("87654321");
		pay.findViewById(R.id.walletpay_tv_submit).performClick();
		assertEquals("支付密码错误", ShadowToast.getTextOfLatestToast());

		pwd.setText(PWD);
		pay.findViewById(R.id.walletpay_tv_submit).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertTrue(texts(dialog.getWindow().getDecorView()).contains("立即充值"));
		dialog.findViewById(R.id.walletpay_btn_yes).performClick();
		assertFalse(dialog.isShowing());
		ThirdActivity topUp = next(pay, ThirdActivity.class);
		assertEquals(ConstantPage.TOP_UP, topUp.getIntent().getIntExtra("page", -1));
		assertEquals("充值", ((TextView) topUp.findViewById(R.id.tv_title)).getText().toString());
		synchronized (server.state) {
			assertEquals(100.0, server.member(PHONE).money, 0.001);
			for (State.Card c : server.state.cards) {
				assertEquals(3, c.count);
			}
		}
	}

	@Test
	public void buyPageLoadsAfterSigningInFromIt() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ThirdActivity.class).putExtra("page", ConstantPage.BUY_WASH_TICKET);
		ActivityController<ThirdActivity> buy = open(ThirdActivity.class, intent);
		next(buy.get(), LoginActivity.class);
		signIn();
		buy.pause().resume();
		waitFor(() -> ((ListView) buy.get().findViewById(R.id.buywashticket_listview)).getAdapter() != null);
		assertEquals(null, shadowOf(buy.get()).getNextStartedActivity());
	}

	// ---------------- 共用的步骤 ----------------

	private static Intent page(int page) {
		return new Intent(RuntimeEnvironment.getApplication(), MineActivity.class).putExtra("page", page);
	}

	/** “我的”第3页，等洗车券载入 */
	private static MineActivity openTickets() throws Exception {
		final MineActivity mine = start(MineActivity.class, page(ConstantPage.MY_WASH_TICKET));
		waitFor(() -> tickets(mine).getAdapter() != null);
		return mine;
	}

	private static ListView tickets(MineActivity mine) {
		return (ListView) mine.findViewById(R.id.washcar_listview);
	}

	/** 每一行的文字：区域、张数 */
	private static List<List<String>> rows(MineActivity mine) {
		ListView list = tickets(mine);
		List<List<String>> out = new ArrayList<List<String>>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			out.add(texts(row(list, i)));
		}
		return out;
	}

	/** 标题右边的“购买洗车券”，等价格列表载入 */
	private static ThirdActivity openBuy(MineActivity mine) throws Exception {
		assertEquals("购买洗车券", ((TextView) mine.findViewById(R.id.tv_title_right_text)).getText().toString());
		mine.findViewById(R.id.rl_title_right).performClick();
		final ThirdActivity buy = next(mine, ThirdActivity.class);
		assertEquals(ConstantPage.BUY_WASH_TICKET, buy.getIntent().getIntExtra("page", -1));
		waitFor(() -> ((ListView) buy.findViewById(R.id.buywashticket_listview)).getAdapter() != null);
		return buy;
	}

	/** “购买”看到余额，点“钱包支付”，等钱包支付页载入余额 */
	private static WalletPayActivity walletPay(ThirdActivity buy) throws Exception {
		buy.findViewById(R.id.buywashti_tv_sunmit).performClick();
		final Dialog dialog = ShadowDialog.getLatestDialog();
		waitFor(() -> "(余额: 100.0)元".equals(((TextView) dialog.findViewById(R.id.money_tv_balance)).getText().toString()));
		dialog.findViewById(R.id.money_ly_wallet).performClick();
		final WalletPayActivity pay = next(buy, WalletPayActivity.class);
		waitFor(() -> "100.0".equals(((TextView) pay.findViewById(R.id.walletpay_tv_balance)).getText().toString()));
		return pay;
	}

	private static View row(ListView list, int i) {
		return list.getAdapter().getView(i, null, list);
	}

	private static boolean checked(ListView list, int i) {
		return ((CheckBox) row(list, i).findViewById(R.id.buywash_cb)).isChecked();
	}
}
