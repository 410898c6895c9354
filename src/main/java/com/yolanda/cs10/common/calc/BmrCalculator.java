/*
 * Judges whether a measured basal metabolic value meets a standard set by gender and age, and
 * packs the verdict into an ItemReport for display. buildBmrResult picks a coefficient by gender
 * and age band and passes it to estimateActivityEnergy, which turns height and weight into the
 * standard. It then compares the scaled measurement against that standard and fills the report's
 * text, labels and icons. After that it applies display overrides for young users, very low body
 * fat and certain scale types. estimateLeanMassBmr is a separate estimate from lean body mass that
 * shares only the MeasuredData input, and statusLabels holds the failing label at index 0 and the
 * passing label at index 1.
 */
package com.yolanda.cs10.common.calc;

import android.graphics.Color;

import com.yolanda.cs10.R;
import com.yolanda.cs10.model.MeasuredData;

/**
 * 基础代谢
 */
public class BmrCalculator {

	//不达标、达标
	public static final String[] statusLabels = {"不达标", "达标"};

	/**
	 * 标准基础代谢量，按年龄段系数计算
	 */
	public static int estimateActivityEnergy(MeasuredData data, double bmrFactor) {
		// The standard grows linearly with height and weight, is multiplied by 24 and the age-band
		// coefficient, has a fixed 80 subtracted, and is truncated toward zero by the int cast.
		// Example: height 170, weight 60 and coefficient 37.7 give (1.037 + 0.768 - 0.1529) * 24 =
		// 39.6504, which times 37.7 is about 1494.82, minus 80 is 1414.82, returned as 1414.
		return (int) ((0.0061 * data.getHeight() + 0.0128 * data.getWeight() - 0.1529) * 24 * bmrFactor - 80);
	}

