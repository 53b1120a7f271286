package com.fenlania.hangxinghuche.utils;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.fenlania.hangxinghuche.BaseApplication;
import com.fenlania.hangxinghuche.callback.MapCallback;

/**
 * 百度定位：创建后立即开始定位，把经纬度和城市回调给MapCallback
 */
public class MapUtils implements BDLocationListener {

	private MapCallback callback;
	private int scanSpan = 5000;
	private LocationClient mLocClient;

	public MapUtils(MapCallback callback) {
		this.callback = callback;
		initMapLocation();
	}

	/**
	 * @param scanSpan 定位间隔（毫秒）
	 */
	public MapUtils(MapCallback callback, int scanSpan) {
		this.callback = callback;
		this.scanSpan = scanSpan;
		initMapLocation();
	}

	/**
	 * 初始化并开始定位
	 */
	public void initMapLocation() {
		stopLoc();
		mLocClient = new LocationClient(BaseApplication.getApplication());
		mLocClient.registerLocationListener(this);
		LocationClientOption option = new LocationClientOption();
		option.setCoorType("bd09ll");// 百度经纬度坐标
		option.setIsNeedAddress(true);// 需要地址（城市）
		option.setOpenGps(true);
		option.setScanSpan(scanSpan);
		mLocClient.setLocOption(option);
		mLocClient.start();
	}

	/**
	 * 停止定位
	 */
	public void stopLoc() {
		if (mLocClient != null) {
			mLocClient.stop();
		}
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		callback.getMyLatLng(new LatLng(location.getLatitude(), location
				.getLongitude()));
		callback.getCity(location.getCity());
	}
}
