/*
 * Makes SystemClock.sleep really block on background threads so looping threads pace themselves,
 * while main-thread sleeps still only advance Robolectric's clock.
 */
package com.fenlania.hangxinghuche;

import android.os.Looper;
import android.os.SystemClock;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPausedSystemClock;

/**
 * 让后台线程里的 SystemClock.sleep 像真机一样真的等待（Robolectric 默认只拨快时钟，
 * 首页轮播线程就会空转）；主线程上保持 Robolectric 的做法。
 */
@Implements(value = SystemClock.class, isInAndroidSdk = false)
public class ShadowDeviceSleep extends ShadowPausedSystemClock {

	@Implementation
	protected static void sleep(long millis) {
		if (Looper.myLooper() == Looper.getMainLooper()) {
			ShadowPausedSystemClock.sleep(millis);
			return;
		}
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			// Restoring the interrupt flag lets the caller still see the interruption.
			Thread.currentThread().interrupt();
		}
	}
}
