/*
 * Tests the order detail page (ThirdActivity) opened from the order list. The test changes
 * State.Order fields on the server under its lock, pulls the list to refresh it and reopens the
 * page. It checks which sections show at each state and that the photo grids open the image
 * browser. It also covers calling the worker and navigating to the shop, cancelling with a reason,
 * and leaving a rating that is then shown read-only. reopen, tapPhoto, loaded, assertShown and
 * assertGone are the shared steps.
 */
package com.fenlania.hangxinghuche;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.fenlania.hangxinghuche.ui.activity.ImageBrowseActivity;
import com.fenlania.hangxinghuche.ui.activity.ThirdActivity;
import com.fenlania.hangxinghuche.ui.fragment.MyOrderFragment;
import com.fenlania.hangxinghuche.utils.ShowPrompt;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import backend.State;

/** 订单详情：各状态的显示和照片，打电话和导航，取消订单，评价 */
public class OrderDetailTest extends AppTestBase {

	@Test
	public void detailFollowsOrderThroughStatesAndShowsPhotos() throws Exception {
		signIn();
		MyOrderFragment f = OrdersTest.openOrdersTab();
		// The live server object for order 46 is held here, so the field changes below alter what
		// the server returns next time.
		State.Order o = OrdersTest.order(46);// 洗车，已下单，免打扰
		// Photo URLs are built on the test server's base URL so that the image loader fetches them
		// from that server.
		String url = server.url();

		// 1 待接单
		ThirdActivity d = OrdersTest.openOrder(f, 46);
		// At state 1 only the commit icon shows; every progress section and the evaluation block
		// stay gone.
		assertShown(d, R.id.iv_order_commit);
		assertGone(d, R.id.ll_order_detail_show1, R.id.ll_order_detail_show2, R.id.ll_order_detail_show3,
				R.id.ll_order_detail_show4, R.id.ll_order_evaluation, R.id.iv_order_handle, R.id.iv_order_finish);
		assertEquals(" 免打扰 ", text(d, R.id.order_require));
		assertEquals("洗车师傅电话： 95598", text(d, R.id.tv_tell_number));
		assertEquals(o.sentOrderTime, text(d, R.id.tv_order_detail_time));

		// 2 师傅接单
		synchronized (server.state) {
			o.orderState = 2;
			o.workerId = 2;
			o.getOrderTime = o.sentOrderTime;
		}
		// The page reads the order when it opens, so each new state needs a refreshed list and a
		// reopened page.
		d = reopen(f, 46);
		assertShown(d, R.id.iv_order_handle, R.id.ll_order_detail_show1);
		assertGone(d, R.id.ll_order_detail_show2, R.id.ll_order_detail_show3, R.id.ll_order_detail_show4,
				R.id.iv_order_finish);
		assertEquals(o.sentOrderTime, text(d, R.id.tv_out_time));
		assertEquals("刘师傅已出发为您服务，预计30分钟以内到达", text(d, R.id.tv_member_begin));
		assertEquals("洗车师傅电话： 13900139001", text(d, R.id.tv_tell_number));

		// 3 开始洗车，拍了洗车前的照片
		synchronized (server.state) {
			o.orderState = 3;
			o.setOutTime = o.sentOrderTime;
			o.startTime = "2015-10-13 09:00:00";
			o.startPics.addAll(Arrays.asList(url + "seed/o46-before1.png", url + "seed/o46-before2.png"));
		}
		d = reopen(f, 46);
		assertShown(d, R.id.ll_order_detail_show2);
		assertGone(d, R.id.ll_order_detail_show3, R.id.iv_order_finish);
		assertEquals("2015-10-13 09:00:00", text(d, R.id.tv_start_time));
		assertEquals(2, ((AdapterView<?>) d.findViewById(R.id.gd_order_detail_wash_before)).getCount());
		// Once the order has started, the title bar no longer offers cancelling.
		assertFalse(d.findViewById(R.id.rl_title_right).getVisibility() == View.VISIBLE);// 已开始，不能取消

		// 4 洗完待评价，拍了洗车后的照片
		synchronized (server.state) {
			o.orderState = 4;
			o.endTime = "2015-10-13 09:40:00";
			o.endPics.add(url + "seed/o46-after1.png");
		}
		d = reopen(f, 46);
		assertShown(d, R.id.iv_order_finish, R.id.ll_order_detail_show3, R.id.ll_order_detail_show4,
				R.id.ll_order_evaluation);
		assertEquals("2015-10-13 09:40:00", text(d, R.id.tv_finish_time));

		// 点洗车前第2张：大图从第2张开始，可以翻到第1张
		ImageBrowseActivity b = tapPhoto(d, R.id.gd_order_detail_wash_before, 1);
		final ViewPager pager = (ViewPager) b.findViewById(R.id.viewpager);
		assertEquals(2, pager.getAdapter().getCount());
		assertEquals(1, pager.getCurrentItem());
		pager.setCurrentItem(0);
		assertEquals(0, pager.getCurrentItem());
		// Waits until both pager children hold the downloaded images rather than the failure
		// image.
		waitFor(() -> pager.getChildCount() == 2 && loaded(pager, 0) && loaded(pager, 1));
		// 洗车后的照片
		b = tapPhoto(d, R.id.gd_order_detail_wash_finish, 0);
		assertEquals(1, ((ViewPager) b.findViewById(R.id.viewpager)).getAdapter().getCount());
	}

