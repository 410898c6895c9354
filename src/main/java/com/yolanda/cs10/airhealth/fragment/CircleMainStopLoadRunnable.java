/*
 * Stops the load-more footer of the helper's list on the main thread after a page fetch fails,
 * with no data change.
 */
package com.yolanda.cs10.airhealth.fragment;

class CircleMainStopLoadRunnable implements Runnable {
    final CircleMainTopicPageCallback owner;

    CircleMainStopLoadRunnable(CircleMainTopicPageCallback circleMainTopicPageCallback) {
        super();
        owner = circleMainTopicPageCallback;
    }

    @Override
    public void run() {
        owner.helper.mRefreshLv.stopLoadMore();
    }
}
