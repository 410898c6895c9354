/*
 * Grades body water percentage against a gender-specific band and builds an ItemReport. Gender 0
 * uses 45–60 and gender 1 uses 55–65; any other gender throws a RuntimeException, so callers must
 * supply 0 or 1. Only values below the band count as out of range: values above it keep inRange
 * true and the standard label, with their own summary. The code then sets red for out-of-range
 * results, greys results for some scale types, ages of 10 or less, or body fat under 5.1, and
 * flags an alert for scale types 3 and -1.
 */
package com.yolanda.cs10.common.calc;

import android.graphics.Color;

import com.yolanda.cs10.R;
import com.yolanda.cs10.util.NumberUtil;
import com.yolanda.cs10.model.MeasuredData;

/**
 * 体水分 健康评估 算法
 *
 */
public class WaterEvaluator {
    public static final String[] levelLabels = new String[]{"偏低", "标准", "偏高"};

    public static ItemReport evaluate(MeasuredData measured) {
        int gender = measured.getGender();
        int age = measured.calcAge();
        // The value is rounded once here and that rounded figure is used both for grading and for
        // the report value.
        double value = NumberUtil.round(measured.getWater());

        String summary = "";
        String statusLabel = "";
        boolean inRange = true;
        int[] range;
        switch (gender) {
            case 0:
                range = new int[]{45, 60};
                if (value >= 45 && value <= 60) {
                    statusLabel = levelLabels[1];
                    summary = "身体水分率处于标准值，适量饮水，适当运动，均衡饮食，保持身体水分的平衡。";
                    inRange = true;
                } else {
                    inRange = false;
                    if (value < 45) {
                        statusLabel = levelLabels[0];
                        summary = "体水分率偏低，规律的饮食习惯和每天喝足8杯水可以维持正常的体水分水平，充足的水分可以促进代谢，带走废物和身体毒素。";
                    } else if (value > 60) {
                        // Resets inRange, which the else branch above had cleared, so a high
                        // reading is not coloured red.
                        inRange = true;
                        statusLabel = levelLabels[1];
                        summary = "身体水分含量高，细胞活性高。充足的水分能帮助您更好地消化食物和吸收养分，并促进代谢，带走废物和毒素。";
                    }
                }
                break;
            case 1:
                range = new int[]{55, 65};
                if (value >= 55 && value <= 65) {
                    statusLabel = levelLabels[1];
                    summary = "身体水分率处于标准值，适量饮水，适当运动，均衡饮食，保持身体水分的平衡。";
                    inRange = true;
                } else {
                    inRange = false;
                    if (value < 55) {
                        statusLabel = levelLabels[0];
                        summary = "体水分率偏低，规律的饮食习惯和每天喝足8杯水可以维持正常的体水分水平，充足的水分可以促进代谢，带走废物和身体毒素。";
                    } else if (value > 65) {
                        inRange = true;
                        statusLabel = levelLabels[1];
                        summary = "身体水分含量高，细胞活性高。充足的水分能帮助您更好地消化食物和吸收养分，并促进代谢，带走废物和毒素。";
                    }
                }
                break;
            default:
                throw new RuntimeException("获取水分，性别出错");
        }

        ItemReport result = new ItemReport();
        result.title = "体水分";
        result.iconRes = R.drawable.report_water;
        result.value = value;
        result.unit = "%";
        result.scaleFactor = 1;
        result.inRange = inRange;
        result.levelName = statusLabel;
        result.levelNames = levelLabels;
        result.text = summary;
        result.rangeValues = range;
        result.barIconRes = R.drawable.bar3_1;
        result.historyIconRes = R.drawable.history_water;
        if (!result.inRange) {
            result.color = Color.RED;
        }
        // Runs the body fat calculation only for scale type 3, because && stops on any other type.
        if (measured.getScaleType() == 3 && BodyFatCalculator.calcBodyFat(measured) == 0.0) {
            result.highlight = true;
            result.color = Color.LTGRAY;
        }
        // Placed after the red check so younger users always end up grey and dimmed.
        if (age <= 10) {
            result.color = Color.LTGRAY;
            result.highlight = true;
            result.dimmed = true;
        }
        // showAlert is set independently of the colour checks and is never cleared.
        if (measured.getScaleType() == 3 || measured.getScaleType() == -1) {
            result.showAlert = true;
        }
        if(measured.getBodyfat() < 5.1d){
            result.dimmed = true;
            result.highlight = true;
            result.color = Color.LTGRAY;
        }
        return result;
    }
}
