/*
 * Tests the "my car" page of MineActivity against the cars held in server.state, where two cars
 * are seeded. The tests cover adding a car with a photo taken through a pick-then-crop flow, a
 * brand chosen with the letter side bar and a chosen model. They also cover editing a car from its
 * row, deleting by swiping a row left, and refusing incomplete input. Activity results are relayed
 * by hand with receiveResult, from the model chooser to the brand chooser to the add page. Every
 * read of server.state holds its lock.
 */
package com.fenlania.hangxinghuche;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fenlania.hangxinghuche.bean.MyCarShow;
import com.fenlania.hangxinghuche.constant.ConstantPage;
import com.fenlania.hangxinghuche.ui.activity.MineActivity;
import com.fenlania.hangxinghuche.ui.activity.SelectCarBrandActivity;
import com.fenlania.hangxinghuche.ui.activity.SelectCarModule;
import com.fenlania.hangxinghuche.ui.activity.ThirdActivity;
import com.silent.handle.SideBar;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.State;
import me.maxwin.view.XListView;

/** 我的爱车：“我的”第4页列出车辆，添加（照片、品牌车型、车牌、颜色），点一行修改，左滑删除 */
public class MyCarTest extends AppTestBase {

	@Test
	public void addCarWithPhotoBrandAndModel() throws Exception {
		signIn();
		MineActivity mine = openCars();
		assertEquals("我的爱车", ((TextView) mine.findViewById(R.id.tv_title)).getText().toString());
		// Each row reads brand and model joined, then plate, then colour, in the seeded order.
		assertEquals(Arrays.asList(Arrays.asList("大众帕萨特", "浙A12345", "黑色"), Arrays.asList("本田CR-V", "浙A6B789", "白色")),
				rows(mine));

		// The right-hand title button opens ThirdActivity as the add page.
		mine.findViewById(R.id.rl_title_right).performClick();
		ThirdActivity add = next(mine, ThirdActivity.class);
		assertEquals("添加车辆", ((TextView) add.findViewById(R.id.tv_title)).getText().toString());

		// 照片：相册选一张，再裁剪
		add.findViewById(R.id.iv_add_car_pic).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("[选择图片, 手机相册, 手机拍照]", texts(dialog.getWindow().getDecorView()).toString());
		// The first dialog button is the photo album: the dialog closes and a PICK intent is
		// started.
		dialog.findViewById(R.id.my_dialog_btn_first).performClick();
		assertFalse(dialog.isShowing());
		Intent pick = shadowOf(add).getNextStartedActivity();
		assertEquals("android.intent.action.PICK", pick.getAction());
		// Returning a content URI from PICK makes the page start a CROP intent. The crop result
		// carries a 300x300 bitmap of one colour in its "data" extra.
		shadowOf(add).receiveResult(pick, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://media/external/images/media/7")));
		Intent crop = shadowOf(add).getNextStartedActivity();
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		Bitmap photo = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
		photo.eraseColor(0xff3366cc);
		shadowOf(add).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", photo));

		// 品牌：侧边字母 F 跳到丰田，选丰田再选卡罗拉
		add.findViewById(R.id.ll_select_car_brand).performClick();
		// The brand intent is peeked before next() consumes it, so the chooser's result can later
		// be delivered against it.
		Intent brandIntent = shadowOf(add).peekNextStartedActivity();
		final SelectCarBrandActivity brands = next(add, SelectCarBrandActivity.class);
		final ListView brandList = (ListView) brands.findViewById(R.id.country_lvcountry);
		waitFor(() -> brandList.getAdapter() != null);
		// Position 0 carries letter header A, and position 6 is the first F brand with its header.
		// Position 7 is another F brand, so it shows no header.
		assertEquals("[A, 奥迪]", texts(brandList.getAdapter().getView(0, null, brandList)).toString());
		assertEquals("[F, 丰田]", texts(brandList.getAdapter().getView(6, null, brandList)).toString());
		assertEquals("[福特]", texts(brandList.getAdapter().getView(7, null, brandList)).toString());
		// Touching F on the side bar selects position 6 and shows the letter in the overlay
		// TextView; the list then scrolls to it.
		touchLetter((SideBar) brands.findViewById(R.id.sidrbar), "F");
		assertEquals("F", ((TextView) brands.findViewById(R.id.dialog)).getText().toString());
		assertEquals(6, brandList.getSelectedItemPosition());
		waitFor(() -> brandList.getFirstVisiblePosition() > 0 && brandList.getLastVisiblePosition() >= 6);// 列表滚过去了
		brandList.performItemClick(null, 6, 6);
		Intent modelIntent = shadowOf(brands).peekNextStartedActivity();
		final SelectCarModule models = next(brands, SelectCarModule.class);
		// Clicking 丰田 at position 6 opens the model chooser with brandId 7.
		assertEquals(7, models.getIntent().getIntExtra("brandId", -1));
		final ListView modelList = (ListView) models.findViewById(R.id.country_lvcountry);
		waitFor(() -> modelList.getAdapter() != null);
		assertEquals(2, modelList.getAdapter().getCount());
		modelList.performItemClick(null, 0, 0);// 卡罗拉
		assertTrue(models.isFinishing());
		// Order matters here. The models' result code and intent go to the brand chooser, which
		// then finishes, and only after that does its result go to the add page.
		shadowOf(brands).receiveResult(modelIntent, shadowOf(models).getResultCode(), shadowOf(models).getResultIntent());
		assertTrue(brands.isFinishing());
		shadowOf(add).receiveResult(brandIntent, shadowOf(brands).getResultCode(), shadowOf(brands).getResultIntent());
		// The add page shows brand and model separated by a space; the list rows join them without
		// one.
		assertEquals("丰田 卡罗拉", ((TextView) add.findViewById(R.id.tv_car_module)).getText().toString());

		((EditText) add.findViewById(R.id.tv_car_number)).setText("浙A88888");
		((EditText) add.findViewById(R.id.tv_car_color)).setText("红色");
		commit(add);
		// The car is found by plate in the server state: brand 7, model 701, the typed colour, and
		// a non-empty pic from the cropped photo.
		State.Car car = car("浙A88888");
		assertEquals(7, car.brandId);
		assertEquals(701, car.modelId);
		assertEquals("红色", car.color);
		assertFalse(car.pic.isEmpty());// 照片传上去了

		// openCars starts a new MineActivity, so the rows come from a fresh load from the server.
		assertTrue(rows(openCars()).contains(Arrays.asList("丰田卡罗拉", "浙A88888", "红色")));
	}

	@Test
	public void editCarFromItsRow() throws Exception {
		signIn();
		MineActivity mine = openCars();
		XListView list = list(mine);
		// Position 2 is the second car because position 0 is the header. That car has carId 12 and
		// plate 浙A6B789.
		list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);// 第0行是头部
		ThirdActivity edit = next(mine, ThirdActivity.class);
		assertEquals(12, ((MyCarShow) edit.getIntent().getSerializableExtra("car")).getCarId());
		assertEquals("修改车辆", ((TextView) edit.findViewById(R.id.tv_title)).getText().toString());
		EditText color = (EditText) edit.findViewById(R.id.tv_car_color);
		assertEquals("浙A6B789", ((EditText) edit.findViewById(R.id.tv_car_number)).getText().toString());
		assertEquals("白色", color.getText().toString());
		// The edit page shows only the brand name, while the list row shows brand and model
		// together.
		assertEquals("本田", ((TextView) edit.findViewById(R.id.tv_car_module)).getText().toString());
		assertEquals("确定", ((TextView) edit.findViewById(R.id.tv_add_car_commit)).getText().toString());

		color.setText("银色");
		commit(edit);
		State.Car car = car("浙A6B789");
		assertEquals("银色", car.color);
		// Changing only the colour leaves modelId 403 on the server.
		assertEquals(403, car.modelId);// 品牌车型不变
		assertTrue(rows(openCars()).contains(Arrays.asList("本田CR-V", "浙A6B789", "银色")));
	}

