package com.zendalix.util;

/**
 * Utilities to check strings
 */
public class StringUtils {

	/** True if the string holds text other than white space. */
	public static boolean isValidText(String s) {
		return s != null && s.trim().length() > 0;
	}

	/** True if the string is null or has no characters. */
	public static boolean isEmptyString(String s) {
		return s == null || s.length() == 0;
	}
}
