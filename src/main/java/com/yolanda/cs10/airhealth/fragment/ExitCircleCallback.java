/*
 * After a successful exit request, resets the circle to status 1, the state CircleLevelItemView
 * shows with its add button. It then switches the row button to the add background and label and
 * saves the circle.
 */
package com.yolanda.cs10.airhealth.fragment;

import com.alibaba.fastjson.JSONObject;
import com.yolanda.cs10.R;
import com.yolanda.cs10.common.SimpleCallback;
import com.yolanda.cs10.util.DataAccess;

class ExitCircleCallback extends SimpleCallback<JSONObject> {

    final ExitCircleAction action;

    ExitCircleCallback(ExitCircleAction action) {
        this.action = action;
    }

    @Override
    public void onSuccess(JSONObject result) {
        action.circle.status = 1;
        action.button.setBackgroundResource(R.drawable.airhealth_add_circle_add);
        DataAccess.save2(action.circle);
        action.button.setText(R.string.air_health_add_circle_add_button_add);
    }
}
