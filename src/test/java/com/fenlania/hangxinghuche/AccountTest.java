package com.fenlania.hangxinghuche;

import static com.fenlania.hangxinghuche.RegisterTest.tap;
import static com.fenlania.hangxinghuche.RegisterTest.text;
import static com.fenlania.hangxinghuche.RegisterTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;

import com.fenlania.hangxinghuche.ui.activity.BackPwdActivity;
import com.fenlania.hangxinghuche.ui.activity.LoginActivity;
import com.fenlania.hangxinghuche.ui.activity.MainActivity;
import com.fenlania.hangxinghuche.ui.activity.MineActivity;
import com.fenlania.hangxinghuche.utils.AppUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** 找回密码、记住密码、退出登录 */
public class AccountTest extends AppTestBase {

	/** 从登录页“忘记密码”进入找回密码页，填手机号并获取验证码 */
	static BackPwdActivity openReset(String phone) {
		LoginActivity login = start(LoginActivity.class, null);
		tap(login, R.id.login_tv_backpwd);
		BackPwdActivity back = next(login, BackPwdActivity.class);
		type(back, R.id.bankpwd_et_phone, phone);
		tap(back, R.id.bankpwd_ly_getyanzhengma);
		return back;
	}

	@Test
	public void resetPassword() throws Exception {
		final BackPwdActivity back = openReset(PHONE);
		waitForToast("验证码发送成功");
		type(back, R.id.bankpwd_et_yanzhengma, server.state.codes.get(PHONE));
		type(back, R.id.bankpwd_et_pwd, "87654321");
		tap(back, R.id.bankpwd_tv_submit);
		waitForToast("密码修改成功");
		assertTrue(back.isFinishing());

		ShadowToast.reset();
		assertFalse(signIn(PHONE, PWD).isFinishing());
		waitForToast("登陆失败");
		ShadowToast.reset();
		assertTrue(signIn(PHONE, "87654321").isFinishing());
		assertTrue(BaseApplication.isLogin);
	}

	@Test
	public void resetRefusals() throws Exception {
		openReset("");
		waitForToast("手机号码不能为空");

		BackPwdActivity back = openReset(PHONE);
		waitForToast("验证码发送成功");
		type(back, R.id.bankpwd_et_pwd, "87654321");
		tap(back, R.id.bankpwd_tv_submit);
		waitForToast("验证码不能为空");
		String code = server.state.codes.get(PHONE);
		type(back, R.id.bankpwd_et_yanzhengma, "000000".equals(code) ? "111111" : "000000");
		tap(back, R.id.bankpwd_tv_submit);
		waitForToast("验证码输入不正确");
		// 服务器已另发新验证码时，本页收到的旧验证码改不了密码
		type(back, R.id.bankpwd_et_yanzhengma, code);
		synchronized (server.state) {
			server.state.codes.put(PHONE, "000000".equals(code) ? "111111" : "000000");
		}
		tap(back, R.id.bankpwd_tv_submit);
		waitForToast("密码修改失败");
		assertFalse(back.isFinishing());
		assertEquals(PWD, server.member(PHONE).password);
	}

	@Test
	public void rememberMeFillsTheNextLogin() throws Exception {
		final LoginActivity login = start(LoginActivity.class, null);
		type(login, R.id.login_et_name, PHONE);
		type(login, R.id.login_et_pwd, PWD);
		((CheckBox) login.findViewById(R.id.login_cb_namepwd)).setChecked(true);
		tap(login, R.id.login_tv_login);
		waitFor(() -> login.isFinishing());

		LoginActivity later = start(LoginActivity.class, null);
		assertEquals(PHONE, text(later, R.id.login_et_name));
		assertEquals(PWD, text(later, R.id.login_et_pwd));
		assertTrue(((CheckBox) later.findViewById(R.id.login_cb_namepwd)).isChecked());
	}

	@Test
	public void logOutFromSettings() throws Exception {
		signIn();
		MainActivity main = start(MainActivity.class, null);
		tap(main, R.id.ll_bottom_mine);
		waitFor(() -> main.findViewById(R.id.mine_ly_setting) != null);
		tap(main, R.id.mine_ly_setting);
		MineActivity mine = next(main, MineActivity.class);
		tap(mine, R.id.setting_tv_exit);
		assertTrue(mine.isFinishing());
		next(mine, LoginActivity.class);
		assertFalse(BaseApplication.isLogin);
		assertEquals("", AppUtils.getUserInfo("token"));
		assertEquals("", AppUtils.getLoginUsername());

		// 订单和我的都要重新登录
		tap(main, R.id.ll_chat_home_bottom);
		next(main, LoginActivity.class);
		tap(main, R.id.ll_bottom_mine);
		next(main, LoginActivity.class);
	}
}
