// Stand-in for the Baidu location SDK's BDNotifyListener: keeps the point it watches.
package com.baidu.location;

public class BDNotifyListener {

	private double latitude;
	private double longitude;
	private float radius;
	private String coorType;

	public void SetNotifyLocation(double latitude, double longitude, float radius, String coorType) {
		this.latitude = latitude;
		this.longitude = longitude;
		this.radius = radius;
		this.coorType = coorType;
	}

	/** Called when the device comes within the radius; nothing to do here. */
	public void onNotify(BDLocation location, float distance) {
	}
}
