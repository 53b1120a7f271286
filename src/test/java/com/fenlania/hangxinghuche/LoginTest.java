/*
 * Signs in through the login screen with the right password and with a wrong one, then checks
 * whether the screen is finishing, the login flag, the stored token and the stored username.
 */
package com.fenlania.hangxinghuche;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fenlania.hangxinghuche.ui.activity.LoginActivity;
import com.fenlania.hangxinghuche.utils.AppUtils;
import com.dornemex.utils.StringUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** 登录：经后台替身登录，保存 token 并关闭登录页；密码错误时提示“登陆失败”，什么都不保存 */
public class LoginTest extends AppTestBase {

	@Test
	public void signInStoresTokenAndCloses() throws Exception {
		LoginActivity login = signIn(PHONE, PWD);
		assertTrue(login.isFinishing());
		assertTrue(BaseApplication.isLogin);
		assertFalse(StringUtils.isEmpty(AppUtils.getUserInfo("token")));
		assertEquals(PHONE, AppUtils.getLoginUsername());
	}

	@Test
	public void wrongPasswordFailsAndStoresNothing() throws Exception {
		LoginActivity login = signIn(PHONE, "wrong-password");
		waitForToast("登陆失败");
		assertFalse(login.isFinishing());
		assertFalse(BaseApplication.isLogin);
		assertTrue(StringUtils.isEmpty(AppUtils.getUserInfo("token")));
		// Clears toasts so the failure message cannot satisfy a wait in a later test.
		ShadowToast.reset();
	}
}
