/*
 * Once an image is ready in outputFile, records its path on the reply view, posts the placeholder
 * and progress setup to the main thread, then starts the upload, whose result goes to
 * ReplyImageUploadCallback.
 */
package com.yolanda.cs10.airhealth.view.topic;

import com.yolanda.cs10.common.photo.PlainImageOptions;
import com.yolanda.cs10.util.ImageUtils2;
import com.yolanda.cs10.util.ThreadUtils;

/**
 * 获取图片数据的回调类
 */
class ReplyImageUploader extends PlainImageOptions {

    final BottomReplyView replyView;

    ReplyImageUploader(BottomReplyView replyView) {
        this.replyView = replyView;
    }

    @Override
    public void loadImage() {
        replyView.filePath = outputFile.getAbsolutePath();
        ThreadUtils.runOnMainThread(new ReplyInputRestorer(this));
        ImageUtils2.uploadFile(null, outputFile, new ReplyImageUploadCallback(this));
    }

}
