/*
 * Grades a measurement's visceral fat into one of three levels and packs it into an ItemReport
 * with a summary, the level labels and the 9–14 band bounds. The value is truncated to an int
 * before every comparison and before it is stored. After grading, red marks any out-of-range
 * result, and later checks repaint it light grey for users under 18, values at or below zero, or
 * body fat under 5.1.
 */
package com.yolanda.cs10.common.calc;

import android.graphics.Color;

import com.yolanda.cs10.R;
import com.yolanda.cs10.model.MeasuredData;

/**
 * 内脏脂肪 健康评估。
 */
public class VisceralFatEvaluator {
    public static final String[] levelLabels = new String[]{"标准", "偏高", "严重超标"};

    public static ItemReport evaluate(MeasuredData measured) {
        double value = measured.getVisfat();
        int age = measured.calcAge();
        int[] range;
        String summary = "";
        String statusLabel = "";
        boolean inRange;
        // Truncation decides the band: 9.9 becomes 9 and counts as standard, while 10.0 is high.
        if ((int) value <= 9) {
            range = new int[]{9, 14};
            statusLabel = levelLabels[0];
            // Values 8 and 9 are still standard but get a warning summary; below 8 gets the plain
            // summary.
            if ((int) value >= 8) {
                summary = "虽然处于标准范围，但内脏脂肪已经开始堆积，请积极运动，改变久做不动、饮食不均衡等不良习惯。";
                inRange = true;
            } else {
                summary = "内脏脂肪指数标准，暂时没有太大风险。";
                inRange = true;
            }
        } else if ((int) value > 9 && (int) value <= 14) {
            range = new int[]{9, 14};
            statusLabel = levelLabels[1];
            summary = "内脏脂肪指数偏高，持续保持均衡的饮食和适当的运动，以标准程度为目标，进行适当运动和限制卡路里。";
            inRange = false;
        } else {
            range = new int[]{9, 14};
            statusLabel = levelLabels[2];
            summary = "内脏脂肪指数危险，罹患心脏病、高血压、高血脂和Ⅱ型糖尿病风险大，您迫切需要控制体重、积极运动和限制饮食。";
            inRange = false;
        }

        ItemReport result = new ItemReport();
        result.title = "内脏脂肪";
        result.iconRes = R.drawable.report_visfat;
        result.value = (int) value;
        result.unit = "";
        result.scaleFactor = 0;
        result.inRange = inRange;
        result.levelName = statusLabel;
        result.levelNames = levelLabels;
        result.text = summary;
        result.rangeValues = range;
        result.barIconRes = R.drawable.bar3_2;
        result.historyIconRes = R.drawable.history_visfat;
        // The grey checks below run after this, so they overwrite the red for the cases they
        // cover.
        if (!result.inRange) {
            result.color = Color.RED;
        }
        if (age < 18) {
            result.color = Color.LTGRAY;
            result.highlight = true;
            result.dimmed = true;
        }
        // 内脏脂肪值小于1时置灰
        if ((int) value <= 0) {
            result.highlight = true;
            result.color = Color.LTGRAY;
        }
        // Sets dimmed as well as highlight, unlike the value check above.
        if (measured.getBodyfat() < 5.1d) {
            result.dimmed = true;
            result.highlight = true;
            result.color = Color.LTGRAY;
        }
        return result;
    }
}