	@Test
	public void cropWithoutPictureThenLeaveWhileSaving() throws Exception {
		signIn();
		MineActivity mine = openCars();
		XListView list = list(mine);
		list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);
		// open() is given the intent queued by the row click and returns a controller, so the
		// lifecycle can be driven later.
		ActivityController<ThirdActivity> edit = open(ThirdActivity.class, shadowOf(mine).getNextStartedActivity());
		ThirdActivity page = edit.get();
		// 裁剪程序给回的结果里没有图片：照片不变，页面还在
		page.findViewById(R.id.iv_add_car_pic).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.my_dialog_btn_first).performClick();
		shadowOf(page).receiveResult(shadowOf(page).getNextStartedActivity(), Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://media/external/images/media/7")));
		// An extras bundle with no "data" bitmap is the crop result without a picture; the page
		// must stay open.
		shadowOf(page).receiveResult(shadowOf(page).getNextStartedActivity(), Activity.RESULT_OK,
				new Intent().putExtras(new Bundle()));
		// 保存后 2 秒的提示里离开这一页
		((EditText) page.findViewById(R.id.tv_car_color)).setText("银色");
		// After commit the test waits for the server to record the change. It then destroys the
		// page during the prompt and waits three seconds of wall time, so delayed work runs after
		// destroy; the test passes if none of it throws.
		page.findViewById(R.id.tv_add_car_commit).performClick();
		waitFor(() -> "银色".equals(car("浙A6B789").color));
		edit.pause().stop().destroy();
		final long end = System.currentTimeMillis() + 3000;
		waitFor(() -> System.currentTimeMillis() > end);
	}

	@Test
	public void swipeRowRevealsDelete() throws Exception {
		signIn();
		final MineActivity mine = openCars();
		final XListView list = list(mine);
		// Child 1 is the first car row (浙A12345), because child 0 is the header.
		View row = list.getChildAt(1);
		assertEquals(View.VISIBLE, row.findViewById(R.id.tv_coating).getVisibility());
		// The left swipe hides the tv_coating cover on that row, exposing the tv_functions delete
		// button.
		swipeLeft(list, row);
		assertEquals(View.GONE, row.findViewById(R.id.tv_coating).getVisibility());
		row.findViewById(R.id.tv_functions).performClick();
		waitForToast("车辆删除成功！");
		waitFor(() -> rows(mine).size() == 1);
		assertEquals("浙A6B789", rows(mine).get(0).get(1));
		// The deleted car is not removed from the server but is kept with state 9; only 浙A6B789 is
		// left in the list.
		assertEquals(9, car("浙A12345").state);
	}

	@Test
	public void addRefusesMissingFields() throws Exception {
		signIn();
		MineActivity mine = openCars();
		mine.findViewById(R.id.rl_title_right).performClick();
		ThirdActivity add = next(mine, ThirdActivity.class);
		// 没选品牌车型
		((EditText) add.findViewById(R.id.tv_car_number)).setText("浙A88888");
		((EditText) add.findViewById(R.id.tv_car_color)).setText("红色");
		add.findViewById(R.id.tv_add_car_commit).performClick();
		// Without a brand and model the page shows this toast, stays open, and the server still
		// holds two cars.
		assertEquals("请完善车辆信息再提交！", ShadowToast.getTextOfLatestToast());
		assertFalse(add.isFinishing());
		synchronized (server.state) {
			assertEquals(2, server.state.cars.size());
		}
	}

	// ---------------- 共用的步骤 ----------------

	/** “我的”第4页，等车辆载入 */
	private static MineActivity openCars() throws Exception {
		// Opens the car page directly with page MY_CAR, without going through the mine tab.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MineActivity.class).putExtra("page", ConstantPage.MY_CAR);
		final MineActivity mine = start(MineActivity.class, intent);
		// list() is null until the page content is inflated. The count must exceed 1 so that at
		// least one car follows the header, and there must be child views so rows can be touched.
		waitFor(() -> list(mine) != null && list(mine).getAdapter().getCount() > 1 && list(mine).getChildCount() > 1);
		return mine;
	}

	private static XListView list(MineActivity mine) {
		return (XListView) mine.findViewById(R.id.mycar_listview);
	}

	/** 每一行的文字：品牌车型、车牌、颜色（不算头部和“删除”） */
	private static List<List<String>> rows(MineActivity mine) {
		XListView list = list(mine);
		List<List<String>> out = new ArrayList<List<String>>();
		// Starting at 1 skips the header. Only the texts inside ll_item_my_car are collected, so
		// the delete button is left out.
		for (int i = 1; i < list.getAdapter().getCount(); i++) {
			out.add(texts(list.getAdapter().getView(i, null, list).findViewById(R.id.ll_item_my_car)));
		}
		return out;
	}

	/** 提交，等提示过后页面关闭 */
	private static void commit(final ThirdActivity page) throws Exception {
		page.findViewById(R.id.tv_add_car_commit).performClick();
		// The submit prompt must show at once; the page then finishes by itself after the prompt.
		assertEquals(View.VISIBLE, page.findViewById(R.id.rl_submit_prompt).getVisibility());
		waitFor(() -> page.isFinishing());
	}

	/** 手指按在侧边栏的这个字母上 */
	private static void touchLetter(SideBar bar, String letter) {
		// The bar is treated as 27 equal slots and y is the centre of the letter's slot. F gives
		// index 5, so with a height of 540 y = 540 × 5.5 / 27 = 110. Only uppercase A–Z map to a
		// slot.
		int index = letter.charAt(0) - 'A';
		float y = bar.getHeight() * (index + 0.5f) / 27;
		long t = SystemClock.uptimeMillis();
		bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, bar.getWidth() / 2f, y, 0));
		bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, bar.getWidth() / 2f, y, 0));
	}

	/**
	 * Does a linear search by plate under the lock and returns the live server object. It throws
	 * AssertionError when no car has that plate.
	 */
	private static State.Car car(String carNo) {
		synchronized (server.state) {
			for (State.Car c : server.state.cars) {
				if (carNo.equals(c.carNo)) {
					return c;
				}
			}
		}
		throw new AssertionError("no car " + carNo);
	}
}
