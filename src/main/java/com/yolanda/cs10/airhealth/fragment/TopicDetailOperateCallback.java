/*
 * Posts the result of a topic detail operation to the main thread, where
 * TopicDetailOperateSuccessTask or TopicDetailOperateFailureTask update the views and the stored
 * message.
 */
package com.yolanda.cs10.airhealth.fragment;

import com.yolanda.cs10.common.SimpleCallback;
import com.yolanda.cs10.model.Topic;
import com.yolanda.cs10.util.ThreadUtils;

class TopicDetailOperateCallback extends SimpleCallback<Topic> {
    final TopicDetailFragment fragment;

    TopicDetailOperateCallback(TopicDetailFragment topicDetailFragment) {
        fragment = topicDetailFragment;
    }

    /**
     * Android views may be changed only on the main thread, which is why both paths post a task
     * there.
     */
    @Override
    public void onFailure(Object... params) {
        ThreadUtils.runOnMainThread(new TopicDetailOperateFailureTask(this));
    }

    @Override
    public void onSuccess(Topic topic) {
        ThreadUtils.runOnMainThread(new TopicDetailOperateSuccessTask(this));
    }
}
