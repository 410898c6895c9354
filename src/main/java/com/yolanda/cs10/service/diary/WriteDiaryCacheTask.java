/*
 * Serializes a diary list with fastjson and writes it to the user's file at
 * DiaryHelper.getDiaryFilePath, the same file that loadDiaries reads back. Failures are only
 * logged, so callers get no signal that the write failed.
 */
package com.yolanda.cs10.service.diary;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.yolanda.cs10.util.FileUtils;

import java.util.List;

/**
 * 写入日记数据任务
 */
final class WriteDiaryCacheTask implements Runnable {

    final long userId;
    final List diaries;

    WriteDiaryCacheTask(long userId, List diaries) {
        this.userId = userId;
        this.diaries = diaries;
    }

    @Override
    public void run() {
        String path = DiaryHelper.getDiaryFilePath(userId);
        try {
            // The list is serialized when run executes, not when the task is created, so it
            // reflects any changes made in between.
            String content = JSON.toJSONString(diaries);
            FileUtils.writeFile(content, path);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("diary", "写入日记文件失败", e);
        }
    }

}
