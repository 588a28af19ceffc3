/*
 * Mutable map point. lat and log start at 0.0 and pjName at null until their setters run, so an
 * unset point sits at 0,0.
 */
package com.velbevex.entity;

/**
 * A project shown on the map: its latitude, longitude and name.
 */
public class HouseEntity {
	private double lat;
	private double log;
	private String pjName;

	public double getLat() {
		return lat;
	}

	public void setLat(double lat) {
		this.lat = lat;
	}

	public double getLog() {
		return log;
	}

	public void setLog(double log) {
		this.log = log;
	}

	public String getPjName() {
		return pjName;
	}

	public void setPjName(String pjName) {
		this.pjName = pjName;
	}
}
