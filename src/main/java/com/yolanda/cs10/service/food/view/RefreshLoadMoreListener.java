/*
 * Click listener that asks its RefreshListView to start loading more items each time the attached
 * view is clicked.
 */
package com.yolanda.cs10.service.food.view;

import android.view.View;

class RefreshLoadMoreListener implements View.OnClickListener {
    final RefreshListView listView;

    RefreshLoadMoreListener(RefreshListView refreshListView) {
        listView = refreshListView;
    }

    @Override
    public void onClick(View view) {
        listView.startLoadMore();
    }
}
