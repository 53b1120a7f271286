// Stand-in for the Baidu search GeoCoder: a reverse geocode answers, on the main looper, with an
// address made from the coordinates ("测试市 (lat,lng) 附近"); no point, or a point outside the service
// area (China, lat 3.8..53.6, lng 73.5..135.1; so not the 0,0 of a failed fix) → RESULT_NOT_FOUND.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;

public class GeoCoder {

	private OnGetGeoCoderResultListener listener;

	public static GeoCoder newInstance() {
		return new GeoCoder();
	}

	public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
		this.listener = listener;
	}

	public boolean reverseGeoCode(ReverseGeoCodeOption option) {
		LatLng p = option.location;
		boolean inArea = p != null && p.latitude >= 3.8 && p.latitude <= 53.6 && p.longitude >= 73.5 && p.longitude <= 135.1;
		final ReverseGeoCodeResult result = new ReverseGeoCodeResult(!inArea ? null
				: "测试市 (" + p.latitude + "," + p.longitude + ") 附近");
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onGetReverseGeoCodeResult(result);
				}
			}
		});
		return true;
	}
}
