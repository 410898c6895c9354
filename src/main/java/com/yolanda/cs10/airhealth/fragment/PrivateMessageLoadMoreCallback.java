/*
 * Appends the next batch of private messages to the list screen and ends the load-more state. An
 * empty batch or one under 10 turns pull-to-load off, and only a full batch advances page.
 */
package com.yolanda.cs10.airhealth.fragment;

import com.yolanda.cs10.R;
import com.yolanda.cs10.common.SimpleCallback;
import com.yolanda.cs10.model.SystemMsg;
import com.yolanda.cs10.util.ToastUtils;

import java.util.List;

/**
 * 私信信息请求加载更多的回调
 */
class PrivateMessageLoadMoreCallback extends SimpleCallback<List<SystemMsg>> {
    final PrivatelyMessageFragment privateFragment;

    PrivateMessageLoadMoreCallback(PrivatelyMessageFragment privatelyMessageFragment) {
        privateFragment = privatelyMessageFragment;
    }

    @Override
    public void onSuccess(List<SystemMsg> result) {
        if (result.size() == 0) {
            ToastUtils.showToast(R.string.no_data_longer);
            privateFragment.refreshLv.setPullLoadEnable(false);
            privateFragment.refreshLv.stopLoadMore();
        } else {
            // For example, 7 results are appended, page stays put and loading stops; 10 results
            // advance page for the next request.
            if (result.size() < 10) {
                privateFragment.refreshLv.setPullLoadEnable(false);
            } else {
                privateFragment.page++;
            }
            privateFragment.list.addAll(result);
            privateFragment.adapter.notifyDataSetChanged();
            privateFragment.refreshLv.stopLoadMore();
        }
    }
}
