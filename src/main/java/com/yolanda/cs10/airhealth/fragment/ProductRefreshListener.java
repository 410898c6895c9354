/*
 * Links the topic list's pull gestures to the fragment. Load-more fetches the next page.
 * Pull-to-refresh sets refreshFlag before refetching the first page, so the first-load callback
 * knows to stop the refresh state.
 */
package com.yolanda.cs10.airhealth.fragment;

import com.yolanda.cs10.airhealth.view.RefreshAndLoadListView.IXListViewListener;

class ProductRefreshListener implements IXListViewListener {
    final ProductExperienceAreaFragment productFragment;

    ProductRefreshListener(ProductExperienceAreaFragment productExperienceAreaFragment) {
        productFragment = productExperienceAreaFragment;
    }

    @Override
    public void onLoadMore() {
        productFragment.getMoreData();
    }

    @Override
    public void onRefresh() {
        productFragment.refreshFlag = true;
        productFragment.getFirstDataFromServer();
    }
}
