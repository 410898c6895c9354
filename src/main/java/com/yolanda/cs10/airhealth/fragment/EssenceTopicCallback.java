/*
 * Drives the essence-topic list of a LoadTopicHelper through one request. Each callback writes a
 * status code to essenceRequestStatus and sets booth mode on the list view. On success or on
 * cached data, the topics become mMainData and the adapter is rebuilt.
 */
package com.yolanda.cs10.airhealth.fragment;

import com.yolanda.cs10.common.SimpleCallback;
import com.yolanda.cs10.model.Topic;
import com.yolanda.cs10.util.ToastUtils;

import java.util.List;

class EssenceTopicCallback extends SimpleCallback<List<Topic>> {

    final LoadTopicHelper helper;

    EssenceTopicCallback(LoadTopicHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onStart() {
        // Status values: 1 on start and success, 3 on failure, 4 on cached data (onComplete).
        helper.essenceRequestStatus = 1;
        helper.mLv.setBoothMode(false);
        helper.mBf.hideProgress();
    }

    @Override
    public void onSuccess(List<Topic> topics) {
        helper.essenceRequestStatus = 1;
        helper.mBf.hideProgress();
        helper.mMainData = topics;
        helper.mLv.setBoothMode(false);
        helper.initAdapter();
    }

    @Override
    public void onFailure(Object... args) {
        // An existing adapter means a list is already on screen, so only a toast is shown; with no
        // adapter yet, the failure image takes its place.
        if (helper.mAdapter != null) {
            ToastUtils.showToast("加载失败，请下拉后刷新");
        } else {
            helper.mBf.showFailureImage();
        }
        helper.mBf.hideProgress();
        helper.essenceRequestStatus = 3;
    }

    @Override
    public void onComplete(List<Topic> essence) {
        helper.essenceRequestStatus = 4;
        helper.mMainData = essence;
        helper.initAdapter();
        // Booth mode is turned on only after cached data; every other path turns it off.
        helper.mLv.setBoothMode(true);
    }
}
