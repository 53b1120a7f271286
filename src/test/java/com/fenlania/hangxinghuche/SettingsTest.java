/*
 * Walks through the settings pages opened from the "mine" screen: push toggle, feedback, about
 * with a confirmed call, and cache clearing. It also checks that the insurance rows open the
 * insurers' web pages. Feedback is exercised against a non-JSON server reply, and against a reply
 * that arrives after its page has been destroyed. Server state is changed only inside a lock on
 * server.state. The avatar helper reads the image loader's memory cache to find which URL the
 * cache test should follow.
 */
package com.fenlania.hangxinghuche;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.fenlania.hangxinghuche.constant.ConstantPage;
import com.fenlania.hangxinghuche.ui.activity.MineActivity;
import com.fenlania.hangxinghuche.ui.activity.ThirdActivity;
import com.fenlania.hangxinghuche.utils.ImageUtil;
import com.tencent.android.tpush.XGPushManager;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import backend.State;

/** 设置：消息推送开关、意见反馈、关于与客服电话、清除缓存；车险的三家保险公司网页 */
public class SettingsTest extends AppTestBase {

	@Test
	public void settingsPages() throws Exception {
		MineActivity set = MineTest.openMinePage(R.id.mine_ly_setting);

		// 消息设置：关掉就注销推送，打开用登录的手机号注册
		set.findViewById(R.id.setting_ly_message).performClick();
		ThirdActivity msg = next(set, ThirdActivity.class);
		assertEquals(ConstantPage.MESSAGE_SETTING, msg.getIntent().getIntExtra("page", -1));
		// Tapping the "on" icon turns push off, which clears the registered push account and shows
		// the "off" icon.
		msg.findViewById(R.id.messageset_iv_on).performClick();
		assertNull(XGPushManager.account);
		assertEquals(View.VISIBLE, msg.findViewById(R.id.messageset_iv_off).getVisibility());
		msg.findViewById(R.id.messageset_iv_off).performClick();
		// Turning push back on registers the account under the logged-in phone number.
		assertEquals(PHONE, XGPushManager.account);
		assertEquals(View.VISIBLE, msg.findViewById(R.id.messageset_iv_on).getVisibility());
		msg.findViewById(R.id.messageset_iv_on).performClick();
		assertNull(XGPushManager.account);

		// 意见反馈：空的不提交，写了就存到后台
		set.findViewById(R.id.setting_ly_opinion).performClick();
		ThirdActivity opinion = next(set, ThirdActivity.class);
		opinion.findViewById(R.id.opinion_tv_submit).performClick();
		// The empty-content refusal is read straight away, without waiting, because it appears
		// synchronously on the click.
		assertEquals("反馈意见不能为空", ShadowToast.getTextOfLatestToast());
		assertTrue(server.state.opinions.isEmpty());
		((EditText) opinion.findViewById(R.id.opinion_et_opinion)).setText("希望多开几个洗车点");
		opinion.findViewById(R.id.opinion_tv_submit).performClick();
		waitForToast("感谢您的反馈");
		assertTrue(opinion.isFinishing());
		State.Opinion o = server.state.opinions.get(0);
		assertEquals("希望多开几个洗车点", o.content);
		assertEquals(server.member(PHONE).memberId, o.memberId);

		// 关于：清单里的版本号；客服电话先问，取消不拨，确定才拨
		set.findViewById(R.id.setting_ly_about).performClick();
		ThirdActivity about = next(set, ThirdActivity.class);
		// The version number shown comes from the manifest.
		assertEquals("当前版本  1.0", MineTest.text(about, R.id.about_tv_versionnumber));
		about.findViewById(R.id.about_ly_phone).performClick();
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("您确定要拨号给4000000000吗?", shadowOf(ask).getMessage().toString());
		ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		// Idling the main looper runs any work queued by the dialog button, so a call started by
		// cancel would be visible here.
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(about).getNextStartedActivity());
		about.findViewById(R.id.about_ly_phone).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent call = shadowOf(about).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals(Uri.parse("tel:4000000000"), call.getData());

		// 清除缓存：“我的”标签上显示过的头像在内存和磁盘缓存里，清除后都没有了
		waitFor(() -> avatar() != null);
		String avatar = avatar();
		assertTrue(ImageUtil.imageLoader.getDiskCache().get(avatar).exists());
		set.findViewById(R.id.setting_cache_clear).performClick();
		waitForToast("缓存清理成功！");
		assertNull(avatar());
		assertFalse(ImageUtil.imageLoader.getDiskCache().get(avatar).exists());
	}

	@Test
	public void opinionBadAnswerFailsAndLateAnswerDoesNotCrash() throws Exception {
		MineActivity set = MineTest.openMinePage(R.id.mine_ly_setting);
		// 回答不是 JSON：不算成功，留在这一页
		synchronized (server.state) {
			// A raw entry replaces the reply body for that path, here with a non-JSON page.
			server.state.raw.put("app/setting/addOpinion.json", "<html>502 Bad Gateway</html>");
		}
		set.findViewById(R.id.setting_ly_opinion).performClick();
		ThirdActivity opinion = next(set, ThirdActivity.class);
		((EditText) opinion.findViewById(R.id.opinion_et_opinion)).setText("希望多开几个洗车点");
		opinion.findViewById(R.id.opinion_tv_submit).performClick();
		waitForToast("反馈信息失败");
		assertFalse(opinion.isFinishing());

		// 提交后不等回答就离开：回答来了也不崩
		synchronized (server.state) {
			// Removing the override lets the server's normal feedback handler answer again.
			server.state.raw.clear();
		}
		set.findViewById(R.id.setting_ly_opinion).performClick();
		// open is used instead of next so the controller can later drive the page through destroy.
		ActivityController<ThirdActivity> c = open(ThirdActivity.class, shadowOf(set).getNextStartedActivity());
		((EditText) c.get().findViewById(R.id.opinion_et_opinion)).setText("希望多开几个洗车点");
		c.get().findViewById(R.id.opinion_tv_submit).performClick();
		// The page is destroyed before the reply arrives; the toast still appears and exactly one
		// opinion is stored.
		c.pause().stop().destroy();
		waitForToast("感谢您的反馈");
		assertEquals(1, server.state.opinions.size());
	}

	/** 内存缓存里演示会员头像的地址（键是“地址_宽x高”） */
	static String avatar() {
		// Keys look like "url_WxH", so cutting at the last underscore keeps any underscores inside
		// the URL; for example, "a_b_80x80" gives "a_b". Returns null if no key mentions the demo
		// avatar.
		for (String key : ImageUtil.imageLoader.getMemoryCache().keys()) {
			if (key.contains("avatar-demo")) {
				return key.substring(0, key.lastIndexOf('_'));
			}
		}
		return null;
	}

	@Test
	public void insuranceRowsOpenInsurersInBrowser() throws Exception {
		MineActivity ins = MineTest.openMinePage(R.id.mine_ly_insurance);
		// rows and hosts are paired by index, and each click must start a view intent for its
		// matching host.
		int[] rows = { R.id.carinsurance_ly_sun, R.id.carinsurance_ly_peace, R.id.carinsurance_ly_tpy };
		String[] hosts = { "mchanxian.sinosig.com", "mobilesdk.pingan.com.cn", "m.ecpic.com.cn" };
		for (int i = 0; i < rows.length; i++) {
			ins.findViewById(rows[i]).performClick();
			Intent view = shadowOf(ins).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, view.getAction());
			assertEquals(hosts[i], view.getData().getHost());
		}
	}
}
