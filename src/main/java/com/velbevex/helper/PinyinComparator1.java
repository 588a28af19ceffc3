/*
 * Ordering used to sort the customer list by SortModel.sortLetters.
 */
package com.velbevex.helper;

import com.velbevex.entity.SortModel;

import java.util.Comparator;

/**
 * Orders customers by their sort letter, A to Z, with "#" (names that do not start with a letter)
 * last.
 */
public class PinyinComparator1 implements Comparator<SortModel> {

	@Override
	public int compare(SortModel o1, SortModel o2) {
		if (o1.getSortLetters().equals("#") && !o2.getSortLetters().equals("#")) {
			return 1;
		} else if (!o1.getSortLetters().equals("#") && o2.getSortLetters().equals("#")) {
			return -1;
		} else {
			// Two "#" letters, or two ordinary letters, fall to String.compareTo, so sorting "#",
			// "B", "A" gives A, B, #.
			return o1.getSortLetters().compareTo(o2.getSortLetters());
		}
	}

}
