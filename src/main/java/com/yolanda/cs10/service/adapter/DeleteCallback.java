/*
 * Handles a successful server delete started by HistoryAdapter2.requestDelete. After a toast it
 * calls startDelete on the selected row view when the selected point is that view's point or one
 * of its children, and otherwise calls onDeletePoint at once.
 */
package com.yolanda.cs10.service.adapter;

import com.yolanda.cs10.common.SimpleCallback;
import com.yolanda.cs10.util.ToastUtils;

class DeleteCallback extends SimpleCallback {

    final HistoryAdapter2 adapter;

    DeleteCallback(HistoryAdapter2 adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onSuccess(Object o) {
        // 删除数据
        ToastUtils.showToast("删除成功");
        // 判断选中项
        if (adapter.selectedView.getPoint() == adapter.selectedPoint || (adapter.selectedView.getPoint().getChilds() != null && adapter.selectedView.getPoint().getChilds().contains(adapter.selectedPoint))) {
            adapter.deleteIndex = adapter.selectedIndex;
            adapter.selectedView.startDelete();
        } else {
            adapter.onDeletePoint();
        }
    }
}
