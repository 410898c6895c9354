/*
 * Builds the BMI entry of a measurement report and a BMI score from weight and height. calcBmi
 * converts height from centimetres to metres before dividing, and calcBmiScore reuses it.
 * buildBmiReport instead reads the BMI already stored on MeasuredData and grades it against the
 * fixed 18.5–25 band. It calls BodyFatCalculator only to grey out the entry on scale type 3.
 */
package com.yolanda.cs10.common.calc;

import android.graphics.Color;

import com.yolanda.cs10.R;
import com.yolanda.cs10.model.MeasuredData;
import com.yolanda.cs10.util.NumberUtil;

public class BmiReportBuilder {

    /**
     * 计算Bmi
     */
    public static final double calcBmi(double weight, double height) {
        // Height is taken in centimetres; for example, weight 70 and height 175 give 70 / (1.75 ×
        // 1.75) ≈ 22.86 before rounding.
        double m = height / 100;
        double bmi = weight / (m * m);
        bmi = NumberUtil.round(bmi);
        return bmi;
    }

    /**
     * Indexed low, normal, high; every report's levelNames holds this same array rather than a
     * copy.
     */
    public static final String[] bmiLabels = new String[]{"偏低", "标准", "偏高"};

    public static ItemReport buildBmiReport(MeasuredData data) {
        int gender = data.getGender();
        double bmi = data.getBmi();

        ItemReport itemReport = new ItemReport();
        String explainText = "";
        String levelName = "";
        double[] values = new double[2];
        boolean isNormal = true;
        // The band checks and the displayed value both use the rounded BMI, so the level shown
        // always matches the number shown.
        double tmpBmi = NumberUtil.round(bmi);
        if (tmpBmi >= 18.5 && tmpBmi <= 25) { // 标准
            values[0] = 18.5;
            values[1] = 25;
            levelName = bmiLabels[1];
            // Gender is checked only inside the normal band: 0 and 1 pick the waistline hint and
            // any other value throws, while out-of-band BMIs never look at gender.
            switch (gender) {
                case 0:
                    explainText = "BMI达标，如果腰围也属于建议的尺寸女性（计算公式：身高(厘米) x 1/2 -13=标准腰围(厘米)）就更加理想了。";
                    break;
                case 1:
                    explainText = "BMI达标，如果腰围也属于建议的尺寸男性（计算公式：身高(厘米) x 1/2-10=标准腰围(厘米）";
                    break;
                default:
                    throw new RuntimeException("获取BMI信息， 性别出错");
            }
        } else {
            isNormal = false;
            // The limits are the same in both branches, so the bar always spans 18.5 to 25
            // whatever the level.
            values[0] = 18.5;
            values[1] = 25;
            if (tmpBmi < 18.5) {
                levelName = bmiLabels[0];
                explainText = "需要提升体能健康增重，适当多吃高热量、高蛋白、高脂肪饮食，多做力量运动如举重、俯卧撑、仰卧起坐等。" +
                        "需要提升体能健康增重，适当多吃高热量、高蛋白、高脂肪饮食，多做力量运动如举重、俯卧撑、仰卧起坐等。";
            } else if (tmpBmi > 25) {
                levelName = bmiLabels[2];
                explainText = "BMI超标，建议选择比较健康的方法减重，如控制饮食、改变不良生活习惯和参加跑步、跳绳、打篮球、踢足球" +
                        "等消耗体能的运动。";
            }
            // Red marks only out-of-band values; normal ones leave color at ItemReport's default.
            itemReport.color = Color.RED;
        }

        itemReport.title = "BMI";
        itemReport.value = tmpBmi;
        itemReport.unit = "";
        itemReport.levelName = levelName;
        itemReport.values = values;
        itemReport.iconRes = R.drawable.report_bmi;
        itemReport.inRange = isNormal;
        itemReport.levelNames = bmiLabels;
        itemReport.text = explainText + "\n\nBMI：\n是指身体质量指数，国际上常用的衡量人体群胖瘦程度以及是否健康的一个标准。";
        itemReport.scaleFactor = 1;
        itemReport.barIconRes = R.drawable.bar3_1;
        itemReport.historyIconRes = R.drawable.history_bmi;
        // For scale type 3, a body-fat estimate of 0 overrides the color with light grey and sets
        // highlight, even for an out-of-band BMI; estimateFat returns 0 whenever its formula goes
        // negative.
        if (data.getScaleType() == 3) {
            double fatPer = BodyFatCalculator.calcBodyFat(data);
            if (fatPer == 0) {
                itemReport.highlight = true;
                itemReport.color = Color.LTGRAY;
            }
        }

        // showAlert depends only on the scale type, not on the BMI level.
        if (data.getScaleType() == 3 || data.getScaleType() == -1) {
            itemReport.showAlert = true;
        }
        return itemReport;
    }

    public static double calcBmiScore(double weight, double height) {
        // 计算bmi
        double bmi = calcBmi(weight, height);

        // An exact 22 scores 100; other values are scored by their distance from 22, with 35
        // passed as the upper spread and 9 as the lower one.
        if (bmi == 22) {
            return 100;
        }

        if (bmi > 22) {
            if (bmi >= 35) {
                return 50;
            }// 大于22，大于35
            return BodyMetrics.scoreFromDeviation(22, bmi, 35);
        } else { // 小于22
            // A BMI of exactly 15 skips this branch and lands in the tiered scores below, giving
            // 40.
            if (bmi > 15 && bmi < 22) { // 大于15，小于22
                return BodyMetrics.scoreFromDeviation(22, bmi, 9);
            }
            // 小于15
            if (bmi >= 10) {
                return 40;
            } else if (bmi >= 5) {
                return 30;
            } else if (bmi >= 0) {
                return 20;
            }
        }

        // Reached only by a negative BMI or NaN, since every comparison with NaN is false.
        return 0;
    }
}
