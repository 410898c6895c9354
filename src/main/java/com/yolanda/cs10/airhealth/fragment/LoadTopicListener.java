/*
 * Maps pull-to-refresh to a reload of page 1 and load-more to the helper's curPage, so curPage
 * alone decides which page load-more fetches.
 */
package com.yolanda.cs10.airhealth.fragment;

import com.yolanda.cs10.airhealth.view.RefreshAndLoadListView;

class LoadTopicListener implements RefreshAndLoadListView.IXListViewListener {

    final LoadTopicHelper helper;

    LoadTopicListener(LoadTopicHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onRefresh() {
        helper.getNormalPageData(1);
    }

    @Override
    public void onLoadMore() {
        helper.getNormalPageData(helper.curPage);
    }
}
