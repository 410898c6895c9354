/*
 * Sends outputFile as an image to admin in the feedback fragment's conversation, updating its
 * adapter, then reloads the message list.
 */
package com.yolanda.cs10.system.fragment;

import com.yolanda.cs10.common.photo.PlainImageOptions;
import com.yolanda.cs10.util.ChatHelper;

class SendFeedbackTask extends PlainImageOptions {
    final FeedBackFragment feedbackFragment;

    SendFeedbackTask(FeedBackFragment feedbackFragment) {
        this.feedbackFragment = feedbackFragment;
    }

    @Override
    public void loadImage() {
        ChatHelper.sendImage(feedbackFragment.conv, "admin", outputFile, feedbackFragment.adapter);
        feedbackFragment.loadList();
    }
}
