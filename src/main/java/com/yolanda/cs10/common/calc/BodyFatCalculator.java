/*
 * Estimates body-fat weight from a MeasuredData record with a linear formula whose six
 * coefficients come from one of several fixed rows. calcBodyFat picks the row. With a missing
 * waist or hip it uses the first row for non-male records and the second for gender 1. Otherwise
 * it rounds waist/hip to three decimals and lets the gender-specific selector choose among the
 * first three rows. estimateFat then applies the row and clamps the result.
 */
package com.yolanda.cs10.common.calc;

import com.yolanda.cs10.model.MeasuredData;
import com.yolanda.cs10.util.NumberUtil;

/**
 * 体脂计算器
 */
public class BodyFatCalculator {
    // 系数
    public static final double[] paramsLevel1 = {1.662, 0.00089, 0.00039, 0.001, 3.3, 0.08};
    /**
     * estimateFat reads each row as: constant, height² factor, weight factor (scaled by 1000),
     * gender-0 factor (scaled by 2000), non-male offset, and age factor.
     */
    public static final double[] paramsLevel2 = {2.877, 0.0009, 0.000392, 0.00095, 4.5, 0.0693};
    public static final double[] paramsLevel3 = {4.826, 0.0009058, 0.00039, 0.0009, 6.311, 0.0442};
    // 系数
    public static final double[] paramsLevel4 = {6.771, 0.0009121, 0.000392, 0.00083, 8.5, 0.019};
    public static final double[] paramsLevel5 = {10.659, 0.0009248, 0.00039, 0.00069, 12.89, 0.01};

    /**
     * 通过参数数据计算体脂数值
     */
    public static double calcBodyFat(MeasuredData data) {
        double[] params;
        double whPercentage;
        //判断腰臀是否为空，如果为空，则无法准确判断
        if (data.getWaistline() == 0 || data.getHip() == 0) {
            if (data.getGender() == 1) {
                params = paramsLevel2;
            } else {
                params = paramsLevel1;
            }
        } else {
            // The cast makes the division happen in double, so waist 72 and hip 96 give 0.75,
            // which selects the second row for a female and the third for a male.
            whPercentage = NumberUtil.round((double) data.getWaistline() / data.getHip(), 3);
            if (data.getGender() == 1) {
                params = selectMaleParams(whPercentage);
            } else {
                params = selectFemaleParams(whPercentage);
            }
        }

        return estimateFat(params, data);
    }

    public static double estimateFat(double[] params, MeasuredData data) {
        // 性别
        int gender = data.getGender() == 0 ? 2000 : 0;
        double factor = data.getGender() != 1 ? 1 : 0;
        // For example, the first row with height 160, weight 50 and age 30 gives 1.662 + 22.784 +
        // 19.5 − 2 − 3.3 − 2.4 = 36.246 for gender 0, below the 47.5 cap.
        double fatWeight = params[0] + params[1] * data.getHeight() * data.getHeight() + params[2]
                * 1000 * data.getWeight() - params[3] * gender - factor * params[4] - params[5]
                * data.calcAge();

        // An estimate of 95% of the weight or more is pulled down to 94.9% of it. For
        // example, with weight 60 and an estimate of 58, the result is 56.94. Estimates above the
        // weight are capped the same way.
        if (fatWeight >= data.getWeight() * 0.95) {
            fatWeight = data.getWeight() * 0.949;
        } else if (fatWeight < 0) {
            // A negative estimate becomes 0, which BmiReportBuilder treats as the signal to grey
            // out the BMI entry on scale type 3.
            fatWeight = 0;
        }
        return fatWeight;
    }

    public static double[] selectMaleParams(double whPercentage) {
        double[] params;
        // Larger waist-to-hip ratios select earlier rows: above 0.9 the first, 0.85 to 0.9
        // inclusive the second, and below 0.85 the third.
        if (whPercentage > 0.9) {
            params = paramsLevel1;
        } else if (whPercentage >= 0.85) {
            params = paramsLevel2;
        } else {
            params = paramsLevel3;
        }
        return params;
    }

    public static double[] selectFemaleParams(double whPercentage) {
        double[] params;
        // Same ordering as the male selector but with lower cut-offs, so a ratio of 0.82 already
        // selects the first row here.
        if (whPercentage > 0.8) {
            params = paramsLevel1;
        } else if (whPercentage >= 0.75) {
            params = paramsLevel2;
        } else {
            params = paramsLevel3;
        }
        return params;
    }
}
