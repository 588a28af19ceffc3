/*
 * Orders CityInfo objects by comparing the strings PinyinUtils.getPingYin returns for each one's
 * getPy value.
 */
package com.velbevex.helper;

import com.velbevex.datacenter.CityInfo;

import java.util.Comparator;

public class PinyinComparator implements Comparator {

	
	@Override
	public int compare(Object object1, Object object2) {
		// This is a raw Comparator, so a non-CityInfo argument throws ClassCastException at this
		// cast.
		String o1= PinyinUtils.getPingYin(((CityInfo)object1).getPy());
		String o2=PinyinUtils.getPingYin(((CityInfo)object2).getPy());

		return o1.compareTo(o2);
	}

}
