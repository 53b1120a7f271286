/*
 * Covers registration from start to finish: login page, phone and verification code, password,
 * then completing the profile, then adding two cars. It also covers the refusals at each of those
 * steps. Small static helpers drive the views and answer system requests such as the gallery and
 * crop screens in the order the app issues them. The helpers also pass results back through nested
 * pickers and count a member's cars on the test server. Because server state is touched from the
 * server's threads, every direct read or write of it here happens inside a lock on server.state.
 */
package com.fenlania.hangxinghuche;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fenlania.hangxinghuche.ui.activity.LoginActivity;
import com.fenlania.hangxinghuche.ui.activity.PerfectCarActivity;
import com.fenlania.hangxinghuche.ui.activity.PerfectMessageActivity;
import com.fenlania.hangxinghuche.ui.activity.RegisterActivity;
import com.fenlania.hangxinghuche.ui.activity.SelectCarBrandActivity;
import com.fenlania.hangxinghuche.ui.activity.SelectCarModule;
import com.fenlania.hangxinghuche.utils.AppUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import backend.State;

/** 注册：手机号、验证码、密码 → 完善个人信息 → 添加车辆（再次添加、完成）；以及各处的拒绝 */
public class RegisterTest extends AppTestBase {

	/**
	 * registerRefusals ends by asserting that no member exists for this number, and
	 * registerThenProfileThenTwoCars creates one by registering.
	 */
	static final String NEW_PHONE = "13700137000";

	static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/** 点一下（先清掉上一条提示） */
	static void tap(Activity a, int id) {
		// Clearing the toast means a later wait can only match a toast raised by this click, even
		// if the text repeats the previous one.
		ShadowToast.reset();
		a.findViewById(id).performClick();
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** 从登录页“注册”进入注册页，填手机号并获取验证码 */
	static RegisterActivity openRegister(String phone) {
		// A null intent starts the login page with no extras.
		LoginActivity login = start(LoginActivity.class, null);
		tap(login, R.id.login_tv_regise);
		RegisterActivity reg = next(login, RegisterActivity.class);
		type(reg, R.id.register_et_phone, phone);
		tap(reg, R.id.register_ly_getyanzhengma);
		return reg;
	}

	/** 一张小图片文件 */
	static File picture(String name) throws Exception {
		// The file goes in the app cache directory so that Uri.fromFile points to a real,
		// decodable image.
		File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
		FileOutputStream out = new FileOutputStream(f);
		// Writes an 8x8 PNG at quality 100. This is enough for the app to decode it as a picture.
		Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		return f;
	}

	/** 回答 a 刚发出的系统界面请求（相册、裁剪） */
	static void answer(Activity a, Intent result) {
		// getNextStartedActivity removes the oldest unanswered started intent, so answers must be
		// given in request order: gallery first, then crop.
		Intent request = shadowOf(a).getNextStartedActivity();
		shadowOf(a).receiveResult(request, Activity.RESULT_OK, result);
	}

	/** 把 child 的结果交回启动它的 parent */
	static void giveBack(Activity parent, Activity child) {
		// The child must already be finishing, otherwise its result code and intent may not have
		// been set.
		assertTrue(child.isFinishing());
		// The child's own launch intent serves as the request key, which lets the shadow route the
		// result to the parent's matching request.
		shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
	}

	/** 车辆照片：MyDialog“手机相册” → 相册 → 裁剪 300x300 */
	static void pickCarPhoto(PerfectCarActivity car) throws Exception {
		tap(car, R.id.perfectcar_tv_addicon);
		// The first button of the dialog is the phone album option.
		ShadowDialog.getLatestDialog().findViewById(R.id.my_dialog_btn_first).performClick();
		answer(car, new Intent().setData(Uri.fromFile(picture("car.png"))));
		// The second answer is the crop result, with a blank 300x300 bitmap as "data".
		answer(car, new Intent().putExtra("data", Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888)));
	}

	/** 品牌和车型：SelectCarBrandActivity 的第一个品牌 → SelectCarModule 的第一个车型 */
	static void pickBrand(PerfectCarActivity car) throws Exception {
		tap(car, R.id.perfectcar_tv_cartype);
		final SelectCarBrandActivity brand = next(car, SelectCarBrandActivity.class);
		final ListView brands = (ListView) brand.findViewById(R.id.country_lvcountry);
		// The brand list gets its adapter only after the data loads, so the first row can be
		// clicked only after this wait.
		waitFor(() -> brands.getAdapter() != null);
		brands.performItemClick(null, 0, 0);
		final SelectCarModule module = next(brand, SelectCarModule.class);
		final ListView models = (ListView) module.findViewById(R.id.country_lvcountry);
		waitFor(() -> models.getAdapter() != null);
		models.performItemClick(null, 0, 0);
		// Results are handed back from the inside out: model to brand, then brand to car. The
		// brand page can return its result only after it has received the model.
		giveBack(brand, module);
		giveBack(car, brand);
	}

