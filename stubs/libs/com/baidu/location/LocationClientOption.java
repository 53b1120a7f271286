// Stand-in for the Baidu LocationClientOption: the scan span (ms) and whether the city is wanted.
package com.baidu.location;

public class LocationClientOption {

	int scanSpan;
	boolean needAddress;

	public void setCoorType(String coorType) {
	}

	public void setIsNeedAddress(boolean needAddress) {
		this.needAddress = needAddress;
	}

	public void setOpenGps(boolean openGps) {
	}

	public void setScanSpan(int scanSpan) {
		this.scanSpan = scanSpan;
	}
}
