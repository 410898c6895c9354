/*
 * After a successful leave from the list, gives the circle status 1, restores the row button's
 * join look and deletes the circle from local storage.
 */
package com.yolanda.cs10.airhealth.fragment;

import com.alibaba.fastjson.JSONObject;
import com.yolanda.cs10.R;
import com.yolanda.cs10.common.SimpleCallback;
import com.yolanda.cs10.util.DataAccess;

class CircleLeaveCallback extends SimpleCallback<JSONObject> {

    final CircleLeaveAction owner;

    CircleLeaveCallback(CircleLeaveAction action) {
        this.owner = action;
    }

    @Override
    public void onSuccess(JSONObject result) {
        // 更改状态
        owner.circle.status = 1;
        owner.button.setBackgroundResource(R.drawable.airhealth_add_circle_add);
        owner.button.setText(R.string.air_health_add_circle_add_button_add);
        // The deletion is what separates this from the detail page's exit callback, which keeps
        // the stored circle.
        DataAccess.deleteCircle(owner.circle);
    }

}
