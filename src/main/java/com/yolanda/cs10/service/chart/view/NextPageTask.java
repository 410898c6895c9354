/*
 * Moves a ChartContainerView's three-page date window one period forward and fills the new
 * right-hand page. The old middle page becomes the left page, the old right page becomes the
 * middle, and a new period starting the day after the old end is computed. initNextPage is then
 * called for the weight chart, and for the BMI and body-fat charts too when the user is not on
 * trial, before the view's labels and default point are reset and it is redrawn.
 */
package com.yolanda.cs10.service.chart.view;

import android.os.SystemClock;

import com.yolanda.cs10.common.CurrentUser;
import com.yolanda.cs10.service.chart.ChartDates;
import com.yolanda.cs10.util.DateUtils;

import java.util.Date;

/**
 * 下一页的图表任务
 *
 */
class NextPageTask implements Runnable {

    final ChartContainerView view;

    NextPageTask(ChartContainerView view) {
        this.view = view;
    }

    @Override
    public void run() {
        SystemClock.sleep(100);
        // Order matters: each view field is read before it is overwritten, so midStartDate must
        // reach startDate before it is replaced.
        view.startDate = view.midStartDate;
        view.midStartDate = DateUtils.addDays(view.midEndDate, 1);
        view.midEndDate = view.endDate;
        // Starting one day after the old end keeps pages contiguous, with no gap or overlap.
        Date sDate = DateUtils.addDays(view.endDate, 1);
        view.endDate = ChartDates.periodEnd(sDate, view.dateType);

        view.initNextPage(view.weightChart, sDate, view.endDate);
        if (CurrentUser.isNotTrial()) {
            view.initNextPage(view.bmiChart, sDate, view.endDate);
            view.initNextPage(view.bodyfatChart, sDate, view.endDate);
        }

        view.initBottomString();
        view.initDefaultClickedPoint();
        view.postInvalidate();
    }
}
