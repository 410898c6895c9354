/*
 * Builds an eight-entry table of low and high reference values for a child's weight, length and
 * head circumference at the current age. calcTable turns the time since birth into fractional
 * months and picks the boy or girl curves. valueAt then interpolates one column of each curve
 * between the two surrounding ages in MONTHS, and format rounds the result to one decimal.
 */
package com.yolanda.cs10.common.calc;

import com.yolanda.cs10.util.DateUtils;

import java.util.Date;

/**
 * 宝宝生长参考表
 *
 * Reference values from the WHO Child Growth Standards (2006): weight-for-age, length/height-for-age
 * and head circumference-for-age, the -2 SD and +2 SD curves, taken at the ages below and
 * interpolated linearly between them.
 */
public class BabyTableCalc {

    /** 月龄节点 */
    private static final double[] MONTHS = {0, 1, 2, 3, 4, 5, 6, 9, 12, 18, 24, 30, 36};

    // {-2SD, +2SD} for each age above
    private static final double[][] BOY_WEIGHT = {{2.5, 4.4}, {3.4, 5.8}, {4.3, 7.1}, {5.0, 8.0}, {5.6, 8.7},
            {6.0, 9.3}, {6.4, 9.8}, {7.1, 11.0}, {7.7, 12.0}, {8.8, 13.7}, {9.7, 15.3}, {10.5, 16.9}, {11.3, 18.3}};
    /**
     * Every curve has one row per MONTHS entry in the same order, since valueAt reads both arrays
     * with the same index.
     */
    private static final double[][] GIRL_WEIGHT = {{2.4, 4.2}, {3.2, 5.5}, {3.9, 6.6}, {4.5, 7.5}, {5.0, 8.2},
            {5.4, 8.8}, {5.7, 9.3}, {6.5, 10.5}, {7.0, 11.5}, {8.1, 13.2}, {9.0, 14.8}, {10.0, 16.5}, {10.8, 18.1}};
    private static final double[][] BOY_LENGTH = {{46.1, 53.7}, {50.8, 58.6}, {54.4, 62.4}, {57.3, 65.5}, {59.7, 68.0},
            {61.7, 70.1}, {63.3, 71.9}, {67.7, 76.5}, {71.0, 80.5}, {76.9, 87.7}, {81.0, 93.2}, {85.1, 98.7}, {88.7, 103.5}};
    private static final double[][] GIRL_LENGTH = {{45.4, 52.9}, {49.8, 57.6}, {53.0, 61.1}, {55.6, 64.0}, {57.8, 66.4},
            {59.6, 68.5}, {61.2, 70.3}, {65.3, 75.0}, {68.9, 79.2}, {74.9, 86.5}, {80.0, 92.9}, {83.6, 97.7}, {87.4, 102.7}};
    private static final double[][] BOY_HEAD = {{32.1, 36.9}, {35.1, 39.5}, {36.9, 41.3}, {38.1, 42.6}, {39.2, 43.7},
            {40.1, 44.6}, {40.9, 45.4}, {42.5, 47.0}, {43.5, 48.0}, {44.7, 49.4}, {45.5, 50.4}, {46.1, 51.1}, {46.6, 51.7}};
    private static final double[][] GIRL_HEAD = {{31.7, 36.1}, {34.3, 38.8}, {36.0, 40.5}, {37.2, 41.9}, {38.2, 42.9},
            {39.0, 43.8}, {39.7, 44.6}, {41.2, 46.1}, {42.2, 47.1}, {43.6, 48.6}, {44.6, 49.7}, {45.3, 50.5}, {45.8, 51.1}};

    /**
     * 根据性别和生日计算宝宝当前月龄的参考范围
     *
     * @param gender   1:男 0:女
     * @param birthday 生日
     * @return 0:下限标题 1-3:体重、身长、头围下限 4:上限标题 5-7:体重、身长、头围上限；满3岁返回 null
     */
    public static String[] calcTable(int gender, Date birthday) {
        // A null birthday, or one that DateUtils does not place within 36 months, yields null
        // instead of a table.
        if (birthday == null || !DateUtils.isWithin36Months(birthday)) {
            return null;
        }
        // Converts elapsed milliseconds into months of 30.4375 days, so 228 days is about 7.49
        // months.
        double months = (System.currentTimeMillis() - birthday.getTime()) / (1000d * 60 * 60 * 24 * 30.4375);
        // Clamped to the span the curves cover: a negative age becomes 0 and anything past 36
        // becomes 36.
        months = Math.max(0, Math.min(months, MONTHS[MONTHS.length - 1]));

        // Any gender value other than 1 selects the girl curves.
        double[][] weight = gender == 1 ? BOY_WEIGHT : GIRL_WEIGHT;
        double[][] length = gender == 1 ? BOY_LENGTH : GIRL_LENGTH;
        double[][] head = gender == 1 ? BOY_HEAD : GIRL_HEAD;

        String[] table = new String[8];
        table[0] = "偏低";
        table[1] = format(valueAt(weight, months, 0)) + "kg";
        table[2] = format(valueAt(length, months, 0)) + "cm";
        table[3] = format(valueAt(head, months, 0)) + "cm";
        table[4] = "偏高";
        table[5] = format(valueAt(weight, months, 1)) + "kg";
        table[6] = format(valueAt(length, months, 1)) + "cm";
        table[7] = format(valueAt(head, months, 1)) + "cm";
        return table;
    }

    /**
     * 在两个月龄节点之间线性插值
     */
    private static double valueAt(double[][] curve, double months, int column) {
        // Finds the first age at or above months. For 7.5 months that is 9, t = (7.5 - 6) / 3 =
        // 0.5, and the boy weight lower bound is 6.4 + (7.1 - 6.4) * 0.5 = 6.75. At 0 months, t is
        // 0 and the first row is returned.
        for (int i = 1; i < MONTHS.length; i++) {
            if (months <= MONTHS[i]) {
                double t = (months - MONTHS[i - 1]) / (MONTHS[i] - MONTHS[i - 1]);
                return curve[i - 1][column] + (curve[i][column] - curve[i - 1][column]) * t;
            }
        }
        // Reached only for months beyond 36, which calcTable clamps away.
        return curve[curve.length - 1][column];
    }

    private static String format(double value) {
        // Rounds half up to one decimal: 6.75 becomes 67.5, rounds to 68 and prints as "6.8",
        // while a whole number still prints with ".0".
        return String.valueOf(Math.round(value * 10) / 10d);
    }
}
