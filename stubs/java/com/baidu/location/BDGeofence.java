// Stand-in for the Baidu location SDK's BDGeofence: a circular fence, made by its Builder.
package com.baidu.location;

public class BDGeofence {

	private final String geofenceId;
	private final double longitude;
	private final double latitude;
	private final int radius;
	private final long expirationDuration;
	private final String coordType;

	private BDGeofence(Builder b) {
		geofenceId = b.geofenceId;
		longitude = b.longitude;
		latitude = b.latitude;
		radius = b.radius;
		expirationDuration = b.expirationDuration;
		coordType = b.coordType;
	}

	public static class Builder {

		private String geofenceId;
		private double longitude;
		private double latitude;
		private int radius;
		private long expirationDuration;
		private String coordType;

		public Builder setGeofenceId(String geofenceId) {
			this.geofenceId = geofenceId;
			return this;
		}

		public Builder setCircularRegion(double longitude, double latitude, int radius) {
			this.longitude = longitude;
			this.latitude = latitude;
			this.radius = radius;
			return this;
		}

		public Builder setExpirationDruation(long duration) {
			expirationDuration = duration;
			return this;
		}

		public Builder setCoordType(String coordType) {
			this.coordType = coordType;
			return this;
		}

		public BDGeofence build() {
			return new BDGeofence(this);
		}
	}
}
