/*
 * Drives the bank-card screens end to end and checks the results in server.state.
 * addListAndDeleteCards signs in, goes from the purse page to the card list, checks each required
 * field on the add form in order, picks a bank from the dialog, and then checks the saved card,
 * the refreshed list and swipe-to-delete on screen and on the server.
 * withdrawNeedsAmountWithinBalance taps a card to open the amount dialog and tries an empty
 * amount, one above the balance, one within it, and one where the screen closes before the reply.
 * The helpers share one list rule: position 0 of the XListView is its header, so cards start at
 * position 1.
 */
package com.fenlania.hangxinghuche;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fenlania.hangxinghuche.constant.ConstantPage;
import com.fenlania.hangxinghuche.ui.activity.AddBankCardActivity;
import com.fenlania.hangxinghuche.ui.activity.MineActivity;
import com.fenlania.hangxinghuche.ui.activity.ThirdActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import backend.State;
import me.maxwin.view.XListView;

/** 银行卡：列出（只露后四位）、添加（各项必填）、左滑删除；点卡提现（不能超过余额） */
public class BankCardTest extends AppTestBase {

	/**
	 * Masked number of the card present before any step runs; only its last four digits are
	 * readable.
	 */
	static final String SEED_CARD = "***** ***** ***** 4567";

	@Test
	public void addListAndDeleteCards() throws Exception {
		signIn();
		ActivityController<ThirdActivity> cards = openCards(open(ConstantPage.MY_PURSE).get());
		ThirdActivity third = cards.get();
		assertEquals("我的银行卡", ((TextView) third.findViewById(R.id.tv_title)).getText().toString());
		XListView list = (XListView) third.findViewById(R.id.within_listview);
		// shown returns a List, so its toString gives the bracketed, comma-separated form compared
		// here.
		assertEquals("[" + SEED_CARD + "]", shown(list).toString());

		// 右上角添加：五项逐个必填
		third.findViewById(R.id.tv_title_right).performClick();
		AddBankCardActivity add = next(third, AddBankCardActivity.class);
		// Each confirm press must show the message for the first field that is still empty, so the
		// fields are filled in the order the form checks them; filling them in another order would
		// make the next expected toast wrong.
		confirm(add, "银行卡号不能为空");
		((EditText) add.findViewById(R.id.addbankcard_et_cardno)).setText("6225880112345678");
		confirm(add, "开户行姓名不能为空");
		((EditText) add.findViewById(R.id.addbankcard_et_name)).setText("张伟");
		confirm(add, "身份证号不能为空");
		((EditText) add.findViewById(R.id.addbankcard_et_idcard)).setText("330102198801011234");
		confirm(add, "开户行地址不能为空");
		((EditText) add.findViewById(R.id.addbankcard_tv_area)).setText("杭州市文三路支行");
		confirm(add, "银行类型不能为空");

		// 银行从 findBankAll 的列表里选
		add.findViewById(R.id.addbankcard_tv_type).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		ListView banks = (ListView) dialog.findViewById(R.id.banktype_listview);
		// The bank list arrives asynchronously, so the test waits for the adapter before counting
		// its five entries.
		waitFor(() -> banks.getAdapter() != null);
		assertEquals(5, banks.getAdapter().getCount());
		// Position 4 is the fifth bank, and the saved card is then expected to carry bankId 5.
		banks.performItemClick(banks.getAdapter().getView(4, null, banks), 4, 4);
		assertFalse(dialog.isShowing());
		assertEquals("招商银行", ((TextView) add.findViewById(R.id.addbankcard_tv_type)).getText().toString());
		add.findViewById(R.id.tv_title_right_text).performClick();
		waitForToast("添加成功");
		assertTrue(add.isFinishing());
		// Looks up the new card in server.state by its number; the lookup fails the test if no
		// card matches.
		State.BankCard saved = card("6225880112345678");
		assertEquals(5, saved.bankId);
		assertEquals("330102198801011234", saved.identy);

		// 回到列表，新卡列在后面
		cards.pause().resume();
		// A count of 3 is the header row plus the seed card and the new card.
		waitFor(() -> list.getAdapter().getCount() == 3);// 加上头部
		assertEquals("[" + SEED_CARD + ", ***** ***** ***** 5678]", shown(list).toString());

		// 左滑第一张卡露出删除，点删除：服务器上删掉，这一行也没了
		View row = rowAt(list, 1);
		// After the swipe the coating view over the row is gone, so the delete button under it can
		// be clicked.
		swipeLeft(list, row);
		assertEquals(View.GONE, row.findViewById(R.id.tv_coating).getVisibility());
		row.findViewById(R.id.tv_functions).performClick();
		waitFor(() -> list.getAdapter().getCount() == 2);
		// The adapter count drops before the rows are laid out again, so reading the rows without
		// this frame could still show the deleted card.
		nextFrame();
		assertEquals("[***** ***** ***** 5678]", shown(list).toString());
		// Reads server.state under its lock: only the new card's id remains once the seed card is
		// deleted.
		synchronized (server.state) {
			assertEquals(1, server.state.bankCards.size());
			assertEquals(saved.id, server.state.bankCards.get(0).id);
		}
	}

