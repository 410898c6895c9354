/*
 * Handles one page request for a LoadTopicHelper. Success hands the topics and the page index
 * given at construction to runUIView. Failure shows a toast and stops both the refresh and the
 * load-more indicator, whichever started the request.
 */
package com.yolanda.cs10.airhealth.fragment;

import com.yolanda.cs10.common.SimpleCallback;
import com.yolanda.cs10.model.Topic;
import com.yolanda.cs10.util.ToastUtils;

import java.util.List;

class TopicPageCallback extends SimpleCallback<List<Topic>> {

    final LoadTopicHelper helper;
    final int index;

    TopicPageCallback(LoadTopicHelper helper, int index) {
        this.helper = helper;
        this.index = index;
    }

    @Override
    public void onSuccess(List<Topic> result) {
        helper.runUIView(index, result);
    }

    @Override
    public void onFailure(Object... args) {
        ToastUtils.showToast("加载数据失败，请尝试下拉重新加载");
        helper.mLv.stopRefresh();
        helper.mLv.stopLoadMore();
    }
}
