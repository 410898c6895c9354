/*
 * Grades the bone mass in a MeasuredData against a reference band chosen by gender and weight. It
 * fills an ItemReport with the value, level label, advice text, band limits and display flags. The
 * stored bone value is in tenths of a kilogram and is rescaled before comparison. Each gender has
 * three weight bands, each with a closed range; a value below or above the range gets the low or
 * high label and a red colour. After grading, scale type, age and body fat can grey out, dim or
 * highlight the item, replacing that colour.
 */
package com.yolanda.cs10.common.calc;

import android.graphics.Color;

import com.yolanda.cs10.R;
import com.yolanda.cs10.model.MeasuredData;
import com.yolanda.cs10.util.NumberUtil;

public class BoneAnalyzer {

    /**
     * Indexed 0 low, 1 standard and 2 high, and also handed to the report as levelNames, so this
     * order must match the status choices below.
     */
    public static final String[] LABELS = {"偏低", "标准", "偏高"};

    /** 男性轻体重区间（≤60 kg） */
    public static final double[] maleLightRange = {2.4,2.6};
    /** 男性中体重区间（60–75 kg） */
    public static final double[] maleMediumRange = {2.8,3.0};
    /** 男性重体重区间（≥75 kg） */
    public static final double[] maleHeavyRange = {3.1,3.3};

    /** 女性轻体重区间（≤45 kg） */
    public static final double[] femaleLightRange = {1.7,1.9};
    /** 女性中体重区间（45–60 kg） */
    public static final double[] femaleMediumRange = {2.1,2.3};
    /** 女性重体重区间（≥60 kg） */
    public static final double[] femaleHeavyRange = {2.4,2.6};

