/*
 * Shows a sent toast and empties the old feedback fragment's text field after a message has been
 * sent.
 */
package com.yolanda.cs10.system.fragment;

import com.yolanda.cs10.util.ToastUtils;

class FeedbackSuccessTask implements Runnable {

    final FeedBackFragmentOld oldFeedbackFragment;

    FeedbackSuccessTask(FeedBackFragmentOld oldFeedbackFragment) {
        this.oldFeedbackFragment = oldFeedbackFragment;
    }

    @Override
    public void run() {
        ToastUtils.showToast("发送成功");
        oldFeedbackFragment.feedbackEd.setText("");
    }
}
