/*
 * Connects chart callers to a ChartHistory for the user who is current when the proxy is built.
 * Each ChartSource call goes straight to that history; a later change of user does not replace it.
 */
package com.yolanda.cs10.service.chart.history;

import com.yolanda.cs10.common.CurrentUser;
import com.yolanda.cs10.service.chart.ChartPoint;
import com.yolanda.cs10.service.chart.ChartSeries;
import com.yolanda.cs10.service.chart.ChartSource;
import com.yolanda.cs10.service.chart.MeasureType;
import com.yolanda.cs10.service.chart.Period;

import java.util.Date;

/**
 * 历史数据管理器，把请求交给当前用户的 ChartHistory 处理。
 */
public class ChartHistoryProxy implements ChartSource {

    private ChartSeries delegate;

    public ChartHistoryProxy() {
        delegate = new ChartHistory(CurrentUser.getCurrentUserId());
    }

    @Override
    public void load() {
        delegate.load();
    }

    @Override
    public boolean reset(MeasureType type, Period period, Date start, Date end, int size) {
        // Reorders the arguments into the order ChartSeries.reset takes. The method then returns
        // false whatever the reset did.
        delegate.reset(start, end, type, period, size);
        return false;
    }

    @Override
    public ChartPoint[] getPoints() {
        return delegate.getPoints();
    }

    @Override
    public ChartPoint getHighPoint() {
        return delegate.getHighPoint();
    }

    @Override
    public ChartPoint getLowPoint() {
        return delegate.getLowPoint();
    }
}
