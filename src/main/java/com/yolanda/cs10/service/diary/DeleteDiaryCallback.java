/*
 * Handles a successful diary delete by showing a toast and notifying the listener. Unlike create
 * and update, it does not rewrite the local diary cache.
 */
package com.yolanda.cs10.service.diary;

import com.alibaba.fastjson.JSONObject;
import com.yolanda.cs10.base.ActivityHost;
import com.yolanda.cs10.common.Http;
import com.yolanda.cs10.util.ToastUtils;

/**
 * 删除日记回调
 */
final class DeleteDiaryCallback extends Http {
    final OnCompleteListener callback;

    DeleteDiaryCallback(ActivityHost ctx, OnCompleteListener callback) {
        super(ctx);
        this.callback = callback;
    }

    @Override
    public void onSuccess(JSONObject result) {
        ToastUtils.showToast("删除日记成功");
        callback.onComplete();
    }

}
