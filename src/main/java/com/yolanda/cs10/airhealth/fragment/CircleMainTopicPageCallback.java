/*
 * Receives the result of a next-page topic request and moves all list and adapter work onto the
 * main thread.
 */
package com.yolanda.cs10.airhealth.fragment;

import com.yolanda.cs10.common.SimpleCallback;
import com.yolanda.cs10.model.Topic;
import com.yolanda.cs10.util.ThreadUtils;

import java.util.List;

class CircleMainTopicPageCallback extends SimpleCallback<List<Topic>> {
    final CircleMainHelper helper;

    CircleMainTopicPageCallback(CircleMainHelper circleMainHelper) {
        super();
        helper = circleMainHelper;
    }

    @Override
    public void onSuccess(List<Topic> list) {
        // Both outcomes post a runnable rather than touching views here, so list and adapter
        // updates happen on the main thread.
        ThreadUtils.runOnMainThread(new CircleMainPageAppendRunnable(this, list));
    }

    @Override
    public void onFailure(Object... params) {
        ThreadUtils.runOnMainThread(new CircleMainStopLoadRunnable(this));
    }
}
