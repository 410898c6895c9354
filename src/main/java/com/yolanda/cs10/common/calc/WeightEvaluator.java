/*
 * Scores and grades body weight against an ideal weight computed from gender and height.
 * weightScore gives 100 at the ideal and lower scores as the weight moves away from it, using
 * BodyMetrics.scoreFromDeviation near the ideal and fixed steps further out. evaluate grades a
 * measurement by passing idealWeight to buildResult, which splits weight into five levels at 80,
 * 90, 110 and 120 percent of that ideal and fills an ItemReport.
 */
package com.yolanda.cs10.common.calc;

import android.graphics.Color;

import com.yolanda.cs10.R;
import com.yolanda.cs10.util.NumberUtil;
import com.yolanda.cs10.model.MeasuredData;

/**
 * 体重 评估
 *
 */
public class WeightEvaluator {
    public static final String[] levelLabels = new String[]{"严重不足", "偏低", "标准", "偏高", "严重超标"};
    private static final String[] advices = new String[]{
            "长期体重过轻会导致一系统列问题，如脱发、厌食症等，身体机能会下降，需要加强营养，多吃高蛋白食物，摄入更多的热量以增加体重。",
            "体重偏低，身体消瘦，建议加强营养，平衡饮食，多吃高蛋白食物，摄入更多的热量以增加体重。",
            "恭喜您拥有理想的体重，保持合理健康的生活方式，适量参加运动，您就可以维持标准体重了。",
            "体重偏重，略显肥胖，建议一周进行３-５次有氧运动，减少主食（米饭面食等）的摄入，增加高纤维粗粮比例。",
            "提示营养过度或者肥胖，建议低脂、低胆固醇、高纤维膳食，补充多种维生素，增加运动量进行体重控制。"
    };

    // 计算体重分数
    public static double weightScore(double weight, int gender, int height) {
        // Height is widened to double for idealWeight. Inside 0.7 to 1.3 times the ideal the score
        // comes from scoreFromDeviation; outside it, from fixed values.
        double ideal = idealWeight(gender, height);
        double fw120 = 1.3 * ideal;
        double vw80 = ideal * 0.7;
        if (weight == ideal) return 100;
        else if (weight > ideal) {
            if (weight > fw120) {
                return 50;
            } else {
                return BodyMetrics.scoreFromDeviation(ideal, weight, fw120);
            }
        } else if (weight < ideal) {
            if (weight > vw80) {
                return BodyMetrics.scoreFromDeviation(ideal, weight, vw80);
            } else {
                // Below 0.7 times the ideal, steps of ten follow each tenth of the ideal: 0.65
                // gives 50, 0.45 gives 30, and any non-negative weight under 0.3 gives 10.
                if (weight >= 0.60 * ideal) {
                    return 50;
                } else if (weight >= 0.50 * ideal) {
                    return 40;
                } else if (weight >= 0.40 * ideal) {
                    return 30;
                } else if (weight >= 0.30 * ideal) {
                    return 20;
                } else if (weight >= 0.00 * ideal) {
                    return 10;
                } else {
                    return 0;
                }
            }
        }
        // Reached only when all three comparisons with the ideal are false, as with a NaN weight.
        return 0;
    }

    // 计算体重标准
    public static double idealWeight(int gender, double height) {
        // Example: gender 0 at 170 cm gives (232.9 - 110) * 0.45 = 55.305; any other gender at 170
        // cm gives (170 - 80) * 0.7 = 63.
        if (gender == 0)
        {
            return (1.37 * height - 110) * 0.45;
        } else
        {
            return (height - 80) * 0.7;
        }
    }



    /**
     * The bands are rounded the same way as the weight, so boundary values compare equal. Example:
     * an ideal of 63 gives bounds near 50.4, 56.7, 69.3 and 75.6, and a weight of 72 falls in the
     * 偏高 band. The bodyFat argument is not read.
     */
    private static ItemReport buildResult(double stdWeight, double weight, double bodyFat) {
        ItemReport result = new ItemReport();
        weight = NumberUtil.round(weight);
        double fw80 = NumberUtil.round(0.8 * stdWeight);
        double fw90 = NumberUtil.round(0.9 * stdWeight);
        double fw110 = NumberUtil.round(1.1 * stdWeight);
        double fw120 = NumberUtil.round(1.2 * stdWeight);
        double[] range = {fw80, fw90, fw110, fw120};

        boolean inRange;
        String summary = "";
        String statusLabel = "";
        // The standard band includes both of its bounds; the lower outer band includes its lower
        // bound and the upper outer band its upper bound, so each value matches exactly one level.
        if (weight >= fw90 && weight <= fw110) {
            inRange = true;
            summary = advices[2];
            statusLabel = levelLabels[2];
        } else {
            inRange = false;
            if (weight < fw80) { // 严重不足
                summary = advices[0];
                statusLabel = levelLabels[0];
            } else if (weight >= fw80 && weight < fw90) { // 偏低
                summary = advices[1];
                statusLabel = levelLabels[1];
            } else if (weight > fw110 && weight <= fw120) { // 偏高
                summary = advices[3];
                statusLabel = levelLabels[3];
            } else if (weight > fw120) { // 严重超标
                summary = advices[4];
                statusLabel = levelLabels[4];
            }
        }

        result.title = "体重";
        result.iconRes = R.drawable.report_weight;
        result.value = weight;
        result.unit = "kg";
        result.scaleFactor = 2;
        result.inRange = inRange;
        result.levelName = statusLabel;
        result.levelNames = levelLabels;
        result.text = summary;
        // Stores the four band bounds in values rather than rangeValues.
        result.values = range;
        result.barIconRes = R.drawable.bar5;
        result.historyIconRes = R.drawable.history_weight;
        if (!result.inRange) {
            result.color = Color.RED;
        }
        return result;
    }

    public static ItemReport evaluate(MeasuredData measured) {
        int gender = measured.getGender();
        int height = measured.getHeight();
        double weight = measured.getWeight();

        return buildResult(idealWeight(gender, height), weight, measured.getBodyfat());
    }

}
