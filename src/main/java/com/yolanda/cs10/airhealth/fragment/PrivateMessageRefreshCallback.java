/*
 * Replaces the private message list with a freshly loaded first page, redraws it, and stops the
 * pull-to-refresh state.
 */
package com.yolanda.cs10.airhealth.fragment;

import com.yolanda.cs10.common.SimpleCallback;
import com.yolanda.cs10.model.SystemMsg;

import java.util.List;

/**
 * 私信信息请求回调
 */
class PrivateMessageRefreshCallback extends SimpleCallback<List<SystemMsg>> {
    final PrivatelyMessageFragment privateFragment;

    PrivateMessageRefreshCallback(PrivatelyMessageFragment privatelyMessageFragment) {
        privateFragment = privatelyMessageFragment;
    }

    @Override
    public void onSuccess(List<SystemMsg> result) {
        privateFragment.list.clear();
        privateFragment.list.addAll(result);
        privateFragment.adapter.notifyDataSetChanged();
        privateFragment.refreshLv.stopRefresh();
        // As in initData, load-more is on again when the first page is full.
        privateFragment.refreshLv.setPullLoadEnable(result.size() >= 10);
        // page is advanced after every refresh, even a short or empty one; for example, 4 results
        // turn load-more off but still advance page.
        privateFragment.page++;
    }
}
