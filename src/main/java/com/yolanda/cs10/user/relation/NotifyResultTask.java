package com.yolanda.cs10.user.relation;

import com.alibaba.fastjson.JsonObject;

class NotifyResultTask implements Runnable {
    final RelationHttpCallback callback;
    final JsonObject response;

    NotifyResultTask(RelationHttpCallback callback, JsonObject response) {
        this.callback = callback;
        this.response = response;
    }

    @Override
    public void run() {
        // This runs after ParseGroupsTask, so the listener sees the freshly saved data.
        callback.task.finish();
        if (callback.task.callback != null)
            callback.task.callback.onSuccess(response);
    }
}
