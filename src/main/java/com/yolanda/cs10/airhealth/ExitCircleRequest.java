/*
 * Shows the exit-success toast and then passes the raw response to the callback.
 */
package com.yolanda.cs10.airhealth;

import com.alibaba.fastjson.JSONObject;
import com.yolanda.cs10.R;
import com.yolanda.cs10.base.ActivityHost;
import com.yolanda.cs10.common.Http;
import com.yolanda.cs10.common.SimpleCallback;
import com.yolanda.cs10.util.ToastUtils;

final class ExitCircleRequest extends Http {
    final SimpleCallback callback;

    ExitCircleRequest(ActivityHost host, SimpleCallback callback) {
        super(host);
        this.callback = callback;
    }

    @Override
    public void onSuccess(JSONObject obj) {
        // The toast appears before the callback runs and only on success; errors fall to Http's
        // default onError.
        ToastUtils.showToast(R.string.air_health_add_circle_add_button_exit_success);
        callback.onSuccess(obj);
    }
}
