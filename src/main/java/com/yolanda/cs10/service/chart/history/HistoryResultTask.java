/*
 * Runs on the main thread and hands the three grouped maps from a HistoryTask to its ChartHistory,
 * so those fields are written only there.
 */
package com.yolanda.cs10.service.chart.history;

import java.util.Map;

class HistoryResultTask implements Runnable {

    final HistoryTask outer;

    final Map weightMap, bmiMap, bodyfatMap;

    HistoryResultTask(HistoryTask outer, Map weightMap, Map bmiMap, Map bodyfatMap) {
        this.outer = outer;
        this.weightMap = weightMap;
        this.bmiMap = bmiMap;
        this.bodyfatMap = bodyfatMap;
    }

    @Override
    public void run() {
        // Each map may be null when the store had no points for that type.
        outer.owner.weightByPeriod = weightMap;
        outer.owner.bmiByPeriod = bmiMap;
        outer.owner.bodyfatByPeriod = bodyfatMap;
    }
}
