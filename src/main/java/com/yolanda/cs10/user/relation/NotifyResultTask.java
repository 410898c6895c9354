/*
 * Second step given to ThreadUtils.runOnBackgroundThenMain by RelationHttpCallback: it finishes
 * the owning UserRelationTask, then passes the raw response to its listener if one is set.
 */
package com.yolanda.cs10.user.relation;

import com.alibaba.fastjson.JSONObject;

class NotifyResultTask implements Runnable {
    final RelationHttpCallback callback;
    final JSONObject response;

    NotifyResultTask(RelationHttpCallback callback, JSONObject response) {
        this.callback = callback;
        this.response = response;
    }

    @Override
    public void run() {
        callback.task.finish();
        if (callback.task.callback != null)
            callback.task.callback.onSuccess(response);
    }
}
