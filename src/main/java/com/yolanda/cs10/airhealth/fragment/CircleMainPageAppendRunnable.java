/*
 * Runs on the main thread to append one fetched page of topics to the helper's feed and to decide
 * whether more pages can load.
 */
package com.yolanda.cs10.airhealth.fragment;

import com.yolanda.cs10.airhealth.AirhealthRequests;

import java.util.List;

class CircleMainPageAppendRunnable implements Runnable {
    final CircleMainTopicPageCallback owner;
    final List list;

    CircleMainPageAppendRunnable(CircleMainTopicPageCallback circleMainTopicPageCallback, List list1) {
        super();
        owner = circleMainTopicPageCallback;
        list = list1;
    }

    @Override
    public void run() {
        boolean flag;
        // An empty page leaves curPage and the data unchanged and turns load-more off.
        if (!AirhealthRequests.isEmpty(list)) {
            owner.helper.curPage++;
            owner.helper.addData(owner.helper.mMainData, list);
            owner.helper.mAdapter.notifyDataSetChanged();
            // A page of 10 or more keeps load-more on. For example, a page of 7 topics turns it
            // off.
            if (list.size() >= 10) {
                flag = true;
            } else {
                flag = false;
            }
            owner.helper.mRefreshLv.setPullLoadEnable(flag);
        } else {
            owner.helper.mRefreshLv.setPullLoadEnable(false);
        }
        owner.helper.mRefreshLv.stopLoadMore();
    }
}
