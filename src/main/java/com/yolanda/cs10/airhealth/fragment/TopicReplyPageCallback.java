/*
 * Receives a page of topic replies. Success hands the list to TopicReplyPageTask on the main
 * thread; failure only stops the load-more footer.
 */
package com.yolanda.cs10.airhealth.fragment;

import com.yolanda.cs10.common.SimpleCallback;
import com.yolanda.cs10.model.Reply;
import com.yolanda.cs10.util.ThreadUtils;

import java.util.List;

class TopicReplyPageCallback extends SimpleCallback<List<Reply>> {
    final TopicDetailFragment fragment;

    TopicReplyPageCallback(TopicDetailFragment topicDetailFragment) {
        fragment = topicDetailFragment;
    }

    @Override
    public void onFailure(Object... params) {
        fragment.lv.stopLoadMore();
    }

    @Override
    public void onSuccess(List<Reply> list) {
        ThreadUtils.runOnMainThread(new TopicReplyPageTask(this, list));
    }
}
