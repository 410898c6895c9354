/*
 * Reads a text prefix of the form <13-character save time>-<lifetime in seconds><space> that marks
 * a cached value with an expiry. isValidHeader checks the shape and parseHeader splits it into the
 * two numbers as strings. isExpiredString compares them with the clock, and stripHeader returns
 * the value that follows the prefix.
 */
package com.yolanda.cs10.util;

class HeaderCodec {
    HeaderCodec() {
    }

    private static int indexOfByte(byte[] data, char c) {
        for (int i = 0; i < data.length; i++) {
            // Compares each byte with the widened char, so only single-byte characters can match.
            if (data[i] == c) {
                return i;
            }
        }
        return -1;
    }

    private static boolean isExpired(byte[] data) {
        String[] parseHeader = parseHeader(data);
        if (parseHeader != null && parseHeader.length == 2) {
            String str = parseHeader[0];
            while (str.startsWith("0")) {
                str = str.substring(1, str.length());
            }
            // Leading zeros are stripped from the save time before parsing. The value counts as
            // expired once now exceeds the save time plus lifetime * 1000, so a lifetime of 60
            // expires 60,000 ms after the save time.
            if (System.currentTimeMillis() > Long.valueOf(str).longValue() + (Long.valueOf(parseHeader[1]).longValue() * 1000)) {
                return true;
            }
        }
        return false;
    }

    private static byte[] copyRange(byte[] data, int from, int to) {
        int length = to - from;
        if (length < 0) {
            throw new IllegalArgumentException(from + " > " + to);
        }
        byte[] copy = new byte[length];
        // Copies only the bytes that exist; positions past the end of data stay zero.
        System.arraycopy(data, from, copy, 0, Math.min(data.length - from, length));
        return copy;
    }

    private static boolean isValidHeader(byte[] data) {
        // Requires more than 15 bytes, a '-' at index 13, and the first space after index 14, so
        // the lifetime has at least one digit.
        if (data == null || data.length <= 15 || data[13] != '-' || indexOfByte(data, ' ') <= 14) {
            return false;
        }
        return true;
    }

    static boolean isExpiredString(String str) {
        // The bytes use the platform default charset.
        return isExpired(str.getBytes());
    }

    private static String[] parseHeader(byte[] data) {
        if (isValidHeader(data)) {
            return new String[]{new String(copyRange(data, 0, 13)), new String(copyRange(data, 14, indexOfByte(data, ' ')))};
        }
        return null;
    }

    static String stripHeader(String str) {
        if (str == null || !isValidHeader(str.getBytes())) {
            return str;
        }
        // 32 is the space character, so the text after the first space is returned.
        return str.substring(str.indexOf(32) + 1, str.length());
    }
}
