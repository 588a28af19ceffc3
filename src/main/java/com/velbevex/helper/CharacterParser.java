/*
 * Eager singleton made when the class loads. getSelling hands the whole string to
 * PinyinUtils.getPingYin, so null input gives an empty string.
 */
package com.velbevex.helper;

/**
 * Java汉字转换为拼音, shared by the customer list.
 */
public class CharacterParser {
	private static CharacterParser characterParser = new CharacterParser();

	public static CharacterParser getInstance() {
		return characterParser;
	}

	/**
	 * 词组解析: the lower-case pinyin of a phrase, "张三" gives "zhangsan"; characters that are not
	 * Chinese pass through, so "123" stays "123".
	 */
	public String getSelling(String chs) {
		return PinyinUtils.getPingYin(chs);
	}
}
