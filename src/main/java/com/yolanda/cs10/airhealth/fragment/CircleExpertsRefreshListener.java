/*
 * Refresh listener for the experts list that holds the experts fragment; onRefresh and onLoadMore
 * are both empty, so pull-to-refresh and load-more change nothing here.
 */
package com.yolanda.cs10.airhealth.fragment;

import com.yolanda.cs10.service.food.view.RefreshListView;

class CircleExpertsRefreshListener implements RefreshListView.OnRefreshListener {
    final AirhelathCircleHealthExpertsFragment expertsFragment;

    CircleExpertsRefreshListener(AirhelathCircleHealthExpertsFragment expertsFragment) {
        this.expertsFragment = expertsFragment;
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {

    }
}
