/*
 * Warning dialog asking the user to confirm deleting a history record that cannot be restored. Its
 * isCancelable hook is where the history adapter's requestDelete runs, after which it returns
 * true.
 */
package com.yolanda.cs10.service.fragment;

import com.yolanda.cs10.common.photo.DialogPage;

class HistoryDeleteConfirm extends DialogPage {
    final HistoryFragment fragment;

    HistoryDeleteConfirm(HistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean isCancelable() {
        fragment.historyAdapter.requestDelete();
        return true;
    }

    @Override
    public String getCustomTitle() {
        return "数据删除后无法恢复，您确定要删除此数据吗？";
    }

    @Override
    public String getDefaultTitle() {
        return "警告";
    }
}
