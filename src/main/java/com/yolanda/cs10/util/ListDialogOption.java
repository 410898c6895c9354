/*
 * Dialog page that shows a caller's list view under a fixed title, offers only a cancel action,
 * and runs the optional action each time the page is shown.
 */
package com.yolanda.cs10.util;

import android.view.View;
import android.widget.AbsListView;

import com.yolanda.cs10.common.photo.DialogPage;

final class ListDialogOption extends DialogPage {
    final AbsListView listView;
    final Runnable action;
    final String title;

    ListDialogOption(AbsListView listView, Runnable action, String title) {
        this.listView = listView;
        this.action = action;
        this.title = title;
    }

    @Override
    public void onShow() {
        if(action != null) action.run();
    }

    @Override
    public String getDefaultTitle() {
        return this.title;
    }

    @Override
    public View getContentView() {
        return listView;
    }

    @Override
    public boolean isCancelOnly() {
        return true;
    }
}
