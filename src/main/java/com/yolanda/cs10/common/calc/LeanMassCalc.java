/*
 * Derives lean mass from weight, body fat percent and bone, returning 0 when the bone value is not
 * positive.
 */
package com.yolanda.cs10.common.calc;

import com.yolanda.cs10.util.NumberUtil;
import com.yolanda.cs10.model.MeasuredData;

/**
 * 瘦体重
 *
 */
public class LeanMassCalc {

    public static final String[] levelNames = {"偏低", "标准"};

    public static double calcLeanMass(MeasuredData measuredData) {
        double leanMass = 0;
        if (measuredData.getBone() > 0) {
            // Example: weight 60, fat 20 and bone 25 give 60 × 0.8 − 2.5 = 45.5 before rounding.
            leanMass = measuredData.getWeight() * (1 - measuredData.getBodyfat() / 100.0) - measuredData.getBone() / 10.0;
            leanMass = NumberUtil.round(leanMass);
        }
        return leanMass;
    }
}
