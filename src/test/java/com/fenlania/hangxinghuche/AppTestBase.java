package com.fenlania.hangxinghuche;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fenlania.hangxinghuche.ui.activity.LoginActivity;
import com.fenlania.hangxinghuche.ui.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import backend.BackendServer;

/** 测试共用：进程内的后台替身、server.url 与 location 设置、等待主线程上的回调、读屏幕文字。 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	/** 同一个 Robolectric 沙箱里 UrlConstant 只初始化一次，所以后台替身也只起一次，每个测试重置状态 */
	protected static BackendServer server;

	@Before
	public void startServer() throws Exception {
		if (server == null) {
			server = BackendServer.start();
			System.setProperty("server.url", server.url());
		} else {
			server.reset();
		}
		System.setProperty("location", "30.27,120.15");
		BaseApplication.isLogin = false;
		// 订单详情会把 MainActivity.isOrder 置上，别带到下一个测试
		MainActivity.isOrder = false;
	}

	private static final List<ActivityController<?>> started = new ArrayList<ActivityController<?>>();

	/** 关掉测试里打开的界面，首页轮播等后台线程随之结束 */
	@After
	public void closeScreens() {
		for (ActivityController<?> c : started) {
			try {
				c.pause().stop().destroy();
			} catch (RuntimeException e) {
				// 已经结束的界面
			}
		}
		started.clear();
	}

	/** 让主线程处理回调，直到条件成立（最多 8 秒） */
	protected static void waitFor(Callable<Boolean> done) throws Exception {
		long end = System.currentTimeMillis() + 8000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.call()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			Thread.sleep(20);
		}
	}

	protected static void waitForToast(final String text) throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return text.equals(ShadowToast.getTextOfLatestToast());
			}
		});
	}

	/** 屏幕上显示着的全部文字 */
	public static List<String> texts(View v) {
		List<String> out = new ArrayList<String>();
		collect(v, out);
		return out;
	}

	private static void collect(View v, List<String> out) {
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			out.add(((TextView) v).getText().toString());
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				collect(g.getChildAt(i), out);
			}
		}
	}

	public static final String PHONE = "13800138000";
	public static final String PWD = "12345678";

	/** 通过登录页用演示会员登录 */
	protected static void signIn() throws Exception {
		signIn(PHONE, PWD);
	}

	protected static LoginActivity signIn(String phone, String pwd) throws Exception {
		final LoginActivity login = start(LoginActivity.class, null);
		((EditText) login.findViewById(R.id.login_et_name)).setText(phone);
		((EditText) login.findViewById(R.id.login_et_pwd)).setText(pwd);
		login.findViewById(R.id.login_tv_login).performClick();
		waitFor(() -> login.isFinishing() || ShadowToast.getTextOfLatestToast() != null);
		return login;
	}

	protected static <T extends Activity> T start(Class<T> c, Intent intent) {
		return open(c, intent).get();
	}

	/** 打开界面并留着控制器，以便暂停、回到这一页 */
	protected static <T extends Activity> ActivityController<T> open(Class<T> c, Intent intent) {
		ActivityController<T> controller = Robolectric.buildActivity(c, intent);
		started.add(controller);
		return controller.setup();
	}

	/** 在一行中间按下，向左划 150px 松开（列表的划动删除） */
	protected static void swipeLeft(ListView list, View row) {
		long t = SystemClock.uptimeMillis();
		float x = row.getLeft() + row.getWidth() / 2f;
		float y = row.getTop() + row.getHeight() / 2f;
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int dx = 50; dx <= 150; dx += 50) {
			list.dispatchTouchEvent(MotionEvent.obtain(t, t + dx, MotionEvent.ACTION_MOVE, x - dx, y, 0));
		}
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x - 150, y, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	/** 取下一个被启动的 Activity 并把它跑起来 */
	@SuppressWarnings("unchecked")
	protected static <T extends Activity> T next(Activity from, Class<T> c) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		if (intent == null || !intent.getComponent().getClassName().equals(c.getName())) {
			throw new AssertionError("expected " + c.getSimpleName() + " but got " + intent);
		}
		return start(c, intent);
	}
}
