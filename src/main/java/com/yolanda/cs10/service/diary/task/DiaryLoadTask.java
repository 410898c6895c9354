/*
 * Fetches a user's diaries from the server; the stored diary flag decides whether the task counts
 * as finished or still needs adding.
 */
package com.yolanda.cs10.service.diary.task;

import com.yolanda.cs10.util.AppPreferences;
import com.yolanda.cs10.common.Http;
import com.yolanda.cs10.common.backgrountask.BackgroundTask;
import com.yolanda.cs10.common.backgrountask.TaskStatus;

import net.tsz.afinal.http.AjaxParams;

/**
 * 笔记加载任务
 */
public class DiaryLoadTask extends BackgroundTask {

    @Override
    protected void updateStatus() {
        // DiaryLoadCallback sets this flag on success, so failures leave NOT_ADD.
        if (AppPreferences.isDiaryFlag(userId)) {
            status = TaskStatus.FINISH;
        } else {
            status = TaskStatus.NOT_ADD;
        }
    }

    @Override
    public void load() {
        super.load();
        final AjaxParams params = new AjaxParams();
        params.put("user_id", userId);
        Http.put("v5/diaries/list.json", params, new DiaryLoadCallback(this));
    }
}
