/*
 * Confirms that the manifest's launcher intent opens the welcome screen. On a first run, swiping
 * to the last of its three guide pages reveals the enter button, which opens the home screen. A
 * second launch skips the guide and starts the home screen directly.
 */
package com.fenlania.hangxinghuche;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.fenlania.hangxinghuche.ui.activity.MainActivity;
import com.fenlania.hangxinghuche.ui.activity.WelcomeActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** 启动：从清单的启动 Intent 进入引导页，第二次直接进主页 */
public class StartTest extends AppTestBase {

	/**
	 * The launch intent is resolved from the package's manifest, so this also tests which activity
	 * is declared as the launcher.
	 */
	static Intent launcher() {
		return RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.fenlania.hangxinghuche");
	}

	@Test
	public void firstLaunchShowsGuideThenHome() throws Exception {
		Intent intent = launcher();
		assertEquals(WelcomeActivity.class.getName(), intent.getComponent().getClassName());
		WelcomeActivity welcome = start(WelcomeActivity.class, intent);
		ViewPager pager = (ViewPager) welcome.findViewById(R.id.vp_splash);
		assertEquals(3, pager.getAdapter().getCount());
		View access = welcome.findViewById(R.id.welcome_tv_access);
		// The enter button must be visible once the third guide page is reached.
		pager.setCurrentItem(2);
		assertEquals(View.VISIBLE, access.getVisibility());
		access.performClick();
		assertTrue(welcome.isFinishing());
		final MainActivity main = next(welcome, MainActivity.class);
		waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.rl_home_content) != null);
		assertTrue(main.findViewById(R.id.ll_bottom_home) != null);

		// The second launch finishes at once and starts MainActivity, which shows the first run's
		// completion was remembered.
		Activity second = start(WelcomeActivity.class, launcher());
		assertTrue(second.isFinishing());
		assertEquals(MainActivity.class.getName(),
				shadowOf(second).getNextStartedActivity().getComponent().getClassName());
		// The home screen has rendered at least some text.
		assertFalse(texts(main.getWindow().getDecorView()).isEmpty());
	}
}
