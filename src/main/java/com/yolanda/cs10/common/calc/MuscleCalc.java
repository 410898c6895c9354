/*
 * Turns the muscle value of a MeasuredData into an ItemReport for skeletal muscle rate. A
 * gender-specific inclusive range picks one of three level names and detail texts, and values
 * outside it clear inRange and turn the color red. Later checks on age, scale type, body fat and a
 * zero value then override color, dimmed, highlight and showAlert, so their order decides the
 * final look.
 */
package com.yolanda.cs10.common.calc;

import android.graphics.Color;

import com.yolanda.cs10.R;
import com.yolanda.cs10.util.NumberUtil;
import com.yolanda.cs10.model.MeasuredData;

/**
 * 肌肉量信息
 *
 */
public class MuscleCalc {

    /**
     * Index order matters because ReportBuilder.muscleTypeText compares levelName against entries
     * 0 and 1.
     */
    public static final String[] levelNames = {"偏低", "标准", "偏高"};

    public static ItemReport skeletalMuscleReport(MeasuredData measuredData) {
        ItemReport itemReport = new ItemReport();
        int gender = measuredData.getGender();
        int age = measuredData.calcAge();
        double muscle = measuredData.getMuscle();
        int[] rangeValues = null;
        boolean isInRange = true;

        String levelName = "";
        String detail = "";
        // The value is rounded before classification, so the comparisons and the reported value
        // use the same number.
        muscle = NumberUtil.round(muscle);
        // Gender 0 uses the range 40 to 50 and gender 1 uses 49 to 59, both bounds inclusive; any
        // other gender throws a RuntimeException.
        switch (gender) {
            case 0:
                int femaleicRange = 40;
                int maloidRange = 50;
                rangeValues = new int[]{femaleicRange, maloidRange};
                if (muscle >= femaleicRange && muscle <= maloidRange) {
                    //标准范围
                    levelName = levelNames[1];
                    detail = "您的骨胳肌比率处于标准范围。运动量过少或者节食会导致肌肉流失，请保持适当的运动量和合理的饮食。";
                    // This break leaves isInRange true and the default color, and only the path
                    // below marks the item red. Example: gender 0 with 45.3 is standard, while 38
                    // is low and red.
                    break;
                }
                if (muscle < femaleicRange) {
                    levelName = levelNames[0];
                    detail = "您的骨胳肌比率低于理想范围，跟多静态活动、不运动有关，会导致基础代谢率降低，腰酸背痛，力量下降，外在表现是发胖，也容易诱发心血管疾病。";
                } else if (muscle > maloidRange) {
                    levelName = levelNames[2];
                    detail = "如果脂肪比例正常，您是一个比较喜欢运动的人，适当的骨胳肌比率能够显示您健壮的体形，但过高的骨胳肌比率可能会影响您的灵活性。如果脂肪比例偏低，您的身材可能偏瘦，平衡身体各项参数，您就能拥有健康标准的身材。";
                }
                isInRange = false;
                itemReport.color = Color.RED;
                break;
            case 1:
                int maleRange = 49;
                int maleoidRange = 59;
                rangeValues = new int[]{maleRange, maleoidRange};
                if (muscle >= maleRange && muscle <= maleoidRange) {
                    //标准范围
                    levelName = levelNames[1];
                    detail = "您的骨胳肌比率处于标准范围。运动量过少或者节食会导致肌肉流失，请保持适当的运动量和合理的饮食。";
                    break;
                }
                if (muscle < maleRange) {
                    levelName = levelNames[0];
                    detail = "您的骨胳肌比率低于理想范围，跟多静态活动、不运动有关，会导致基础代谢率降低，腰酸背痛，力量下降，外在表现是发胖，也容易诱发心血管疾病。";
                } else if (muscle > maleoidRange) {
                    levelName = levelNames[2];
                    detail = "如果脂肪比例正常，您是一个比较喜欢运动的人，适当的骨胳肌比率能够显示您健壮的体形，但过高的骨胳肌比率可能会影响您的灵活性。如果脂肪比例偏低，您的身材可能偏瘦，平衡身体各项参数，您就能拥有健康标准的身材。";
                }
                isInRange = false;
                itemReport.color = Color.RED;
                break;
            default:
                throw new RuntimeException("获取肌肉量时，性别出错");
        }
        itemReport.iconRes = R.drawable.report_skeletalmuscle;
        itemReport.title = "骨骼肌率";
        itemReport.value = muscle;
        itemReport.unit = "%";
        itemReport.scaleFactor = 1;
        itemReport.inRange = isInRange;
        itemReport.levelName = levelName;
        itemReport.barIconRes = R.drawable.bar3_1;
        itemReport.levelNames = levelNames;
        itemReport.rangeValues = rangeValues;
        //内容放到最后
        itemReport.text = detail + "\n\n骨骼肌率：\n人体有多个肌肉组成，其中骨胳肌是可以通过锻炼增加的肌肉。";
        itemReport.historyIconRes = R.drawable.history_skeletamuscle;
        // Scale type 3 with a computed body fat of 0 only adds highlight and leaves the color as
        // set above.
        if (measuredData.getScaleType() == 3 && BodyFatCalculator.calcBodyFat(measuredData) == 0) {
            itemReport.highlight = true;
        }
        // An age of 18 or under replaces any red with light gray and marks the item dimmed.
        if (age <= 18) {
            //未成年
            itemReport.color = Color.LTGRAY;//#cccccc
            itemReport.highlight = true;
            itemReport.dimmed = true;
        }
        // This sets showAlert only and does not depend on the range result.
        if (measuredData.getScaleType() == 3 || measuredData.getScaleType() == -1) {
            itemReport.showAlert = true;
        }
        // Body fat under 5.1 also grays and dims the item, whatever the age.
        if (measuredData.getBodyfat() < 5.1) {
            itemReport.highlight = true;
            itemReport.color = Color.LTGRAY;//#cccccc;
            itemReport.dimmed = true;
        }
        // A rounded value of exactly 0 grays and highlights the item but does not dim it.
        if (itemReport.value == 0) {
            itemReport.color = Color.LTGRAY;//#cccccc;
            itemReport.highlight = true;
        }
        return itemReport;
    }

}
