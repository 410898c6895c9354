/*
 * Success callback for a circle detail request. CircleParser turns the JSON result into a Circle,
 * and the search fragment then navigates to a CircleDetailFragment that holds it.
 */
package com.yolanda.cs10.airhealth.fragment;

import com.alibaba.fastjson.JSONObject;
import com.yolanda.cs10.airhealth.CircleParser;
import com.yolanda.cs10.common.SimpleCallback;
import com.yolanda.cs10.model.Circle;

/**
 * 查看圈子详情的回调
 */
class CircleDetailCallback extends SimpleCallback<JSONObject> {
    final AirHealthSearchFragment searchFragment;

    CircleDetailCallback(AirHealthSearchFragment searchFragment) {
        this.searchFragment = searchFragment;
    }

    @Override
    public void onSuccess(JSONObject result) {
        Circle thisCircle = CircleParser.parseCircle(result);
        searchFragment.turnTo(new CircleDetailFragment().setCircle(thisCircle));
    }
}
