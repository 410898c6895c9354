/*
 * Handles the first load of a circle's feed through the shared CircleMainHelper. onError and
 * onWarning both take the circle and its topics and rebuild the adapter, differing in status,
 * boothMode and progress. The status set here is read later by the refresh and load-more handlers.
 */
package com.yolanda.cs10.airhealth.fragment;

import android.view.View;

import com.yolanda.cs10.common.SimpleCallback;
import com.yolanda.cs10.model.Circle;
import com.yolanda.cs10.util.ToastUtils;

import java.util.List;

class CircleMainDataCallback extends SimpleCallback<Object> {
    final CircleMainHelper helper;

    CircleMainDataCallback(CircleMainHelper circleMainHelper) {
        super();
        helper = circleMainHelper;
    }

    @Override
    public void onStart() {
        helper.circleRequestStatus = 1;
        helper.mBf.hideProgress();
        helper.mRefreshLv.setBoothMode(false);
    }

    @Override
    public void onError(Object... params) {
        helper.circleRequestStatus = 1;
        helper.mBf.hideProgress();
        helper.mRefreshLv.setBoothMode(false);
        // params must hold the Circle at index 0 and the topic list at index 1, or these casts fail.
        helper.mCircle = (Circle) params[0];
        helper.mMainData = (List) params[1];
        helper.initAdapter();
    }

    @Override
    public void onWarning(Object... params) {
        // Status 4 keeps load-more blocked, since CircleMainRefreshListener only fetches another
        // page at status 1. The progress stays shown while boothMode is on.
        helper.circleRequestStatus = 4;
        helper.mRefreshLv.setBoothMode(true);
        helper.mBf.showProgress();
        helper.mCircle = (Circle) params[0];
        helper.mMainData = (List) params[1];
        helper.initAdapter();
    }

    @Override
    public void onFailure(Object... params) {
        helper.mBf.hideProgress();
        helper.mPublishIv.setVisibility(View.GONE);
        // An existing adapter means a list is already shown, so a toast is enough. Otherwise the
        // failure image fills the empty page.
        if (helper.mAdapter != null) {
            ToastUtils.showToast("\u52A0\u8F7D\u6570\u636E\u5931\u8D25\uFF0C\u8BF7\u91CD\u65B0\u4E0B\u62C9\u5237\u65B0");
        } else {
            helper.mBf.showFailureImage();
        }
        helper.circleRequestStatus = 3;
    }
}