	@Test
	public void callWorkerAndNavigateToRepairShop() throws Exception {
		signIn();
		MyOrderFragment f = OrdersTest.openOrdersTab();

		// 新订单没有师傅
		ThirdActivity d = OrdersTest.openOrder(f, 46);
		d.findViewById(R.id.iv_tell_mentor).performClick();
		waitForToast("师傅尚未接单！请稍后重试... ...");
		// An order without a worker shows the toast and opens no confirm dialog.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		// 维修订单，刘师傅已接单：先问，再拨号
		d = OrdersTest.openOrder(f, 44);
		assertEquals("修车服务", text(d, R.id.tv_order_detail_category));
		assertEquals("修理厂电话： 13900139001", text(d, R.id.tv_tell_number));
		assertGone(d, R.id.ll_require);
		d.findViewById(R.id.iv_tell_mentor).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确定拨打电话：13900139001", shadowOf(dialog).getTitle().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling runs the work posted by the positive button, so the ACTION_CALL intent has been
		// started.
		shadowOf(Looper.getMainLooper()).idle();
		Intent call = shadowOf(d).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:13900139001", call.getDataString());

		// 一键导航：从手机位置到修理厂（接单师傅的位置）
		assertShown(d, R.id.tv_navigate);
		d.findViewById(R.id.tv_navigate).performClick();
		Intent nav = shadowOf(d).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, nav.getAction());
		State.Member worker = server.member("13900139001");
		// The origin comes from BaseApplication.mLatLng and the destination from the worker's lat
		// and lng parsed as Double; each pair ends with '|'.
		assertTrue(nav.getDataString(), nav.getDataString().contains("origin=latlng:"
				+ BaseApplication.mLatLng.latitude + "," + BaseApplication.mLatLng.longitude + "|"));
		assertTrue(nav.getDataString(), nav.getDataString().contains("destination=latlng:"
				+ Double.valueOf(worker.lat) + "," + Double.valueOf(worker.lng) + "|"));
	}

	@Test
	public void cancelNewOrderNeedsReasonAndStartedOrderRefuses() throws Exception {
		signIn();
		MyOrderFragment f = OrdersTest.openOrdersTab();
		ThirdActivity d = OrdersTest.openOrder(f, 46);
		// 系统重建详情页（如旋转）后照样能取消
		d = open(ThirdActivity.class, d.getIntent()).recreate().get();
		assertShown(d, R.id.rl_title_right);
		assertEquals("取消订单", text(d, R.id.tv_title_right_text));

		// 没选原因
		d.findViewById(R.id.tv_title_right_text).performClick();
		// The reasons popup lives in the static ShowPrompt.pw.
		assertTrue(ShowPrompt.pw.isShowing());
		ShowPrompt.pw.getContentView().findViewById(R.id.tv_cofirm_reason).performClick();
		waitForToast("请选择取消订单原因！");
		// Confirming with no reason chosen leaves the order at state 1.
		assertEquals(1, OrdersTest.order(46).orderState);

		// 选“其他”会出现输入框，改选“临时有事”确认
		d.findViewById(R.id.tv_title_right_text).performClick();
		View pop = ShowPrompt.pw.getContentView();
		((RadioButton) pop.findViewById(R.id.rb_reason4)).performClick();
		assertEquals(View.VISIBLE, pop.findViewById(R.id.et_cofirm_why).getVisibility());
		((RadioButton) pop.findViewById(R.id.rb_reason2)).performClick();
		pop.findViewById(R.id.tv_cofirm_reason).performClick();
		waitForToast("订单取消成功！");
		assertTrue(d.isFinishing());
		assertEquals(6, OrdersTest.order(46).orderState);
		assertEquals(1, OrdersTest.order(46).cancelReason);

		// 列表里已取消，详情是取消的样子
		OrdersTest.pull(f);
		assertTrue(texts(OrdersTest.list(f).getAdapter().getView(1, null, OrdersTest.list(f))).contains("已取消"));
		d = OrdersTest.openOrder(f, 46);
		assertShown(d, R.id.iv_order_finish);
		assertGone(d, R.id.ll_order_detail_show1, R.id.ll_order_detail_show2, R.id.ll_order_detail_show3,
				R.id.ll_order_detail_show4);
		assertFalse(d.findViewById(R.id.rl_title_right).getVisibility() == View.VISIBLE);

		// 已开始服务的订单：标题栏没有“取消订单”，取消的处理也拒绝
		ShadowToast.reset();
		d = OrdersTest.openOrder(f, 42);
		assertFalse(d.findViewById(R.id.rl_title_right).getVisibility() == View.VISIBLE);
		// The hidden title text is clicked directly, and the page still refuses with a toast,
		// leaving order 42 at state 4.
		d.findViewById(R.id.tv_title_right_text).performClick();
		waitForToast("该订单状态不可撤销订单！");
		assertEquals(4, OrdersTest.order(42).orderState);
	}

	@Test
	public void rateWaitingOrderThenShownReadOnly() throws Exception {
		signIn();
		MyOrderFragment f = OrdersTest.openOrdersTab();
		ThirdActivity d = OrdersTest.openOrder(f, 42);// 待评价
		assertShown(d, R.id.ll_order_evaluation);

		// 没写评价内容
		d.findViewById(R.id.tv_commit).performClick();
		waitForToast("请输入评价内容！");
		assertEquals(4, OrdersTest.order(42).orderState);

		// 中评 + 内容
		((RadioButton) d.findViewById(R.id.rb_normal_evaluation)).performClick();
		((EditText) d.findViewById(R.id.et_evaluation)).setText("来得有点晚，洗得还行");
		d.findViewById(R.id.tv_commit).performClick();
		waitForToast("评价信息提交成功！");
		assertTrue(d.isFinishing());
		State.Order o = OrdersTest.order(42);
		assertEquals(5, o.orderState);
		// A middle rating is stored as evaluationLevel 2 and moves the order to state 5.
		assertEquals(2, o.evaluationLevel);
		assertEquals("来得有点晚，洗得还行", o.evaluationContent);

		// 再打开：已评价，只读
		OrdersTest.pull(f);
		d = OrdersTest.openOrder(f, 42);
		assertTrue(((RadioButton) d.findViewById(R.id.rb_normal_evaluation)).isChecked());
		assertFalse(((RadioButton) d.findViewById(R.id.rb_good_evaluation)).isChecked());
		// Once rated, the radios are not clickable and the text is not focusable; commit then
		// shows no toast after idling.
		assertFalse(d.findViewById(R.id.rb_bad_evaluation).isClickable());
		assertEquals("来得有点晚，洗得还行", text(d, R.id.et_evaluation));
		assertFalse(d.findViewById(R.id.et_evaluation).isFocusable());
		assertEquals(o.evaluationTime, text(d, R.id.tv_evaluate_time));
		ShadowToast.reset();
		d.findViewById(R.id.tv_commit).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(ShadowToast.getTextOfLatestToast());
	}

	// ---------------- 共用的步骤 ----------------

	/** 下拉刷新订单列表，再打开这张订单 */
	private static ThirdActivity reopen(MyOrderFragment f, int orderId) throws Exception {
		OrdersTest.pull(f);
		return OrdersTest.openOrder(f, orderId);
	}

	private static ImageBrowseActivity tapPhoto(ThirdActivity d, int grid, int position) {
		AdapterView<?> g = (AdapterView<?>) d.findViewById(grid);
		// Clicks the grid item using the adapter's view for that position.
		g.performItemClick(g.getAdapter().getView(position, null, g), position, position);
		return next(d, ImageBrowseActivity.class);
	}

	/** 大图页上某一张已经下载显示出来（不是失败图） */
	private static boolean loaded(ViewPager pager, int child) {
		Drawable dr = ((ImageView) pager.getChildAt(child).findViewById(R.id.iv_gride_pic)).getDrawable();
		// Tells a downloaded picture from the failure image by a bitmap width of 160.
		return dr instanceof BitmapDrawable && ((BitmapDrawable) dr).getBitmap().getWidth() == 160;
	}

	private static String text(ThirdActivity d, int id) {
		return ((TextView) d.findViewById(id)).getText().toString();
	}

	private static void assertShown(ThirdActivity d, int... ids) {
		for (int id : ids) {
			// The resource entry name is the failure message, so a failing check names the view.
			assertEquals(d.getResources().getResourceEntryName(id), View.VISIBLE, d.findViewById(id).getVisibility());
		}
	}

	private static void assertGone(ThirdActivity d, int... ids) {
		for (int id : ids) {
			assertEquals(d.getResources().getResourceEntryName(id), View.GONE, d.findViewById(id).getVisibility());
		}
	}
}
