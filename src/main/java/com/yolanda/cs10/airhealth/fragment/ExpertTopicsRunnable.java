/*
 * Appends a load-more page of expert topics to expertData on ExpertMainFragment and refreshes its
 * adapter. TopicsCallback posts it to the main thread.
 */
package com.yolanda.cs10.airhealth.fragment;

import com.yolanda.cs10.airhealth.AirhealthRequests;

import java.util.List;

class ExpertTopicsRunnable implements Runnable {

    final TopicsCallback outer;
    final List topics;

    ExpertTopicsRunnable(TopicsCallback outer, List result) {
        this.outer = outer;
        this.topics = result;
    }

    @Override
    public void run() {
        if (!AirhealthRequests.isEmpty(topics)) {
            // Ten or more topics keep load-more on, and a page that isEmpty reports as empty turns
            // it off.
            outer.owner.expertLv.setPullLoadEnable(topics.size() >= 10);
            outer.owner.circlePage += 1;
            outer.owner.addData(outer.owner.expertData, topics);
            outer.owner.expertAdapter.notifyDataSetChanged();
        } else {
            outer.owner.expertLv.setPullLoadEnable(false);
        }
        // The load-more spinner stops whether or not data came back.
        outer.owner.expertLv.stopLoadMore();
    }
}
