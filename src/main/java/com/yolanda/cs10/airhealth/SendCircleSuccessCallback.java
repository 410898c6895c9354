/*
 * Shows the send-success toast, then forwards the untouched response to the SimpleCallback's
 * onSuccess.
 */
package com.yolanda.cs10.airhealth;

import com.alibaba.fastjson.JSONObject;
import com.yolanda.cs10.R;
import com.yolanda.cs10.base.ActivityHost;
import com.yolanda.cs10.common.Http;
import com.yolanda.cs10.common.SimpleCallback;
import com.yolanda.cs10.util.ToastUtils;

final class SendCircleSuccessCallback extends Http {
    final SimpleCallback callback;

    SendCircleSuccessCallback(ActivityHost activity, SimpleCallback callback) {
        super(activity);
        this.callback = callback;
    }

    @Override
    public void onSuccess(JSONObject response) {
        // The toast comes before the callback, so it is requested even if the callback then
        // throws.
        ToastUtils.showToast(R.string.air_health_add_circle_send_success);
        callback.onSuccess(response);
    }
}
