/*
 * Does the grouping for ChartHistory.load() away from the main thread. It builds the weight, BMI
 * and body-fat maps one after another, then posts them to the main thread together instead of
 * writing the history's fields from this thread.
 */
package com.yolanda.cs10.service.chart.history;

import com.yolanda.cs10.service.chart.ChartPoint;
import com.yolanda.cs10.service.chart.MeasureType;
import com.yolanda.cs10.service.chart.Period;
import com.yolanda.cs10.util.ThreadUtils;

import java.util.List;
import java.util.Map;

class HistoryTask implements Runnable {

    final ChartHistory owner;

    HistoryTask(ChartHistory owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        Map<Period, List<ChartPoint>> weightMap = owner.groupByPeriod(MeasureType.WEIGHT);
        Map<Period, List<ChartPoint>> bmiMap = owner.groupByPeriod(MeasureType.BMI);
        Map<Period, List<ChartPoint>> bodyFatMap = owner.groupByPeriod(MeasureType.BODYFAT);

        // The history's maps are replaced only after all three groupings are done.
        ThreadUtils.runOnMainThread(new HistoryResultTask(this, weightMap, bmiMap, bodyFatMap));
    }
}