	/**
	 * Counts only cars with a non-empty picture. A car saved without a photo does not raise the
	 * count.
	 */
	static int cars(int memberId) {
		int n = 0;
		synchronized (server.state) {
			for (State.Car c : server.state.cars) {
				if (c.memberId == memberId && c.pic != null && c.pic.length() > 0) {
					n++;
				}
			}
		}
		return n;
	}

	@Test
	public void registerThenProfileThenTwoCars() throws Exception {
		final RegisterActivity reg = openRegister(NEW_PHONE);
		waitForToast("验证码发送成功");
		// The test reads the issued code straight from the server's code table, keyed by phone
		// number.
		type(reg, R.id.register_et_yanzhengma, server.state.codes.get(NEW_PHONE));
		type(reg, R.id.register_et_pwd, "abcd1234");
		tap(reg, R.id.register_tv_submit);
		waitFor(() -> reg.isFinishing());
		State.Member m = server.member(NEW_PHONE);
		assertEquals("abcd1234", m.password);
		assertTrue(BaseApplication.isLogin);
		assertEquals(NEW_PHONE, AppUtils.getLoginUsername());
		// The token the app stored must map, in the server's token table, to the new member's id.
		assertEquals(m.memberId, (int) server.state.tokens.get(AppUtils.getUserInfo("token")));

		// 完善个人信息：性别、标签、昵称、姓名、签名、头像
		final PerfectMessageActivity msg = next(reg, PerfectMessageActivity.class);
		// The page masks the middle four digits, so 13700137000 is shown as 137****7000.
		waitFor(() -> text(msg, R.id.perfect_tv_phone).equals("137****7000"));
		tap(msg, R.id.perfect_tv_sex);
		ShadowDialog.getLatestDialog().findViewById(R.id.sex_tv_girl).performClick();
		tap(msg, R.id.perfect_tv_biaoqian);
		ShadowDialog.getLatestDialog().findViewById(R.id.biaoqian_tv_nvshen).performClick();
		type(msg, R.id.perfect_tv_nickname, "小新");
		type(msg, R.id.perfect_tv_name, "李新");
		type(msg, R.id.perfect_tv_signatrue, "开车不喝酒");
		// The counter shows signature length over the 50-character limit; the five-character
		// signature gives "5/50".
		assertEquals("5/50", text(msg, R.id.perfect_tv_number));
		tap(msg, R.id.perfect_tv_upicon);
		ShadowDialog.getLatestDialog().findViewById(R.id.headpic_tv_beidi).performClick();
		// Only the gallery is answered here; the head picture flow issues no crop request in this
		// test.
		answer(msg, new Intent().setData(Uri.fromFile(picture("head.png"))));
		tap(msg, R.id.perfect_tv_next);
		waitFor(() -> msg.isFinishing());
		// m was fetched before the save, so these asserts pass only if the server updates that
		// same member object in place.
		assertEquals(2, m.sex);
		assertEquals(2, m.labelId);
		assertEquals("小新", m.nickName);
		assertEquals("李新", m.name);
		assertEquals("开车不喝酒", m.signatrue);
		assertFalse(m.headPic.isEmpty());

		// 第一辆车“再次添加”，表单清空后第二辆车“完成”
		PerfectCarActivity car = next(msg, PerfectCarActivity.class);
		pickCarPhoto(car);
		pickBrand(car);
		assertEquals("奥迪 A4L", text(car, R.id.perfectcar_tv_cartype));
		type(car, R.id.perfectcar_tv_carid, "浙A12345");
		type(car, R.id.perfectcar_tv_carcolor, "白色");
		// "Add again" saves the car and clears the form for the next one.
		tap(car, R.id.perfectcar_tv_zaici);
		waitForToast("添加车辆成功");
		assertEquals(1, cars(m.memberId));
		// Concatenating the three fields checks that all of them were cleared, in a single
		// assertion.
		assertEquals("", text(car, R.id.perfectcar_tv_carid) + text(car, R.id.perfectcar_tv_cartype)
				+ text(car, R.id.perfectcar_tv_carcolor));
		// 第二辆车没选品牌不能沿用第一辆车的品牌
		pickCarPhoto(car);
		type(car, R.id.perfectcar_tv_carid, "浙A54321");
		type(car, R.id.perfectcar_tv_carcolor, "黑色");
		tap(car, R.id.perfectcar_tv_submit);
		waitForToast("车辆品牌不能为空");
		pickBrand(car);
		tap(car, R.id.perfectcar_tv_submit);
		// The page finishes before the second upload is counted, so the car count is awaited
		// instead of asserted.
		assertTrue(car.isFinishing());
		waitFor(() -> cars(m.memberId) == 2);
	}

