/*
 * Loads the user's cached measurements and prepares them for charting by week, month, season and
 * year. load() starts a HistoryTask on a new thread, which calls groupByPeriod for weight, BMI and
 * body fat; HistoryResultTask then stores the three maps on the main thread. reset() fills the
 * inherited slot array from a grouped list when one is ready, and otherwise asks the ChartStore to
 * scan. accept() puts each point into its slot or records it as the high or low point outside the
 * range.
 */
package com.yolanda.cs10.service.chart.history;

import com.yolanda.cs10.service.chart.ChartPoint;
import com.yolanda.cs10.service.chart.ChartSeries;
import com.yolanda.cs10.service.chart.ChartStore;
import com.yolanda.cs10.service.chart.MeasureType;
import com.yolanda.cs10.service.chart.Period;
import com.yolanda.cs10.util.DateUtils;
import com.yolanda.cs10.util.ThreadUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 历史数据，从本地缓存加载，并按周、月、季、年分组。
 */
public class ChartHistory extends ChartSeries {

    /**
     * 按照周，月，季，年统计部分数据
     */
    Map<Period, List<ChartPoint>> weightByPeriod;
    /**
     * These maps stay null until HistoryResultTask assigns them after a load; a map is also null
     * when the store had no points for that type.
     */
    Map<Period, List<ChartPoint>> bmiByPeriod;
    Map<Period, List<ChartPoint>> bodyfatByPeriod;

    public ChartHistory(long userId) {
        store = new ChartStore(userId, this);
    }

    /**
     * Returns null when the type is not WEIGHT, BMI or BODYFAT, when the maps are not loaded yet,
     * or when the period has no list.
     */
    public List<ChartPoint> getPoints(MeasureType type, Period period) {
        Map<Period, List<ChartPoint>> selectedMap = null;
        List<ChartPoint> result = null;
        switch (type) {
            case WEIGHT:
                selectedMap = weightByPeriod;
                break;
            case BMI:
                selectedMap = bmiByPeriod;
                break;
            case BODYFAT:
                selectedMap = bodyfatByPeriod;
                break;
        }

        if (selectedMap != null) {
            result = selectedMap.get(period);
        }

        return result;
    }

    /**
     * 按照周/月/季/年分类，取最后一个值。
     */
    public Map<Period, List<ChartPoint>> groupByPeriod(MeasureType type) {
        List<ChartPoint> source = store.getPoints(type);
        if (source == null) {
            return null;
        }

        Map<Period, List<ChartPoint>> result = new HashMap<Period, List<ChartPoint>>();
        List<ChartPoint> monthPoints = new ArrayList<ChartPoint>();
        List<ChartPoint> springPoints = new ArrayList<ChartPoint>();
        List<ChartPoint> yearPoints = new ArrayList<ChartPoint>();

        // Week view uses the source list itself, one point per record, without copying.
        result.put(Period.WEEK, source);//每天

        // Each bucket keeps the first point of a run with the same index, so with the newest point
        // first it keeps the newest value of each period. The sentinel makes the first point open
        // a group; for example, two March points and then a February point give a month list of
        // the later March point and the February point.
        int lastMonth = Integer.MAX_VALUE, lastSeason = Integer.MAX_VALUE, lastYear = Integer.MAX_VALUE;
        for (int i = 0; i < source.size(); i++) {
            ChartPoint point = source.get(i);
            int month = indexOf(point.date, Period.MONTH);
            if (month != lastMonth) {
                monthPoints.add(point);
                lastMonth = month;
            }

            int season = indexOf(point.date, Period.SEASON);
            if (season != lastSeason) {
                springPoints.add(point);
                lastSeason = season;
            }

            int year = indexOf(point.date, Period.YEAR);
            if (year != lastYear) {
                yearPoints.add(point);
                lastYear = year;
            }
        }

        result.put(Period.MONTH, monthPoints);
        result.put(Period.SEASON, springPoints);
        result.put(Period.YEAR, yearPoints);
        return result;
    }


    /**
     * 异步加载，并统计数据
     */
    @Override
    public void load() {
        // The series window starts on the first day of the current year.
        startDate = DateUtils.firstOfYear(new Date());
        // Grouping runs off the main thread. The maps of an earlier load are dropped and the new
        // ones assigned later on the main thread, so reset before then falls back to scanPoints.
        weightByPeriod = bmiByPeriod = bodyfatByPeriod = null;
        ThreadUtils.runInNewThread(new HistoryTask(this));
    }

    /**
     * 重置起始时间和时间段
     */
    @Override
    public void reset(Date start, Date end, MeasureType measureType, Period period, int size) {
        super.reset(start, end, measureType, period, size);

        //选择一个合适来源的数据。
        List<ChartPoint> localPoints = getPoints(measureType, period);
        // A grouped list is used only once background grouping has finished for this type and
        // period.
        if (localPoints != null) {
            //本地缓存的数据是以时间降序排列的
            for (ChartPoint point : localPoints) {
                if (!accept(point)) {
                    // Iteration stops at the first point that accept() rejects, which is a point
                    // with a negative slot index.
                    break;
                }
            }
        } else {
            // The store was built with a reference to this series, so the scan takes the place of
            // the cached groups.
            store.scanPoints(measureType);
        }
    }

    /**
     * @return 如果成功保存数据就返回true
     */
    @Override
    public boolean accept(ChartPoint point) {
        // A point past the end of the array replaces lowPoint and iteration continues; a negative
        // index sets highPoint and returns false; a free slot takes the point.
        int index = indexOf(point.date);
        if (index >= points.length) {
            lowPoint = point;
        } else if (index < 0) {
            highPoint = point;
            return false;
        } else {
            // The first point given to a slot wins, which with the newest point first is the
            // newest point for that slot.
            if (points[index] == null) {
                points[index] = point;
            }
        }

        return true;
    }

    @Override
    public ChartPoint[] getPoints() {
        // Returns the series' own array, not a copy.
        return points;
    }

    @Override
    public ChartPoint getHighPoint() {
        return highPoint;
    }

    @Override
    public ChartPoint getLowPoint() {
        return lowPoint;
    }
}
