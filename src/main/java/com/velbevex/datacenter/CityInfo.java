/*
 * Immutable city entry: all four values are set once in the constructor and only read back, and
 * isHot is a string flag, not a boolean.
 */
package com.velbevex.datacenter;

/**
 * A city of the city picker: its name, its pinyin initials, "1" for the located city or "0" for a
 * server city, and its id.
 */
public class CityInfo {
	private String name;
	private String py;
	private String isHot;
	private String cityId;

	public CityInfo(String name, String py, String isHot, String cityId) {
		this.name = name;
		this.py = py;
		this.isHot = isHot;
		this.cityId = cityId;
	}

	public String getName() {
		return name;
	}

	public String getPy() {
		return py;
	}

	public String getIsHot() {
		return isHot;
	}

	public String getCityId() {
		return cityId;
	}
}
