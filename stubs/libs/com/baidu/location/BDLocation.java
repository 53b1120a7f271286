// Stand-in for the Baidu BDLocation: one fix. A failed fix has locType TypeCriteriaException,
// latitude and longitude 0 and no city.
package com.baidu.location;

public class BDLocation {

	public static final int TypeGpsLocation = 61;
	public static final int TypeCriteriaException = 62;

	private int locType;
	private double latitude;
	private double longitude;
	private String city;

	BDLocation(int locType, double latitude, double longitude, String city) {
		this.locType = locType;
		this.latitude = latitude;
		this.longitude = longitude;
		this.city = city;
	}

	public int getLocType() {
		return locType;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public float getRadius() {
		return 0;
	}

	public String getCity() {
		return city;
	}
}