	/**
	 * 由身体年龄计算基础代谢
	 */
	public static ItemReport buildBmrResult(MeasuredData data) {
		ItemReport bmrReport = new ItemReport();
		String statusCont = "";//状态说明文字
		String statusLabel = "";//结果文字
		// Stays true unless the measured value falls below the standard, and is copied into the
		// report after the switch.
		boolean inRange = true;//正常或不达标
		int gender = data.getGender();
		int mAge = data.calcAge();
		// The stored value is multiplied by ten before any comparison, so both the standard check
		// and the displayed index use this scaled figure.
		double bmr = data.getBmr() * 10.0;
		// Gender 1 and gender 0 select the two coefficient tables, and any other value throws
		// before the report is filled.
		switch (gender) {
		case 1:
			//男
			if (mAge <= 15) {
				// Because the age is an int, the bands (15 and under, 16–17, 18–19, 20–30, 31–40,
				// 41–50, 51 and over) cover every value, so exactly one branch sets the label and
				// text. A measurement equal to the standard passes, since the test is >=.
				if (bmr >= estimateActivityEnergy(data, 46.7)) {
					statusCont = "您的标准基础代谢量为" + estimateActivityEnergy(data, 46.7) + "kcal,处于达标状态。保持基础代谢量最有效的方式是每天都进行适量的运动。";
					statusLabel = statusLabels[1];
				} else {
					inRange = false;
					statusCont = "您的标准基础代谢量为" + estimateActivityEnergy(data, 46.7) + "kcal,目前处于未达标状态。持续轻量运动能够提高身体的基础代谢量，而节食基础代谢会大幅下降。";
					statusLabel = statusLabels[0];
					// Red is set only on failure, so on success the report keeps the color it was
					// created with, and later steps may still replace either color.
					bmrReport.color = Color.RED;
				}
			} else if (mAge >= 16 && mAge <= 17) {
				if (bmr >= estimateActivityEnergy(data, 46.2)) {
					statusCont = "您的标准基础代谢量为" + estimateActivityEnergy(data, 46.2) + "kcal,处于达标状态。保持基础代谢量最有效的方式是每天都进行适量的运动。";
					statusLabel = statusLabels[1];
				} else {
					inRange = false;
					statusCont = "您的标准基础代谢量为" + estimateActivityEnergy(data, 46.2) + "kcal,目前处于未达标状态。持续轻量运动能够提高身体的基础代谢量，而节食基础代谢会大幅下降。";
					statusLabel = statusLabels[0];
					bmrReport.color = Color.RED;
				}
			} else if (mAge >= 18 && mAge <= 19) {
				if (bmr >= estimateActivityEnergy(data, 39.7)) {
					statusCont = "您的标准基础代谢量为" + estimateActivityEnergy(data, 39.7) + "kcal,处于达标状态。保持基础代谢量最有效的方式是每天都进行适量的运动。";
					statusLabel = statusLabels[1];
				} else {
					inRange = false;
					statusCont = "您的标准基础代谢量为" + estimateActivityEnergy(data, 39.7) + "kcal,目前处于未达标状态。持续轻量运动能够提高身体的基础代谢量，而节食基础代谢会大幅下降。";
					statusLabel = statusLabels[0];
					bmrReport.color = Color.RED;
				}
			} else if (mAge >= 20 && mAge <= 30) {
				if (bmr >= estimateActivityEnergy(data, 37.7)) {
					statusCont = "您的标准基础代谢量为" + estimateActivityEnergy(data, 37.7) + "kcal,处于达标状态。保持基础代谢量最有效的方式是每天都进行适量的运动。";
					statusLabel = statusLabels[1];
				} else {
					inRange = false;
					statusCont = "您的标准基础代谢量为" + estimateActivityEnergy(data, 37.7) + "kcal,目前处于未达标状态。持续轻量运动能够提高身体的基础代谢量，而节食基础代谢会大幅下降。";
					statusLabel = statusLabels[0];
					bmrReport.color = Color.RED;
				}
			} else if (mAge >= 31 && mAge <= 40) {
				if (bmr >= estimateActivityEnergy(data, 37.9)) {
					statusCont = "您的标准基础代谢量为" + estimateActivityEnergy(data, 37.9) + "kcal,处于达标状态。保持基础代谢量最有效的方式是每天都进行适量的运动。";
					statusLabel = statusLabels[1];
				} else {
					inRange = false;
					statusCont = "您的标准基础代谢量为" + estimateActivityEnergy(data, 37.9) + "kcal,目前处于未达标状态。持续轻量运动能够提高身体的基础代谢量，而节食基础代谢会大幅下降。";
					statusLabel = statusLabels[0];
					bmrReport.color = Color.RED;
				}
			} else if (mAge >= 41 && mAge <= 50) {
				if (bmr >= estimateActivityEnergy(data, 36.8)) {
					statusCont = "您的标准基础代谢量为" + estimateActivityEnergy(data, 36.8) + "kcal,处于达标状态。保持基础代谢量最有效的方式是每天都进行适量的运动。";
					statusLabel = statusLabels[1];
				} else {
					inRange = false;
					statusCont = "您的标准基础代谢量为" + estimateActivityEnergy(data, 36.8) + "kcal,目前处于未达标状态。持续轻量运动能够提高身体的基础代谢量，而节食基础代谢会大幅下降。";
					statusLabel = statusLabels[0];
					bmrReport.color = Color.RED;
				}
			} else if (mAge >= 51) {
				if (bmr >= estimateActivityEnergy(data, 35.6)) {
					statusCont = "您的标准基础代谢量为" + estimateActivityEnergy(data, 35.6) + "kcal,处于达标状态。保持基础代谢量最有效的方式是每天都进行适量的运动。";
					statusLabel = statusLabels[1];
				} else {
					inRange = false;
					statusCont = "您的标准基础代谢量为" + estimateActivityEnergy(data, 35.6) + "kcal,目前处于未达标状态。持续轻量运动能够提高身体的基础代谢量，而节食基础代谢会大幅下降。";
					statusLabel = statusLabels[0];
					bmrReport.color = Color.RED;
				}
			}
			break;
		case 0:
			//女
			if (mAge <= 15) {
				if (bmr >= estimateActivityEnergy(data, 41.2)) {
					statusCont = "您的标准基础代谢量为" + estimateActivityEnergy(data, 41.2) + "kcal,处于达标状态。保持基础代谢量最有效的方式是每天都进行适量的运动。";
					statusLabel = statusLabels[1];
				} else {
					inRange = false;
					statusCont = "您的标准基础代谢量为" + estimateActivityEnergy(data, 41.2) + "kcal,目前处于未达标状态。持续轻量运动能够提高身体的基础代谢量，而节食基础代谢会大幅下降。";
					statusLabel = statusLabels[0];
					bmrReport.color = Color.RED;
				}
			} else if (mAge >= 16 && mAge <= 17) {
				if (bmr >= estimateActivityEnergy(data, 43.4)) {
					statusCont = "您的标准基础代谢量为" + estimateActivityEnergy(data, 43.4) + "kcal,处于达标状态。保持基础代谢量最有效的方式是每天都进行适量的运动。";
					statusLabel = statusLabels[1];
				} else {
					inRange = false;
					statusCont = "您的标准基础代谢量为" + estimateActivityEnergy(data, 43.4) + "kcal,目前处于未达标状态。持续轻量运动能够提高身体的基础代谢量，而节食基础代谢会大幅下降。";
					statusLabel = statusLabels[0];
					bmrReport.color = Color.RED;
				}
			} else if (mAge >= 18 && mAge <= 19) {
				if (bmr >= estimateActivityEnergy(data, 36.8)) {
					statusCont = "您的标准基础代谢量为" + estimateActivityEnergy(data, 36.8) + "kcal,处于达标状态。保持基础代谢量最有效的方式是每天都进行适量的运动。";
					statusLabel = statusLabels[1];
				} else {
					inRange = false;
					statusCont = "您的标准基础代谢量为" + estimateActivityEnergy(data, 36.8) + "kcal,目前处于未达标状态。持续轻量运动能够提高身体的基础代谢量，而节食基础代谢会大幅下降。";
					statusLabel = statusLabels[0];
					bmrReport.color = Color.RED;
				}
			} else if (mAge >= 20 && mAge <= 30) {
				// For this gender the 20–30 and 31–40 bands share the coefficient 35, so both
				// yield the same standard.
				if (bmr >= estimateActivityEnergy(data, 35)) {
					statusCont = "您的标准基础代谢量为" + estimateActivityEnergy(data, 35) + "kcal,处于达标状态。保持基础代谢量最有效的方式是每天都进行适量的运动。";
					statusLabel = statusLabels[1];
				} else {
					inRange = false;
					statusCont = "您的标准基础代谢量为" + estimateActivityEnergy(data, 35) + "kcal,目前处于未达标状态。持续轻量运动能够提高身体的基础代谢量，而节食基础代谢会大幅下降。";
					statusLabel = statusLabels[0];
					bmrReport.color = Color.RED;
				}
			} else if (mAge >= 31 && mAge <= 40) {
				if (bmr >= estimateActivityEnergy(data, 35)) {
					statusCont = "您的标准基础代谢量为" + estimateActivityEnergy(data, 35) + "kcal,处于达标状态。保持基础代谢量最有效的方式是每天都进行适量的运动。";
					statusLabel = statusLabels[1];
				} else {
					inRange = false;
					statusCont = "您的标准基础代谢量为" + estimateActivityEnergy(data, 35) + "kcal,目前处于未达标状态。持续轻量运动能够提高身体的基础代谢量，而节食基础代谢会大幅下降。";
					statusLabel = statusLabels[0];
					bmrReport.color = Color.RED;
				}
			} else if (mAge >= 41 && mAge <= 50) {
				if (bmr >= estimateActivityEnergy(data, 34)) {
					statusCont = "您的标准基础代谢量为" + estimateActivityEnergy(data, 34) + "kcal,处于达标状态。保持基础代谢量最有效的方式是每天都进行适量的运动。";
					statusLabel = statusLabels[1];
				} else {
					inRange = false;
					statusCont = "您的标准基础代谢量为" + estimateActivityEnergy(data, 34) + "kcal,目前处于未达标状态。持续轻量运动能够提高身体的基础代谢量，而节食基础代谢会大幅下降。";
					statusLabel = statusLabels[0];
					bmrReport.color = Color.RED;
				}
			} else if (mAge >= 51) {
				if (bmr >= estimateActivityEnergy(data, 33.1)) {
					statusCont = "您的标准基础代谢量为" + estimateActivityEnergy(data, 33.1) + "kcal,处于达标状态。保持基础代谢量最有效的方式是每天都进行适量的运动。";
					statusLabel = statusLabels[1];
				} else {
					inRange = false;
					statusCont = "您的标准基础代谢量为" + estimateActivityEnergy(data, 33.1) + "kcal,目前处于未达标状态。持续轻量运动能够提高身体的基础代谢量，而节食基础代谢会大幅下降。";
					statusLabel = statusLabels[0];
					bmrReport.color = Color.RED;
				}
			}
			break;
		default:
			throw new RuntimeException("获取bmr数据时，性别出错");
		}
		bmrReport.title = "基础代谢量";
		// Truncates the scaled measurement for display, while the comparison above used the
		// untruncated double.
		bmrReport.index = (int) bmr;
		bmrReport.unit = "kcal";
		bmrReport.iconRes = R.drawable.report_bmr;
		bmrReport.inRange = inRange;
		bmrReport.levelName = statusLabel;
		bmrReport.levelNames = statusLabels;
		// The advice sentence from the chosen branch is followed by a fixed explanation of the
		// measure.
		bmrReport.text = statusCont + "\n\n基础代谢量：\n是指人体在非活动状态下，维持生命所需必须消耗的能量。";
		bmrReport.historyIconRes = R.drawable.history_bmr;
		
		// BodyFatCalculator.calcBodyFat is called only when the scale type is 3, because &&
		// short-circuits.
		if (data.getScaleType() == 3 && BodyFatCalculator.calcBodyFat(data) == 0) {
			bmrReport.highlight = true;
		}
		// These overrides run after the branch logic, so a user aged 10 or under gets light gray,
		// dimmed styling even if the red failure color was set.
		if (mAge <= 10) {
			bmrReport.color = Color.LTGRAY;
			bmrReport.highlight = true;
			bmrReport.dimmed = true;
		}
		
		// Body fat under 5.1 applies the same gray, dimmed, highlighted styling as the age check,
		// and either condition alone is enough.
		if (data.getBodyfat() < 5.1) {
			bmrReport.highlight = true;
			bmrReport.dimmed = true;
			bmrReport.color = Color.LTGRAY;
		}
		
		// The alert flag depends only on the scale type, not on whether the standard was met.
		if (data.getScaleType() == 3 || data.getScaleType() == -1){
			bmrReport.showAlert = true;
		}
		
		return bmrReport;
	}
	
	/**
	 * 由瘦体重计算的基础代谢
	 */
	public static double estimateLeanMassBmr(MeasuredData data) {
		// Lean mass is the weight times the non-fat percentage over 100; it is multiplied by 21.6
		// and offset by 370, with no rounding. Example: weight 60 and body fat 20 give lean mass
		// 48, and 21.6 * 48 = 1036.8, plus 370 is 1406.8.
		return 370 + (21.6 * (100.0 - data.getBodyfat()) * data.getWeight() / 100);
	}
}
