// Stand-in for the Baidu LocationClient, playing the device: after start() it reports the position
// given by the system property "location" ("lat,lng") on the main looper, once at once and then every
// scan span (1000 ms or more, as the option says) until stop(). Without the property (or with an
// unreadable one) each report is a failed fix. The city is "测试市" when the option asks for an address.
package com.baidu.location;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class LocationClient {

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private LocationClientOption option = new LocationClientOption();
	private boolean started;

	private final Runnable report = new Runnable() {
		@Override
		public void run() {
			if (!started) {
				return;
			}
			BDLocation location = readLocation();
			for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
				listener.onReceiveLocation(location);
			}
			if (started && option.scanSpan >= 1000) {
				handler.postDelayed(this, option.scanSpan);
			}
		}
	};

	public LocationClient(Context context) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public boolean isStarted() {
		return started;
	}

	public void start() {
		if (started) {
			return;
		}
		started = true;
		handler.post(report);
	}

	public void stop() {
		started = false;
		handler.removeCallbacks(report);
	}

	private BDLocation readLocation() {
		String value = System.getProperty("location");
		if (value != null) {
			String[] parts = value.split(",");
			try {
				double lat = Double.parseDouble(parts[0].trim());
				double lng = Double.parseDouble(parts[1].trim());
				return new BDLocation(lat, lng, option.needAddress ? "测试市" : null);
			} catch (RuntimeException e) {
				// 格式不对，按定位失败处理
			}
		}
		return new BDLocation(0, 0, null);
	}
}
