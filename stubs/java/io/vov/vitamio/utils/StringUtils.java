// Stand-in for Vitamio's StringUtils: the text filter applied to a project's summary before it is shown.
package io.vov.vitamio.utils;

public class StringUtils {

	/** Plain text from the service's markup: tags dropped, non-breaking spaces made spaces, ends trimmed. */
	public static String StringFilter(String str) {
		return str.replaceAll("<[^>]*>", "").replaceAll("&nbsp;", " ").trim();
	}
}