	@Test
	public void withdrawNeedsAmountWithinBalance() throws Exception {
		signIn();
		ActivityController<MineActivity> mine = open(ConstantPage.MY_PURSE);
		// The balance starts at 100.00. Waiting for it on the purse page makes sure that page has
		// loaded before the test moves to the cards.
		waitFor(() -> texts(mine.get().getWindow().getDecorView()).contains("100.00元"));
		ThirdActivity third = openCards(mine.get()).get();
		XListView list = (XListView) third.findViewById(R.id.within_listview);

		// 没填金额
		Dialog dialog = tapCard(list);
		dialog.findViewById(R.id.dialog_btn_sunbit).performClick();
		waitForToast("提现金额不能为空");
		// An empty amount keeps the dialog open, so the same dialog is reused for the next
		// attempt.
		assertTrue(dialog.isShowing());

		// 超过余额
		withdraw(dialog, "500");
		waitForToast("提现失败!金额不足");
		// A refused withdrawal leaves the screen open and the balance on the server unchanged at
		// 100.
		assertFalse(third.isFinishing());
		assertEquals(100.0, server.member(PHONE).money, 0.001);

		// 余额以内：提现成功，关掉页面，钱包里少了 30
		withdraw(tapCard(list), "30");
		waitForToast("提现成功");
		// Worked example: 100 minus 30 leaves 70. That value shows on the server at once and on
		// the purse page after it is paused and resumed.
		assertTrue(third.isFinishing());
		assertEquals(70.0, server.member(PHONE).money, 0.001);
		mine.pause().resume();
		waitFor(() -> texts(mine.get().getWindow().getDecorView()).contains("70.00元"));

		// 提交后不等回答就离开页面：回答照样到，不崩溃
		ActivityController<ThirdActivity> again = openCards(mine.get());
		withdraw(tapCard((XListView) again.get().findViewById(R.id.within_listview)), "20");
		// The screen is destroyed before the reply arrives. The toast still appears and the
		// balance goes from 70 to 50, so the reply is handled after the screen is gone.
		again.pause().stop().destroy();
		waitForToast("提现成功");
		assertEquals(50.0, server.member(PHONE).money, 0.001);
	}

	// ---------------- 共用的步骤 ----------------

	/** 打开“我的”第 page 页 */
	private ActivityController<MineActivity> open(int page) {
		// The "page" extra selects which section MineActivity shows.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MineActivity.class).putExtra("page", page);
		return open(MineActivity.class, intent);
	}

	/** 钱包页点“提现”，等银行卡载入 */
	private ActivityController<ThirdActivity> openCards(MineActivity mine) throws Exception {
		// Robolectric records started activities instead of running them, so the test checks the
		// recorded intent and then opens it with open.
		mine.findViewById(R.id.purse_ly_tixian).performClick();
		Intent intent = shadowOf(mine).getNextStartedActivity();
		assertEquals(ThirdActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(ConstantPage.WITHTDRAW_CASH, intent.getIntExtra("page", 0));
		ActivityController<ThirdActivity> c = open(ThirdActivity.class, intent);
		XListView list = (XListView) c.get().findViewById(R.id.within_listview);
		// A count above 1 means at least one card has loaded besides the header row; nextFrame
		// then lays out the rows so rowAt can find them.
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
		nextFrame();
		return c;
	}

	/**
	 * Presses the title-bar confirm, waits for the given toast, then clears toasts so a later wait
	 * cannot match this one.
	 */
	private static void confirm(AddBankCardActivity add, String message) throws Exception {
		add.findViewById(R.id.tv_title_right_text).performClick();
		waitForToast(message);
		ShadowToast.reset();
	}

	/** 点第一张卡，弹出输入金额的对话框 */
	private static Dialog tapCard(XListView list) {
		// Position 1 is the first card, because position 0 is the header.
		list.performItemClick(rowAt(list, 1), 1, 1);
		return ShadowDialog.getLatestDialog();
	}

	/**
	 * Clears earlier toasts, enters the amount and submits. The dialog must close on submit
	 * whatever the server answers later.
	 */
	private static void withdraw(Dialog dialog, String money) {
		ShadowToast.reset();
		((EditText) dialog.findViewById(R.id.dialog_et_money)).setText(money);
		dialog.findViewById(R.id.dialog_btn_sunbit).performClick();
		assertFalse(dialog.isShowing());
	}

	/** 列表里显示的卡号 */
	private static List<String> shown(XListView list) {
		List<String> out = new ArrayList<String>();
		// The loop starts at 1 to skip the header and reads every adapter position, so every row
		// must be on screen at the time.
		for (int pos = 1; pos < list.getAdapter().getCount(); pos++) {
			out.add(((TextView) rowAt(list, pos).findViewById(R.id.witnin_tv_bankcard)).getText().toString());
		}
		return out;
	}

	private static View rowAt(XListView list, int pos) {
		// getChildAt counts only visible children, so the adapter position is shifted by the first
		// visible position; a row scrolled out of view gives null.
		return list.getChildAt(pos - list.getFirstVisiblePosition());
	}

	/** 等下一帧，列表按新数据排好行 */
	private static void nextFrame() {
		// Advances the main looper by 100 ms of virtual time so queued layout work runs.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}

	private static State.BankCard card(String cardNo) {
		synchronized (server.state) {
			for (State.BankCard c : server.state.bankCards) {
				if (cardNo.equals(c.cardNo)) {
					return c;
				}
			}
		}
		// Reached only when no card in server.state has this number; it fails the test and names
		// the number.
		throw new AssertionError("no card " + cardNo);
	}
}
