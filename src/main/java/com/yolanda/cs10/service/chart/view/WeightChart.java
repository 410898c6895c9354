/*
 * Weight chart: sets the weight background colour, logo, title and MeasureType before the shared
 * layout in ChartView.initBase, and adds kg to the clicked value text.
 */
package com.yolanda.cs10.service.chart.view;

import android.content.res.Resources;
import android.graphics.BitmapFactory;

import com.yolanda.cs10.R;
import com.yolanda.cs10.base.BaseApp;
import com.yolanda.cs10.service.chart.MeasureType;

/**
 * 体重图表
 */
public class WeightChart extends ChartView {

    public WeightChart(ChartContainerView container) {
        super(container);
    }

    @Override
    public String formatClickString(double value) {
        return super.formatClickString(value) + "kg";
    }

    @Override
    float initBase(float top) {
        Resources res = BaseApp.getInstance().getResources();
        bgColor = res.getColor(R.color.chart_weight_bg);
        logo = BitmapFactory.decodeResource(res, R.drawable.chart_weight);
        title = "体重";
        chartType = MeasureType.WEIGHT;
        // Called last because the base layout reads the logo's width to place the title.
        return super.initBase(top);
    }
}
