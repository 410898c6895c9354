/*
 * Parses the loaded JSON into a Circle with CircleParser and moves from the air-health circle
 * screen to a CircleMainLoginFragment that shows that circle.
 */
package com.yolanda.cs10.airhealth.fragment;

import com.alibaba.fastjson.JSONObject;
import com.yolanda.cs10.airhealth.CircleParser;
import com.yolanda.cs10.common.SimpleCallback;
import com.yolanda.cs10.model.Circle;

class CircleLoadCallback extends SimpleCallback<JSONObject> {
    final AirHealthCircleFragment owner;

    CircleLoadCallback(AirHealthCircleFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onSuccess(JSONObject result) {
        Circle circle = CircleParser.parseCircle(result);
        owner.turnTo(new CircleMainLoginFragment().setCircle(circle));
    }
}
