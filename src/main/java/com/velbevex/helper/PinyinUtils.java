/*
 * Turns Chinese text into pinyin with pinyin4j, one character at a time. toPinyin returns a
 * reading or null, and getAlpha and getPingYin either use that reading or keep the character. Null
 * input gives an empty string, and an empty string stays empty.
 */
package com.velbevex.helper;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 汉字转拼音. A Chinese character takes its first reading; any other character passes through.
 */
public class PinyinUtils {

	/**
	 * 得到汉字首字母: one upper-case letter per Chinese character, other letters upper-cased, the
	 * rest as they are. "南京" gives "NJ".
	 */
	public static String getAlpha(String chinese) {
		if (chinese == null) {
			return "";
		}
		StringBuilder sb = new StringBuilder();
		for (char c : chinese.toCharArray()) {
			String py = toPinyin(c);
			if (py != null) {
				// Only the first letter of the reading is kept, so "南京a1" gives "NJA1".
				sb.append(Character.toUpperCase(py.charAt(0)));
			} else {
				sb.append(Character.toUpperCase(c));
			}
		}
		return sb.toString();
	}

	/**
	 * 得到汉字全拼: lower-case pinyin without tones for each Chinese character; other text passes
	 * through unchanged. "南京" gives "nanjing", "NJ" stays "NJ".
	 */
	public static String getPingYin(String src) {
		if (src == null) {
			return "";
		}
		StringBuilder sb = new StringBuilder();
		for (char c : src.toCharArray()) {
			String py = toPinyin(c);
			sb.append(py != null ? py : String.valueOf(c));
		}
		return sb.toString();
	}

	/**
	 * The first pinyin reading of a Chinese character, or null for any other character.
	 */
	private static String toPinyin(char c) {
		// Only the CJK Unified Ideographs range counts as Chinese; anything outside it, Chinese
		// punctuation included, passes through.
		if (c < 0x4E00 || c > 0x9FA5) {
			return null;
		}
		// A new format is built for each character. WITH_V writes ü as v, as in "lv".
		HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
		format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		format.setVCharType(HanyuPinyinVCharType.WITH_V);
		try {
			String[] readings = PinyinHelper.toHanyuPinyinStringArray(c, format);
			// A character that pinyin4j has no reading for returns null, so it passes through like
			// a non-Chinese one.
			if (readings != null && readings.length > 0 && readings[0].length() > 0) {
				return readings[0];
			}
		} catch (BadHanyuPinyinOutputFormatCombination e) {
			e.printStackTrace();
		}
		return null;
	}
}
