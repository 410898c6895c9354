/*
 * Handles the diary-list response for a DiaryLoadTask: parses the diaries array, combines it
 * through DiaryHelper.mergeDiaries for the user, saves the result and sets the user's diary flag,
 * then finishes the task via DiaryLoadFinishRunnable; on error it fails the task at once.
 */
package com.yolanda.cs10.service.diary.task;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.yolanda.cs10.util.AppPreferences;
import com.yolanda.cs10.util.ThreadUtils;
import com.yolanda.cs10.common.Http;
import com.yolanda.cs10.model.Diary;
import com.yolanda.cs10.service.diary.DiaryMapper;
import com.yolanda.cs10.service.diary.DiaryHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 笔记加载任务callback
 */
class DiaryLoadCallback extends Http {

    final DiaryLoadTask owner;

    DiaryLoadCallback(DiaryLoadTask owner) {
        this.owner = owner;
    }

    @Override
    public void onError(final int errorNo, String strMsg) {
        // The error number and message are not passed on; the callback gets an empty argument
        // array.
        owner.fail();
        if (owner.callback != null) {
            owner.callback.onFailure(new Object[0]);
        }
    }

    @Override
    public void onSuccess(JSONObject data) {
        JSONArray jsArr = data.getJSONArray("diaries");
        // 解析笔记列表
        List<Diary> diaries = new ArrayList<>(jsArr.size());
        for (int i = 0; i < jsArr.size(); i++) {
            diaries.add(DiaryMapper.fromJson(jsArr.getJSONObject(i)));
        }
        // 合并成新的列表并保存
        List<Diary> newDiaries = DiaryHelper.mergeDiaries(owner.userId, diaries);
        DiaryHelper.saveDiaries(owner.userId, newDiaries);
        // Setting this flag makes DiaryLoadTask.updateStatus report FINISH for this user.
        AppPreferences.markDiaryFlag(owner.userId);
        ThreadUtils.runOnMainThread(new DiaryLoadFinishRunnable(this));
    }
}
