/*
 * Receives the user_relation reply for a UserRelationTask. An unchanged reply only finishes the
 * task. An error fails the task and forwards the code and message to its listener. A success is
 * parsed by ParseGroupsTask before NotifyResultTask reports it.
 */
package com.yolanda.cs10.user.relation;

import com.alibaba.fastjson.JSONObject;
import com.yolanda.cs10.util.ThreadUtils;
import com.yolanda.cs10.common.Http;

class RelationHttpCallback extends Http {
    final UserRelationTask task;

    RelationHttpCallback(UserRelationTask task) {
        this.task = task;
    }

    @Override
    public void onUnchanged() {
        task.finish();
    }

    @Override
    public void onError(int errorNo, String errorMsg) {
        task.fail();
        if (task.callback != null)
            task.callback.onFailure(errorNo, errorMsg);
    }

    @Override
    public void onSuccess(JSONObject jo) {
        if (state != 4) {
            ThreadUtils.runOnBackgroundThenMain(new ParseGroupsTask(this, jo), new NotifyResultTask(this, jo));
        }
    }

    @Override
    public boolean isShowDialog() {
        return false;
    }

    @Override
    public boolean isAsync() {
        return false;
    }

}
