/*
 * Builds a MeasuredData record from a User and a weight, estimates body composition from the
 * weight when waist and hip are set, then scores the result. buildMeasurement first copies user
 * fields with copyUserInfo and computes BMI. It then calls estimateBodyComposition and, when the
 * result is valid, overallScore, which averages the weight, body-fat and BMI scores with average.
 * The remaining helpers are plain arithmetic used by the report calculators.
 */
package com.yolanda.cs10.common.calc;

import com.yolanda.cs10.measure.MeasureHelper;
import com.yolanda.cs10.model.MeasuredData;
import com.yolanda.cs10.model.User;
import com.yolanda.cs10.util.DateUtils;
import com.yolanda.cs10.util.NumberUtil;

public class BodyMetrics {

    /**
     * Expresses referenceValue as a percentage of targetValue before rounding, e.g. 30 of 120
     * gives 25.
     */
    public static double percentOf(double referenceValue, double targetValue) {
        double result = 100 * referenceValue / targetValue;
        return NumberUtil.round(result);
    }

    /**
     * Scores 100 at the barrier and 50 at the standard value, and falls linearly with distance
     * from the barrier: barrier 10, standard 20 and item 15 give 100 - 5 * (50 / 10) = 75.
     */
    public static double scoreFromDeviation(double barrier, double item, double standardValue) {
        return 100 - Math.abs(barrier - item) * (50 / Math.abs(barrier - standardValue));
    }

    /**
     * 计算品质总得分
     */
    public static double overallScore(MeasuredData data) {
        // The three component scores count equally, and the BMI score is worked out from weight
        // and height rather than from the stored BMI.
        return NumberUtil.round(average(
                WeightEvaluator.weightScore(data.getWeight(), data.getGender(), data.getHeight()),
                BodyFatCalc.bodyFatScore(data.getBodyfat(), data.getGender()),
                BmiReportBuilder.calcBmiScore(data.getWeight(), data.getHeight())
        ));
    }

    public static double average(double... values) {
        double sum = 0;
        for (int i = 0; i < values.length; i++) {
            sum += values[i];
        }
        // An empty argument list divides 0 by 0 and returns NaN.
        return sum / values.length;
    }

    /**
     * 根据体重从用户构建一个完整的 MeasuredData（包含估算的身体成分）。
     *
     * @param user   当前用户
     * @param weight 用户体重 (kg)
     * @return 完整的 {@link MeasuredData} 对象
     */
    public static MeasuredData buildMeasurement(User user, double weight) {
        MeasuredData data = new MeasuredData();
        copyUserInfo(user, data);
        data.setWeight(weight);

        // 计算 BMI
        data.setBmi(BmiReportBuilder.calcBmi(data.getWeight(), user.getHeight()));
        // Users of type 3 and anyone aged 10 or under get only the rounded BMI, with no
        // composition, score or body age.
        if (user.getUserType() == 3 || user.calcAge() <= 10) {
            data.setBmi(NumberUtil.round(data.getBmi()));
        } else {
            // 如果腰围和臀围不为 0，静态计算身体成分
            if (user.getWaistline() != 0 && user.getHip() != 0) {
                // Runs before the validity check, so the check, the score and the body-age step
                // see the estimated fields; without a waist and a hip these fields are not filled.
                estimateBodyComposition(data);
            }
            // 测量结果有效时才计算分数和身体年龄
            if (MeasureHelper.isValidResult(data)) {
                // 计算得分
                data.setScore(BodyMetrics.overallScore(data));
                // 计算身体年龄
                data.setBodyage(BodyAgeCalc.calcBodyAge(data));
            }
            // BMI保留精度四舍五入
            data.setBmi(NumberUtil.round(data.getBmi()));
        }
        return data;
    }

    public static void copyUserInfo(User user, MeasuredData data) {
        // User Info
        data.setUserServerId(user.getServerId());
        // 日期
        data.setDate(DateUtils.nowTruncated());
        // 出生日期
        data.setBirthday(user.getBirthday());
        // 性别
        data.setGender(user.getGender());
        // 身高
        data.setHeight(user.getHeight());
        // 腰围
        data.setWaistline(user.getWaistline());
        // 臀围
        data.setHip(user.getHip());
        // User type 3 is stored as 1 and every other type as 0.
        data.setUserType(user.getUserType() == 3 ? 1 : 0);
    }

    public static double max(double... values) {
        // Starts from -1, so an empty list, or one whose values are all below -1, returns -1.
        double result = -1;
        for (int i = 0; i < values.length; i++) {
            if (result < values[i]) {
                result = values[i];
            }
        }
        return result;
    }

    /**
     * 根据体重的到体脂、水、骨量和BMR的静态判断
     */
    public static void estimateBodyComposition(MeasuredData data) {
        //体脂率
        double bodyFatValue = BodyFatCalculator.calcBodyFat(data);
        // The value from calcBodyFat is treated as the non-fat mass: weight 60 with a value of 48
        // gives (60 - 48) / 60 * 100 = 20 percent.
        double bodyFatRatio = NumberUtil.round((data.getWeight() - bodyFatValue) / data.getWeight() * 100);
        // 体脂率过低时按 5.1 处理
        if (bodyFatRatio > 0 && bodyFatRatio <= 5) {
            // Ratios above 0 and up to 5 are forced to 5.1, and the mass is reset to weight minus
            // 5.1 before anything is derived from it.
            bodyFatValue = data.getWeight() - 5.1;
            bodyFatRatio = 5.1;
        }
        // When the mass is exactly 0, no composition field is written.
        if (bodyFatValue != 0) {
            data.setBodyfat(bodyFatRatio);
            //骨量
            double boneValue;
            if (data.getGender() == 1) {
                boneValue = 0.05 * bodyFatValue;
            } else {
                boneValue = 0.06 * bodyFatValue;
            }
            // Bone is stored in tenths of a kilogram, which BoneAnalyzer divides by 10 again; mass
            // 48 with gender 1 gives 0.05 * 48 = 2.4 kg, stored as 24.
            data.setBone(NumberUtil.round(boneValue * 10));
            //水
            double waterValue = (bodyFatValue - boneValue) * 0.73;
            // Water is 73 percent of the mass without bone, taken as a share of body weight.
            double waterRatio = NumberUtil.round(waterValue / data.getWeight() * 100);
            data.setWater(waterRatio);
            //BMR
            double estimatedBmr = BmrCalculator.estimateLeanMassBmr(data);
            // The BMR estimate is stored divided by 10.
            data.setBmr(NumberUtil.round(estimatedBmr / 10));
            //肌肉率
            double muscleValue;
            // Muscle is 68 percent of the bone-free mass for gender 1 and 62 percent otherwise.
            if (data.getGender() == 1){
                muscleValue = (bodyFatValue - boneValue) * 0.68;
            }else{
                muscleValue = (bodyFatValue - boneValue) * 0.62;
            }
            double muscleRatio = NumberUtil.round(muscleValue / data.getWeight() * 100);
            // Body fat is written before the steps below because leanBodyMass reads the stored
            // ratio, giving weight * (1 - ratio / 100).
            data.setMuscle(muscleRatio);
            //体型
            data.setBodyShapeType(BodyShapeCalc.findShapeIndex(data));
            //去脂体重
            data.setFfm(FatFreeMass.leanBodyMass(data));
            //干蛋白质
            data.setProtein(ProteinCalc.dryLeanRatio(data));
            //骨骼肌
            data.setSkeletalMuscle(LeanMassCalc.calcLeanMass(data));
        }
    }
}
