/*
 * Handles pull-to-refresh of the circle feed via CircleMainHelper. The refresh spinner stops in
 * every outcome except onWarning, which does nothing.
 */
package com.yolanda.cs10.airhealth.fragment;

import com.yolanda.cs10.common.SimpleCallback;
import com.yolanda.cs10.model.Circle;
import com.yolanda.cs10.util.ToastUtils;

import java.util.List;

class CircleMainRefreshCallback extends SimpleCallback<Object> {
    final CircleMainHelper helper;

    CircleMainRefreshCallback(CircleMainHelper circleMainHelper) {
        super();
        helper = circleMainHelper;
    }

    @Override
    public void onStart() {
        helper.mRefreshLv.stopRefresh();
        // Status 1 means the feed already loaded normally, so a toast is shown. Any other status
        // is set to 1.
        if (helper.circleRequestStatus == 1) {
            ToastUtils.showToast("\u5F53\u524D\u5DF2\u7ECF\u4E3A\u6700\u65B0\u6570\u636E");
        } else {
            helper.circleRequestStatus = 1;
        }
    }

    @Override
    public void onError(Object... params) {
        helper.mRefreshLv.stopRefresh();
        // A refresh reloads the first page, so the next load-more fetch is page 2.
        helper.curPage = 2;
        helper.mCircle = (Circle) params[0];
        helper.mMainData = (List) params[1];
        // Progress and boothMode are cleared only when the feed was not already at status 1.
        if (helper.circleRequestStatus != 1) {
            helper.mBf.hideProgress();
            helper.mRefreshLv.setBoothMode(false);
            helper.circleRequestStatus = 1;
        }
        helper.initAdapter();
    }

    @Override
    public void onWarning(Object... params) {
    }

    @Override
    public void onFailure(Object... params) {
        ToastUtils.showToast("\u52A0\u8F7D\u6570\u636E\u5931\u8D25\uFF0C\u8BF7\u91CD\u65B0\u4E0B\u62C9\u5237\u65B0");
        helper.mRefreshLv.stopRefresh();
    }
}
