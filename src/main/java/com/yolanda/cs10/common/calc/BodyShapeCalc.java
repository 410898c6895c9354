/*
 * Classifies body shape from BMI and body-fat percentage as a two-way table. The BMI band selects
 * a row of four names, and the gender's fat thresholds select a column. The chosen name is then
 * turned into its position in shapeNames, which shapeName maps back.
 */
package com.yolanda.cs10.common.calc;

import com.yolanda.cs10.R;
import com.yolanda.cs10.util.NumberUtil;
import com.yolanda.cs10.model.MeasuredData;

public class BodyShapeCalc {

	// 体型文字类别
	private static final String shapeNames[] = {"隐形肥胖型", "偏胖型", "肥胖型", "偏瘦肌肉型", "标准型", "非常肌肉型", "偏瘦型", "标准肌肉型",
			"运动不足型"};
	// 体型图标
	private static int shapeIcons[] = {R.drawable.bodyshape7, R.drawable.bodyshape8, R.drawable.bodyshape9,
			R.drawable.bodyshape2, R.drawable.bodyshape4, R.drawable.bodyshape6, R.drawable.bodyshape1,
			R.drawable.bodyshape5, R.drawable.bodyshape3};

	// 建议文字
	private static final String shapeAdvice[] = {"您的体型属于隐形肥胖型，得多进行有氧运动，否则很容易成为真胖子了。",
			"您的体型属于偏胖型，控制饮食和加强有氧运动能够助您降低脂肪。", "您的体型属于肥胖型，控制饮食和加强有氧运动能够助您降低脂肪。", "您的体型属于偏瘦肌肉型，继续保持。",
			"您的体型属于标准型，继续保持。", "您的体型属于非常肌肉型，继续保持。", "您的体型属于偏瘦型，需要加强营养了。", "您的体型属于标准肌肉型，继续保持。",
			"您的体型属于标准肌肉型，继续保持。", "您的体型属于运动不足型，需要运动起来了。",};

	// 获取当前用户的体型类别
	public static int findShapeIndex(MeasuredData detail) {
		double BMI = NumberUtil.round(detail.getBmi());
		double bodyFat = NumberUtil.round(detail.getBodyfat());

		int[] slimFatCategory;
		int gender = detail.getGender();
		if (gender == 1) {
			slimFatCategory = new int[]{11, 21, 26};
		} else {
			slimFatCategory = new int[]{21, 31, 36};
		}

		double[] BMICategory = new double[]{18.5, 25.0, 30.0};
		int row;
		String[] BMIType;
		// 按BMI选取类别表
		if (BMI < BMICategory[0])
		{
			BMIType = new String[]{"偏瘦型", "运动不足型", "运动不足型", "隐形肥胖型"};
		} else if (BMI < BMICategory[1])
		{
			BMIType = new String[]{"偏瘦肌肉型", "标准型", "隐形肥胖型", "隐形肥胖型"};
		} else if (BMI < BMICategory[2])
		{
			BMIType = new String[]{"标准肌肉型", "标准肌肉型", "偏胖型", "肥胖型"};
		} else
		{
			BMIType = new String[]{"非常肌肉型", "非常肌肉型", "偏胖型", "肥胖型"};
		}

		// 计算脂肪率坐标
		row = rangeIndex(slimFatCategory, bodyFat);
		// 获取类别
		String name = BMIType[row];
		// 返回下标

		for (int i = 0, size = shapeNames.length; i < size; i++) {
			String shapeName = shapeNames[i];
			if (shapeName.equals(name)) {
				return i;
			}
		}
		// A name that is not found falls back to index 0.
		return 0;
	}

	// 计算当前值在所处位置
	private static int rangeIndex(int[] arr, double value) {
		// The first band excludes its bound, while later upper bounds are inclusive, so a value
		// equal to arr[1] gives 1.
		int row;
		if (value < arr[0])
		{
			row = 0;
		} else if (value <= arr[1])
		{
			row = 1;
		} else if (value <= arr[2])
		{
			row = 2;
		} else
		{
			row = 3;
		}
		return row;
	}

	// 获取当前类型名称
	public static String shapeName(int index) {
		// An index outside 0 to 8 throws ArrayIndexOutOfBoundsException.
		return shapeNames[index];
	}

}
