/*
 * Finishes a reply submission. On success it adds both the local reply and the returned reply to
 * the view, clears the text, image, keyboard and emoji panel, hides the view, notifies the
 * listener and removes the entry stored under key. On failure it keeps the unsent reply in
 * sparseArray under key.
 */
package com.yolanda.cs10.airhealth.view.topic;

import android.view.View;

import com.yolanda.cs10.common.SimpleCallback;
import com.yolanda.cs10.model.Reply;
import com.yolanda.cs10.util.ToastUtils;

/**
 * 提交回复的回调
 */
class ReplySubmitCallback extends SimpleCallback<Reply> {

    final Reply reply;
    final BottomReplyView replyView;

    ReplySubmitCallback(BottomReplyView replyView, Reply reply) {
        this.replyView = replyView;
        this.reply = reply;
    }

    @Override
    public void onSuccess(Reply result) {
        replyView.addSimpleReply(reply);
        replyView.addTopicReply(result);
        replyView.inputEd.setText("");// 回复成功，清除输入框内容
        replyView.onClickDeleteImage();
        replyView.hideInput();

        if (replyView.emojiconsFragment != null) {
            replyView.emojiconsFragment.setVisibility(View.GONE);
        }

        replyView.setVisibility(View.GONE);
        replyView.listener.onReplySuccess(replyView.curTopic, replyView.curPosition);
        replyView.sparseArray.remove(replyView.key);
        ToastUtils.showToast("回复成功");
    }

    @Override
    public void onFailure(Object... args) {
        replyView.sparseArray.put(replyView.key, reply);
    }
}
