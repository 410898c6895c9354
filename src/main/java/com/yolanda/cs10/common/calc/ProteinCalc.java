/*
 * Computes a protein percentage and wraps it in an ItemReport. When passed 0, proteinReport
 * derives the value itself: type group E takes the egg value from a MeasuredDataCalc built by
 * ReportBuilder, and other types use dryLeanRatio. Classification then depends on both gender and
 * group E. The age, body fat and zero checks at the end override color and flags in that order.
 */
package com.yolanda.cs10.common.calc;

import android.graphics.Color;

import com.yolanda.cs10.R;
import com.yolanda.cs10.util.NumberUtil;
import com.yolanda.cs10.measure.MeasureHelper;
import com.yolanda.cs10.model.MeasuredData;

/**
 * 蛋白质计算器
 *
 */
public class ProteinCalc {

    public static final String[] levelNames = {"偏低", "标准", "偏高"};

    /**
     * 干量比例(蛋白质)
     */
    public static double dryLeanRatio(MeasuredData measuredData) {
        // Returns 0 when water or bone is 0; proteinReport then highlights the item and grays it,
        // because protein <= 0.
        if (measuredData.getWater() == 0 || measuredData.getBone() == 0) {
            return 0;
        }
        // The ratio is what remains of 100 after body fat, bone percent and water. Example: bone
        // 25 and weight 60 give 25 / 10 / 60 × 100 ≈ 4.17; with fat 20 and water 55 the result is
        // 100 − 20 − 4.17 − 55 ≈ 20.83 before rounding.
        double bonePercent = (measuredData.getBone() / 10.0 / measuredData.getWeight()) * 100.0;
        double dryLeanRatio = 100 - measuredData.getBodyfat() - bonePercent - measuredData.getWater();
        return NumberUtil.round(dryLeanRatio);
    }

