/*
 * Appends a further page of history points to the fragment's list and refreshes the adapter. A
 * page under 10 points sets finishFlag, and an empty page only shows a no-more-data toast.
 */
package com.yolanda.cs10.service.fragment;

import com.yolanda.cs10.common.SimpleCallback;
import com.yolanda.cs10.service.view.HistoryPoint;
import com.yolanda.cs10.util.ToastUtils;

import java.util.List;

class HistoryLoadMoreCallback extends SimpleCallback<List<HistoryPoint>> {
    final HistoryFragment fragment;

    HistoryLoadMoreCallback(HistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(List<HistoryPoint> data) {
        if (data.size() < 10) {
            fragment.finishFlag = true;
        }
        if (data.size() == 0) {
            ToastUtils.showToast("已经没有更多数据了。。");
        } else {
            fragment.datas.addAll(data);
            fragment.historyAdapter.notifyDataSetChanged();
        }
    }
}
