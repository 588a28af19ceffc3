/*
 * Validates email text against one precompiled pattern.
 */
package com.velbevex.helper;

import java.util.regex.Pattern;

public class GeneralUtils {
	private static final Pattern EMAIL = Pattern
			.compile("^[\\w.+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");

	/**
	 * 判断邮箱格式: name@host.domain, e.g. "a.b@mail.example.com" is true and "a@b" is false.
	 */
	public static boolean isEmail(String email) {
		return email != null && EMAIL.matcher(email.trim()).matches();
	}
}
