/*
 * On success shows the push-opened toast and then passes the raw response on to the
 * SimpleCallback, so the toast is requested before any callback work runs.
 */
package com.yolanda.cs10.airhealth;

import com.alibaba.fastjson.JSONObject;
import com.yolanda.cs10.R;
import com.yolanda.cs10.base.ActivityHost;
import com.yolanda.cs10.common.Http;
import com.yolanda.cs10.common.SimpleCallback;
import com.yolanda.cs10.util.ToastUtils;

final class PushOpenCallback extends Http {
    final SimpleCallback callback;

    PushOpenCallback(ActivityHost activity, SimpleCallback callback) {
        super(activity);
        this.callback = callback;
    }

    @Override
    public void onSuccess(JSONObject response) {
        ToastUtils.showToast(R.string.open_push_button);
        callback.onSuccess(response);
    }
}
