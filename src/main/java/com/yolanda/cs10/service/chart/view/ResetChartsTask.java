/*
 * Snaps the weight chart back to its base positions, and the BMI and body-fat charts too for
 * non-trial users. It then restores the date-label x from _bottomStrsPos and posts a redraw.
 */
package com.yolanda.cs10.service.chart.view;

import com.yolanda.cs10.common.CurrentUser;

/**
 * 复位所有图表
 */
class ResetChartsTask implements Runnable {

    final ChartContainerView container;

    ResetChartsTask(ChartContainerView container) {
        this.container = container;
    }

    @Override
    public void run() {
        container.weightChart.reset();
        if (CurrentUser.isNotTrial()) {
            container.bmiChart.reset();
            container.bodyfatChart.reset();
        }
        container.bottomStrsPos = container._bottomStrsPos;
        container.postInvalidate();
    }

}
