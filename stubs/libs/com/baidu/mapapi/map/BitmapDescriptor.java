// Stand-in for the Baidu map BitmapDescriptor: the drawable resource of a marker icon.
package com.baidu.mapapi.map;

public final class BitmapDescriptor {

	final int resId;

	BitmapDescriptor(int resId) {
		this.resId = resId;
	}
}
