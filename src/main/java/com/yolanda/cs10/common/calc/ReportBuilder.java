/*
 * Assembles ReportResult objects from the per-item evaluators. buildSummary runs a gated subset of
 * evaluators and sorts each report into items or alerts by its inRange flag, while
 * buildDetailReport collects every report in a fixed order into allItems. The remaining static
 * helpers derive weight-control advice, a muscle type text and a body shape code from the same
 * MeasuredData. ProteinCalc also uses createMeasuredDataCalc to get its egg value.
 */
package com.yolanda.cs10.common.calc;

import com.yolanda.cs10.R;
import com.yolanda.cs10.util.NumberUtil;
import com.yolanda.cs10.base.BaseApp;
import com.yolanda.cs10.measure.MeasureHelper;
import com.yolanda.cs10.model.MeasuredData;

import java.util.ArrayList;
import java.util.List;

/**
 * 报告构建器
 *
 */
public class ReportBuilder {

    /**
     * 构建汇总报告数据
     */
    public static ReportResult buildSummary(MeasuredData measuredData) {
        ReportResult result = new ReportResult();
        List<ItemReport> alerts = new ArrayList<ItemReport>(10);
        List<ItemReport> items = new ArrayList<ItemReport>(10);
        // Nothing in this method adds to extraItems, so extraCount stays 0.
        List<ItemReport> extraItems = new ArrayList<ItemReport>();

        //体重 weight
        addItem(items, alerts, WeightEvaluator.evaluate(measuredData));
        //体脂
        if (MeasureHelper.isOverTen(measuredData)) {
            // Body fat, BMR and water appear only when MeasureHelper.isOverTen holds, while weight
            // and BMI are always evaluated.
            addItem(items, alerts, BodyFatCalc.buildReport(measuredData));
        }

        //bmi
        addItem(items, alerts, BmiReportBuilder.buildBmiReport(measuredData));

        if (MeasureHelper.isAdult(measuredData)) {
            if (MeasureHelper.needsManualCheck(measuredData)) {
                //内脏脂肪
                addItem(items, alerts, VisceralFatEvaluator.evaluate(measuredData));
            }
        }

        //bmr
        if (MeasureHelper.isOverTen(measuredData)) {
            addItem(items, alerts, BmrCalculator.buildBmrResult(measuredData));
        }

        //水分
        if (MeasureHelper.isOverTen(measuredData)) {
            addItem(items, alerts, WaterEvaluator.evaluate(measuredData));
        }
        if (MeasureHelper.isAdult(measuredData)) {
            //骨盐量
            addItem(items, alerts, BoneAnalyzer.calcBoneResult(measuredData));
        }
        // The counts are copied from the list sizes at this point, so adding to the lists
        // afterwards would leave them stale.
        result.itemCount = items.size();
        result.alertCount = alerts.size();
        result.extraCount = extraItems.size();
        result.items = items;
        result.alerts = alerts;
        result.extraItems = extraItems;
        result.score = measuredData.getScore();
        result.scaleType = measuredData.getScaleType();
        result.gender = measuredData.getGender();
        return result;
    }

    /**
     * 添加报告项，在理想范围内的放入 items，其余放入 alerts
     */
    private static void addItem(List<ItemReport> items, List<ItemReport> alerts, ItemReport itemReport) {
        // inRange is the only criterion, so a report with showAlert or dimmed set but inRange true
        // still lands in items.
        if (itemReport.inRange) {
            items.add(itemReport);
        } else {
            alerts.add(itemReport);
        }
    }


    /**
     * 构建详情报告数据
     */
    public static ReportResult buildDetailReport(MeasuredData measuredData) {
        ReportResult result = new ReportResult();
        // Unlike buildSummary, this has no age or isOverTen gating and no split by inRange; only
        // visceral fat is conditional. The counts and the other summary fields stay at their
        // defaults.
        List<ItemReport> items = new ArrayList<ItemReport>(14);

        //体重 weight
        items.add(WeightEvaluator.evaluate(measuredData));
        //体脂
        items.add(BodyFatCalc.buildReport(measuredData));
        //bmi
        items.add(BmiReportBuilder.buildBmiReport(measuredData));
        //内脏脂肪
        if (MeasureHelper.needsManualCheck(measuredData)) {
            items.add(VisceralFatEvaluator.evaluate(measuredData));
        }
        //bmr
        items.add(BmrCalculator.buildBmrResult(measuredData));
        //水分
        items.add(WaterEvaluator.evaluate(measuredData));
        //骨盐量
        items.add(BoneAnalyzer.calcBoneResult(measuredData));
        result.allItems = items;
        result.age = measuredData.calcAge();
        return result;
    }

    /**
     * 构建计算器
     */
    public static MeasuredDataCalc createMeasuredDataCalc(MeasuredData measuredData) {
        MeasuredDataCalc measuredDataCalc = new MeasuredDataCalc();
        // The argument order must match the parameter order of MeasuredDataCalc.init, and the
        // calculator is returned already initialized.
        measuredDataCalc.init(measuredData.getHeight(),
                measuredData.calcAge(),
                measuredData.getGender(),
                measuredData.getWaistline(),
                measuredData.getHip(),
                measuredData.getWeight(),
                measuredData.getResistance(),
                measuredData.getResistance500(),
                measuredData.getScaleType());
        return measuredDataCalc;
    }

