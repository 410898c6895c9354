/*
 * Handles each page of server measurements for a MeasurementLoader. Every page is split into
 * weight, BMI and body-fat points and merged into the loader's lists. A full page starts the next
 * fetch. A short page ends the chain: while MainActivity is in front, the lists are merged with
 * stored records, written to the ChartStore, and SyncFinishTask is posted to the main thread.
 */
package com.yolanda.cs10.service.chart.sync;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.yolanda.cs10.common.ActivityStack;
import com.yolanda.cs10.common.Http;
import com.yolanda.cs10.common.activity.MainActivity;
import com.yolanda.cs10.service.chart.ChartPoint;
import com.yolanda.cs10.service.chart.MeasureType;
import com.yolanda.cs10.util.DateUtils;
import com.yolanda.cs10.util.LogUtil;
import com.yolanda.cs10.util.NumberUtil;
import com.yolanda.cs10.util.ThreadUtils;

import java.util.ArrayList;
import java.util.List;

class MeasurementCallback extends Http {

    final MeasurementLoader owner;

    MeasurementCallback(MeasurementLoader owner) {
        this.owner = owner;
    }

    @Override
    public void onError(int httpStatus, String errorMessage) {
        if (owner.callback != null) {
            // Nothing else happens on an error, so the lists gathered so far are neither merged
            // with the store nor written.
            owner.callback.onFailure(httpStatus, errorMessage);
        }
    }

    @Override
    public void onSuccess(JSONObject jsonObject) {
        JSONArray array = jsonObject.getJSONObject("measurements").getJSONArray("measurement");
        if (array.size() > 0) {
            List<ChartPoint> weightSource = new ArrayList<ChartPoint>();
            List<ChartPoint> bmiSource = new ArrayList<ChartPoint>();
            List<ChartPoint> bodyfatSource = new ArrayList<ChartPoint>();
            for (int i = 0; i < array.size(); i++) {
                JSONObject e = array.getJSONObject(i);
                String date = (String) e.get("local_updated_at");
                double weight = NumberUtil.round(e.getDouble("weight"));
                double bmi = NumberUtil.round(e.getDouble("bmi"));
                // Values are rounded before the check, and each type keeps only positive values,
                // so a record with weight but zero body fat adds only a weight point.
                double bodyfat = NumberUtil.round(e.getDouble("bodyfat"));

                if (weight > 0) {
                    weightSource.add(new ChartPoint(weight, date));
                }
                if (bmi > 0) {
                    bmiSource.add(new ChartPoint(bmi, date));
                }
                if (bodyfat > 0) {
                    bodyfatSource.add(new ChartPoint(bodyfat, date));
                }
            }

            long cur = System.currentTimeMillis();
            LogUtil.debug("chart", "开始同步文件,数据量为:" + array.size());

            // The page lists and the accumulated lists are both expected newest first, and
            // mergeSorted keeps that order.
            owner.weightList = owner.mergeSorted(MeasureType.WEIGHT, weightSource, owner.weightList);
            owner.bmiList = owner.mergeSorted(MeasureType.BMI, bmiSource, owner.bmiList);
            owner.bodyfatList = owner.mergeSorted(MeasureType.BODYFAT, bodyfatSource, owner.bodyfatList);

            LogUtil.debug("chart", "同步结束,耗时：" + (System.currentTimeMillis() - cur) + "ms");

            //从新到旧分页获取数据,如果获取到的数据正好一页满，就继续获取数据，否则已经获取到了最旧的一页数据，不必再加载。
            if (array.size() == MeasurementLoader.maxCount) {
                // The next request starts from the day after the date of the first weight point in
                // this page, for example day D gives D+1 as check_start_date.
                owner.fetch(DateUtils.formatDay(DateUtils.addDays(weightSource.get(0).date, 1)));
            }
        }

        // An empty page also reaches this block. A full page skips it because its own follow-up
        // fetch will get here later.
        if (array.size() < MeasurementLoader.maxCount && ActivityStack.currentActivity() != null && ActivityStack.currentActivity() instanceof MainActivity) {
            // Passing null makes mergeSorted load the records already in the store and merge the
            // server data into them.
            owner.weightList = owner.mergeSorted(MeasureType.WEIGHT, owner.weightList, null);
            owner.bmiList = owner.mergeSorted(MeasureType.BMI, owner.bmiList, null);
            owner.bodyfatList = owner.mergeSorted(MeasureType.BODYFAT, owner.bodyfatList, null);

            owner.store.writeRecords(MeasureType.WEIGHT, owner.weightList);
            owner.store.writeRecords(MeasureType.BMI, owner.bmiList);
            owner.store.writeRecords(MeasureType.BODYFAT, owner.bodyfatList);

            //在主线程通知同步完成
            ThreadUtils.runOnMainThread(new SyncFinishTask(this));
        }
    }
}
