/*
 * Handles a successful diary-create response. It stores the server-assigned id on the diary,
 * writes the in-memory diary list for the current user to disk, and then runs the caller's success
 * action.
 */
package com.yolanda.cs10.service.diary;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.yolanda.cs10.base.ActivityHost;
import com.yolanda.cs10.common.CurrentUser;
import com.yolanda.cs10.common.Http;
import com.yolanda.cs10.model.Diary;

import java.util.List;

/**
 * 创建日记回调
 */
final class CreateDiaryCallback extends Http {

    final Diary diary;
    final List memoryCache;
    final Runnable onSuccess;

    CreateDiaryCallback(ActivityHost ctx, Diary diary, List memoryCache, Runnable onSuccess) {
        super(ctx);
        this.diary = diary;
        this.memoryCache = memoryCache;
        this.onSuccess = onSuccess;
    }

    @Override
    public void onSuccess(JSONObject result) {
        JSONArray array = result.getJSONArray("diary_ids");
        // Only index 0 of diary_ids is read, which matches the single-diary request from
        // toCreateParams. The id is set before saving, so it reaches the file as long as this
        // diary object is an element of memoryCache.
        diary.setServerId(array.getLong(0));
        DiaryHelper.saveDiaries(CurrentUser.getCurrentUserId(), memoryCache);
        onSuccess.run();
    }
}
