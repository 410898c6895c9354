/*
 * Rates body-fat percentage into four levels and builds a report item. It also converts body fat
 * into a score weight. buildReport rounds the value, picks gender-specific thresholds, chooses
 * label and advice, then applies display flags. Those flags cover scale type, age and very low
 * readings, and run in a fixed order so later checks override earlier ones. bodyFatScore works on
 * its own from a gender base value.
 */
package com.yolanda.cs10.common.calc;

import android.graphics.Color;

import com.yolanda.cs10.R;
import com.yolanda.cs10.util.NumberUtil;
import com.yolanda.cs10.model.MeasuredData;

/**
 * 体脂相关计算
 */
public class BodyFatCalc {

    /**
     * The order matches the bands below: under the first threshold, up to the second, up to the
     * third, then above it.
     */
    public static final String[] levelNames = { "偏低", "标准", "偏胖", "肥胖" };

    public static ItemReport buildReport(MeasuredData detail) {
        ItemReport ir = new ItemReport();
        double bodyFat = detail.getBodyfat();
        if (detail.getScaleType() == 3 || detail.getScaleType() == -1) {
            ir.showAlert = true;
        }
        int gender = detail.getGender();
        int realAge = detail.calcAge();
        String label = "";
        String advice = "";
        // Bands are tested on this rounded value, while the low-reading checks at the end use the
        // raw reading.
        double value = NumberUtil.round(bodyFat);
        boolean ri;
        int[] levels;
        // Only 0 and 1 are accepted. Any other gender throws, so callers must pass one of these
        // two.
        switch (gender) {
            case 0:// 女
                levels = new int[] {21, 31, 36};
			if (value >= levels[0] && value <= levels[1])
			{
				ri = true;
				label = levelNames[1];
				advice = "目前您的体脂肪率处于标准范围，保持好的饮食方式和生活习惯是保持健康身材的最佳途径。";
			} else
			{
				ri = false;
				if (value < levels[0])
				{
					label = levelNames[0];
					advice = "当身体摄取到优质营养，并且令到小肠绒毛正常运作，就可以达到正常的脂肪比例。为了增重，食物最好以易消化、高蛋白、高热量为原则。";
				} else if (value > levels[1] && value <= levels[2])
				{
					label = levelNames[2];
					advice = "要匀称不显胖，每日有氧运动要持续30分钟，体脂肪才会开始燃烧，快走、慢跑、游泳、爬楼梯、骑自行车都是很好的选择。";
				} else if (value > levels[2])
				{
					label = levelNames[3];
					advice = "您的体内囤积了太多脂肪，必须检测血压、血糖、肝功能等情况，是否潜藏危害。赶快开始您的减肥大战，坚持饮食控制、运动及改变生活方式。";
				}
			}
			break;
            case 1:// 男
                levels = new int[] {11, 21, 26};
			if (value >= levels[0] && value <= levels[1])
			{
				ri = true;
				label = levelNames[1];
				advice = "目前您的体脂肪率处于标准范围，保持好的饮食方式和生活习惯是保持健康身材的最佳途径。";
			} else
			{
				ri = false;
				if (value < levels[0])
				{
					label = levelNames[0];
					advice = "当身体摄取到优质营养，并且令到小肠绒毛正常运作，就可以达到正常的脂肪比例。为了增重，食物最好以易消化、高蛋白、高热量为原则。";
				} else if (value > levels[1] && value <= levels[2])
				{
					label = levelNames[2];
					advice = "要匀称不显胖，每日有氧运动要持续30分钟，体脂肪才会开始燃烧，快走、慢跑、游泳、爬楼梯、骑自行车都是很好的选择。";
				} else if (value > levels[2])
				{
					label = levelNames[3];
					advice = "您的体内囤积了太多脂肪，必须检测血压、血糖、肝功能等情况，是否潜藏危害。赶快开始您的减肥大战，坚持饮食控制、运动及改变生活方式。";
				}
			}
			break;
		default:
			throw new RuntimeException(
					"获取bodyfat信息时，性别出错");
		}

        ir.iconRes = R.drawable.report_bodyfat;
        ir.title = "脂肪率";
        ir.value = value;
        ir.unit = "%";
        ir.levelName = label;
        ir.scaleFactor = 1;
        ir.inRange = ri;
        // The thresholds go to the item together with the four level names, so the band boundaries
        // and names stay aligned.
        ir.rangeValues = levels;
        ir.text = advice;
        ir.barIconRes = R.drawable.bar4;
        ir.levelNames = levelNames;
        ir.historyIconRes = R.drawable.history_bodyfat;

        if (!ir.inRange) {
            ir.color = Color.RED;
        }

        // 体脂为0，脂肪率失效
        if (detail.getScaleType() == 3) {
            if (BodyFatCalculator.calcBodyFat(detail) == 0d) {
                ir.highlight = true;
            }
        }

        // An age of 10 or under greys the item, replacing any red set above.
        if (realAge <= 10) {
            ir.color = Color.LTGRAY;
            ir.highlight = true;
            ir.dimmed = true;
        }
        // Readings at or below 5.0 are dimmed and anything under 5.1 is highlighted. So 5.05 is
        // highlighted without being dimmed.
        if (detail.getBodyfat() <= 5.0) {
            ir.dimmed = true;
        }
        if (detail.getBodyfat() < 5.1) {
            ir.highlight = true;
        }

        return ir;
    }

    /**
     * 脂肪百分比转换成评估所需要的权重
     */
    public static double bodyFatScore(double bodyfat, int gender) {
        // 基准值
        double base;
        // Gender 1 uses base 16. Every other value, including ones buildReport would reject, uses
        // 26 instead of throwing.
        if (gender == 1) {
            base = 16d;
        } else {
            base = 26d;
        }

        double score;
        // Only an exact match with the base gives 100.
        if (bodyfat == base) {
            score = 100d;
        } else if (bodyfat > base) {
            // Above 45 the score is fixed at 50. Between the base and 45, it comes from the
            // deviation helper with 45 as the far limit.
            if (bodyfat > 45d) {
                score = 50d;
            } else {
                score = BodyMetrics.scoreFromDeviation(base, bodyfat, 45d);
            }
        } else {
            // At 5 or below, a positive value scores 10 and zero or negative scores 0. For
            // example, 3.2 gives 10.
            if (bodyfat <= 5d) {
                if (0 < bodyfat && bodyfat <= 5d) {
                    score = 10d;
                } else {
                    score = 0d;
                }
            } else {
                score = BodyMetrics.scoreFromDeviation(base, bodyfat, 5d);
            }
        }

        return score;
    }
}
