/*
 * Rounds half-up to a fixed number of decimals and formats the result as text. The round overloads
 * and their aliases all go through round(value, scale). The format methods round first and then
 * format with US symbols, so splitScore can look for a '.' whatever the device locale.
 */
package com.yolanda.cs10.util;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.Random;

/**
 * 数值的四舍五入与格式化. Measured values keep one decimal place.
 */
public class NumberUtil {

    private static final char[] DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9'};
    private static final Random RANDOM = new Random();

    /**
     * 四舍五入保留一位小数, e.g. 62.35 gives 62.4
     */
    public static double round(double value) {
        return round(value, 1);
    }

    /**
     * 四舍五入保留scale位小数
     */
    public static double round(double value, int scale) {
        // BigDecimal cannot be built from the strings "NaN" or "Infinity", so these values are
        // returned unchanged.
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            return value;
        }
        // Double.toString gives the shortest decimal form, so 62.35 is rounded as written and
        // gives 62.4. new BigDecimal(double) would round the exact binary value, which can lie
        // just below the half.
        return new BigDecimal(Double.toString(value)).setScale(scale, RoundingMode.HALF_UP).doubleValue();
    }

    public static double roundTo(double value, int scale) {
        return round(value, scale);
    }

    /**
     * 评分保留一位小数
     */
    public static double roundScore(double score) {
        return round(score, 1);
    }

    /**
     * 输入的体重保留一位小数
     */
    public static double normalizeWeight(double weight) {
        return round(weight, 1);
    }

    /**
     * float转double without the float's binary noise: 0.1f gives 0.1, not 0.10000000149
     */
    public static double toDouble(float value) {
        return Double.parseDouble(Float.toString(value));
    }

    /**
     * 保留一位小数, 整数不显示小数点: 85.0 gives "85", 62.35 gives "62.4"
     */
    public static String format(double value) {
        return newFormat("0.#").format(round(value));
    }

    /**
     * 保留一位小数: 62 gives "62.0"
     */
    public static String formatValue(double value) {
        return newFormat("0.0").format(round(value));
    }

    public static String formatNumber(double value) {
        return formatValue(value);
    }

    /**
     * 将分数拆为整数部分与小数部分: 85.36 gives {"85", ".4"}, 90 gives {"90", ".0"}
     */
    public static String[] splitScore(double score) {
        String text = formatValue(score);
        int index = text.indexOf('.');
        // Example: 85.36 formats to "85.4", the point is at index 2, and the parts are "85" and
        // ".4".
        return new String[]{text.substring(0, index), text.substring(index)};
    }

    /**
     * 两位数字, e.g. 5 gives "05"
     */
    public static String twoDigits(int value) {
        return value < 10 && value >= 0 ? "0" + value : String.valueOf(value);
    }

    /**
     * 可输入的数字字符
     */
    public static char[] digitChars() {
        // A copy, so callers cannot change the shared array that randomCode draws from.
        return DIGITS.clone();
    }

    /**
     * 四位随机数字
     */
    public static String randomCode() {
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < 4; i++) {
            // Each digit is drawn independently from ten, and leading zeros stay because the
            // result is a string, e.g. "0371".
            code.append(DIGITS[RANDOM.nextInt(DIGITS.length)]);
        }
        return code.toString();
    }

    private static DecimalFormat newFormat(String pattern) {
        // Locale.US fixes the decimal separator as '.'.
        return new DecimalFormat(pattern, DecimalFormatSymbols.getInstance(Locale.US));
    }
}
