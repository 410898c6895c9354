/*
 * Receives a load-more page of expert topics and posts ExpertTopicsRunnable to the main thread to
 * apply it. On failure it only stops the load-more spinner.
 */
package com.yolanda.cs10.airhealth.fragment;

import com.yolanda.cs10.common.SimpleCallback;
import com.yolanda.cs10.model.Topic;
import com.yolanda.cs10.util.ThreadUtils;

import java.util.List;

class TopicsCallback extends SimpleCallback<List<Topic>> {
    final ExpertMainFragment owner;

    TopicsCallback(ExpertMainFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(List<Topic> result) {
        ThreadUtils.runOnMainThread(new ExpertTopicsRunnable(this,result));
    }

    @Override
    public void onFailure(Object... values) {
        owner.expertLv.stopLoadMore();
    }
}
