/*
 * A SideBar with its own entries: overriding getLetters swaps the list that both drawing and touch
 * handling use.
 */
package com.velbevex.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The index bar of the city list: "定位" (back to the located city at the top), then A to Z.
 */
public class MySideBar extends SideBar {

	/**
	 * Twenty-seven entries, as SideBar has, so each slot keeps the same height; the long first
	 * entry is drawn smaller when it is wider than the bar.
	 */
	private static String[] letters = { "定位", "A", "B", "C", "D", "E", "F",
			"G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S",
			"T", "U", "V", "W", "X", "Y", "Z" };

	public MySideBar(Context context) {
		super(context);
	}

	public MySideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MySideBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected String[] getLetters() {
		return letters;
	}
}