    /**
     * 根据用户的性别、体重、骨量值，计算骨量的详细报告。
     *
     * @param data 称量的测量数据
     * @return 报告对象
     */
    public static ItemReport calcBoneResult(MeasuredData data) {

        ItemReport item = new ItemReport();
        int gender = data.getGender();
        double weight = data.getWeight();
        int age = data.calcAge();

        // A stored 24 becomes 2.4 kg, matching how estimateBodyComposition stores bone, and it is
        // rounded before the range checks.
        double boneResult = NumberUtil.round(data.getBone() / 10.0);
        double weightResult = NumberUtil.round(weight);

        // Stays null only when the weight fits no band.
        double[] standard = null;
        boolean boneInStandard = false;
        String status = "";
        String comment = "";

        // Gender 0 uses the female bands and 1 the male bands; any other value throws at the
        // default branch.
        switch (gender) {
            case 0: {
                // A weight of exactly 45 falls in the light band and exactly 60 in the heavy band;
                // e.g. 50 kg with bone 2.2 lies in [2.1, 2.3] and is graded standard.
                if (weightResult <= 45.0) {
                    standard = femaleLightRange;
                    // These limits repeat the values in femaleLightRange, which is what the report
                    // draws, so both must be edited together or the bar and the verdict disagree.
                    if (boneResult >= 1.7 && boneResult <= 1.9) {
                        boneInStandard = true;
                        status = LABELS[1];
                        comment = "您的骨量水平标准。骨量在短期内不会出现明显的变化，您只要保证健康的饮食和适当的锻炼，就可以维持稳定健康的骨量水平。";
                    } else {
                        if (boneResult < 1.7) {
                            comment = "您的骨量水平偏低。长期低钙饮食、缺乏运动、过度减肥等都可能引起骨量偏低，多吃含钙高的食物，多晒太阳，多运动及时补钙。";
                            status = LABELS[0];
                        } else if (boneResult > 1.9) {
                            comment = "您的骨量水平偏高。说明骨骼中包含的钙等无机盐的含量非常充分，但要注意防范肾结石、低血压的风险，尽量避免高钙摄入。";
                            status = LABELS[2];
                        }
                        boneInStandard = false;
                        // Only out-of-range results get a colour here; a standard result leaves
                        // item.color at the report's default.
                        item.color = Color.RED;
                    }
                } else if (weightResult > 45.0 && weightResult < 60.0) {
                    standard = femaleMediumRange;
                    if (boneResult >= 2.1 && boneResult <= 2.3) {
                        boneInStandard = true;
                        status = LABELS[1];
                        comment = "您的骨量水平标准。骨量在短期内不会出现明显的变化，您只要保证健康的饮食和适当的锻炼，就可以维持稳定健康的骨量水平。";
                    } else {
                        if (boneResult < 2.1) {
                            comment = "您的骨量水平偏低。长期低钙饮食、缺乏运动、过度减肥等都可能引起骨量偏低，多吃含钙高的食物，多晒太阳，多运动及时补钙。";
                            status = LABELS[0];
                        } else if (boneResult > 2.3) {
                            comment = "您的骨量水平偏高。说明骨骼中包含的钙等无机盐的含量非常充分，但要注意防范肾结石、低血压的风险，尽量避免高钙摄入。";
                            status = LABELS[2];
                        }
                        boneInStandard = false;
                        item.color = Color.RED;
                    }
                } else if (weightResult >= 60.0) {
                    standard = femaleHeavyRange;
                    if (boneResult >= 2.4 && boneResult <= 2.6) {
                        boneInStandard = true;
                        status = LABELS[1];
                        comment = "您的骨量水平标准。骨量在短期内不会出现明显的变化，您只要保证健康的饮食和适当的锻炼，就可以维持稳定健康的骨量水平。";
                    } else {
                        if (boneResult < 2.4) {
                            comment = "您的骨量水平偏低。长期低钙饮食、缺乏运动、过度减肥等都可能引起骨量偏低，多吃含钙高的食物，多晒太阳，多运动及时补钙。";
                            status = LABELS[0];
                        } else if (boneResult > 2.6) {
                            comment = "您的骨量水平偏高。说明骨骼中包含的钙等无机盐的含量非常充分，但要注意防范肾结石、低血压的风险，尽量避免高钙摄入。";
                            status = LABELS[2];
                        }
                        boneInStandard = false;
                        item.color = Color.RED;
                    }
                } else {
                    // 体重不在任何区间内（如非数值）
                    comment = "";
                    status = "";
                    // Only a NaN weight gets here. No colour is set, and values stays null
                    // for consumers.
                    boneInStandard = true;
                }
                break;
            }
            case 1: {
                // A weight of exactly 60 is light and exactly 75 is heavy; e.g. 80 kg with bone
                // 3.0 is below 3.1, so it is graded low and shown red.
                if (weightResult <= 60.0) {
                    standard = maleLightRange;
                    if (2.4 <= boneResult && boneResult <= 2.6) {
                        boneInStandard = true;
                        status = LABELS[1];
                        comment = "您的骨量水平标准。骨量在短期内不会出现明显的变化，您只要保证健康的饮食和适当的锻炼，就可以维持稳定健康的骨量水平。";
                    } else {
                        if (boneResult < 2.4) {
                            comment = "您的骨量水平偏低。长期低钙饮食、缺乏运动、过度减肥等都可能引起骨量偏低，多吃含钙高的食物，多晒太阳，多运动及时补钙。";
                            status = LABELS[0];
                        } else if (boneResult > 2.6) {
                            comment = "您的骨量水平偏高。说明骨骼中包含的钙等无机盐的含量非常充分，但要注意防范肾结石、低血压的风险，尽量避免高钙摄入。";
                            status = LABELS[2];
                        }
                        boneInStandard = false;
                        item.color = Color.RED;
                    }
                } else if (weightResult > 60.0 && weightResult < 75.0) {
                    standard = maleMediumRange;
                    if (boneResult >= 2.8 && boneResult <= 3.0) {
                        boneInStandard = true;
                        status = LABELS[1];
                        comment = "您的骨量水平标准。骨量在短期内不会出现明显的变化，您只要保证健康的饮食和适当的锻炼，就可以维持稳定健康的骨量水平。";
                    } else {
                        if (boneResult < 2.8) {
                            comment = "您的骨量水平偏低。长期低钙饮食、缺乏运动、过度减肥等都可能引起骨量偏低，多吃含钙高的食物，多晒太阳，多运动及时补钙。";
                            status = LABELS[0];
                        } else if (boneResult > 3.0) {
                            comment = "您的骨量水平偏高。说明骨骼中包含的钙等无机盐的含量非常充分，但要注意防范肾结石、低血压的风险，尽量避免高钙摄入。";
                            status = LABELS[2];
                        }
                        boneInStandard = false;
                        item.color = Color.RED;
                    }
                } else if (weightResult >= 75.0) {
                    standard = maleHeavyRange;
                    if (boneResult >= 3.1 && boneResult <= 3.3) {
                        boneInStandard = true;
                        status = LABELS[1];
                        comment = "您的骨量水平标准。骨量在短期内不会出现明显的变化，您只要保证健康的饮食和适当的锻炼，就可以维持稳定健康的骨量水平。";
                    } else {
                        if (boneResult < 3.1) {
                            comment = "您的骨量水平偏低。长期低钙饮食、缺乏运动、过度减肥等都可能引起骨量偏低，多吃含钙高的食物，多晒太阳，多运动及时补钙。";
                            status = LABELS[0];
                        } else if (boneResult > 3.3) {
                            comment = "您的骨量水平偏高。说明骨骼中包含的钙等无机盐的含量非常充分，但要注意防范肾结石、低血压的风险，尽量避免高钙摄入。";
                            status = LABELS[2];
                        }
                        boneInStandard = false;
                        item.color = Color.RED;
                    }
                } else {
                    // 体重不在任何区间内（如非数值）
                    comment = "";
                    status = "";
                    // As in the female branch, only a NaN weight reaches this: it counts as in
                    // range, with empty label and text.
                    boneInStandard = true;
                }
                break;
            }
            default:
                // Raised before any report field is filled, so callers get no partial item.
                throw new RuntimeException("获取骨量，性别出错");
        }

        item.iconRes = R.drawable.report_bone;
        item.title = "骨量";
        item.value = boneResult;
        item.unit = "kg";
        item.levelName = status;
        item.inRange = boneInStandard;
        item.scaleFactor = 1;
        item.barIconRes = R.drawable.bar3_1;
        // The band limits drawn on the bar, paired with the three labels; null when no band
        // matched.
        item.values = standard;
        item.levelNames = LABELS;
        item.text = comment;
        item.historyIconRes = R.drawable.history_bone;

        // Scale type 3 combined with a body-fat calculation of exactly zero highlights the item.
        if (data.getScaleType() == 3 && BodyFatCalculator.calcBodyFat(data) == 0.0) {
            item.highlight = true;
        }

        // Scale types 3 and -1 both raise an alert on the item.
        if (data.getScaleType() == 3 || data.getScaleType() == -1) {
            item.showAlert = true;
        }

        // Under 18, the item is greyed, dimmed and highlighted whatever its grade, replacing any
        // red set above.
        if (age < 18) {
            item.color = Color.LTGRAY;
            item.highlight = true;
            item.dimmed = true;
        }
        // A body-fat ratio below 5.1 does the same; a ratio that estimateBodyComposition forced to
        // exactly 5.1 does not trigger it.
        if (data.getBodyfat() < 5.1) {
            item.dimmed = true;
            item.highlight = true;
            item.color = Color.LTGRAY;
        }
        return item;
    }
}
