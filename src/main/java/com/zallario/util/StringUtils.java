/*
 * Joins string arrays with quotes and commas, or with any separator, pre-sizing the StringBuilder
 * from the first element.
 */
package com.zallario.util;

public final class StringUtils {

    public static String joinQuoted(String[] array) {
        int size = array.length;
        // For example, ["ab","cde"] reserves 2*(2+3)=10 characters and returns "ab","cde" with
        // each item in double quotes. An empty array gives an empty string.
        int capacity = size == 0 ? 0 : size * (array[0].length() + 3); // 每项按array[0]的长度估算，外加两个引号和一个逗号。
        StringBuilder buffer = new StringBuilder(capacity);
        for (int i = 0; i < size; i++) {
            if (i > 0) {
                buffer.append(',');
            }
            buffer.append('"');
            buffer.append(array[i]);
            buffer.append('"');
        }
        return buffer.toString();
    }

    public static String join(String[] array, String separator) {
        // A null array gives null, not an empty string.
        if (array == null) {
            return null;
        }
        int arraySize = array.length;
        int separatorSize = (separator != null && !separator.equals("") ? separator.length() : 0);
        // When the first element is null, 16 characters per item are assumed. The capacity is only
        // an estimate, and the builder grows if needed.
        int bufSize = (arraySize == 0 ? 0 : ((array[0] == null ? 16 : array[0].length()) + separatorSize) * arraySize);
        StringBuilder buf = new StringBuilder(bufSize);

        for (int i = 0; i < arraySize; i++) {
            if (i > 0) {
                // A null separator is appended as the text "null" by StringBuilder.
                buf.append(separator);
            }
            // Null elements add nothing, so ["x",null,"y"] joined with ";" gives "x;;y".
            if (array[i] != null) {
                buf.append(array[i]);
            }
        }
        return buf.toString();
    }
}
