/*
 * Checks pinyin initials and full pinyin for Chinese text. Also checks that PinyinComparator1
 * orders customers by the sort letter built in customer(), with '#' names placed last.
 */
package com.velbevex.helper;

import static org.junit.Assert.assertEquals;

import com.velbevex.entity.SortModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class PinyinInitialsTest {

	/** The sort letter MyCustomerActivity gives a customer name. */
	private static SortModel customer(String name) {
		String pinyin = CharacterParser.getInstance().getSelling(name);
		// Only the first pinyin letter is kept, upper-cased. An empty result gives "", which fails
		// the [A-Z] test and becomes '#', and "123" is filed under '#' too.
		String sortString = pinyin.length() > 0 ? pinyin.substring(0, 1).toUpperCase() : "";
		SortModel model = new SortModel();
		model.setCustomerName(name);
		model.setSortLetters(sortString.matches("[A-Z]") ? sortString : "#");
		return model;
	}

	@Test
	public void initialsOfChineseLatinAndOtherNames() {
		assertEquals("NJ", PinyinUtils.getAlpha("南京"));
		assertEquals("nanjing", PinyinUtils.getPingYin("南京"));
		assertEquals("NJ", PinyinUtils.getPingYin("NJ"));

		List<SortModel> list = new ArrayList<SortModel>();
		for (String name : new String[] { "123", "张三", "bob", "王五", "李四" }) {
			list.add(customer(name));
		}
		Collections.sort(list, new PinyinComparator1());
		StringBuilder order = new StringBuilder();
		for (SortModel m : list) {
			order.append(m.getSortLetters()).append(m.getCustomerName()).append(' ');
		}
		assertEquals("Bbob L李四 W王五 Z张三 #123 ", order.toString());
	}
}
