/*
 * After a successful leave from the detail page, sets the circle's status to 1 and turns the
 * page's button back into the join button.
 */
package com.yolanda.cs10.airhealth.fragment;

import com.alibaba.fastjson.JSONObject;
import com.yolanda.cs10.R;
import com.yolanda.cs10.common.SimpleCallback;

class CircleExitCallback extends SimpleCallback<JSONObject> {

    final CircleExitAction owner;

    CircleExitCallback(CircleExitAction action){
        this.owner=action;
    }

    @Override
    public void onSuccess(JSONObject result) {
        //更改状态
        owner.owner.circle.status = 1;
        // owner.owner is the detail fragment, reached through the dialog that created this
        // callback.
        owner.owner.addCircleBtn.setBackgroundResource(R.drawable.airhealth_add_circle_add);
        owner.owner.addCircleBtn.setText(R.string.air_health_add_circle_add_button_add);
    }
}
