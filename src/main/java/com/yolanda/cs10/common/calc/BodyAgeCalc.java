/*
 * Builds the body-age report item and derives a body age from the overall score. buildReport
 * compares the stored body age with the real age. calcBodyAge shifts the real age by score bands.
 */
package com.yolanda.cs10.common.calc;

import android.graphics.Color;

import com.yolanda.cs10.R;
import com.yolanda.cs10.model.MeasuredData;

public class BodyAgeCalc {

	/**
	 * Index 0 is used when body age is below real age, and index 1 otherwise.
	 */
	public static final String[] statusLabels = {"达标", "不达标"};

	/**
	 * 构建体内年龄报告数据
	 */
	public static ItemReport buildReport(MeasuredData detail) {
		ItemReport ir = new ItemReport();

		int bodyAge = detail.getBodyage();
		int realAge = detail.calcAge();
		String label;
		boolean up = true;
		// Equal ages count as failing: body age 30 with real age 30 gets label index 1, inRange
		// false and red.
		if (bodyAge >= realAge) {
			label = statusLabels[1];
			up = false;
			ir.color = Color.RED;
		} else {
			label = statusLabels[0];
		}

		ir.title = "体年龄";
		ir.iconRes = R.drawable.report_bodyage;
		ir.index = bodyAge;
		ir.unit = "岁";
		ir.levelName = label;
		ir.inRange = up;
		ir.text = "理想的体内年龄＝实际年龄\u3000*\u3000２ / ３，您还有年轻空间，加油！";
		ir.historyIconRes = R.drawable.history_bodyage;

		// 体脂为0，体年龄失效
		if (detail.getScaleType() == 3 && BodyFatCalculator.calcBodyFat(detail) == 0d) {
			ir.highlight = true;
			ir.color = Color.LTGRAY;
		}

		// These checks run after the red colour is set, so they replace it with grey.
		if (realAge < 18) {
			ir.color = Color.LTGRAY;
			ir.highlight = true;
			ir.dimmed = true;
		}
		if (detail.getBodyfat() < 5.1) {
			if (detail.getBodyfat() <= 0d) {
				ir.index = 0;
			}
			ir.dimmed = true;
			ir.color = Color.LTGRAY;
		}

		if (detail.getScaleType() == 3 || detail.getScaleType() == -1) {
			ir.showAlert = true;
		}
		return ir;
	}

	/*
	 * 计算体内年龄
	 */
	public static int calcBodyAge(MeasuredData detail) {
		int realAge = detail.calcAge();
		double score = detail.getScore();
		int bodyAge = realAge;
		// Example: real age 30 with score 92 falls in the 90–95 band, giving 27. Scores from 80 up
		// to 85 leave the age unchanged.
		if (score < 60) {
			bodyAge += 8;
		} else if (score < 70) {
			bodyAge += 5;
		} else if (score < 75) {
			bodyAge += 2;
		} else if (score < 80) {
			bodyAge += 1;
		} else if (score < 85) {

		} else if (score < 90) {
			bodyAge -= 1;
		} else if (score < 95) {
			bodyAge -= 3;
		} else if (score < 98) {
			bodyAge -= 5;
		} else {
			bodyAge -= 8;
		}

		// Floors the result at 18, so age 20 with score 99 gives 12 and returns 18.
		if (bodyAge <= 18) {
			bodyAge = 18;
		}
		return bodyAge;
	}
}
