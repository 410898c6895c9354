/*
 * Handles the fetchLast response. On success it saves the latest measurement and reports
 * BodyMetrics.percentOf(left_nums, total_nums) through onRate. On error only onFinished is called,
 * and onFinished is not called after a success.
 */
package com.yolanda.cs10.measure;

import com.alibaba.fastjson.JSONObject;
import com.yolanda.cs10.common.Http;
import com.yolanda.cs10.common.calc.BodyMetrics;

final class RankHttpCallback extends Http {
    final RateListener listener;

    RankHttpCallback(RateListener listener) {
        this.listener = listener;
    }

    @Override
    public void onError(int code, String message) {
        listener.onFinished();
    }

    @Override
    public void onSuccess(JSONObject json) {
        MeasureHelper.saveFromJson(json);
        double rate = BodyMetrics.percentOf(json.getDouble("left_nums"), json.getDouble("total_nums"));
        listener.onRate(rate);
    }
}