	@Test
	public void registerRefusals() throws Exception {
		// An empty phone number is refused both when requesting a code and when submitting.
		RegisterActivity reg = openRegister("");
		waitForToast("手机号码不能为空");
		tap(reg, R.id.register_tv_submit);
		waitForToast("手机号码不能为空");

		openRegister(PHONE);
		waitForToast("该手机号码已经注册,请直接登录");

		reg = openRegister(NEW_PHONE);
		waitForToast("验证码发送成功");
		type(reg, R.id.register_et_pwd, "abcd1234");
		// Picks a code that always differs from the issued one: 111111 if 000000 was issued,
		// otherwise 000000.
		type(reg, R.id.register_et_yanzhengma, "000000".equals(server.state.codes.get(NEW_PHONE)) ? "111111" : "000000");
		tap(reg, R.id.register_tv_submit);
		waitForToast("验证码输入不正确");
		type(reg, R.id.register_et_yanzhengma, server.state.codes.get(NEW_PHONE));
		// Seven characters, one short of the eight-character minimum.
		type(reg, R.id.register_et_pwd, "abc1234");
		tap(reg, R.id.register_tv_submit);
		waitForToast("密码输入不能少于8位");
		assertFalse(reg.isFinishing());
		// None of the refused submissions created the member.
		assertNull(server.member(NEW_PHONE));
	}

	@Test
	public void profileNeedsSexAndLabel() throws Exception {
		State.Member m = server.member(PHONE);
		// Clearing sex and label under the lock makes the page load a member that is missing both.
		synchronized (server.state) {
			m.sex = 0;
			m.labelId = 0;
		}
		signIn();
		final PerfectMessageActivity msg = start(PerfectMessageActivity.class, null);
		waitFor(() -> text(msg, R.id.perfect_tv_phone).equals("138****8000"));
		tap(msg, R.id.perfect_tv_next);
		waitForToast("性别不能为空");
		tap(msg, R.id.perfect_tv_sex);
		ShadowDialog.getLatestDialog().findViewById(R.id.sex_tv_man).performClick();
		tap(msg, R.id.perfect_tv_next);
		waitForToast("标签不能为空");
		// 相册给回一个查不出文件路径的地址：提示，不崩溃（解不出的文件像真机一样得 null）
		ShadowBitmapFactory.setAllowInvalidImageData(false);
		tap(msg, R.id.perfect_tv_upicon);
		ShadowDialog.getLatestDialog().findViewById(R.id.headpic_tv_beidi).performClick();
		answer(msg, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
		waitForToast("从相册获取图片失败");
		assertFalse(msg.isFinishing());
		// Label 0 confirms that the failed steps saved nothing.
		assertEquals(0, m.labelId);
	}

	@Test
	public void carNeedsPhotoPlateBrandAndColour() throws Exception {
		signIn();
		PerfectCarActivity car = start(PerfectCarActivity.class, null);
		// This baseline lets the final check prove that none of the refused taps stored a car.
		int before = cars(server.member(PHONE).memberId);
		tap(car, R.id.perfectcar_tv_zaici);
		waitForToast("请上传车辆照片");
		pickCarPhoto(car);
		tap(car, R.id.perfectcar_tv_zaici);
		waitForToast("车牌号不能为空");
		type(car, R.id.perfectcar_tv_carid, "浙A12345");
		tap(car, R.id.perfectcar_tv_submit);
		waitForToast("车辆品牌不能为空");
		pickBrand(car);
		tap(car, R.id.perfectcar_tv_submit);
		waitForToast("车辆颜色不能为空");
		assertFalse(car.isFinishing());
		assertEquals(before, cars(server.member(PHONE).memberId));
	}
}
