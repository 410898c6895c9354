/*
 * Sets up ChartView for BMI. initBase fills in the background color, logo, title and measure type,
 * then returns ChartView.initBase's result, which the container uses for the next chart's base.
 */
package com.yolanda.cs10.service.chart.view;

import android.content.res.Resources;
import android.graphics.BitmapFactory;

import com.yolanda.cs10.R;
import com.yolanda.cs10.base.BaseApp;
import com.yolanda.cs10.service.chart.MeasureType;

public class BmiChart extends ChartView {

	public BmiChart(ChartContainerView container) {
		super(container);
	}

	@Override
	float initBase(float base) {
		Resources res = BaseApp.getInstance().getResources();
		bgColor = res.getColor(R.color.chart_bmi_bg);
		logo = BitmapFactory.decodeResource(res, R.drawable.chart_bmi);
		title = "BMI";
		chartType = MeasureType.BMI;
		return super.initBase(base);
	}

}
