package com.yolanda.cs10.airhealth.fragment;

class TopicDetailOperateFailureTask implements Runnable {
    final TopicDetailOperateCallback parent;

    TopicDetailOperateFailureTask(TopicDetailOperateCallback topicdetailoperatecallback) {
        parent = topicdetailoperatecallback;
    }

    @Override
    public void run() {
        // Hides the progress circle before showing the failure image.
        parent.fragment.circleProgress.setVisibility(8);
        parent.fragment.showFailureImage();
    }
}
