/*
 * Replaces bracketed text codes such as "[:D]" with emoji characters. The static block fills
 * emojiMap through addEmoji, which also records the shortest and longest key lengths. format uses
 * those bounds to limit how far it looks from each '[' for a closing ']'. Characters that are not
 * part of a recognized code are copied as they are.
 */
package com.yolanda.cs10.util;

import java.util.HashMap;
import java.util.Map;

public class TextFormatUtil {
	/**
	 * Starts above any key length so the first addEmoji lowers it; after the static block it is 4.
	 * These initializers must stay above the static block, or they would run after it and reset
	 * the computed bounds.
	 */
	public static int minLength = 100;
	/**
	 * Raised by addEmoji to the longest key length, 5 here (for example "[:-o]").
	 */
	public static int maxLength = 0;
	public final static Map<String, String> emojiMap = new HashMap<String, String>();
	static {
		addEmoji(emojiMap, "[):]", "\uD83D\uDE0A");
		addEmoji(emojiMap, "[:D]", "\uD83D\uDE03");
		addEmoji(emojiMap, "[;)]", "\uD83D\uDE09");
		addEmoji(emojiMap, "[:-o]", "\uD83D\uDE2E");
		addEmoji(emojiMap, "[:p]", "\uD83D\uDE0B");
		addEmoji(emojiMap, "[(H)]", "\uD83D\uDE0E");
		addEmoji(emojiMap, "[:@]", "\uD83D\uDE21");
		addEmoji(emojiMap, "[:s]", "\uD83D\uDE16");
		addEmoji(emojiMap, "[:$]", "\uD83D\uDE33");
		addEmoji(emojiMap, "[:(]", "\uD83D\uDE1E");
		addEmoji(emojiMap, "[:'(]", "\uD83D\uDE2D");
		addEmoji(emojiMap, "[:|]", "\uD83D\uDE10");
		addEmoji(emojiMap, "[(a)]", "\uD83D\uDE07");
		addEmoji(emojiMap, "[8o|]", "\uD83D\uDE2C");
		addEmoji(emojiMap, "[8-|]", "\uD83D\uDE06");
		addEmoji(emojiMap, "[+o(]", "\uD83D\uDE31");
		addEmoji(emojiMap, "[<o)]", "\uD83C\uDF85");
		addEmoji(emojiMap, "[|-)]", "\uD83D\uDE34");
		addEmoji(emojiMap, "[*-)]", "\uD83D\uDE15");
		addEmoji(emojiMap, "[:-#]", "\uD83D\uDE37");
		addEmoji(emojiMap, "[:-*]", "\uD83D\uDE2F");
		addEmoji(emojiMap, "[^o)]", "\uD83D\uDE0F");
		addEmoji(emojiMap, "[8-)]", "\uD83D\uDE11");
		addEmoji(emojiMap, "[(|)]", "\uD83D\uDC96");
		addEmoji(emojiMap, "[(u)]", "\uD83D\uDC94");
		addEmoji(emojiMap, "[(S)]", "\uD83C\uDF19");
		addEmoji(emojiMap, "[(*)]", "\uD83C\uDF1F");
		addEmoji(emojiMap, "[(#)]", "\uD83C\uDF1E");
		addEmoji(emojiMap, "[(R)]", "\uD83C\uDF08");
		addEmoji(emojiMap, "[({)]", "\uD83D\uDE1A");
		addEmoji(emojiMap, "[(})]", "\uD83D\uDE1A");
		addEmoji(emojiMap, "[(k)]", "\uD83D\uDC8B");
		addEmoji(emojiMap, "[(F)]", "\uD83C\uDF39");
		addEmoji(emojiMap, "[(W)]", "\uD83C\uDF42");
		addEmoji(emojiMap, "[(D)]", "\uD83D\uDC4D");
	}

	public static String format(String text) {
		char[] emojiArray = text.toCharArray();
		StringBuilder sb = new StringBuilder();
		int i = 0;
		while (i < emojiArray.length) {
			if (emojiArray[i] == '[') {
				// The first candidate for ']' is the earliest position that makes a minLength key;
				// with minLength 4, j = i + 3.
				int j = i + minLength - 1;
				String emoji = null;
				// keeps scanning past unknown "[...]" codes until a known one is found
				while (j < emojiArray.length && j - i <= maxLength && emoji == null) {
					// Because j − i may not exceed maxLength, only positions i+3 through i+5 are
					// tried before giving up.
					if (emojiArray[j] == ']') {
						String key = new String(emojiArray, i, j - i + 1);
						emoji = emojiMap.get(key);
					}
					j++;
				}
				// Example: in "hi [:D]!" the match is found at i = 3, j = 6; j then becomes 7, the
				// emoji is appended and scanning resumes at '!'.
				if (emoji != null) {
					sb.append(emoji);
				} else {
					// On no match, characters i through j−1 are copied raw and scanning resumes at
					// j, so a '[' inside that span is never tested as the start of a code. For a
					// '[' near the end, j can start past the text; Math.min clamps the copy, and i
					// = j ends the loop.
					sb.append(emojiArray, i, Math.min(j, emojiArray.length) - i);
				}
				i = j;
			} else {
				sb.append(emojiArray[i]);
				i++;
			}

		}

		return sb.toString();
	}

	/**
	 * Updates the key-length bounds that format relies on; a repeated key would replace the
	 * earlier value.
	 */
	private static void addEmoji(Map<String, String> emojiMap, String key, String value) {
		if (key.length() > maxLength) {
			maxLength = key.length();
		}
		if (key.length() < minLength) {
			minLength = key.length();
		}
		emojiMap.put(key, value);
	}
}
