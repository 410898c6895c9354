/*
 * On the main thread, marks the fragment's system message as viewed and finished, saves it,
 * refreshes the current topic and hides the progress circle.
 */
package com.yolanda.cs10.airhealth.fragment;

import android.view.View;

import com.yolanda.cs10.service.SystemMsgService;

class TopicDetailOperateSuccessTask implements Runnable {
    final TopicDetailOperateCallback parent;

    TopicDetailOperateSuccessTask(TopicDetailOperateCallback topicDetailOperateCallback) {
        parent = topicDetailOperateCallback;
    }

    @Override
    public void run() {
        // mSysMsg must be non-null by the time an operation succeeds.
        parent.fragment.mSysMsg.setViewFlag(1);
        parent.fragment.mSysMsg.setFinishOperateFlag(1);
        SystemMsgService.saveOrUpdateMsg(parent.fragment.mSysMsg);
        parent.fragment.setCurTopic();
        parent.fragment.circleProgress.setVisibility(View.GONE);
    }
}
