/*
 * After a circle request is sent, shows a success toast and sends the second ActivityHost back;
 * the first host is only handed to the Http constructor.
 */
package com.yolanda.cs10.airhealth;

import com.alibaba.fastjson.JSONObject;
import com.yolanda.cs10.R;
import com.yolanda.cs10.base.ActivityHost;
import com.yolanda.cs10.common.Http;
import com.yolanda.cs10.util.ToastUtils;

final class SendCircleRequestCallback extends Http {
    final ActivityHost activity;

    SendCircleRequestCallback(ActivityHost host, ActivityHost activity) {
        super(host);
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject response) {
        ToastUtils.showToast(R.string.air_health_add_circle_send_request_success);
        activity.goBack();
    }
}
