/*
 * Application subclass that stores itself in a static field at startup and configures the image
 * loader once, with memory and disk caching on by default. It also exposes static login and
 * location fields that any screen can read or write. Classes such as UiManager and the adapters
 * get a Context through getApplication.
 */
package com.fenlania.hangxinghuche;

import android.app.Application;

import com.baidu.mapapi.model.LatLng;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * 全局Application，保存上下文、登录状态和当前位置
 */
public class BaseApplication extends Application {

	private static BaseApplication application;
	/** 是否已登录 */
	public static boolean isLogin;
	/** 当前定位的经纬度 */
	public static LatLng mLatLng;

	@Override
	public void onCreate() {
		super.onCreate();
		// Set first in onCreate; getApplication returns null until this point.
		application = this;
		// 初始化图片加载器，显示过的图片缓存到内存和磁盘
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.cacheInMemory(true).cacheOnDisk(true).build();
		ImageLoader.getInstance().init(
				new ImageLoaderConfiguration.Builder(this)
						.defaultDisplayImageOptions(options).build());
	}

	public static BaseApplication getApplication() {
		return application;
	}
}
