/*
 * Moves a ChartContainerView's three-page date window one period back and fills the new left-hand
 * page. The old middle page becomes the right page, the old left page becomes the middle, and
 * startDate is shifted back one period of the view's dateType. initPrevPage is then called for the
 * weight chart, and for the BMI and body-fat charts for non-trial users, before labels and the
 * default point are reset and the view is redrawn.
 */
package com.yolanda.cs10.service.chart.view;

import android.os.SystemClock;

import com.yolanda.cs10.common.CurrentUser;
import com.yolanda.cs10.service.chart.ChartDates;
import com.yolanda.cs10.util.DateUtils;

import java.util.Date;

/**
 * 上一页的图表任务
 *
 */
class PrevPageTask implements Runnable {

    final ChartContainerView view;

    PrevPageTask(ChartContainerView view) {
        this.view = view;
    }

    @Override
    public void run() {
        SystemClock.sleep(100);
        view.endDate = view.midEndDate;
        // The middle page now ends the day before the old middle start, which is the end of the
        // old left page.
        view.midEndDate = DateUtils.addDays(view.midStartDate, -1);
        view.midStartDate = view.startDate;
        view.startDate = ChartDates.shiftPeriod(view.startDate, view.dateType, -1);
        // The new left page runs from the shifted startDate to the end of that period.
        Date eDate = ChartDates.periodEnd(view.startDate, view.dateType);

        view.initPrevPage(view.weightChart, view.startDate, eDate);
        if (CurrentUser.isNotTrial()) {
            view.initPrevPage(view.bmiChart, view.startDate, eDate);
            view.initPrevPage(view.bodyfatChart, view.startDate, eDate);
        }

        view.initBottomString();
        view.initDefaultClickedPoint();
        view.postInvalidate();
    }
}
