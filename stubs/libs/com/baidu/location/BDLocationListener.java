// Stand-in for the Baidu location BDLocationListener: receives each fix on the main looper.
package com.baidu.location;

public interface BDLocationListener {

	void onReceiveLocation(BDLocation location);
}
