/*
 * Connects the refreshable list's gestures to CircleMainHelper. Pulling down reloads the first
 * page, and pulling up fetches the next page.
 */
package com.yolanda.cs10.airhealth.fragment;

import com.yolanda.cs10.airhealth.view.RefreshAndLoadListView.IXListViewListener;

class CircleMainRefreshListener implements IXListViewListener {
    final CircleMainHelper helper;

    CircleMainRefreshListener(CircleMainHelper circleMainHelper) {
        super();
        helper = circleMainHelper;
    }

    @Override
    public void onRefresh() {
        helper.getFirstPageData();
    }

    @Override
    public void onLoadMore() {
        // Load-more proceeds only at status 1. Otherwise the loading footer is stopped at once.
        if (helper.circleRequestStatus != 1) {
            helper.mRefreshLv.stopLoadMore();
            return;
        } else {
            helper.getCirclePageData();
            return;
        }
    }
}
