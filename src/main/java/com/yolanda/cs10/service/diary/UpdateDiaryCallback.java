/*
 * On a successful update response, writes the caller's in-memory diary list to the current user's
 * file and then notifies the listener. The response body is not read.
 */
package com.yolanda.cs10.service.diary;

import com.alibaba.fastjson.JSONObject;
import com.yolanda.cs10.base.ActivityHost;
import com.yolanda.cs10.common.CurrentUser;
import com.yolanda.cs10.common.Http;

import java.util.List;

/**
 * 更新日记回调
 */
final class UpdateDiaryCallback extends Http {

    final OnCompleteListener callback;
    final List memoryCache;

    UpdateDiaryCallback(ActivityHost ctx, List memoryCache, OnCompleteListener callback) {
        super(ctx);
        this.memoryCache = memoryCache;
        this.callback = callback;
    }

    @Override
    public void onSuccess(JSONObject result) {
        // The file chosen is the one for the user who is current when the response arrives.
        DiaryHelper.saveDiaries(CurrentUser.getCurrentUserId(), memoryCache);
        callback.onComplete();
    }

}
