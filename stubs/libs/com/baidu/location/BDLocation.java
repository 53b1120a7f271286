// Stand-in for the Baidu BDLocation: one fix. A failed fix has latitude and longitude 0 and no city.
package com.baidu.location;

public class BDLocation {

	private double latitude;
	private double longitude;
	private String city;

	BDLocation(double latitude, double longitude, String city) {
		this.latitude = latitude;
		this.longitude = longitude;
		this.city = city;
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
