/*
 * Handles the reply to an expert attention request: success forwards the JSON object unchanged to
 * the callback, and failure shows a toast chosen by the attention flag.
 */
package com.yolanda.cs10.airhealth;

import com.alibaba.fastjson.JSONObject;
import com.yolanda.cs10.R;
import com.yolanda.cs10.base.ActivityHost;
import com.yolanda.cs10.common.Http;
import com.yolanda.cs10.common.SimpleCallback;
import com.yolanda.cs10.util.ToastUtils;

final class AttentionHttp extends Http {
    final SimpleCallback callback;
    final long attention;

    AttentionHttp(ActivityHost baseActivity, final SimpleCallback callback, long attention) {
        super(baseActivity);
        this.callback = callback;
        this.attention = attention;
    }

    @Override
    public void onError(int code, final String message) {
        // A flag of 1 picks the add-failure text and any other value picks the cancel-failure
        // text; the server's code and message are not shown.
        ToastUtils.showToast(attention == 1 ? R.string.air_health_add_expert_attention_failure : R.string.air_health_add_expert_cancelAttention_failure);
    }

    @Override
    public void onSuccess(final JSONObject object) {
        callback.onSuccess(object);
    }

}
