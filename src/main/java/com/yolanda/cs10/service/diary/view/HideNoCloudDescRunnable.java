/*
 * Sets the item's nocloudDesc view to GONE, wrapped as a Runnable so the hiding can be posted and
 * run later.
 */
package com.yolanda.cs10.service.diary.view;

import android.view.View;

class HideNoCloudDescRunnable implements Runnable {
    final DiaryCalendarListItemView view;

    HideNoCloudDescRunnable(DiaryCalendarListItemView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.nocloudDesc.setVisibility(View.GONE);
    }
}
