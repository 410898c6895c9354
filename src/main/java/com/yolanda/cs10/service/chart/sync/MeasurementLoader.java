/*
 * Pulls measurements from the server page by page and keeps weight, BMI and body-fat lists for the
 * current sync. fetch() sends one request, and MeasurementCallback merges each page into the lists
 * with mergeSorted and keeps fetching while pages come back full. init() builds the ChartStore
 * that load() and mergeSorted read from.
 */
package com.yolanda.cs10.service.chart.sync;

import com.yolanda.cs10.common.Http;
import com.yolanda.cs10.common.backgrountask.BackgroundTask;
import com.yolanda.cs10.service.chart.ChartPoint;
import com.yolanda.cs10.service.chart.ChartStore;
import com.yolanda.cs10.service.chart.MeasureType;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.http.AjaxParams;

/**
 * 从服务器端获取测量数据
 */
public class MeasurementLoader extends BackgroundTask {

    /**
     * Page size; a response of exactly this many records means another page follows.
     */
    public static final Integer maxCount = 600;

    ChartStore store;
    List<ChartPoint> weightList, bmiList, bodyfatList;

    public MeasurementLoader() {
        weightList = new ArrayList<ChartPoint>();
        bmiList = new ArrayList<ChartPoint>();
        bodyfatList = new ArrayList<ChartPoint>();
    }

    /**
     * 将新旧两次获取到的数据，按时间排序，重新组合。
     */
    final List<ChartPoint> mergeSorted(MeasureType measureType, List<ChartPoint> source, List<ChartPoint> existsList) {
        if (existsList == null) {
            existsList = store.getPoints(measureType);
        }

        // With no existing records, source is returned unchanged as the same list.
        if (existsList != null && existsList.size() != 0) {

            List<ChartPoint> combineList = new ArrayList<ChartPoint>(existsList.size() + source.size());
            //按照时间排序原始数据和当前配置文件内数据，并生成一个新的数据结构返回
            int i = 0, j = 0;
            // Both lists must be newest first; the newer point goes first. For example, source
            // 10,8 and existing 9,8,5 give 10,9,8,5.
            while (i < source.size() && j < existsList.size()) {
                ChartPoint one = source.get(i), two = existsList.get(j);

                long ll = one.date.getTime() - two.date.getTime();
                if (ll < 0) {
                    combineList.add(two);
                    j++;
                } else if (ll == 0) {
                    combineList.add(one);
                    i++;
                    j++;
                } else {
                    combineList.add(one);
                    i++;
                }
            }

            //把剩余还没处理的数据加到最后
            if (i < source.size()) {
                for (; i < source.size(); i++) {
                    combineList.add(source.get(i));
                }
            }
            if (j < existsList.size()) {
                for (; j < existsList.size(); j++) {
                    combineList.add(existsList.get(j));
                }
            }
            source = combineList;
        }

        return source;
    }

    @Override
    protected void init() {
        // The store must exist before load() or mergeSorted runs, since both read from it.
        store = new ChartStore(userId);
    }

    /**
     * 从服务器端分页从新到旧获取数据
     */
    public void fetch(String checkStartDate) {
        AjaxParams params = new AjaxParams();
        params.put("user_id", userId);
        params.put("count", String.valueOf(maxCount));
        // Without a start date the request carries only user and count.
        if (checkStartDate != null) {
            params.put("check_start_date", checkStartDate);
        }

        Http.get("v5/measurements.json", params, new MeasurementCallback(this));
    }

    @Override
    public void load() {
        // Each load gathers its own pages; the stored records are merged in once the last page is in.
        weightList = new ArrayList<ChartPoint>();
        bmiList = new ArrayList<ChartPoint>();
        bodyfatList = new ArrayList<ChartPoint>();
        // The request starts from the latest stored weight date; when that is null the request
        // carries no date parameter.
        fetch(store.getLatestWeightDate());
    }
}
