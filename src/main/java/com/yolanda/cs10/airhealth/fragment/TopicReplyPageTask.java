/*
 * On the main thread, appends a fetched reply page to the current topic's replies and updates the
 * paging state.
 */
package com.yolanda.cs10.airhealth.fragment;

import com.yolanda.cs10.airhealth.AirhealthRequests;

import java.util.List;

class TopicReplyPageTask implements Runnable {
    final TopicReplyPageCallback parent;
    final List replies;

    TopicReplyPageTask(TopicReplyPageCallback topicReplyPageCallback, List list) {
        parent = topicReplyPageCallback;
        replies = list;
    }

    @Override
    public void run() {
        boolean flag = false;
        // Trace starting at page 2: 10 replies keep pull-to-load on and page becomes 3. 4 replies
        // are appended, load turns off, and page still becomes 3. An empty page turns load off and
        // leaves page at 2.
        if (!AirhealthRequests.isEmpty(replies)) {
            // A full page of 10 replies means more may follow
            if (replies.size() >= 10) {
                flag = true;
            }
            parent.fragment.lv.setPullLoadEnable(flag);
            parent.fragment.addData(parent.fragment.curTopic.subReply, replies);
            parent.fragment.adapter.notifyDataSetChanged();
            parent.fragment.page = 1 + parent.fragment.page;
        } else {
            parent.fragment.lv.setPullLoadEnable(false);
        }
        // Runs on every path, so the footer's loading state always ends.
        parent.fragment.lv.stopLoadMore();
    }
}