    public static ItemReport proteinReport(MeasuredData measuredData, double protein) {
        int[] rangeValues = null;
        boolean isInRange = true;

        // Passing 0 asks for the value to be derived here; any nonzero argument is used as given
        // after rounding.
        if (protein == 0) {
            if (MeasureHelper.isTypeGroupE(measuredData)) {
                protein = NumberUtil.round(ReportBuilder.createMeasuredDataCalc(measuredData).getEgg());
            } else {
                protein = dryLeanRatio(measuredData);
            }
        }
        protein = NumberUtil.round(protein);
        ItemReport itemReport = new ItemReport();

        String levelName = "";
        String detail = "";
        int gender = measuredData.getGender();
        // There is no default branch, so a gender other than 0 or 1 leaves levelName empty,
        // rangeValues null, inRange true and the default color.
        switch (gender) {
            case 0:
                int femaleicRange = 14;
                int maloidRange = 16;
                rangeValues = new int[]{femaleicRange, maloidRange};
                // Group E has only two levels: below 14 is low and red, and anything from 14 up,
                // even above 16, is standard. rangeValues is still set to 14 and 16.
                if (MeasureHelper.isTypeGroupE(measuredData)) {
                    if (protein < 14) {
                        isInRange = false;
                        levelName = levelNames[0];
                        detail = "\u7ed3\u5408\u2f46\u65e0\u6c27\u3001\u6709\u6c27\u8fd0\u52a8\u51cf\u8102\u589e\u808c\uff0c\u540c\u65f6\u9002\u5f53\u8865\u5145\u542b\u86cb\u2f69\u767d\u8d28\u2fbc\u9ad8\u7684\u2fb7\u98df\u54c1\uff08\u5982\u2ee5\u9c7c\u3001\u9e21\u86cb\u7b49\uff09\uff0c\u53ef\u63d0\u5347\u86cb\u2f69\u767d\u8d28\u2f50\u6bd4\u4f8b\u3002";
                        itemReport.color = Color.RED;
                    } else {
                        levelName = levelNames[1];
                        detail = "蛋白质充足，您的营养摄入很充分，建议您多食用高纤维蔬菜。";
                    }
                } else {
                    //标准范围
                    if (protein >= femaleicRange && protein <= maloidRange) {
                        levelName = levelNames[1];
                        detail = "您的蛋白质处于标准水平。";
                    } else if (protein < femaleicRange) {
                        isInRange = false;
                        levelName = levelNames[0];
                        detail = "蛋白质不足会引起基础代谢减少，也会引起肌肉的数量减少。保持健康的饮食可以平衡蛋白质水平。";
                        itemReport.color = Color.RED;
                    } else {
                        isInRange = false;
                        levelName = levelNames[2];
                        detail = "蛋白质充足，您的营养摄入很充分，建议您多食用高纤维蔬菜。";
                        itemReport.color = Color.RED;
                    }
                }
                break;
            case 1:
                int maleRange = 16;
                int maleoidRange = 18;
                rangeValues = new int[]{maleRange, maleoidRange};
                // Same two-level split as the female branch, with 16 as the cut-off.
                if (MeasureHelper.isTypeGroupE(measuredData)) {
                    if (protein < 16) {
                        isInRange = false;
                        levelName = levelNames[0];
                        detail = "\u7ed3\u5408\u2f46\u65e0\u6c27\u3001\u6709\u6c27\u8fd0\u52a8\u51cf\u8102\u589e\u808c\uff0c\u540c\u65f6\u9002\u5f53\u8865\u5145\u542b\u86cb\u2f69\u767d\u8d28\u2fbc\u9ad8\u7684\u2fb7\u98df\u54c1\uff08\u5982\u2ee5\u9c7c\u3001\u9e21\u86cb\u7b49\uff09\uff0c\u53ef\u63d0\u5347\u86cb\u2f69\u767d\u8d28\u2f50\u6bd4\u4f8b\u3002";
                        itemReport.color = Color.RED;
                    } else {
                        levelName = levelNames[1];
                        detail = "蛋白质充足，您的营养摄入很充分，建议您多食用高纤维蔬菜。";
                    }
                } else {
                    //标准范围
                    if (protein >= maleRange && protein <= maleoidRange) {
                        levelName = levelNames[1];
                        detail = "您的蛋白质处于标准水平。";
                    } else if (protein < maleRange) {
                        isInRange = false;
                        levelName = levelNames[0];
                        detail = "蛋白质不足会引起基础代谢减少，也会引起肌肉的数量减少。保持健康的饮食可以平衡蛋白质水平。";
                        itemReport.color = Color.RED;
                    } else {
                        isInRange = false;
                        levelName = levelNames[2];
                        detail = "蛋白质充足，您的营养摄入很充分，建议您多食用高纤维蔬菜。";
                        itemReport.color = Color.RED;
                    }
                }
                break;
        }

        itemReport.title = "蛋白质";
        itemReport.value = protein;
        itemReport.unit = "%";
        itemReport.barIconRes = R.drawable.bar3_1;
        itemReport.iconRes = R.drawable.report_protein;
        itemReport.scaleFactor = 1;
        itemReport.inRange = isInRange;
        itemReport.levelName = levelName;
        itemReport.levelNames = levelNames;
        //内容放到最后
        itemReport.text = detail + "\n\n蛋白质是生命的物质基础，是构成细胞的基本有机物。";
        itemReport.rangeValues = rangeValues;
        itemReport.historyIconRes = R.drawable.history_protein;
        // Minors get light gray, highlight and dimmed, replacing any red set by the range checks.
        if (!MeasureHelper.isAdult(measuredData)) {
            //未成年
            itemReport.color = Color.LTGRAY;//#cccccc
            itemReport.highlight = true;
            itemReport.dimmed = true;
        }
        // Unlike MuscleCalc, low body fat here dims and grays the item without setting highlight.
        if (measuredData.getBodyfat() < 5.1) {
            itemReport.color = Color.LTGRAY;
            itemReport.dimmed = true;
        }
        // Catches a derived 0, including the 0 returned by dryLeanRatio, and also negative
        // results.
        if (protein <= 0) {
            itemReport.highlight = true;
            itemReport.color = Color.LTGRAY;
        }
        return itemReport;
    }

}
