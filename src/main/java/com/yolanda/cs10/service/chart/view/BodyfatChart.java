/*
 * Sets up ChartView for body-fat rate. It assigns the color, logo, title and measure type before
 * ChartView places the chart at the given base.
 */
package com.yolanda.cs10.service.chart.view;

import android.content.res.Resources;
import android.graphics.BitmapFactory;

import com.yolanda.cs10.R;
import com.yolanda.cs10.base.BaseApp;
import com.yolanda.cs10.service.chart.MeasureType;

public class BodyfatChart extends ChartView {

	public BodyfatChart(ChartContainerView container) {
		super(container);
	}

	@Override
	float initBase(float base) {
		Resources res = BaseApp.getInstance().getResources();
		bgColor = res.getColor(R.color.chart_bodyfat_bg);
		logo = BitmapFactory.decodeResource(res, R.drawable.chart_bodyfat);
		title = "脂肪率";
		chartType = MeasureType.BODYFAT;
		return super.initBase(base);
	}
	
	/**
	 * Adds a percent sign to ChartView's formatted value, so the clicked value reads as
	 * ChartView's text followed by %.
	 */
	@Override
	public String formatClickString(double value) {
		return super.formatClickString(value) + "%";
	}

}
