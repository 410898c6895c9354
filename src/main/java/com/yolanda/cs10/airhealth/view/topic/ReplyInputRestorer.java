/*
 * Posted to the main thread when an upload begins: marks the upload as pending, shows the image
 * area with a default picture and a progress wheel, and reopens the keyboard if the input field
 * takes focus.
 */
package com.yolanda.cs10.airhealth.view.topic;

import android.view.View;

import com.yolanda.cs10.R;

/**
 * 显示待上传图片的占位图和上传进度
 */
class ReplyInputRestorer implements Runnable {

    final ReplyImageUploader task;

    ReplyInputRestorer(ReplyImageUploader task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.replyView.upStatus = false;
        task.replyView.imageParent.setVisibility(View.VISIBLE);
        task.replyView.photo.setImageResource(R.drawable.image_default);
        task.replyView.setProgressWheel(true);
        if (task.replyView.inputEd.requestFocus()) {
            task.replyView.openInput();
        }
    }
}
