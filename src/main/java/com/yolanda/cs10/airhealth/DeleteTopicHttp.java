/*
 * On a successful topic deletion, shows a success toast and signals the callback with null, so the
 * caller learns only that the deletion succeeded and receives none of the response.
 */
package com.yolanda.cs10.airhealth;

import com.alibaba.fastjson.JSONObject;
import com.yolanda.cs10.base.ActivityHost;
import com.yolanda.cs10.common.Http;
import com.yolanda.cs10.common.SimpleCallback;
import com.yolanda.cs10.util.ToastUtils;

final class DeleteTopicHttp extends Http {
    final SimpleCallback callback;

    DeleteTopicHttp(ActivityHost baseActivity, final SimpleCallback callback) {
        super(baseActivity);
        this.callback = callback;
    }

    @Override
    public void onSuccess(final JSONObject object) {
        ToastUtils.showToast("话题已成功删除");
        callback.onSuccess(null);
    }
}
