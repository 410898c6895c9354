/*
 * Confirmation dialog for deleting the given list of records from QuickAddFragment, shown over the
 * shared name view with two buttons.
 */
package com.yolanda.cs10.service.food.fragment;

import android.view.View;

import com.yolanda.cs10.common.photo.DialogPage;
import com.yolanda.cs10.service.food.view.SharesNameDialogView;

import java.util.List;

class DeleteFoodsAction extends DialogPage {

    final QuickAddFragment owner;
    final SharesNameDialogView view;
    final List list;

    DeleteFoodsAction(QuickAddFragment quickAddFragment, SharesNameDialogView sharesNameDialogView, List list1) {
        owner = quickAddFragment;
        view = sharesNameDialogView;
        list = list1;
    }

    @Override
    public boolean isCancelable() {
        // Deletion is delegated to the owner with the list captured at construction, and true is
        // returned in every case.
        owner.deleteDialog(list);
        return true;
    }

    @Override
    public void onShow() {
        // Showing the dialog sets every flag in owner.checks to false and then refreshes the
        // adapter, so all checkboxes appear cleared while the dialog is open.
        for (int i = 0; i < owner.checks.size(); i++) {
            owner.checks.set(i, false);
        }
        owner.mAdapter.notifyDataSetChanged();
    }

    @Override
    public String[] getItems() {
        return new String[]{"取消", "确认"};
    }

    @Override
    public View getContentView() {
        return view;
    }
}
