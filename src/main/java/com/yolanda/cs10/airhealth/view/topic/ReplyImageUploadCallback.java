package com.yolanda.cs10.airhealth.view.topic;

import com.yolanda.cs10.common.SimpleCallback;
import com.yolanda.cs10.util.ImageUtils2;

/**
 * 图片上传回调
 */
class ReplyImageUploadCallback extends SimpleCallback<String> {

    final ReplyImageUploader task;

    ReplyImageUploadCallback(ReplyImageUploader task) {
        this.task = task;
    }

    @Override
    public void onSuccess(String relativeUrl) {
        // Clears the pending flag and progress wheel before storing the URL returned by the
        // server.
        task.replyView.upStatus = true;
        task.replyView.setProgressWheel(false);// 关闭progressBar
        task.replyView.replyImageUrl = relativeUrl;

        // Shows the local file first; if that throws, it falls back to the uploaded copy at
        // cdnBaseUrl plus the relative path.
        try {
            ImageUtils2.displayLocalImage(task.outputFile.getAbsolutePath(), task.replyView.photo);
        } catch (Exception e) {
            e.printStackTrace();
            ImageUtils2.displayImage(ImageUtils2.cdnBaseUrl + relativeUrl, task.replyView.photo);
        }
    }

}