    /**
     * 体重控制建议
     *
     * @return 0:脂肪量 1:体重变化 2:脂肪变化 3:肌肉变化
     */
    public static String[] weightControlAdvice(MeasuredData measuredData) {
        // The fat percent threshold is 15 for gender 1 and 22 for any other gender.
        double fatHeavy;//脂肪过多范围
        if (measuredData.getGender() == 1) {
            fatHeavy = 15;
        } else {
            fatHeavy = 22;
        }
        //理论体重（与身高挂钩）
        double idealWeight = WeightEvaluator.idealWeight(measuredData.getGender(), measuredData.getHeight());

        double weight = measuredData.getWeight();
        double fat = measuredData.getBodyfat();

        double[] suggestWeight = new double[4];//0:脂肪量 1:体重 2:脂肪 3:肌肉
        String[] suggestOutput = new String[4];
        // The lose-fat branch needs weight above ideal and fat more than one point over the
        // threshold. Example: gender 1, weight 80, fat 25, ideal 70 give fat mass 20, fat to lose
        // (25 − 15) / 100 × 80 = 8, muscle to gain 8 / 3 ≈ 2.67 and weight change 8 − 2.67 ≈ 5.33,
        // before rounding.
        if (weight > idealWeight && fat > fatHeavy + 1) {
            //减脂与增肌
            suggestWeight[0] = weight * fat / 100;
            suggestWeight[2] = (fat - fatHeavy) / 100 * weight;
            suggestWeight[3] = suggestWeight[2] * 1 / 3;
            suggestWeight[1] = suggestWeight[2] - suggestWeight[3];
            for (int i = 0; i < suggestWeight.length; i++) {
                suggestWeight[i] = NumberUtil.round(suggestWeight[i]);
                if (i == 0) {
                    suggestOutput[i] = suggestWeight[i] + "kg";
                } else if (i == 3) {
                    //增肌
                    suggestOutput[i] = "+" + suggestWeight[i] + "kg";
                } else {
                    suggestOutput[i] = "-" + suggestWeight[i] + "kg";
                }
            }
        } else if (weight < idealWeight - 1 && fat < fatHeavy) {
            //增重
            suggestWeight[0] = fat * weight / 100;
            suggestWeight[1] = idealWeight - weight;
            suggestWeight[2] = suggestWeight[1] * 1 / 3;
            suggestWeight[3] = suggestWeight[1] * 2 / 3;
            for (int i = 0; i < suggestWeight.length; i++) {
                suggestWeight[i] = NumberUtil.round(suggestWeight[i]);
                if (i == 0) {
                    suggestOutput[i] = suggestWeight[i] + "kg";
                } else {
                    suggestOutput[i] = "+" + suggestWeight[i] + "kg";
                }
            }
        } else {
            //维持体形
            suggestWeight[0] = fat * weight / 100;
            suggestWeight[0] = NumberUtil.round(suggestWeight[0]);
            suggestOutput[0] = suggestWeight[0] + "kg";//显示第一位就可以了
            suggestOutput[1] = suggestOutput[3] = suggestOutput[2] = BaseApp.getStringRes(R.string.do_not_need_control);
        }
        return suggestOutput;
    }

    /**
     * 肌肉素质
     */
    public static String muscleTypeText(MeasuredData measuredData) {
        String[] muscleTypes = BaseApp.getStringArray2(R.array.deep_report_muscle_type);
        // This inherits the MuscleCalc exception for genders other than 0 and 1.
        ItemReport skeletalMuscleReport = MuscleCalc.skeletalMuscleReport(measuredData);
        String[] muscleNames = MuscleCalc.levelNames;
        // Low gives entry 0 and standard gives entry 1; anything else, including high or an empty
        // level, gives entry 2.
        if (skeletalMuscleReport.levelName.equals(muscleNames[0])) {
            return muscleTypes[0];
        } else if (skeletalMuscleReport.levelName.equals(muscleNames[1])) {
            return muscleTypes[1];
        }
        return muscleTypes[2];
    }

    /**
     * 体型判断
     * 0 梨形
     * 1 标准
     * 2 苹果型
     */
    public static int bodyShapeType(MeasuredData measuredData) {
        int bodyShapeType;
        //体型
        double waistHipRatio = (double) measuredData.getWaistline() / measuredData.getHip();
        waistHipRatio = NumberUtil.roundTo(waistHipRatio, 2);
        // Gender 1 treats the open interval 0.7 to 0.9 as standard and other genders use 0.6 to
        // 0.8, so a boundary value falls outside. Example for gender 1: 0.85 gives 1, 0.70 gives 0
        // and 0.90 gives 2.
        if (measuredData.getGender() == 1) {
            if (0.7 < waistHipRatio && waistHipRatio < 0.9) {
                bodyShapeType = 1;
            } else if (waistHipRatio <= 0.7) {
                bodyShapeType = 0;
            } else {
                bodyShapeType = 2;
            }
        } else {
            if (0.6 < waistHipRatio && waistHipRatio < 0.8) {
                bodyShapeType = 1;
            } else if (waistHipRatio <= 0.6) {
                bodyShapeType = 0;
            } else {
                bodyShapeType = 2;
            }
        }
        return bodyShapeType;
    }

}
