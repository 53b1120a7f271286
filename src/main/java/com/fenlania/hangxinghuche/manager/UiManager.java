/*
 * Main-thread helpers: short toasts shown with the application context, and posting work onto the
 * main looper from any thread.
 */
package com.fenlania.hangxinghuche.manager;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.fenlania.hangxinghuche.BaseApplication;

/**
 * 界面相关的操作
 */
public class UiManager {

	private static Handler handler = new Handler(Looper.getMainLooper());

	/**
	 * 显示Toast
	 */
	public static void showToast(String msg) {
		Toast.makeText(BaseApplication.getApplication(), msg,
				Toast.LENGTH_SHORT).show();
	}

	/**
	 * 在主线程执行
	 */
	public static void runOnUiThread(Runnable runnable) {
		// The handler is tied to the main looper, so the runnable always runs later on the main
		// thread, even when this is called from it.
		handler.post(runnable);
	}
}
