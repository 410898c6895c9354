/*
 * Small string helpers for truncation, template filling, resolution lookup, blank checks and
 * Base64.
 */
package com.yolanda.cs10.util;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.util.Map;

public class StringUtils {

	/**
	 * 截断字符串，保留部分字符串，并在结尾加上省略号
	 * 
	 * @param str
	 * @param length
	 * @return
	 */
	public static String ellipsize(String str, int length) {
		// Example: "abcdefgh" with length 6 keeps 3 chars and gives "abc...", exactly 6 long.
		if (str.length() > length) {
			return str.substring(0, length - 3) + "...";
		} else {
			return str;
		}
	}

	public static String substringBeforeDelimiter(String source, String delimiter) {
		// The delimiter's first char is escaped for the regex, e.g. "a.b" with "." gives "a".
		return source.split("\\" + delimiter)[0];
	}

	public static String formatPlaceholders(String string, Object... values) {
		// Example: "a%%b%%c" with 1, 2 gives "a1b2c"; with only 1 it gives "a1b", dropping the
		// rest.
		String[] parts = string.split("%%");
		StringBuilder sb = new StringBuilder();
		int i = 0;
		sb.append(parts[i]);
		for (Object value : values) {
			sb.append(value);
			sb.append(parts[i + 1]);
			i++;
		}
		return sb.toString();
	}

	public static String getResolutionValue(Map<String, String> keyValue, int width, int height) {
		String key = width + "*" + height;
		if (keyValue.containsKey(key)) {
			return keyValue.get(key);
		} else {
			// Unknown sizes fall back to the "1920*1080" entry, or null if that is absent too.
			return keyValue.get("1920*1080");
		}

	}

	public static boolean isBlank(String s) {
		return s == null || s.trim().equals("") || s.isEmpty();
	}

	public static boolean isNotBlank(String s) {
		return !isBlank(s);
	}

	public static String encodeBase64(String orig) {
		byte[] bytes = new byte[0];
		try {
			bytes = orig.getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		String base64 = Base64.encodeToString(bytes, Base64.NO_WRAP);
		return base64;
	}
}
