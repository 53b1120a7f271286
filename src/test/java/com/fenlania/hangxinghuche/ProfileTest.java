/*
 * Exercises the profile page reached from the "mine" screen from start to finish. It waits for the
 * seeded member's details to load and changes sex and label through their dialogs. It replaces the
 * avatar through a pick-then-crop round trip that the test answers itself, and checks the "my car"
 * link. It then edits the text fields and saves. Finally it reads the member back from the test
 * server and confirms that the uploaded avatar bytes match the file the app saved.
 */
package com.fenlania.hangxinghuche;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ImageView;

import com.fenlania.hangxinghuche.constant.ConstantPage;
import com.fenlania.hangxinghuche.ui.activity.MineActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

import backend.State;

/** 个人信息：显示会员资料，改性别、标签、头像和文字后保存，后台替身记下新资料并提供新头像 */
public class ProfileTest extends AppTestBase {

	@Test
	public void editProfileAndSave() throws Exception {
		final MineActivity p = MineTest.openMinePage(R.id.mine_ly_info);
		// The fields fill in only after the profile loads, so the test waits on the nickname once
		// and then asserts the other fields directly.
		waitFor(() -> "小航".equals(MineTest.text(p, R.id.person_tv_nickname)));
		assertEquals("张伟", MineTest.text(p, R.id.person_tv_name));
		assertEquals("138****8000", MineTest.text(p, R.id.person_tv_phone));
		assertEquals("男", MineTest.text(p, R.id.person_tv_sex));
		assertEquals("男神", MineTest.text(p, R.id.person_tv_biaoqian));
		assertEquals("爱车如家", MineTest.text(p, R.id.person_tv_signatrue));
		final ImageView icon = (ImageView) p.findViewById(R.id.person_iv_upicon);
		// Robolectric reports -1 for a drawable that was not created from a resource, so this
		// waits until a loaded image has replaced the placeholder.
		waitFor(() -> shadowOf(icon.getDrawable()).getCreatedFromResId() == -1);

		// 性别、标签对话框
		p.findViewById(R.id.person_tv_sex).performClick();
		// getLatestDialog returns the most recently shown dialog, so each option click must come
		// right after the tap that opened its dialog.
		ShadowDialog.getLatestDialog().findViewById(R.id.sex_tv_girl).performClick();
		assertEquals("女", MineTest.text(p, R.id.person_tv_sex));
		p.findViewById(R.id.person_tv_biaoqian).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.biaoqian_tv_xianrou).performClick();
		assertEquals("小鲜肉", MineTest.text(p, R.id.person_tv_biaoqian));

		// 头像：选本地图片，再裁剪
		p.findViewById(R.id.person_iv_upicon).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.headpic_tv_beidi).performClick();
		// The pick request must be answered before the crop request exists, and the crop request
		// carries the picked URI in its data.
		IntentForResult pick = shadowOf(p).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		Uri picked = Uri.parse("content://media/external/images/media/7");
		shadowOf(p).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
		IntentForResult crop = shadowOf(p).getNextStartedActivityForResult();
		assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
		assertEquals(picked, crop.intent.getData());
		Bitmap photo = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
		photo.eraseColor(Color.RED);
		// The crop result delivers its bitmap in the "data" extra, and assertSame proves the icon
		// shows that exact object rather than a copy.
		shadowOf(p).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("data", photo));
		assertSame(photo, ((BitmapDrawable) icon.getDrawable()).getBitmap());

		// 我的爱车
		p.findViewById(R.id.person_ly_lovecar).performClick();
		// "My car" reopens MineActivity and selects the page through the "page" int extra.
		Intent car = shadowOf(p).getNextStartedActivity();
		assertEquals(MineActivity.class.getName(), car.getComponent().getClassName());
		assertEquals(ConstantPage.MY_CAR, car.getIntExtra("page", -1));

		((EditText) p.findViewById(R.id.person_tv_nickname)).setText("航航");
		((EditText) p.findViewById(R.id.person_tv_name)).setText("张三");
		((EditText) p.findViewById(R.id.person_tv_signatrue)).setText("开心就好");
		p.findViewById(R.id.person_tv_save).performClick();
		waitForToast("信息修改成功");
		assertTrue(p.isFinishing());
		// Sex 2 and label 4 are the backend's codes for the options picked above.
		State.Member m = server.member(PHONE);
		assertEquals("航航", m.nickName);
		assertEquals("张三", m.name);
		assertEquals("开心就好", m.signatrue);
		assertEquals(2, m.sex);
		assertEquals(4, m.labelId);
		// The message argument prints the actual URL if the prefix check fails.
		assertTrue(m.headPic, m.headPic.startsWith(server.url() + "upload/"));
		// Compares the avatar file the app wrote with the bytes downloaded from the stored headPic
		// URL, so the upload must arrive unchanged.
		byte[] saved = Files.readAllBytes(Paths.get(RuntimeEnvironment.getApplication().getCacheDir() + "selectPic.png"));
		Path served = Files.createTempFile("avatar", ".png");
		try (InputStream in = new URL(m.headPic).openStream()) {
			Files.copy(in, served, StandardCopyOption.REPLACE_EXISTING);
		}
		assertArrayEquals(saved, Files.readAllBytes(served));
	}
}
