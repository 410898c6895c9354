/*
 * On the main thread, hides the topic detail progress circle and shows the failure image after an
 * operation fails.
 */
package com.yolanda.cs10.airhealth.fragment;

import android.view.View;

class TopicDetailOperateFailureTask implements Runnable {
    final TopicDetailOperateCallback parent;

    TopicDetailOperateFailureTask(TopicDetailOperateCallback topicDetailOperateCallback) {
        parent = topicDetailOperateCallback;
    }

    @Override
    public void run() {
        parent.fragment.circleProgress.setVisibility(View.GONE);
        parent.fragment.showFailureImage();
    }
}
