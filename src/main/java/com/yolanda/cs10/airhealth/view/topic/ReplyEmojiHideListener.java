/*
 * Hides the reply view's emoji panel on any touch and returns false, so the touched view still
 * receives and handles the event as usual.
 */
package com.yolanda.cs10.airhealth.view.topic;

import android.view.MotionEvent;
import android.view.View;

/**
 * 隐藏表情框
 */
class ReplyEmojiHideListener implements View.OnTouchListener {

    final BottomReplyView replyView;

    ReplyEmojiHideListener(BottomReplyView replyView) {
        this.replyView = replyView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        replyView.emojiconsFragment.setVisibility(View.GONE);
        return false;
    }

}
