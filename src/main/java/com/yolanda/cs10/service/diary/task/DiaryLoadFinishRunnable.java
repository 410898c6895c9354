/*
 * Runs after a successful load: finishes the owning DiaryLoadTask and then reports success with a
 * null result to its callback, if one is set.
 */
package com.yolanda.cs10.service.diary.task;

import com.yolanda.cs10.common.SimpleCallback;

/**
 * 笔记加载完毕runnable
 */
class DiaryLoadFinishRunnable implements Runnable {

    final DiaryLoadCallback callback;

    DiaryLoadFinishRunnable(DiaryLoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.owner.finish();
        if (callback.owner.callback != null) {
            ((SimpleCallback) callback.owner.callback).onSuccess((Object) null);
        }
    }
}
